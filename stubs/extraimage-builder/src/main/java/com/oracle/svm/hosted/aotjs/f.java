// Stand-in for the JavaScript backend's buffer of the image's code.
package com.oracle.svm.hosted.aotjs;

import jdk.graal.compiler.hightiercodegen.CodeBuffer;
import jdk.graal.compiler.options.OptionValues;

public class f extends CodeBuffer {
    public f(OptionValues options) {
    }
}
