// Stand-in for the JavaScript backend's providers of a hosted build.
package com.oracle.svm.hosted.aotjs.codegen;

import com.oracle.svm.hosted.meta.HostedUniverse;

public class JsHostedProviders extends CodegenProviders {
    private final HostedUniverse universe;

    public JsHostedProviders(HostedUniverse universe) {
        this.universe = universe;
    }

    public HostedUniverse getUniverse() {
        return universe;
    }
}
