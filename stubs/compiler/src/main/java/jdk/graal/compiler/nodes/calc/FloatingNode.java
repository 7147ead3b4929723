// Stand-in for the compiler's node that is not fixed in the control flow.
package jdk.graal.compiler.nodes.calc;

import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.ValueNode;

public abstract class FloatingNode extends ValueNode {
    protected FloatingNode(NodeClass<?> nodeClass, Stamp stamp) {
        super(nodeClass, stamp);
    }
}
