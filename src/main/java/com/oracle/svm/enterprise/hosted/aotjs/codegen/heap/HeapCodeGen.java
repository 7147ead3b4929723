/*
 * Extends the base heap code generation with an optional binary heap, chosen once from the hosted
 * options. When it is on, emitHeapBody follows the base body with an array-constructor table and
 * runs BinaryHeapEncoder. It then emits the HeapBuffer as a base64 literal or as
 * data.binaryImageHeap, a constants array C for nodes not encoded in binary, and a
 * constructStaticObjects call with the object-list offset. emitHeapTail surrounds the base tail
 * with a loadStaticObjects call and a reset of the buffer variable. Objects with a binaryOffset of
 * 0 or more get no JavaScript text of their own.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.heap;

import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions.BinaryFormat;
import com.oracle.svm.enterprise.hosted.aotjs.HeapCodegenAotjs;
import com.oracle.svm.enterprise.hosted.aotjs.metrickeys.MetricKeys;
import com.oracle.svm.aotjs.NameRegistry;
import com.oracle.svm.aotjs.functionintrinsics.FunctionIntrinsic;
import com.oracle.svm.aotjs.functionintrinsics.RuntimeFunctionIntrinsic;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping.HeapNode;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ArrayDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.InstanceDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ObjectDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.PrimitiveDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.RawBytesDefinition;
import com.oracle.svm.hosted.aotjs.codegen.CodegenProviders;
import com.oracle.svm.hosted.aotjs.codegen.CodegenSupport;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.heap.BaseHeapCodeGen;
import com.oracle.svm.hosted.aotjs.util.metrics.MetricsCollector;

import java.util.Base64;
import java.util.Comparator;
import java.util.stream.StreamSupport;

import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.hightiercodegen.IEmitter;
import jdk.vm.ci.common.JVMCIError;
import jdk.vm.ci.meta.JavaKind;

public class HeapCodeGen extends BaseHeapCodeGen {

    /**
     * Names are registered with NameRegistry; CONSTANTS names the emitted array that the aliases
     * index into.
     */
    public static final String BASE64_DATA = NameRegistry.registerName("base64ConstantBinaryData");
    public static final String CONSTANTS = NameRegistry.registerName("C");
    public static final String ARRAY_CONSTRUCTORS = NameRegistry.registerName("arrayConstructors");
    public static final String BINARY_BUFFER = NameRegistry.registerName("binary_buffer");

    /**
     * Runtime calls taking one argument; both are passed the heap buffer's object-list offset as
     * an integer literal.
     */
    public static final FunctionIntrinsic CONSTRUCT_STATIC_OBJECTS = new RuntimeFunctionIntrinsic("constructStaticObjects", 1, false, null, false);
    public static final FunctionIntrinsic LOAD_STATIC_OBJECTS = new RuntimeFunctionIntrinsic("loadStaticObjects", 1, false, null, false);

    public static final String BINARY_IMAGE_HEAP = "binaryImageHeap";

    /**
     * JavaScript property read as the buffer in BIN format and deleted right after.
     */
    public static final String BINARY_IMAGE_HEAP_DATA = "data." + BINARY_IMAGE_HEAP;

    /**
     * When false, emitHeapBody, emitHeapTail and emitConstantAliases add nothing beyond the base
     * class.
     */
    private final boolean useBinaryHeap;

    public HeapCodeGen(CodegenProviders providers, JsCodeTools jsLTools, ObjectIdentityMapping identityMapping) {
        super(providers, jsLTools, identityMapping);

        this.useBinaryHeap = BinaryHeapEncoder.isBinaryConstantEnabled(HostedOptionValues.singleton());
    }

    @Override
    public void emitHeapBody() {

        super.emitHeapBody();

        if (!useBinaryHeap) {
            return;
        }

        BinaryFormat binaryFormatValue = BinaryFormatOptions.ConstantBinaryFormat.getValue(HostedOptionValues.singleton());

        emitArrayConstructors();

        // Runs before the heap buffer is read; the assert below expects the object-list offset to
        // be set by then.
        BinaryHeapEncoder.writeObjectSection(identityMapping, jsLTools);

        var heap = ((HeapCodegenAotjs) codeBuffer).getHeapBuffer();
        if (binaryFormatValue == BinaryFormat.BIN) {
            // The size metric is recorded only in BIN format, through a supplier.
            MetricsCollector.record(MetricKeys.BINARY_HEAP_SIZE, () -> heap.getSize());
        }

        assert heap.getObjectListOffset() >= 0 : heap.getObjectListOffset();

        if (binaryFormatValue == BinaryFormat.BASE64) {

            String b64Data = Base64.getEncoder().encodeToString(heap.toByteArray());

            codeBuffer.emitNewLine();
            codeBuffer.emitNewLine();
            codeBuffer.emitText("let " + BASE64_DATA + " = \"\"");
            int splitIndex = 0;

            // Emits the string as 128-character literals joined with +, one per line after an
            // empty start; e.g. 300 characters give chunks 0-128, 128-256 and 256-300, and empty
            // data leaves only the empty literal.
            while (splitIndex < b64Data.length()) {
                codeBuffer.emitNewLine();
                codeBuffer.emitText("+ ");
                int splitSize = 128;
                String substr = b64Data.substring(splitIndex, Math.min(b64Data.length(), splitIndex + splitSize));
                codeBuffer.emitStringLiteral(substr);
                splitIndex += splitSize;
            }

            codeBuffer.emitText(";");
        }

        codeBuffer.emitNewLine();
        codeBuffer.emitNewLine();
        // The buffer variable gets either the data property or the buffer of the decoded base64
        // string; both switches handle only BIN and BASE64.
        jsLTools.genResolvedVarAssignmentPrefix(BINARY_BUFFER);

        switch (binaryFormatValue) {
            case BIN -> codeBuffer.emitText(BINARY_IMAGE_HEAP_DATA);
            case BASE64 -> codeBuffer.emitText("Base64Byte.decode(" + BASE64_DATA + ").buffer");
        }
        codeBuffer.emitInsEnd();

        codeBuffer.emitNewLine();
        // Drops the source after the assignment: the property is deleted or the string variable is
        // set to null.
        switch (binaryFormatValue) {
            case BIN -> {
                codeBuffer.emitText("delete " + BINARY_IMAGE_HEAP_DATA);
            }
            case BASE64 -> {
                codeBuffer.emitText(BASE64_DATA + " = null");
            }
        }
        codeBuffer.emitInsEnd();

        // Nodes are walked in index order so that the comma padding below only moves forward.
        var iterator = StreamSupport.stream(identityMapping.getNodes().spliterator(), false)
                .sorted(Comparator.comparingInt(HeapNode::getIndex))
                .iterator();

        codeBuffer.emitNewLine();
        codeBuffer.emitNewLine();
        codeBuffer.emitText("const " + CONSTANTS + " = [");
        int constantsIndex = 0;
        // Array elements sit one indent level deep; the indent must start at 0 and is reset to 0
        // afterwards.
        assert codeBuffer.getScopeIndent() == 0 : codeBuffer.getScopeIndent();
        codeBuffer.setScopeIndent(1);
        while (iterator.hasNext()) {
            var hnode = iterator.next();
            var odef = hnode.getDefinition();

            // Nodes encoded in the binary heap get no element and no comma of their own.
            if (odef.binaryOffset >= 0) {
                continue;
            }

            int index = hnode.getIndex();

            // Pads with commas until constantsIndex reaches the node's index; e.g. a first emitted
            // node with index 3 follows three commas and becomes element 3, with holes before it.
            // constantsIndex is not advanced past the element, so a following node with index 4
            // gets one comma.
            while (constantsIndex < index) {
                codeBuffer.emitText(",");
                constantsIndex++;
            }
            codeBuffer.emitNewLine();
            if (odef instanceof InstanceDefinition) {
                emitInstanceElement((InstanceDefinition) odef);
            } else if (odef instanceof ArrayDefinition) {
                emitArrayElement((ArrayDefinition) odef);
            } else if (odef instanceof PrimitiveDefinition) {
                // A primitive node gets its padding and a new line but no element, leaving a hole
                // at its index.
                continue;
            } else if (odef instanceof RawBytesDefinition) {
                emitRawBytesElement((RawBytesDefinition) odef);
            } else {
                JVMCIError.shouldNotReachHere(odef.toString());
            }
        }

        codeBuffer.setScopeIndent(0);
        codeBuffer.emitNewLine();
        codeBuffer.emitText("];");

        codeBuffer.emitNewLine();
        codeBuffer.emitNewLine();

        codeBuffer.emitNewLine();
        codeBuffer.emitNewLine();

        CONSTRUCT_STATIC_OBJECTS.emitCall(jsLTools, new IEmitter[]{Emitter.of(Integer.valueOf(heap.getObjectListOffset()))});
        codeBuffer.emitInsEnd();
        codeBuffer.emitNewLine();
    }

    @Override
    public void emitHeapTail() {

        // loadStaticObjects comes before the base tail and the buffer variable is nulled after it,
        // so BINARY_BUFFER is still set while the tail's emitted code runs.
        if (useBinaryHeap) {
            codeBuffer.emitNewLine();
            LOAD_STATIC_OBJECTS.emitCall(jsLTools, new IEmitter[]{Emitter.of(Integer.valueOf(((HeapCodegenAotjs) codeBuffer).getHeapBuffer().getObjectListOffset()))});
            codeBuffer.emitInsEnd();
        }

        super.emitHeapTail();

        if (useBinaryHeap) {
            codeBuffer.emitNewLine();
            codeBuffer.emitText(BINARY_BUFFER + " = null");
            codeBuffer.emitInsEnd();
        }
    }

    @Override
    public void emitConstantAliases() {

        if (!useBinaryHeap) {
            super.emitConstantAliases();
            return;
        }

        // In binary mode each aliased node becomes a read from CONSTANTS at its node index, e.g.
        // const name = C[7];, which relies on the padding in emitHeapBody putting each element at
        // its index.
        for (HeapNode node : identityMapping.getNodes()) {

            if (!node.isAliased()) {
                continue;
            }

            String name = node.getName();
            int index = node.getIndex();

            codeBuffer.emitNewLine();
            codeBuffer.emitText("const " + name + " = " + CONSTANTS + "[");
            codeBuffer.emitIntLiteral(index);
            codeBuffer.emitText("];");
        }

        codeBuffer.emitNewLine();
    }

    @Override
    protected void emitInstance(HeapNode node, InstanceDefinition odef, int hashCode) {
        // A binaryOffset of 0 or more marks an object already encoded in the binary heap, so it
        // gets no text here, matching the skip in the constants array.
        if (odef.binaryOffset >= 0) {
            return;
        }

        super.emitInstance(node, odef, hashCode);
    }

    @Override
    protected void emitArray(HeapNode node, ArrayDefinition<ObjectDefinition> arrayDefinition, int hashCode) {
        // Same skip as emitInstance, for arrays encoded in the binary heap.
        if (arrayDefinition.binaryOffset >= 0) {
            return;
        }

        super.emitArray(node, arrayDefinition, hashCode);
    }

    private void emitArrayConstructors() {

        // One array constructor per JavaKind, in the order of JavaKind.values().

        this.codeBuffer.emitNewLine();
        this.codeBuffer.emitNewLine();
        // Every constructor is followed by a comma, including the last; the indent must start at 0
        // and is restored to 0 afterwards.
        this.codeBuffer.emitText("const " + ARRAY_CONSTRUCTORS + " = [");
        assert this.codeBuffer.getScopeIndent() == 0 : this.codeBuffer.getScopeIndent();
        this.codeBuffer.setScopeIndent(1);
        for (JavaKind kind : JavaKind.values()) {
            this.codeBuffer.emitNewLine();
            CodegenSupport.arrayConstructor(kind).emit(this.jsLTools);
            this.codeBuffer.emitText(",");
        }
        this.codeBuffer.setScopeIndent(0);
        this.codeBuffer.emitNewLine();
        this.codeBuffer.emitText("];");
    }
}
