// Stand-in for the builder's type of the image: a class, its instance fields and its hub id.
package com.oracle.svm.hosted.meta;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.JavaType;
import jdk.vm.ci.meta.ResolvedJavaType;

public class HostedType implements JavaType {
    private final Class<?> javaClass;
    private final int hubId;
    HostedArrayClass arrayClass;

    /** The instance fields, in declaration order. */
    public final List<HostedField> fields = new ArrayList<>();

    HostedType(Class<?> javaClass, int hubId) {
        this.javaClass = javaClass;
        this.hubId = hubId;
        if (!javaClass.isArray()) {
            for (Field field : javaClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(new HostedField(field));
                }
            }
        }
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /** The index of this type in the universe, which is the type table of the image. */
    public int getHubId() {
        return hubId;
    }

    @Override
    public String getName() {
        return javaClass.getName();
    }

    @Override
    public HostedType getComponentType() {
        return null;
    }

    @Override
    public HostedArrayClass getArrayClass() {
        return arrayClass;
    }

    @Override
    public JavaKind getJavaKind() {
        return JavaKind.fromJavaClass(javaClass);
    }

    /** The types of the image are not resolved against the JVM's. */
    @Override
    public ResolvedJavaType resolve(ResolvedJavaType accessingClass) {
        return null;
    }
}
