// Stand-in for the builder's option values of the current build.
package com.oracle.svm.core.option;

import java.util.Map;

import jdk.graal.compiler.options.OptionKey;
import jdk.graal.compiler.options.OptionValues;

import org.graalvm.nativeimage.ImageSingletons;

public class HostedOptionValues extends OptionValues {
    public HostedOptionValues(Map<OptionKey<?>, Object> values) {
        super(values);
    }

    public static HostedOptionValues singleton() {
        return ImageSingletons.lookup(HostedOptionValues.class);
    }
}
