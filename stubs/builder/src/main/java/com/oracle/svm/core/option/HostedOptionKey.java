// Stand-in for the builder's option key, read from the hosted option values.
package com.oracle.svm.core.option;

import jdk.graal.compiler.options.OptionKey;

public class HostedOptionKey<T> extends OptionKey<T> {
    public HostedOptionKey(T defaultValue) {
        super(defaultValue);
    }

    public T getValue() {
        return getValue(HostedOptionValues.singleton());
    }
}
