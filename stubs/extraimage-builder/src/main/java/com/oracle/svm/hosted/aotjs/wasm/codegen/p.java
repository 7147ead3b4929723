// Stand-in for the JavaScript backend's snippet generator of the Wasm modes.
package com.oracle.svm.hosted.aotjs.wasm.codegen;

import com.oracle.svm.hosted.aotjs.codegen.JsSnippetCodeGen;

public class p extends JsSnippetCodeGen {
}
