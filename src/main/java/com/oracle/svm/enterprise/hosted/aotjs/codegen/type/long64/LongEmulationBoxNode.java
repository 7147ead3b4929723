/*
 * An allocation node that boxes a primitive long into a LongEmulation object. During
 * virtualization, the allocation becomes a virtual object whose two int fields hold the low and
 * high halves of the long. Constant inputs are split at compile time. Other inputs get LowBitsNode
 * and HighBitsNode children, which LongEmulationUnboxNode can later recombine with
 * LongFromPartsNode.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import java.lang.reflect.Field;
import java.util.Collections;

import jdk.graal.compiler.core.common.NumUtil;
import jdk.graal.compiler.core.common.type.IntegerStamp;
import jdk.graal.compiler.core.common.type.ObjectStamp;
import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.TypeReference;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodeinfo.NodeCycles;
import jdk.graal.compiler.nodeinfo.NodeInfo;
import jdk.graal.compiler.nodeinfo.NodeSize;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.NodeView;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.java.NewInstanceNode;
import jdk.graal.compiler.nodes.spi.VirtualizerTool;
import jdk.graal.compiler.nodes.virtual.VirtualInstanceNode;
import jdk.vm.ci.common.JVMCIError;
import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.MetaAccessProvider;
import jdk.vm.ci.meta.PrimitiveConstant;
import jdk.vm.ci.meta.ResolvedJavaField;
import jdk.vm.ci.meta.ResolvedJavaType;

import com.oracle.svm.aotjs.longemulation.LongEmulation;

@NodeInfo(cycles = NodeCycles.CYCLES_UNKNOWN, cyclesRationale = "Setting a value for the cycles does not make sense in the Web Image context", size = NodeSize.SIZE_IGNORED)
public class LongEmulationBoxNode extends NewInstanceNode {
    public static final NodeClass<LongEmulationBoxNode> TYPE = NodeClass.create(LongEmulationBoxNode.class);
    /**
     * Resolved reflectively in the static initializer and turned into ResolvedJavaFields on each
     * virtualize call.
     */
    private static Field LOW_FIELD;
    private static Field HIGH_FIELD;

    static {
        try {
            LOW_FIELD = LongEmulation.class.getDeclaredField("low");
            HIGH_FIELD = LongEmulation.class.getDeclaredField("high");
        } catch (NoSuchFieldException ex) {
            // A missing low or high field is treated as an internal error.
            JVMCIError.shouldNotReachHere(ex);
        }
    }

    @Node.Input
    protected ValueNode primitiveLong;

    public LongEmulationBoxNode(ResolvedJavaType type, ValueNode primitiveLong, Stamp stamp) {
        super(TYPE, type, /* fillContents: */true, null);
        this.primitiveLong = primitiveLong;
        setStamp(stamp);
    }

    public static LongEmulationBoxNode of(ValueNode value, MetaAccessProvider metaAccess) {
        // The box is added to the value's own graph, so the value must already belong to a graph.
        LongEmulationBoxNode newBox = new LongEmulationBoxNode(metaAccess.lookupJavaType(LongEmulation.class), value, longEmulationStamp(metaAccess));
        value.graph().add(newBox);
        return newBox;
    }

    public static ObjectStamp longEmulationStamp(MetaAccessProvider metaAccess) {
        // An exact, non-null LongEmulation stamp, used as the stamp of every box made by of.
        return StampFactory.objectNonNull(TypeReference.createExactTrusted(metaAccess.lookupJavaType(LongEmulation.class)));
    }

    public ValueNode getPrimitiveLong() {
        return primitiveLong;
    }

    @Override
    public void virtualize(VirtualizerTool tool) {
        // The virtual object replaces the allocation, so no LongEmulation instance is created when
        // all uses can be virtualized.
        VirtualInstanceNode virtual = new VirtualInstanceNode(instanceClass(), false);
        ValueNode primitiveLongAlias = tool.getAlias(primitiveLong);
        ResolvedJavaField[] virtualFields = virtual.getFields();
        ValueNode[] values = new ValueNode[virtualFields.length];
        // LongEmulation must have exactly the two fields low and high.
        assert NumUtil.assertArrayLength(virtualFields, 2);
        ResolvedJavaField lowField = tool.getMetaAccess().lookupJavaField(LOW_FIELD);
        ResolvedJavaField highField = tool.getMetaAccess().lookupJavaField(HIGH_FIELD);
        // The slot positions come from the virtual object rather than from field declaration
        // order.
        int lowIdx = virtual.fieldIndex(lowField);
        int highIdx = virtual.fieldIndex(highField);
        // A constant is split directly. For example, 0x1_FFFF_FFFE gives low = (int) 0xFFFFFFFE =
        // -2 and high = 1 after the shift by 32.
        if (primitiveLong instanceof ConstantNode) {
            long primitiveLongValue = ((PrimitiveConstant) primitiveLong.asConstant()).asLong();
            values[lowIdx] = ConstantNode.forConstant(JavaConstant.forInt((int) primitiveLongValue), tool.getMetaAccess(), graph());
            values[highIdx] = ConstantNode.forConstant(JavaConstant.forInt((int) (primitiveLongValue >> Integer.SIZE)), tool.getMetaAccess(), graph());
        } else {
            // Both halves read the alias and derive their stamps from it. The nodes are registered
            // through the tool so that they are added to the graph together with the
            // virtualization.
            values[lowIdx] = LowBitsNode.ofLowBits(primitiveLongAlias, (IntegerStamp) primitiveLongAlias.stamp(NodeView.DEFAULT));
            tool.addNode(values[lowIdx]);
            values[highIdx] = HighBitsNode.ofHighBits(primitiveLongAlias, (IntegerStamp) primitiveLongAlias.stamp(NodeView.DEFAULT));
            tool.addNode(values[highIdx]);
        }
        // No locks are attached to the virtual object.
        tool.createVirtualObject(virtual, values, Collections.emptyList(), getNodeSourcePosition(), false);
        tool.replaceWithVirtual(virtual);
    }
}
