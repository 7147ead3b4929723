// Stand-in for the JavaScript backend's codes of the kinds of heap values.
package com.oracle.svm.hosted.aotjs.codegen.heap;

import jdk.vm.ci.meta.JavaKind;

public final class HeapTypeCodes {
    /** The kind's position in JavaKind.values(), which is also its index in the array constructors. */
    public static int fromJavaKind(JavaKind kind) {
        return kind.ordinal();
    }
}
