// Stand-in for the builder's general options: the image name and where it is written.
package com.oracle.svm.core;

import com.oracle.svm.core.option.HostedOptionKey;

public final class SubstrateOptions {
    public static final HostedOptionKey<String> Name = new HostedOptionKey<>("image");
    public static final HostedOptionKey<String> Path = new HostedOptionKey<>(".");
}
