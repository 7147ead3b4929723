/*
 * Tests the nodes that split a 64-bit long into two 32-bit halves held in the low and high fields
 * of a LongEmulation instance. Boxing is virtualized through a VirtualizerTool: a constant is
 * expected to split into int constants at compile time, and any other value into low-bit and
 * high-bit nodes with narrowed stamps. Unboxing a virtual box reassembles the long from the box's
 * entries, the macro node turns into a static invoke with its own frame state, and each node is
 * lowered to JavaScript text.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

import com.oracle.svm.aotjs.longemulation.LongEmulation;
import com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFactory;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;

import jdk.graal.compiler.core.common.type.IntegerStamp;
import jdk.graal.compiler.nodes.CallTargetNode;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.FrameState;
import jdk.graal.compiler.nodes.NodeView;
import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.spi.VirtualizerTool;
import jdk.graal.compiler.nodes.virtual.VirtualInstanceNode;
import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.MetaAccessProvider;
import jdk.vm.ci.runtime.JVMCI;

public class LongEmulationTest {
    /**
     * Host metadata from JVMCI, so the test needs a JVM with JVMCI; it resolves the fields and
     * methods of LongEmulation below.
     */
    private static final MetaAccessProvider META = JVMCI.getRuntime().getHostJVMCIBackend().getMetaAccess();

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty graph and a
     * fresh tool.
     */
    private final StructuredGraph graph = new StructuredGraph();
    private final VirtualizerTool tool = new VirtualizerTool(graph, META);
    /**
     * The last box made by boxEntries or set by a test, read again by the unbox and lowering
     * tests.
     */
    private LongEmulationBoxNode box;

    private ValueNode intNode(int value) {
        return ConstantNode.forConstant(JavaConstant.forInt(value), META, graph);
    }

    private ValueNode longNode(long value) {
        return ConstantNode.forConstant(JavaConstant.forLong(value), META, graph);
    }

    /**
     * Boxes value, virtualizes the box and reads back its two field entries, low then high, so
     * parts[0] is always the low half. The cast fails unless virtualizing turned the box into a
     * VirtualInstanceNode, and a renamed field throws NoSuchFieldException.
     */
    private ValueNode[] boxEntries(ValueNode value) throws Exception {
        box = LongEmulationBoxNode.of(value, META);
        tool.virtualize(box);
        VirtualInstanceNode virtual = (VirtualInstanceNode) tool.getAlias(box);
        String[] names = {"low", "high"};
        ValueNode[] parts = new ValueNode[names.length];
        for (int i = 0; i < names.length; i++) {
            parts[i] = tool.getEntry(virtual, virtual.fieldIndex(META.lookupJavaField(LongEmulation.class.getDeclaredField(names[i]))));
        }
        return parts;
    }

    private void assertSplits(long value, int low, int high) throws Exception {
        ValueNode[] parts = boxEntries(longNode(value));
        assertEquals(JavaConstant.forInt(low), parts[0].asConstant());
        assertEquals(JavaConstant.forInt(high), parts[1].asConstant());
    }

    /**
     * An exact stamp has mustBeSet equal to mayBeSet, so every bit of the node is known; the cast
     * fails for a stamp that is not an IntegerStamp.
     */
    private static void assertMasks(long expected, ValueNode node) {
        var stamp = (IntegerStamp) node.stamp(NodeView.DEFAULT);
        assertEquals(expected, stamp.mustBeSet());
        assertEquals(expected, stamp.mayBeSet());
    }

    /**
     * Each call builds fresh tools, so the buffer holds only this node's code; the lowerer is made
     * from the tools and then handed back to them before anything is lowered.
     */
    private static String js(ValueNode node) {
        JsCodeTools tools = new JsCodeTools(null, new com.oracle.svm.hosted.aotjs.f(null), null, null);
        var lowerer = new EnterpriseAotjsFactory().a(tools);
        tools.setNodeLowerer(lowerer);
        lowerer.lowerValue(node);
        return tools.getCodeBuffer().toString();
    }

    @Test
    public void boxOfConstantSplitsAtCompileTime() throws Exception {
        // 0x1_0000_0002L holds 2 in its low 32 bits and 1 in its high ones; -1L has all 64 bits
        // set, so each half is the int -1.
        assertSplits(0x1_0000_0002L, 2, 1);
        assertSplits(-1L, -1, -1);
    }

    @Test
    public void boxOfValueSplitsIntoBitNodesWithNarrowedStamps() throws Exception {
        ValueNode value = graph.add(LongFromPartsNode.of(intNode(0xFF), intNode(-1)));
        // The high part -1 sets bits 32 to 63 and the low part 0xFF sets bits 0 to 7, giving the
        // exact mask 0xFFFF_FFFF_0000_00FF.
        assertMasks(0xFFFF_FFFF_0000_00FFL, value);
        ValueNode[] parts = boxEntries(value);
        // The test expects bit nodes reading the same value here rather than folded constants,
        // although both inputs are constants.
        assertSame(value, ((LowBitsNode) parts[0]).getPrimitiveLong());
        assertSame(value, ((HighBitsNode) parts[1]).getPrimitiveLong());
        // Each half keeps its 32 bits of the mask: 0xFF for the low one, and all 32 bits for the
        // high one, which comes from -1.
        assertMasks(0xFFL, parts[0]);
        assertMasks(0xFFFF_FFFFL, parts[1]);
    }

    @Test
    public void unboxOfVirtualBoxReadsItsEntriesElseStays() throws Exception {
        ValueNode value = longNode(0x1_0000_0002L);
        ValueNode[] parts = boxEntries(value);
        IntegerStamp stamp = (IntegerStamp) value.stamp(NodeView.DEFAULT);
        // The unbox reads the box that boxEntries virtualized, and takes its stamp from the
        // constant value.
        LongEmulationUnboxNode unbox = LongEmulationUnboxNode.of(box, META, stamp);
        tool.virtualize(unbox);
        // Unboxing a virtual box is expected to give a LongFromPartsNode over the very entry nodes
        // of the box, not copies of them.
        var result = (LongFromPartsNode) tool.getAlias(unbox);
        assertSame(parts[0], result.getLowBits());
        assertSame(parts[1], result.getHighBits());
        // A new box that was never virtualized gives the unbox no entries to read, so its alias
        // stays the unbox itself.
        unbox = LongEmulationUnboxNode.of(LongEmulationBoxNode.of(value, META), META, stamp);
        tool.virtualize(unbox);
        assertSame(unbox, tool.getAlias(unbox));
    }

    @Test
    public void macroFallsBackToStaticInvokeWithOwnState() throws Exception {
        var fromTwoInt = LongEmulation.class.getDeclaredMethod("fromTwoInt", int.class, int.class);
        ValueNode[] args = {intNode(1), intNode(2)};
        // The macro stands for the static call fromTwoInt(1, 2), with the stamp of a LongEmulation
        // value.
        var macro = graph.add(LongEmulationMacroNode.forStaticMethod(fromTwoInt, null, META, LongEmulationBoxNode.longEmulationStamp(META), args));
        // The state holds the macro's own result as its second value, which the invoke has to take
        // over.
        FrameState state = graph.add(new FrameState(List.of(args[0], macro)));
        macro.setStateAfter(state);
        // The test expects a static invoke of the same method with the same arguments, and a new
        // FrameState in which the macro is replaced by the invoke while args[0] is kept.
        var invoke = macro.createInvoke(false);
        CallTargetNode target = invoke.callTarget();
        assertEquals(META.lookupJavaMethod(fromTwoInt), target.targetMethod());
        assertEquals(CallTargetNode.InvokeKind.Static, target.invokeKind());
        assertEquals(List.of(args), target.arguments());
        assertNotSame(state, invoke.stateAfter());
        assertEquals(List.of(args[0], invoke), invoke.stateAfter().values());
    }

    @Test
    public void lowersEachNodeToItsJavaScript() {
        ValueNode five = longNode(5);
        IntegerStamp stamp = (IntegerStamp) five.stamp(NodeView.DEFAULT);
        // A long constant lowers to a JavaScript BigInt literal such as 5n; the bit nodes wrap it
        // in LongEmulation_lowBits and LongEmulation_highBits calls.
        assertEquals("LongEmulation_lowBits(5n)", js(LowBitsNode.ofLowBits(five, stamp)));
        assertEquals("LongEmulation_highBits(5n)", js(HighBitsNode.ofHighBits(five, stamp)));
        assertEquals("LongEmulation_fromTwoInt(1, 2)", js(LongFromPartsNode.of(intNode(1), intNode(2))));
        box = LongEmulationBoxNode.of(five, META);
        // Box and unbox add no code of their own: both lower to the 5n of their input.
        assertEquals("5n", js(box));
        assertEquals("5n", js(LongEmulationUnboxNode.of(box, META, stamp)));
    }
}
