// Stand-in for the JavaScript backend's emulation of a long as two ints.
package com.oracle.svm.aotjs.longemulation;

public final class LongEmulation {
    private final int low;
    private final int high;

    private LongEmulation(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public static int lowBits(LongEmulation value) {
        return value.low;
    }

    public static int highBits(LongEmulation value) {
        return value.high;
    }

    public static LongEmulation fromTwoInt(int low, int high) {
        return new LongEmulation(low, high);
    }
}
