// Stand-in for the compiler's target of a Java method call.
package jdk.graal.compiler.nodes.java;

import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.CallTargetNode;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.vm.ci.meta.JavaMethod;

public class MethodCallTargetNode extends CallTargetNode {
    public static final NodeClass<MethodCallTargetNode> TYPE = NodeClass.create(MethodCallTargetNode.class);

    /**
     * Accepts any JavaMethod and no profile; the compiler's needs a resolved method.
     */
    public MethodCallTargetNode(InvokeKind invokeKind, JavaMethod targetMethod, ValueNode[] arguments, StampPair returnStamp) {
        super(TYPE, invokeKind, targetMethod, arguments, returnStamp);
    }
}
