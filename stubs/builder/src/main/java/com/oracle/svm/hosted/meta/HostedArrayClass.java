// Stand-in for the builder's array type of the image.
package com.oracle.svm.hosted.meta;

public class HostedArrayClass extends HostedType {
    private final HostedType componentType;

    HostedArrayClass(Class<?> javaClass, int hubId, HostedType componentType) {
        super(javaClass, hubId);
        this.componentType = componentType;
    }

    @Override
    public HostedType getComponentType() {
        return componentType;
    }
}
