/*
 * Writes values in little-endian order into a fixed-size byte array wrapped by a ByteBuffer.
 * Writing past that size makes the ByteBuffer throw BufferOverflowException.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleEndianBuffer implements BinaryBuffer{
    private final byte[] bytes;
    private final ByteBuffer buffer;

    public LittleEndianBuffer(int size) {
        this.bytes = new byte[size];
        buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public byte[] toByteArray() {
        // Copies only the bytes up to the current position and drops unused capacity, so a 16-byte
        // buffer with 9 bytes written yields 9 bytes.
        byte[] content = new byte[buffer.position()];
        System.arraycopy(bytes, 0, content, 0, content.length);
        return content;
    }

    @Override
    public int position() {
        return buffer.position();
    }

    @Override
    public void putByte(byte value) {
        buffer.put(value);
    }

    @Override
    public void putBytes(byte[] value) {
        buffer.put(value);
    }

    @Override
    public void putInt(int value) {
        buffer.putInt(value);
    }

    @Override
    public void putLong(long value) {
        // Write the long as its lower and upper 32-bit halves
        int lower = (int) value;
        // The cast keeps the low 32 bits of the shifted value, so the sign-extending >> does not
        // affect upper. For 0x0000000100000002L, lower is 2 and upper is 1. Writing them in this
        // order gives the same eight bytes as a little-endian long.
        int upper = (int) (value >> Integer.SIZE);
        putInt(lower);
        putInt(upper);
    }

    @Override
    public void putFloat(float value) {
        buffer.putFloat(value);
    }

    @Override
    public void putDouble(double value) {
        buffer.putDouble(value);
    }

    @Override
    public void putShort(short value) {
        buffer.putShort(value);
    }

    @Override
    public void putChar(char value) {
        buffer.putChar(value);
    }
}
