// Stand-in for the JavaScript backend's emitter of calls.
package com.oracle.svm.hosted.aotjs.codegen.type;

import java.util.List;

import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedType;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.nodes.CallTargetNode.InvokeKind;
import jdk.graal.compiler.nodes.Invoke;
import jdk.graal.compiler.nodes.ValueNode;

public class TypeCallEmitter {

    public enum TypeCallKind {
        /** A function call without a receiver. */
        STATIC,
        /** A call on a receiver that dispatches through the receiver's JavaScript prototype. */
        PROTOTYPE,
        /** A call on a receiver of exactly the target method, not dispatched. */
        DIRECT
    }

    public static TypeCallKind getCallKind(HostedMethod targetMethod, HostedType receiverType, Invoke invoke) {
        if (!invoke.getInvokeKind().hasReceiver()) {
            return TypeCallKind.STATIC;
        }
        return invoke.getInvokeKind() == InvokeKind.Special ? TypeCallKind.DIRECT : TypeCallKind.PROTOTYPE;
    }

    /** Emits the call, as the node lowerer asks. */
    public final void lower(Invoke invoke, JsCodeTools jsLTools) {
        emitCall(invoke, jsLTools);
    }

    protected void emitCall(Invoke invoke, JsCodeTools jsLTools) {
        HostedMethod target = (HostedMethod) invoke.getTargetMethod();
        List<ValueNode> arguments = invoke.callTarget().arguments();
        jsLTools.getProviders().getTypeControl().registerType(target.getDeclaringClass());
        switch (getCallKind(target, (HostedType) invoke.getReceiverType(), invoke)) {
            case STATIC -> jsLTools.genFunctionCall(null, Emitter.of(JsCodeTools.functionName(target)), Emitter.of(arguments));
            case PROTOTYPE -> jsLTools.genFunctionCall(Emitter.of(arguments.get(0)), Emitter.of(target.getName()), Emitter.of(arguments.subList(1, arguments.size())));
            case DIRECT -> jsLTools.genFunctionCall(Emitter.of(JsCodeTools.typeName(target.getDeclaringClass()) + ".prototype." + target.getName()), Emitter.of("call"),
                            Emitter.of(arguments));
        }
    }
}
