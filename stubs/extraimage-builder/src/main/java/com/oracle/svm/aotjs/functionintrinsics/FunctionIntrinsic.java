// Stand-in for the JavaScript backend's function that the generated code calls by name.
package com.oracle.svm.aotjs.functionintrinsics;

import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.hightiercodegen.IEmitter;

public abstract class FunctionIntrinsic {
    private final String name;
    private final int arity;

    protected FunctionIntrinsic(String name, int arity) {
        this.name = name;
        this.arity = arity;
    }

    public void emitCall(JsCodeTools tools, IEmitter[] arguments) {
        if (arguments.length != arity) {
            throw new IllegalArgumentException(name + " takes " + arity + " arguments, not " + arguments.length);
        }
        tools.genFunctionCall(null, Emitter.of(name), arguments);
    }
}
