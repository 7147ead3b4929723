// Stand-in for the compiler's reference to a type, exact or not.
package jdk.graal.compiler.core.common.type;

import jdk.vm.ci.meta.ResolvedJavaType;

public final class TypeReference {
    private final ResolvedJavaType type;
    private final boolean exact;

    private TypeReference(ResolvedJavaType type, boolean exact) {
        this.type = type;
        this.exact = exact;
    }

    public static TypeReference createExactTrusted(ResolvedJavaType type) {
        // Wraps a null type, where the compiler's factory returns null.
        return new TypeReference(type, true);
    }

    public ResolvedJavaType getType() {
        return type;
    }

    public boolean isExact() {
        return exact;
    }
}
