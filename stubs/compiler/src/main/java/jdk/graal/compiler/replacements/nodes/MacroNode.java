// Stand-in for the compiler's macro node: a call that is lowered some special way, or else turns
// back into a plain invoke.
package jdk.graal.compiler.replacements.nodes;

import java.util.List;

import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.CallTargetNode.InvokeKind;
import jdk.graal.compiler.nodes.FixedWithNextNode;
import jdk.graal.compiler.nodes.InvokeNode;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.vm.ci.meta.ResolvedJavaMethod;

public abstract class MacroNode extends FixedWithNextNode {

    public static final class MacroParams {
        final InvokeKind invokeKind;
        final ResolvedJavaMethod targetMethod;
        final int bci;
        final StampPair returnStamp;
        final ValueNode[] arguments;

        private MacroParams(InvokeKind invokeKind, ResolvedJavaMethod targetMethod, int bci, StampPair returnStamp, ValueNode[] arguments) {
            this.invokeKind = invokeKind;
            this.targetMethod = targetMethod;
            this.bci = bci;
            this.returnStamp = returnStamp;
            this.arguments = arguments;
        }

        public static MacroParams of(InvokeKind invokeKind, ResolvedJavaMethod callerMethod, ResolvedJavaMethod targetMethod, int bci, StampPair returnStamp, ValueNode... arguments) {
            // Drops callerMethod, which the compiler's params keep.
            return new MacroParams(invokeKind, targetMethod, bci, returnStamp, arguments);
        }
    }

    protected final InvokeKind invokeKind;
    protected final ResolvedJavaMethod targetMethod;
    protected final int bci;
    protected final StampPair returnStamp;
    protected final List<ValueNode> arguments;

    protected MacroNode(NodeClass<? extends MacroNode> nodeClass, MacroParams p) {
        super(nodeClass, p.returnStamp.getTrustedStamp());
        this.invokeKind = p.invokeKind;
        this.targetMethod = p.targetMethod;
        this.bci = p.bci;
        this.returnStamp = p.returnStamp;
        this.arguments = List.of(p.arguments);
    }

    /** A macro call may touch any memory. */
    public Object getLocationIdentity() {
        // A plain string here; the compiler's node returns LocationIdentity.any().
        return "any location";
    }

    /** This builder checks no stamps. */
    protected void verifyStamp() {
    }

    protected abstract InvokeNode createInvoke(boolean verifyStamp);
}
