/*
 * Inherits all of WasmFeature's registrations and replaces only the mode that isInConfiguration
 * compares against, d.oL instead of d.oK.
 */
package com.oracle.svm.enterprise.hosted.aotjs.wasmgc;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.enterprise.hosted.aotjs.wasm.WasmFeature;
import com.oracle.svm.hosted.aotjs.options.d;

import org.graalvm.nativeimage.Platforms;

/**
 * Loaded by name through WasmGCFeatureRegistration: the Wasm feature's installs, in the WasmGC
 * backend mode only.
 */
@AutomaticallyRegisteredFeature
@Platforms(com.oracle.svm.aotjs.platform.b.class)
public class WasmGCFeature extends WasmFeature {

    @Override
    protected d backendMode() {
        return d.oL;
    }
}
