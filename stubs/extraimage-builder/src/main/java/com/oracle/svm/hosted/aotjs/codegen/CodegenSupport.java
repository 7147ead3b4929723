// Stand-in for the JavaScript backend's code generation support: the array type of each kind.
package com.oracle.svm.hosted.aotjs.codegen;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.hightiercodegen.IEmitter;
import jdk.vm.ci.meta.JavaKind;

public final class CodegenSupport {

    /** The constructor of JavaScript arrays of the kind, or null for a kind without arrays. */
    public static IEmitter arrayConstructor(JavaKind kind) {
        return Emitter.of(switch (kind) {
            case Boolean, Object -> "Array";
            case Byte -> "Int8Array";
            case Short -> "Int16Array";
            case Char -> "Uint16Array";
            case Int -> "Int32Array";
            case Float -> "Float32Array";
            case Long -> "BigInt64Array";
            case Double -> "Float64Array";
            default -> "null";
        });
    }
}
