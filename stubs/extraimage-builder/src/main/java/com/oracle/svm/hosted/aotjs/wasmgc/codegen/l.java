// Stand-in for the JavaScript backend's WasmGC code generator; here it writes what the JavaScript one
// writes.
package com.oracle.svm.hosted.aotjs.wasmgc.codegen;

import java.util.List;

import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.JsImageConfig;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeGenerator;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.meta.HostedMethod;

import jdk.graal.compiler.debug.DebugContext;

public class l extends JsCodeGenerator {
    public l(JsCodeCache codeCache, List<HostedMethod> hostedEntryPoints, HostedMethod mainEntryPoint, JsHostedProviders providers, DebugContext debug, JsImageConfig config) {
        super(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, config, null);
    }

    /** The Wasm backends lower calls their own way, not through the image configuration's emitter. */
    @Override
    protected TypeCallEmitter createCallEmitter(JsImageConfig config) {
        return new TypeCallEmitter();
    }
}
