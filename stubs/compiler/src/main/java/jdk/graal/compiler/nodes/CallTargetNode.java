// Stand-in for the compiler's target of a call: the method, how it is invoked and the arguments.
package jdk.graal.compiler.nodes;

import java.util.List;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.graph.NodeClass;
import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.JavaMethod;

public abstract class CallTargetNode extends ValueNode {

    /**
     * Lacks the compiler's Interface kind, so a call through an interface has no kind of its own
     * here.
     */
    public enum InvokeKind {
        Static,
        Special,
        Virtual;

        public boolean hasReceiver() {
            return this != Static;
        }
    }

    private final InvokeKind invokeKind;
    private final JavaMethod targetMethod;
    private final List<ValueNode> arguments;
    private final StampPair returnStamp;

    protected CallTargetNode(NodeClass<?> nodeClass, InvokeKind invokeKind, JavaMethod targetMethod, ValueNode[] arguments, StampPair returnStamp) {
        super(nodeClass, StampFactory.forKind(JavaKind.Void));
        this.invokeKind = invokeKind;
        this.targetMethod = targetMethod;
        this.arguments = List.of(arguments);
        this.returnStamp = returnStamp;
    }

    public InvokeKind invokeKind() {
        return invokeKind;
    }

    public JavaMethod targetMethod() {
        return targetMethod;
    }

    public List<ValueNode> arguments() {
        return arguments;
    }

    public StampPair returnStamp() {
        return returnStamp;
    }
}
