/*
 * A fixed node that turns a LongEmulation object back into a primitive long. When the object it
 * reads has been virtualized by LongEmulationBoxNode, virtualize replaces this node with a
 * LongFromPartsNode built from the virtual low and high entries. Otherwise the node stays in the
 * graph unchanged.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import com.oracle.svm.aotjs.longemulation.LongEmulation;

import jdk.graal.compiler.core.common.type.IntegerStamp;
import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodeinfo.InputType;
import jdk.graal.compiler.nodeinfo.NodeCycles;
import jdk.graal.compiler.nodeinfo.NodeInfo;
import jdk.graal.compiler.nodeinfo.NodeSize;
import jdk.graal.compiler.nodes.FixedWithNextNode;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.spi.Virtualizable;
import jdk.graal.compiler.nodes.spi.VirtualizerTool;
import jdk.graal.compiler.nodes.virtual.VirtualInstanceNode;
import jdk.graal.compiler.nodes.virtual.VirtualObjectNode;
import jdk.vm.ci.common.JVMCIError;
import jdk.vm.ci.meta.MetaAccessProvider;

@NodeInfo(cycles = NodeCycles.CYCLES_UNKNOWN, cyclesRationale = "Setting a value for the cycles does not make sense in the Web Image context", size = NodeSize.SIZE_IGNORED)
public class LongEmulationUnboxNode extends FixedWithNextNode implements Virtualizable {
    public static final NodeClass<LongEmulationUnboxNode> TYPE = NodeClass.create(LongEmulationUnboxNode.class);

    /**
     * Kept so that virtualize can resolve the low and high fields without other context.
     */
    private final MetaAccessProvider metaAccess;
    @Node.Input(value = InputType.Value) ValueNode longValue;

    public LongEmulationUnboxNode(ValueNode longEmulationNode, Stamp stamp, MetaAccessProvider metaAccess) {
        super(TYPE, stamp);
        this.longValue = longEmulationNode;
        this.metaAccess = metaAccess;
    }

    /**
     * The node is added to the value's graph, so the value must already belong to one.
     */
    public static LongEmulationUnboxNode of(ValueNode value, MetaAccessProvider metaAccess, IntegerStamp longStamp) {
        LongEmulationUnboxNode unbox = new LongEmulationUnboxNode(value, longStamp, metaAccess);
        value.graph().add(unbox);
        return unbox;
    }

    public ValueNode getLongValue() {
        return longValue;
    }

    @Override
    public void virtualize(VirtualizerTool tool) {
        ValueNode alias = tool.getAlias(longValue);
        // Only a virtualized LongEmulation is folded; a real object leaves this node as it is.
        if (alias instanceof VirtualInstanceNode) {
            try {
                var lowIdx = ((VirtualInstanceNode) alias).fieldIndex(metaAccess.lookupJavaField(LongEmulation.class.getDeclaredField("low")));
                var highIdx = ((VirtualInstanceNode) alias).fieldIndex(metaAccess.lookupJavaField(LongEmulation.class.getDeclaredField("high")));
                // Reads the current virtual entries, so values written into the box after its
                // creation are the ones combined.
                var longFromPartsNode = LongFromPartsNode.of(tool.getEntry((VirtualObjectNode) alias, lowIdx), tool.getEntry((VirtualObjectNode) alias, highIdx));
                tool.addNode(longFromPartsNode);
                tool.replaceWith(longFromPartsNode);
            } catch (NoSuchFieldException ex) {
                // A missing low or high field is treated as an internal error.
                JVMCIError.shouldNotReachHere(ex);
            }
        }
    }
}
