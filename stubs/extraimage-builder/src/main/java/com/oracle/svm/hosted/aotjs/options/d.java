// Stand-in for the JavaScript backend's backend modes: JavaScript, Wasm and WasmGC.
package com.oracle.svm.hosted.aotjs.options;

public enum d {
    oJ,
    oK,
    oL;

    /** The backend mode of this build. */
    public static d dp() {
        return AotJsOptions.HostedOptions.Backend.getValue();
    }
}
