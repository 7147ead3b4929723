// Stand-in for the builder's method of the image.
package com.oracle.svm.hosted.meta;

import jdk.vm.ci.meta.JavaMethod;
import jdk.vm.ci.meta.Signature;

public class HostedMethod implements JavaMethod {
    private final HostedType declaringClass;
    private final String name;
    private final boolean isStatic;

    /**
     * Takes the static flag as given, where the builder's method reads it from the method's
     * modifiers.
     */
    HostedMethod(HostedType declaringClass, String name, boolean isStatic) {
        this.declaringClass = declaringClass;
        this.name = name;
        this.isStatic = isStatic;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public HostedType getDeclaringClass() {
        return declaringClass;
    }

    /** This builder keeps no signatures. */
    @Override
    public Signature getSignature() {
        return null;
    }

    public boolean isStatic() {
        return isStatic;
    }
}
