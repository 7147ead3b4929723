// Stand-in for the compiler's node fixed in the control flow, with the frame state after it.
package jdk.graal.compiler.nodes;

import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.graph.NodeClass;

public abstract class FixedWithNextNode extends ValueNode {
    private FrameState stateAfter;

    protected FixedWithNextNode(NodeClass<?> nodeClass, Stamp stamp) {
        super(nodeClass, stamp);
    }

    public FrameState stateAfter() {
        return stateAfter;
    }

    public void setStateAfter(FrameState stateAfter) {
        this.stateAfter = stateAfter;
    }
}
