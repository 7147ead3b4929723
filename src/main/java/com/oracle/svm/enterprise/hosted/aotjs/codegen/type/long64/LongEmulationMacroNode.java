package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import com.oracle.svm.core.nodes.SubstrateMethodCallTargetNode;

import java.lang.reflect.Method;

import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodeinfo.NodeInfo;
import jdk.graal.compiler.nodes.CallTargetNode;
import jdk.graal.compiler.nodes.InvokeNode;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.java.MethodCallTargetNode;
import jdk.graal.compiler.replacements.nodes.MacroNode;
import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.MetaAccessProvider;
import jdk.vm.ci.meta.ResolvedJavaMethod;

@NodeInfo
public class LongEmulationMacroNode extends MacroNode {
    public static final NodeClass<LongEmulationMacroNode> TYPE = NodeClass.create(LongEmulationMacroNode.class);

    protected LongEmulationMacroNode(MacroParams p) {
        super(TYPE, p);
    }

    /**
     * Builds a static call to the given reflective method at bci 0, returning the supplied stamp
     * and passing args unchanged.
     */
    public static LongEmulationMacroNode forStaticMethod(Method m, ResolvedJavaMethod caller, MetaAccessProvider metaAccess, Stamp returnStamp, ValueNode[] args) {
        ResolvedJavaMethod resolvedMethod = metaAccess.lookupJavaMethod(m);
        MacroParams macroParams = MacroParams.of(CallTargetNode.InvokeKind.Static, caller, resolvedMethod, 0, StampPair.createSingle(returnStamp), args);
        return new LongEmulationMacroNode(macroParams);
    }

    @Override
    protected InvokeNode createInvoke(boolean verifyStamp) {
        // When the macro is lowered to a real call, its arguments become a
        // SubstrateMethodCallTargetNode with the same kind, target and return stamp.
        MethodCallTargetNode callTarget = graph().add(new SubstrateMethodCallTargetNode(invokeKind, targetMethod, arguments.toArray(new ValueNode[arguments.size()]), returnStamp));
        InvokeNode invokeNode = graph().add(new InvokeNode(callTarget, bci, getLocationIdentity()));
        if (stateAfter() != null) {
            // The frame state is duplicated, so the invoke gets its own copy and does not share
            // the macro's state.
            invokeNode.setStateAfter(stateAfter().duplicate());
            // try to replace ourselves on the stateAfter with the invoke
            if (getStackKind() != JavaKind.Void) {
                // A non-void result may appear in the frame state as this node. Swapping in the
                // invoke makes the state refer to the call's result; a void call produces no value
                // to replace.
                invokeNode.stateAfter().replaceFirstInput(this, invokeNode);
            }
        }
        if (verifyStamp) {
            verifyStamp();
        }
        return invokeNode;
    }
}
