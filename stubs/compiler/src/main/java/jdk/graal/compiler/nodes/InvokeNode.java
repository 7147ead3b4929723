// Stand-in for the compiler's node of a call.
package jdk.graal.compiler.nodes;

import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;

public final class InvokeNode extends FixedWithNextNode implements Invoke {
    public static final NodeClass<InvokeNode> TYPE = NodeClass.create(InvokeNode.class);

    @Node.Input
    private final CallTargetNode callTarget;
    /**
     * Kept without getters; the compiler's node exposes bci() and its location identity.
     */
    private final int bci;
    private final Object locationIdentity;

    public InvokeNode(CallTargetNode callTarget, int bci, Object locationIdentity) {
        super(TYPE, callTarget.returnStamp().getTrustedStamp());
        this.callTarget = callTarget;
        this.bci = bci;
        this.locationIdentity = locationIdentity;
    }

    @Override
    public CallTargetNode callTarget() {
        return callTarget;
    }
}
