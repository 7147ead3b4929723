// Stand-in for the JavaScript backend itself.
package com.oracle.svm.hosted.aotjs.codegen;

import com.oracle.svm.core.graal.code.SubstrateBackend;

import jdk.graal.compiler.phases.util.Providers;

public class JsProviders extends SubstrateBackend {
    public JsProviders(Providers providers) {
        super(providers);
    }
}
