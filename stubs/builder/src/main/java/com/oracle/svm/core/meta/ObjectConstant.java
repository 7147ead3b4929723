// Stand-in for the builder's constant that stands for an object of the image heap.
package com.oracle.svm.core.meta;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

public final class ObjectConstant implements JavaConstant {
    private final Object object;

    public ObjectConstant(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public JavaKind getJavaKind() {
        return JavaKind.Object;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isDefaultForKind() {
        return false;
    }

    @Override
    public Object asBoxedPrimitive() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public int asInt() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public boolean asBoolean() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public long asLong() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public float asFloat() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public double asDouble() {
        throw new IllegalArgumentException("not a primitive");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectConstant && ((ObjectConstant) other).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }
}
