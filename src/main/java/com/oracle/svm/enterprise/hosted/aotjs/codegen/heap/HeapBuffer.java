/*
 * Collects byte chunks placed at fixed offsets, each with a comment, and flattens them into one
 * zero-filled array. A TreeMap keeps the chunks sorted by offset and size tracks the end of the
 * furthest chunk. With assertions enabled, addEntry rejects a reused offset or a chunk that
 * overlaps a neighbour. The object-list offset is stored separately for callers to set and read.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.graalvm.collections.Pair;

public class HeapBuffer {

    protected TreeMap<Integer, Pair<byte[], String>> entries = new TreeMap<>();

    protected int objectListOffset = -1;

    /**
     * One past the last byte of the furthest-ending chunk, not the sum of chunk lengths.
     */
    private int size = 0;

    /**
     * Fails only through its nested asserts and returns true, so it can itself sit inside an
     * assert; e.g. an existing chunk at 10 of length 4 makes a new chunk at 12 fail.
     */
    private boolean checkRange(int offset, int length) {

        assert !entries.containsKey(offset) : "Entry at offset " + offset + " already exists";

        // check collision with lower entry
        var lowerEntry = entries.floorEntry(offset);
        if (lowerEntry != null) {
            int lowerOffset = lowerEntry.getKey();
            int lowerSize = lowerEntry.getValue().getLeft().length;
            assert lowerOffset + lowerSize <= offset : "Range at " + offset + " overlaps with existing entry below at " + lowerOffset + " with size " + lowerSize;
        }

        // check collision with upper entry
        var upperEntry = entries.ceilingKey(offset);
        if (upperEntry != null) {
            assert (offset + length <= upperEntry) : "Range at " + offset + " with size " + length + " overlaps with existing entry above at " + upperEntry;
        }

        return true;
    }

    public void addEntry(int offset, byte[] data, String comment) {

        assert checkRange(offset, data.length);

        // E.g. chunks at 0 (length 2) and 8 (length 4) give size 12, and toByteArray leaves bytes
        // 2 to 7 as zero.
        this.size = Math.max(this.size, offset + data.length);
        entries.put(offset, Pair.create(data, comment));
    }

    public int getSize() {
        return this.size;
    }

    public Stream<Map.Entry<Integer, Pair<byte[], String>>> entryStream() {
        return entries.entrySet().stream().sequential();
    }

    public byte[] toByteArray() {
        var bytes = new byte[getSize()];
        entryStream().forEach(e -> {
            System.arraycopy(e.getValue().getLeft(), 0, bytes, e.getKey(), e.getValue().getLeft().length);
        });
        return bytes;
    }

    public int getObjectListOffset() {
        return objectListOffset;
    }

    public void setObjectListOffset(int objectListOffset) {
        this.objectListOffset = objectListOffset;
    }
}
