/*
 * Emits receiver calls through a shared constant when prototype call analysis reports that the
 * target is used more than once as a prototype call. In every other case it delegates to the
 * inherited TypeCallEmitter behaviour.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type;

import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.meta.HostedMethod;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.nodes.Invoke;

public class ConstantPrototypeCallEmitter extends TypeCallEmitter {

    @Override
    protected void emitCall(Invoke invoke, final JsCodeTools jsLTools) {
        final HostedMethod targetMethod = (HostedMethod) invoke.getTargetMethod();

        // The isEnabled check must come first: isInvokedMultipleTimes asserts that the option is
        // on, and the short-circuit skips it when the option is off.
        if (!PrototypeCallAnalysis.isEnabled() || !PrototypeCallAnalysis.isInvokedMultipleTimes(targetMethod)) {
            super.emitCall(invoke, jsLTools);
            return;
        }
        // lookupMethodName also records the target, so emitPrototypeMethods later declares the
        // constant that this call refers to by name.
        jsLTools.genFunctionCall(null, Emitter.of(PrototypeCallAnalysis.lookupMethodName(jsLTools.getProviders().getTypeControl(), targetMethod)), Emitter.of(invoke.callTarget().arguments()));
    }

}
