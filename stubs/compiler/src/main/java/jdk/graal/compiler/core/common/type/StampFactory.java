// Stand-in for the compiler's stamp factory.
package jdk.graal.compiler.core.common.type;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

public final class StampFactory {

    public static ObjectStamp objectNonNull(TypeReference type) {
        return new ObjectStamp(type, true);
    }

    /** A stamp that knows only the kind of the value. */
    public static Stamp forKind(JavaKind kind) {
        return new Stamp() {
            @Override
            public JavaKind getStackKind() {
                return kind.getStackKind();
            }
        };
    }

    public static Stamp forConstant(JavaConstant constant) {
        JavaKind kind = constant.getJavaKind();
        if (kind == JavaKind.Long) {
            return IntegerStamp.stampForMask(Long.SIZE, constant.asLong(), constant.asLong());
        } else if (kind.getStackKind() == JavaKind.Int) {
            long bits = constant.asInt() & 0xFFFF_FFFFL;
            return IntegerStamp.stampForMask(Integer.SIZE, bits, bits);
        } else if (kind == JavaKind.Object) {
            // A null constant gets a stamp that only may be null here; the compiler's factory
            // gives an always-null stamp.
            return new ObjectStamp(null, !constant.isNull());
        }
        return forKind(kind);
    }
}
