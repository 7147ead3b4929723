// Stand-in for the compiler's graph node.
package jdk.graal.compiler.graph;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jdk.graal.compiler.nodeinfo.InputType;
import jdk.graal.compiler.nodes.StructuredGraph;

public abstract class Node {

    /** Marks a field that holds an input of the node. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Input {
        InputType value() default InputType.Value;
    }

    private final NodeClass<?> nodeClass;
    private StructuredGraph graph;

    protected Node(NodeClass<?> nodeClass) {
        this.nodeClass = nodeClass;
    }

    public StructuredGraph graph() {
        return graph;
    }

    /** Called by the graph that the node is added to. */
    public void setGraph(StructuredGraph graph) {
        this.graph = graph;
    }

    /** This builder keeps no source positions. */
    public Object getNodeSourcePosition() {
        return null;
    }
}
