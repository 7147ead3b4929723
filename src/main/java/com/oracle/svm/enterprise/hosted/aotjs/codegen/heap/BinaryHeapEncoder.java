/*
 * Turns the heap graph into a binary object section. writeObjectSection walks every HeapNode and
 * encodes raw-byte, array and instance definitions into separate byte arrays. It skips other
 * definitions and arrays of unsupported kinds. It then gives each encoded object a consecutive
 * offset from 0, stores that offset in the definition's binaryOffset, and adds every object plus a
 * trailing header (object count and offset table) to the code buffer's HeapBuffer. All three
 * encoders start with a tag from encodeTypeTag and the node id, and write references as node ids,
 * with -1 for null.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import com.oracle.svm.aotjs.object.ObjectDefinitions.ArrayDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.InstanceDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ObjectDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.PrimitiveDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.RawBytesDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ReferenceDefinition;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping.HeapNode;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.HeapCodegenAotjs;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.heap.HeapTypeCodes;
import com.oracle.svm.hosted.meta.HostedArrayClass;
import com.oracle.svm.hosted.meta.HostedField;

import java.util.ArrayList;
import java.util.List;

import jdk.graal.compiler.options.OptionValues;
import jdk.vm.ci.common.JVMCIError;
import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.collections.Pair;

/**
 * This class handles the encoding of heap objects in binary.
 * Every encoded object starts with a type tag (1 byte, see {@link #encodeTypeTag(ObjectDefinition)})
 * followed by the id of its HeapNode (4 bytes). References to other objects are written as the
 * ids of their HeapNodes.
 * See {@link #encodeArray(HeapNode, ObjectIdentityMapping, JsCodeTools)},
 * {@link #encodeInstance(HeapNode, ObjectIdentityMapping, JsCodeTools)} and
 * {@link #encodeRawBytes(HeapNode)} for the layouts.
 */
public class BinaryHeapEncoder {

    /**
     * True for every format except NONE.
     */
    public static boolean isBinaryConstantEnabled(OptionValues options) {
        return BinaryFormatOptions.ConstantBinaryFormat.getValue(options) != BinaryFormatOptions.BinaryFormat.NONE;
    }

    /**
     * Works in two passes, first encoding and collecting, then assigning offsets and emitting, so
     * every offset is known before any entry is added.
     */
    public static void writeObjectSection(ObjectIdentityMapping heapInfo, JsCodeTools jsLTools) {
        assert isBinaryConstantEnabled(HostedOptionValues.singleton()) : "Binary constant format is not enabled";

        /*
         * Encode all supported objects to binary format, and collect them in a list.
         */
        List<Pair<byte[], ObjectDefinition>> encodedObjects = new ArrayList<>();
        // Nodes are encoded in the order getNodes returns them, and that order also fixes their
        // offsets.
        for (HeapNode node : heapInfo.getNodes()) {
            ObjectDefinition objectDefinition = node.getDefinition();
            byte[] encoded;

            if (objectDefinition instanceof RawBytesDefinition) {
                encoded = encodeRawBytes(node);
            } else if (objectDefinition instanceof ArrayDefinition) {
                encoded = encodeArray(node, heapInfo, jsLTools);
            } else if (objectDefinition instanceof InstanceDefinition) {
                encoded = encodeInstance(node, heapInfo, jsLTools);
            } else {
                // Other object types are not encoded
                continue;
            }

            // encodeArray returns null for element kinds it cannot write; such nodes get no offset
            // and no entry.
            if (encoded == null) {
                // No encoding. Skip this node
                continue;
            }

            encodedObjects.add(Pair.create(encoded, objectDefinition));
        }

        /* Write objects to binary file */
        // Total number of objects
        int numObjects = encodedObjects.size();

        // Header layout: number of objects (int) | object table (int[numObj]) holding the offsets
        // of the objects in the binary
        int headerSize = 4 + numObjects * 4;
        // For 3 objects the header is 4 + 3 * 4 = 16 bytes: the count, then one offset per object
        // in list order.
        var headerBuffer = allocateBuffer(headerSize);
        headerBuffer.putInt(numObjects);

        // Assign every object its offset and record it in the object table
        int objectOffset = 0;
        for (var encodedObj : encodedObjects) {
            byte[] data = encodedObj.getLeft();
            ObjectDefinition objectDefinition = encodedObj.getRight();

            // Offsets are running sums of the encoded lengths. Objects of 13, 20 and 9 bytes get
            // offsets 0, 13 and 33, and objectOffset ends at 42. The value is stored in the shared
            // definition, so it must be set here before the emit loop below reads it.
            objectDefinition.binaryOffset = objectOffset;
            objectOffset += data.length;

            headerBuffer.putInt(objectDefinition.binaryOffset);
        }

        byte[] headerData = headerBuffer.toByteArray();

        // objectOffset is now the total size of all encoded objects
        int totalObjectSize = objectOffset + headerData.length;

        // Fill the binary buffer
        HeapBuffer heapBuffer = ((HeapCodegenAotjs) jsLTools.getCodeBuffer()).getHeapBuffer();

        // The object list offset is the end of the objects, where the header entry is placed: 42
        // in the example above. totalObjectSize, here 42 + 16 = 58, appears only in the header
        // entry's comment.
        heapBuffer.setObjectListOffset(objectOffset);

        for (var encodedObj : encodedObjects) {
            byte[] data = encodedObj.getLeft();
            ObjectDefinition objectDefinition = encodedObj.getRight();

            assert objectDefinition.binaryOffset >= 0 : objectDefinition.binaryOffset;

            // The description is best effort. A NullPointerException from toString yields an empty
            // comment, and newlines are flattened so each comment stays on one line.
            String comment;
            try {
                comment = objectDefinition.toString().replace('\n', ' ');
            } catch (NullPointerException npe) {
                comment = "";
            }

            // Entries use the same binaryOffset that went into the header table, so the table and
            // the entry positions agree.
            heapBuffer.addEntry(objectDefinition.binaryOffset, data, comment);
        }

        // The header entry is placed after the encoded objects.
        heapBuffer.addEntry(objectOffset, headerData, "Object header. " + numObjects + " objects, " + totalObjectSize + " bytes");
    }

    /**
     * Encoding of class instances.
     * <p>
     * Layout: {@code typekind (1B) | ID (4B) | Hub idx (4B) | JS identity hashcode (4B)} followed
     * by the field values. References are written as HeapNode ids, {@code -1} for null.
     */
    private static byte[] encodeInstance(HeapNode node, ObjectIdentityMapping heapInfo, JsCodeTools jsLTools) {
        var instanceDef = (InstanceDefinition) node.getDefinition();

        // Determine the size, which is instance header size + size of fields
        int instanceSize = 13;
        // Starts from 13 header bytes (1 tag, 4 id, 4 hub, 4 hash). Fields of int, long and object
        // storage kinds add 4 + 8 + 4, for 29 bytes in all. Each width here must match what the
        // serialization loop below writes for that kind.
        for (HostedField field : instanceDef.typeInfo.fields) {
            switch (field.getStorageKind()) {
                case Boolean, Byte:
                    instanceSize += 1;
                    break;
                case Short, Char:
                    instanceSize += 2;
                    break;
                case Int, Float:
                    instanceSize += 4;
                    break;
                case Long, Double:
                    instanceSize += 8;
                    break;
                // Any other storage kind is treated as a reference, written as a 4-byte node id.
                default:
                    instanceSize += 4;
                    break;
            }
        }

        var out = allocateBuffer(instanceSize);

        // Header: type tag, id, hub id and identity hash code
        out.putByte(encodeTypeTag(instanceDef));
        out.putInt(node.getId());

        out.putInt(instanceDef.typeInfo.getHubId());

        // The identity hash comes from the providers' identity hash code provider for this
        // instance's constant and is stored as returned.
        var providers = jsLTools.getProviders();
        int hashCode = providers.getIdentityHashCodeProvider()
                .identityHashCode(instanceDef.getConstant());
        out.putInt(hashCode);

        // Serialize the fields according to their storage kind
        for (int i = 0; i < instanceDef.fieldValues.size(); ++i) {
            // fieldValues and typeInfo.fields are read by the same index, so they must be parallel
            // lists in the same field order. The loop length follows fieldValues.
            HostedField field = instanceDef.typeInfo.fields.get(i);
            ObjectDefinition def = instanceDef.fieldValues.get(i);

            // A ReferenceDefinition carries its own pre-encoded bytes, which are written verbatim
            // whatever the field's storage kind.
            if (def instanceof ReferenceDefinition) {
                out.putBytes(((ReferenceDefinition) def).getEncoded());
                continue;
            }

            switch (field.getStorageKind()) {
                case Boolean:
                    // A boolean takes one byte: 1 for true, 0 for false.
                    out.putByte((byte) (((PrimitiveDefinition) def).asBoolean() ? 1 : 0));
                    break;
                case Byte:
                    out.putByte(((PrimitiveDefinition) def).asByte());
                    break;
                case Short:
                    out.putShort(((PrimitiveDefinition) def).asShort());
                    break;
                case Char:
                    out.putChar(((PrimitiveDefinition) def).asChar());
                    break;
                case Int:
                    out.putInt(((PrimitiveDefinition) def).asInt());
                    break;
                case Float:
                    out.putFloat(((PrimitiveDefinition) def).asFloat());
                    break;
                case Long:
                    out.putLong(((PrimitiveDefinition) def).asLong());
                    break;
                case Double:
                    out.putDouble(((PrimitiveDefinition) def).asDouble());
                    break;
                default: // reference type
                    JavaConstant constant = def.getConstant();

                    // A null reference becomes -1. Otherwise the field holds the id of the node
                    // that heapInfo maps the constant to, so every non-null constant must be in
                    // that mapping.
                    if (constant.isNull()) {
                        out.putInt(-1);
                        break;
                    }

                    out.putInt(heapInfo.getNode(constant).getId());
            }
        }

        return out.toByteArray();
    }

    /**
     * Encoding of arrays.
     * <p>
     * Layout: {@code typekind (1B) | ID (4B) | length (4B) | Hub idx (4B)|JS identity hashcode
     * (4B)} followed by binary elements (bit-packed for booleans)
     */
    private static byte[] encodeArray(HeapNode node, ObjectIdentityMapping heapInfo, JsCodeTools jsLTools) {
        assert node.getDefinition() instanceof ArrayDefinition : node.getDefinition();
        var arrayDefinition = (ArrayDefinition<?>) node.getDefinition();

        int length = arrayDefinition.getLength();
        int elementWidth;

        // elementWidth is in bits: 1 for boolean, 8 for byte, 16 for short and char, 32 for int,
        // float and references (node ids), and 64 for long and double.
        switch (arrayDefinition.elementType.getJavaKind()) {
            case Boolean:
                elementWidth = 1;
                break;
            case Byte:
                elementWidth = Byte.SIZE;
                break;
            case Short:
                elementWidth = Short.SIZE;
                break;
            case Char:
                elementWidth = Character.SIZE;
                break;
            case Int, Float, Object:
                elementWidth = Integer.SIZE;
                break;
            case Long, Double:
                elementWidth = Long.SIZE;
                break;
            default:
                // Any other kind yields null, and writeObjectSection then drops the node.
                return null;
        }

        // Booleans are bit-packed, all other elements use their full width (in bits).
        // For uniform arrays only the first element is written.
        int elementCount = arrayDefinition.uniform ? 1 : length;
        // Rounds the bit count up to whole bytes. 10 booleans need (10 + 7) / 8 = 2 bytes, 5 ints
        // need (160 + 7) / 8 = 20, and a uniform long array of any length needs (64 + 7) / 8 = 8.
        int dataWidth = (elementCount * elementWidth + 7) / 8;

        HostedArrayClass arrayType = arrayDefinition.elementType.getArrayClass();
        // The hub id comes from the code generator's heap writer mapping for the array class, not
        // from heapInfo, and that mapping must hold a hub node for it.
        HeapNode hubNode = jsLTools.getCodeGenerator().getHeapWriter().getIdentityMapping().getHubNode(arrayType);

        // The header is 17 bytes: 1 tag, 4 id, 4 length, 4 hub and 4 hash. A 5-int array therefore
        // needs 37 bytes.
        var out = allocateBuffer(dataWidth + 17);
        out.putByte(encodeTypeTag(arrayDefinition));
        out.putInt(node.getId());
        // The full length is written even for uniform arrays, so a reader knows the real size when
        // only one element is stored.
        out.putInt(length);
        out.putInt(hubNode.getId());

        var providers = jsLTools.getProviders();
        int hashCode = providers.getIdentityHashCodeProvider()
                .identityHashCode(arrayDefinition.getConstant());
        out.putInt(hashCode);

        // This switch covers the same kinds as the width switch above, so its default cannot be
        // reached: every other kind already returned null there.
        switch (arrayDefinition.elementType.getJavaKind()) {
            case Boolean:
                writeBooleanElements(out, arrayDefinition, elementCount);
                break;
            case Byte:
                writeByteElements(out, arrayDefinition, elementCount);
                break;
            case Short:
                writeShortElements(out, arrayDefinition, elementCount);
                break;
            case Char:
                writeCharElements(out, arrayDefinition, elementCount);
                break;
            case Int:
                writeIntElements(out, arrayDefinition, elementCount);
                break;
            case Float:
                writeFloatElements(out, arrayDefinition, elementCount);
                break;
            case Long:
                writeLongElements(out, arrayDefinition, elementCount);
                break;
            case Double:
                writeDoubleElements(out, arrayDefinition, elementCount);
                break;
            case Object:
                writeReferenceElements(out, arrayDefinition, elementCount, heapInfo);
                break;
            default:
                return null;
        }

        return out.toByteArray();
    }

    /**
     * Encoding for raw bytes (no type information, size only)
     * <p>
     * Layout: {@code typekind (1B) | ID (4B) | length (4B)} followed by raw bytes
     */
    private static byte[] encodeRawBytes(HeapNode node) {
        var rawBytes = (RawBytesDefinition) node.getDefinition();

        byte[] bytes = rawBytes.getBytes();
        int size = bytes.length;

        // Raw bytes carry no hub or hash: 9 header bytes, then the data, so 3 bytes encode to 12.
        var out = allocateBuffer(9 + size);
        out.putByte(encodeTypeTag(rawBytes));
        out.putInt(node.getId());
        out.putInt(size);
        out.putBytes(bytes);
        return out.toByteArray();
    }

    /**
     * Every encoder gets its buffer here, sized to the length it computed. The concrete writer is
     * BinaryWriter.
     */
    private static BinaryBuffer allocateBuffer(int size) {
        return new BinaryWriter(size);
    }

    /**
     * Instances and raw bytes keep bit 4 clear, and arrays set it. With an element kind code c,
     * only c's low four bits are kept, so a non-uniform array gets 0x10 | c and a uniform one 0x50
     * | c.
     */
    public static byte encodeTypeTag(ObjectDefinition odef) {
        if (odef instanceof PrimitiveDefinition) {
            // Single primitive values cannot be handled.
            throw JVMCIError.shouldNotReachHere("Attempted to lower single primitive value to binary");
        } else if (odef instanceof RawBytesDefinition) {
            return 0x0F;
        } else if (odef instanceof ArrayDefinition) {
            var arrayDef = (ArrayDefinition<?>) odef;
            JavaKind javaKind = arrayDef.elementType.getJavaKind();
            // Bit 6 marks uniform arrays, bit 4 marks arrays, the low four bits hold the element kind
            return (byte) (0x10 | ((arrayDef.uniform ? 1 : 0) << 6) | (HeapTypeCodes.fromJavaKind(javaKind) & 0x0F));
        } else if (odef instanceof InstanceDefinition) {
            return (byte) (HeapTypeCodes.fromJavaKind(JavaKind.Object) & 0x0F);
        } else {
            // Any other definition type aborts with that definition's description.
            throw JVMCIError.shouldNotReachHere(odef.toString());
        }
    }

    /**
     * Uses the same convention as instance fields: -1 for null, otherwise the mapped node id,
     * which heapInfo must hold for each non-null element.
     */
    private static void writeReferenceElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount, ObjectIdentityMapping heapInfo) {
        for (int i = 0; i < elementCount; ++i) {
            var obj = arrayDefinition.elements.get(i);
            JavaConstant constant = obj.getConstant();

            int objectId = constant.isNull() ? -1 : heapInfo.getNode(constant).getId();

            out.putInt(objectId);
        }
    }

    private static void writeBooleanElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        // Packs elements least significant bit first. For 10 booleans, byte 0 holds indices 0 to 7
        // in bits 0 to 7, and byte 1 holds indices 8 and 9 in bits 0 and 1, with its upper bits
        // left 0. The byte count equals the dataWidth that encodeArray reserved for a width of 1.
        int length = (elementCount + 7) / 8;

        for (int i = 0; i < length; ++i) {
            byte data = 0;
            // One byte stores 8 booleans
            for (int b = 0; b < 8; b++) {
                // Nth index is 8*i + b
                int index = i * 8 + b;
                // Stops filling the last byte once the elements run out, so its remaining bits
                // stay 0.
                if (index >= elementCount) {
                    break;
                }

                ObjectDefinition el = arrayDefinition.elements.get(index);
                data |= (byte) (((PrimitiveDefinition) el).asBoolean() ? 1 << b : 0);
            }

            out.putByte(data);
        }
    }

    /**
     * This writer and those below handle only the first elementCount elements, which is 1 for
     * uniform arrays, at the widths counted in encodeArray.
     */
    private static void writeShortElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putShort(((PrimitiveDefinition) el).asShort());
        }
    }

    private static void writeCharElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putChar(((PrimitiveDefinition) el).asChar());
        }
    }

    /**
     * encodeArray counts each long as 64 bits; the buffer's putLong decides the byte order.
     */
    private static void writeLongElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putLong(((PrimitiveDefinition) el).asLong());
        }
    }

    private static void writeDoubleElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putDouble(((PrimitiveDefinition) el).asDouble());
        }
    }

    private static void writeFloatElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putFloat(((PrimitiveDefinition) el).asFloat());
        }
    }

    private static void writeIntElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putInt(((PrimitiveDefinition) el).asInt());
        }
    }

    /**
     * Writes one byte per element, matching the 8-bit width from encodeArray.
     */
    private static void writeByteElements(BinaryBuffer out, ArrayDefinition<?> arrayDefinition, int elementCount) {
        for (int i = 0; i < elementCount; ++i) {
            ObjectDefinition el = arrayDefinition.elements.get(i);
            out.putByte(((PrimitiveDefinition) el).asByte());
        }
    }

}
