/*
 * Describes the single ConstantBinaryFormat option so the Graal option system can look it up by
 * name or enumerate it. The get method builds a fresh descriptor on each call. The iterator
 * delegates to get, so both paths stay in step.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import java.util.Iterator;
import java.util.NoSuchElementException;

import jdk.graal.compiler.options.OptionDescriptor;
import jdk.graal.compiler.options.OptionDescriptors;
import jdk.graal.compiler.options.OptionStability;
import jdk.graal.compiler.options.OptionType;

/**
 * Option descriptors for {@link BinaryFormatOptions}.
 */

public class BinaryFormatOptionDescriptors implements OptionDescriptors {

    @Override
    public OptionDescriptor get(String name) {
        switch (name) {
            case "ConstantBinaryFormat":
                return OptionDescriptor.create("ConstantBinaryFormat", OptionType.Debug, BinaryFormatOptions.BinaryFormat.class,
                                "Determines which binary format is used for objects constructed at build-time.", BinaryFormatOptions.class, "ConstantBinaryFormat", BinaryFormatOptions.ConstantBinaryFormat,
                                OptionStability.EXPERIMENTAL, false, "");
        }
        // Any name other than ConstantBinaryFormat yields null, and a null name throws
        // NullPointerException from the string switch.
        return null;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        return new Iterator<>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                // The bound 1 is the number of options, so it must grow with each new case added
                // to get and next.
                return index < 1;
            }

            @Override
            public OptionDescriptor next() {
                // Post-increment makes the first call return the descriptor for index 0. Later
                // calls throw, as the Iterator contract requires.
                switch (index++) {
                    case 0:
                        return get("ConstantBinaryFormat");
                    default:
                        throw new NoSuchElementException();
                }
            }
        };
    }
}
