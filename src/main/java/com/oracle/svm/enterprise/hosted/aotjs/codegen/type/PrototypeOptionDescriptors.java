/*
 * Describes the single ConstantPrototypeCalls option to the option system. get builds the
 * descriptor on demand and links it to the key declared in PrototypeCallAnalysis. The iterator
 * yields that one descriptor.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type;

import java.util.Iterator;
import java.util.NoSuchElementException;

import jdk.graal.compiler.options.OptionDescriptor;
import jdk.graal.compiler.options.OptionDescriptors;
import jdk.graal.compiler.options.OptionStability;
import jdk.graal.compiler.options.OptionType;

public class PrototypeOptionDescriptors implements OptionDescriptors {
    @Override
    public OptionDescriptor get(String name) {
        // Returns null for any name other than the one option.
        switch (name) {
            case "ConstantPrototypeCalls":
                return OptionDescriptor.create("ConstantPrototypeCalls", OptionType.Debug, Boolean.class, "Create constants for some prototype calls. Results in smaller code size.", PrototypeCallAnalysis.ConstantPrototypeOptions.class, "ConstantPrototypeCalls", PrototypeCallAnalysis.ConstantPrototypeOptions.ConstantPrototypeCalls, OptionStability.EXPERIMENTAL, false, "");
            default:
                break;
        }
        return null;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        return new Iterator<>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                // Exactly one descriptor exists, so iteration stops after the first element.
                return index < 1;
            }

            @Override
            public OptionDescriptor next() {
                // The post-increment means the first call returns the descriptor and any later
                // call throws NoSuchElementException.
                switch (index++) {
                    case 0:
                        return get("ConstantPrototypeCalls");
                    default:
                        throw new NoSuchElementException();
                }
            }
        };
    }
}
