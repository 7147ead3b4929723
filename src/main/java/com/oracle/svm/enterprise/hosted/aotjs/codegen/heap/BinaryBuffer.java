/*
 * Defines the writer that the heap encoder fills with tags, ids, header values, fields and
 * elements. toByteArray returns what was written.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

public interface BinaryBuffer {
    byte[] toByteArray();
    int position();

    void putByte(byte value);

    void putBytes(byte[] value);

    void putInt(int value);

    void putLong(long value);

    void putFloat(float value);

    void putDouble(double value);

    void putShort(short value);

    void putChar(char value);
}
