/*
 * Tests the heap encoding pieces from small to large. First VarIntCodec's signed and unsigned
 * variable-length ints, then how BinaryWriter and LittleEndianBuffer write the same primitives,
 * then how HeapBuffer places entries at offsets. Last comes the layout of heap.bin after a full
 * EnterpriseAotjsFactory generation in BIN format. That test takes the header offset from the
 * constructStaticObjects call in heap.js, reads the object count and start offsets there, then
 * decodes each record from its start up to the next start.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.graalvm.nativeimage.ImageSingletons;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFactory;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.codegen.CompilationResult;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedUniverse;

import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.StructuredGraph;

public class HeapTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Takes ints so byte values above 0x7F can be written without casts; each value keeps only its
     * low 8 bits.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Encodes one value into a fresh byte array through the chosen writer, which takes a per-byte
     * write callback.
     */
    private static byte[] varInt(int value, boolean signed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (signed) {
            VarIntCodec.writeSignedVarInt(out::write, value);
        } else {
            VarIntCodec.writeUnsignedVarInt(out::write, value);
        }
        return out.toByteArray();
    }

    private static int readSigned(ByteBuffer in) {
        return VarIntCodec.readSignedVarInt(in::get);
    }

    /**
     * Decodes one value and requires every byte to be consumed, so an encoding with extra bytes
     * fails the test.
     */
    private static int readVarInt(byte[] data, boolean signed) {
        ByteBuffer in = ByteBuffer.wrap(data);
        int value = signed ? readSigned(in) : VarIntCodec.readUnsignedVarInt(in::get);
        assertFalse(in.hasRemaining());
        return value;
    }

    @Test
    public void varIntExamplesAndRoundTrips() {
        // Signed coding: 63 still fits one byte and -1 is 0x7F, but 64 needs two bytes, 0xC0 then
        // 0x00.
        assertArrayEquals(bytes(0x3F), varInt(63, true));
        assertArrayEquals(bytes(0x7F), varInt(-1, true));
        assertArrayEquals(bytes(0xC0, 0x00), varInt(64, true));
        // Unsigned coding puts the low seven bits first, with the high bit marking that more
        // follow, so 128 is 0x80 0x01; -1 taken as unsigned needs 5 bytes, since 32 bits at 7 per
        // byte need five.
        assertArrayEquals(bytes(0x7F), varInt(127, false));
        assertArrayEquals(bytes(0x80, 0x01), varInt(128, false));
        assertEquals(5, varInt(-1, false).length);
        // Round trips cover both int extremes and every one-to-two byte boundary used above, in
        // both codings.
        for (int value : new int[]{Integer.MIN_VALUE, Integer.MAX_VALUE, -65, -64, -1, 0, 63, 64, 127, 128, 1 << 28}) {
            assertEquals(value, readVarInt(varInt(value, true), true));
            assertEquals(value, readVarInt(varInt(value, false), false));
        }
    }

    @Test
    public void binaryWriterVersusLittleEndianBuffer() {
        // BinaryWriter ends up holding 16 bytes from an argument of 8, while LittleEndianBuffer's
        // 30 is a hard limit.
        BinaryWriter varInts = new BinaryWriter(8);
        LittleEndianBuffer fixed = new LittleEndianBuffer(30);
        for (BinaryBuffer out : List.of(varInts, fixed)) {
            out.putLong(0x1_0000_0002L);
            out.putChar((char) 64);
            out.putShort((short) -2);
            out.putFloat(Float.intBitsToFloat(0x7FC01234));
            out.putDouble(Double.longBitsToDouble(0x7FF8_0000_0000_0001L));
        }
        // The long becomes 2 then 1, its low and high 32-bit halves; char 64 is 0x40, short -2 is
        // 0x7E, and the NaN float and double keep their exact payload bits in little-endian order,
        // so 16 bytes against the fixed buffer's 24.
        assertArrayEquals(bytes(2, 1, 0x40, 0x7E, 0x34, 0x12, 0xC0, 0x7F, 1, 0, 0, 0, 0, 0, 0xF8, 0x7F), varInts.toByteArray());
        assertArrayEquals(bytes(2, 0, 0, 0, 1, 0, 0, 0, 0x40, 0, 0xFE, 0xFF, 0x34, 0x12, 0xC0, 0x7F, 1, 0, 0, 0, 0, 0, 0xF8, 0x7F), fixed.toByteArray());
        // 24 of 30 bytes are used, leaving 6, too few for another 8-byte long.
        assertThrows(BufferOverflowException.class, () -> fixed.putLong(0));
    }

    @Test
    public void heapBufferPlacesEntriesByOffset() {
        HeapBuffer heap = new HeapBuffer();
        // Entries may arrive out of offset order; gaps are zero-filled and the size is the highest
        // entry end, 6 + 2 = 8.
        heap.addEntry(6, bytes(7, 8), "upper");
        heap.addEntry(1, bytes(1, 2, 3), "lower");
        assertEquals(8, heap.getSize());
        assertArrayEquals(bytes(0, 1, 2, 3, 0, 0, 7, 8), heap.toByteArray());
        // Offset 3 lands on lower's last byte and bytes 5 to 6 reach upper's byte at 6; these
        // overlap checks rely on Java assertions being enabled.
        assertThrows(AssertionError.class, () -> heap.addEntry(3, bytes(9), "overlaps lower"));
        assertThrows(AssertionError.class, () -> heap.addEntry(5, bytes(9, 9), "overlaps upper"));
    }

    @Test
    public void binaryImageLayout() throws Exception {
        Path dir = temp.getRoot().toPath();
        // Options come first, before the universe and factory exist: image name heap, the temp
        // folder as output and BIN format, so generation writes heap.js and heap.bin there.
        ImageSingletons.add(HostedOptionValues.class, new HostedOptionValues(Map.of(SubstrateOptions.Name, "heap", SubstrateOptions.Path, dir.toString(),
                        BinaryFormatOptions.ConstantBinaryFormat, BinaryFormatOptions.BinaryFormat.BIN)));
        HostedUniverse universe = new HostedUniverse();
        HostedMethod main = universe.addMethod(HeapTest.class, "main", true);
        // Three small arrays with known contents give short, predictable records: nine booleans,
        // three equal ints and one null element.
        Object[] objects = {new boolean[]{true, false, true, true, false, false, false, false, true}, new int[]{7, 7, 7}, new Object[]{null}};
        StructuredGraph graph = new StructuredGraph();
        // The test relies on each object appearing as a constant in main's graph to get it into
        // the generated heap.
        for (Object object : objects) {
            // The builder's object constant: its class is not exported to this module.
            ConstantNode.forConstant(new ObjectIdentityMapping(new HostedUniverse()).addObject(object).getDefinition().getConstant(), null, graph);
        }
        JsCodeCache cache = new JsCodeCache();
        cache.getCompilations().put(main, new CompilationResult(graph));
        // Generation runs with main as both the only method and the entry point.
        new EnterpriseAotjsFactory().a(cache, List.of(main), main, new JsHostedProviders(universe), null, null).generate();

        String js = Files.readString(dir.resolve("heap.js"));
        // The header offset is the number passed to constructStaticObjects in heap.js; (?s) lets
        // .* match across line breaks.
        int header = Integer.parseInt(js.replaceAll("(?s).*constructStaticObjects\\((\\d+)\\).*", "$1"));
        ByteBuffer bin = ByteBuffer.wrap(Files.readAllBytes(dir.resolve("heap.bin")));
        bin.position(header);
        // At the header sits the object count, 3, as a signed varint, followed by one start offset
        // per object.
        assertEquals(3, readSigned(bin));
        int[] starts = new int[4];
        for (int i = 0; i < objects.length; i++) {
            starts[i] = readSigned(bin);
        }
        // The header offset doubles as the end of the last record, since records start at byte 0
        // and the header follows them.
        starts[3] = header;
        assertFalse(bin.hasRemaining());
        assertEquals(0, starts[0]);

        int[] tags = {0x10, 0x10 | 0x40 | 4, 0x10 | 8};
        int[] lengths = {9, 3, 1};
        // The nine booleans pack one bit per element, lowest bit first:
        // true,false,true,true,false,false,false,false gives 0x0D, and the ninth true gives 0x01.
        byte[][] elements = {bytes(0x0D, 0x01), bytes(0x07), bytes(0x7F)};
        for (int i = 0; i < objects.length; i++) {
            bin.position(starts[i]);
            assertEquals(tags[i], bin.get());
            // Each record holds a tag byte, then as signed varints the object's index, length,
            // type hub id and identity hash, then its element bytes.
            assertEquals(i, readSigned(bin));
            assertEquals(lengths[i], readSigned(bin));
            assertEquals(universe.lookupType(objects[i].getClass()).getHubId(), readSigned(bin));
            // The stored hash must equal System.identityHashCode of the same host object.
            assertEquals(System.identityHashCode(objects[i]), readSigned(bin));
            // No payload length is stored; it runs from here to the next start, which is why
            // starts has a fourth entry.
            byte[] rest = new byte[starts[i + 1] - bin.position()];
            bin.get(rest);
            assertArrayEquals(elements[i], rest);
        }
    }
}
