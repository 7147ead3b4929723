package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Variable length integer encoding.
 * <p>
 * The bit with the mask (0x80) controls whether the integer that is encoded continues to the next byte.
 * The lower 7 bits contain actual payload bits, least significant group first.
 * <p>
 * For signed integers, bit 0x40 of the last byte holds the sign, which is extended when decoding.
 */
public class VarIntCodec {

    /**
     * Bit 7 can be tested on the sign-extended byte, because widening copies that bit upward.
     */
    private static boolean testBit(byte b, int index) {
        int mask = 1 << index;
        return (b & mask) == mask;
    }

    /**
     * Examples: 63 gives 0x3F, and -1 gives 0x7F. 64 gives 0xC0 0x00, because a lone 0x40 would
     * read back as -64. Any int takes at most five bytes.
     */
    public static void writeSignedVarInt(Consumer<Byte> c, int input) {
        int next = input;
        boolean more = true;
        while (more) {
            byte b = (byte) (next & 0x7F);
            next = next >> 7; // arithmetic shift, filling with the sign bit.

            boolean signBitSet = testBit(b, 6);
            if ((next == 0 && !signBitSet) || (next == -1 && signBitSet)) {
                // the remaining bits are all zero-fill (i.e. true for positive ints)
                // or all "one"-fill (i.e. true for negative ints)
                // and bit 6 of this byte already carries the matching sign.
                more = false;
            } else {
                // fill this bit to indicate it continues.
                b |= 0x80;
            }

            c.accept(b);
        }
    }

    /**
     * @see #writeSignedVarInt(Consumer, int)
     */
    public static int readSignedVarInt(Supplier<Byte> s) {
        byte b;
        boolean shallContinue;
        int shift = 0;
        int output = 0;

        do {
            b = s.get();
            shallContinue = testBit(b, 7);
            output = output | ((b & 0x7F) << shift);
            shift += 7;
        } while (shallContinue);

        boolean signBitSet = testBit(b, 6);
        // After five bytes shift is 35 and no fill is needed. Example: the single byte 0x40 first
        // gives 64, and the fill then turns it into -64.
        if (shift < Integer.SIZE && signBitSet) {
            // fill the integer up, to match for 2-complement
            output = output | (0xffffffff << shift);
        }
        return output;
    }

    /**
     * Examples: 127 gives 0x7F, and 128 gives 0x80 0x01. Negative inputs always take five bytes.
     */
    public static void writeUnsignedVarInt(Consumer<Byte> c, int input) {
        // input is treated as uint
        // for integers from 0 to 127, the MSB in the stream is not set
        // in every byte, the MSB indicates that the integer continues.

        int next = input;
        boolean hasMore;
        do {
            byte b = (byte) (next & 0x7F);
            next = next >>> 7; //zero-fill right shift
            hasMore = next != 0;

            // at this point, we have 7 bits in b, and the as-int value of b is the stored payload

            if (hasMore) {
                // fill this bit to indicate it continues, since some payload is left
                b |= 0x80;
            }

            c.accept(b);
        } while (hasMore);
    }

    public static int readUnsignedVarInt(Supplier<Byte> s) {
        byte b;
        boolean shallContinue;
        int shift = 0;
        int output = 0;
        do {
            b = s.get();
            shallContinue = testBit(b, 7);
            // Data from the writer has at most five bytes, so shift stays at or below 28 here.
            // Longer input would make Java wrap the shift count.
            int payload = (b & 0x7F) << shift;
            output = output | payload;
            shift += 7;
        } while (shallContinue);
        return output;
    }
}
