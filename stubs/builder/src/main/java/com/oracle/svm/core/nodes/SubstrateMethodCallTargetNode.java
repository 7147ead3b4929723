// Stand-in for the builder's call target node.
package com.oracle.svm.core.nodes;

import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.java.MethodCallTargetNode;
import jdk.vm.ci.meta.JavaMethod;

public class SubstrateMethodCallTargetNode extends MethodCallTargetNode {
    /**
     * Carries no call profiles, unlike the builder's node, which keeps type and method profiles.
     */
    public SubstrateMethodCallTargetNode(InvokeKind invokeKind, JavaMethod targetMethod, ValueNode[] arguments, StampPair returnStamp) {
        super(invokeKind, targetMethod, arguments, returnStamp);
    }
}
