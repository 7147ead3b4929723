// Stand-in for the JavaScript backend's platform of every web image: JavaScript, Wasm and WasmGC.
package com.oracle.svm.aotjs.platform;

import org.graalvm.nativeimage.Platform;

public interface b extends Platform {
}
