/*
 * Appends heap values to a growable in-memory byte buffer and hands them back as one array.
 * Integral values are written as variable-length integers through VarIntCodec, and floating-point
 * values as fixed little-endian raw bits.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import java.io.ByteArrayOutputStream;

public class BinaryWriter implements BinaryBuffer {

    private final ByteArrayOutputStream buffer;

    public BinaryWriter(int numBytes) {
        // The capacity is only a starting hint of half the expected size, since the stream grows
        // as needed; a negative numBytes makes the stream constructor throw.
        this.buffer = new ByteArrayOutputStream(numBytes / 2);
    }

    @Override
    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    @Override
    public int position() {
        return buffer.size();
    }

    @Override
    public void putByte(byte value) {
        buffer.write(value);
    }

    @Override
    public void putBytes(byte[] value) {
        buffer.write(value, 0, value.length);
    }

    @Override
    public void putInt(int value) {
        VarIntCodec.writeSignedVarInt(buffer::write, value);
    }

    @Override
    public void putLong(long value) {
        // Written as two signed varints, low half first; e.g. 0xFFFFFFFFL gives lower -1 (byte
        // 0x7F) then upper 0 (byte 0x00).
        int lower = (int) value;
        int upper = (int) (value >> Integer.SIZE);
        putInt(lower);
        putInt(upper);
    }

    @Override
    public void putFloat(float value) {
        // Raw bits keep NaN payloads unchanged; bytes go out least significant first.
        int intBits = Float.floatToRawIntBits(value);
        putByte((byte) (intBits & 0xFF));
        putByte((byte) (intBits >> 8 & 0xFF));
        putByte((byte) (intBits >> 16 & 0xFF));
        putByte((byte) (intBits >> 24 & 0xFF));
    }

    @Override
    public void putDouble(double value) {
        long longBits = Double.doubleToRawLongBits(value);
        putByte((byte) (longBits & 0xFF));
        putByte((byte) (longBits >> 8 & 0xFF));
        putByte((byte) (longBits >> 16 & 0xFF));
        putByte((byte) (longBits >> 24 & 0xFF));
        putByte((byte) (longBits >> 32 & 0xFF));
        putByte((byte) (longBits >> 40 & 0xFF));
        putByte((byte) (longBits >> 48 & 0xFF));
        putByte((byte) (longBits >> 56 & 0xFF));
    }

    @Override
    public void putShort(short value) {
        // Sign-extended to int first, so -1 becomes the single byte 0x7F.
        putInt(value);
    }

    @Override
    public void putChar(char value) {
        // Unsigned encoding, so 0xFFFF takes three bytes: 0xFF 0xFF 0x03.
        VarIntCodec.writeUnsignedVarInt(buffer::write, value);
    }
}
