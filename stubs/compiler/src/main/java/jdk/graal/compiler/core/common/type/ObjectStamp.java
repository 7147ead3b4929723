// Stand-in for the compiler's object stamp.
package jdk.graal.compiler.core.common.type;

import jdk.vm.ci.meta.JavaKind;

public final class ObjectStamp extends Stamp {
    private final TypeReference type;
    /**
     * Keeps no always-null flag, unlike the compiler's object stamp.
     */
    private final boolean nonNull;

    ObjectStamp(TypeReference type, boolean nonNull) {
        this.type = type;
        this.nonNull = nonNull;
    }

    public TypeReference getTypeReference() {
        return type;
    }

    public boolean nonNull() {
        return nonNull;
    }

    @Override
    public JavaKind getStackKind() {
        return JavaKind.Object;
    }
}
