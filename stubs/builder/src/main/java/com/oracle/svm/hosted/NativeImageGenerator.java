// Stand-in for the builder's generator of an image.
package com.oracle.svm.hosted;

import java.nio.file.Path;

import com.oracle.svm.core.SubstrateOptions;

import jdk.graal.compiler.options.OptionValues;

public final class NativeImageGenerator {
    /** The directory the image files are written to. */
    public static Path generatedFiles(OptionValues options) {
        return Path.of(SubstrateOptions.Path.getValue(options));
    }
}
