// Stand-in for the JavaScript backend's options.
package com.oracle.svm.hosted.aotjs.options;

import com.oracle.svm.core.option.HostedOptionKey;

public final class AotJsOptions {
    public static final class HostedOptions {
        public static final HostedOptionKey<d> Backend = new HostedOptionKey<>(d.oJ);
        public static final HostedOptionKey<Boolean> ClosureCompiler = new HostedOptionKey<>(false);
        public static final HostedOptionKey<Boolean> EnableOptionalHostedPhase = new HostedOptionKey<>(false);
    }
}
