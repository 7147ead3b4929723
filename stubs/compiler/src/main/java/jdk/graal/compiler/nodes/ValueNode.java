// Stand-in for the compiler's node that has a value.
package jdk.graal.compiler.nodes;

import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.vm.ci.meta.Constant;
import jdk.vm.ci.meta.JavaKind;

public abstract class ValueNode extends Node {
    private Stamp stamp;

    protected ValueNode(NodeClass<?> nodeClass, Stamp stamp) {
        super(nodeClass);
        this.stamp = stamp;
    }

    public Stamp stamp(NodeView view) {
        return stamp;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public JavaKind getStackKind() {
        return stamp.getStackKind();
    }

    /** The constant value of this node, or null if it is not a constant. */
    public Constant asConstant() {
        return null;
    }
}
