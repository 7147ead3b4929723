// Stand-in for the builder's field of the image.
package com.oracle.svm.hosted.meta;

import java.lang.reflect.Field;

import jdk.vm.ci.meta.JavaKind;

public class HostedField {
    private final Field field;

    HostedField(Field field) {
        this.field = field;
    }

    public Field getJavaField() {
        return field;
    }

    public String getName() {
        return field.getName();
    }

    public JavaKind getStorageKind() {
        return JavaKind.fromJavaClass(field.getType());
    }
}
