// Stand-in for the compiler's integer stamp: the bits that must be set and those that may be set.
package jdk.graal.compiler.core.common.type;

import jdk.vm.ci.meta.JavaKind;

public final class IntegerStamp extends Stamp {
    private final int bits;
    private final long mustBeSet;
    private final long mayBeSet;

    private IntegerStamp(int bits, long mustBeSet, long mayBeSet) {
        this.bits = bits;
        this.mustBeSet = mustBeSet;
        this.mayBeSet = mayBeSet;
    }

    /**
     * Stores the masks as given; the compiler's version also derives lower and upper bounds from
     * them.
     */
    public static IntegerStamp stampForMask(int bits, long mustBeSet, long mayBeSet) {
        return new IntegerStamp(bits, mustBeSet, mayBeSet);
    }

    public long mustBeSet() {
        return mustBeSet;
    }

    public long mayBeSet() {
        return mayBeSet;
    }

    public int getBits() {
        return bits;
    }

    @Override
    public JavaKind getStackKind() {
        return bits > Integer.SIZE ? JavaKind.Long : JavaKind.Int;
    }
}
