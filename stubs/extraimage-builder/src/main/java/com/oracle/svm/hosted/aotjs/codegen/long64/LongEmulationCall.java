// Stand-in for the JavaScript backend's call of a long emulation function.
package com.oracle.svm.hosted.aotjs.codegen.long64;

import java.lang.reflect.Method;

import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.hightiercodegen.IEmitter;

public final class LongEmulationCall {
    private final Method method;

    private LongEmulationCall(Method method) {
        this.method = method;
    }

    public static LongEmulationCall create(Method method, JsCodeTools tools) {
        return new LongEmulationCall(method);
    }

    public void emit(JsCodeTools tools, IEmitter[] arguments) {
        tools.genFunctionCall(null, Emitter.of(method.getDeclaringClass().getSimpleName() + "_" + method.getName()), arguments);
    }
}
