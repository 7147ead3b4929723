/*
 * Names the binary-load.js resource, located relative to BinaryHeapEncoder, which
 * BinaryCodeGenerator adds to the output files when binary constants are enabled.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.oracle.svm.enterprise.hosted.aotjs.codegen.heap.BinaryHeapEncoder;
import com.oracle.svm.hosted.aotjs.codegen.JsResourceFile;

public class BinaryLoadScripts {
    public static final JsResourceFile BINARY_LOAD = new JsResourceFile("binary-load.js", BinaryHeapEncoder.class, false);
}
