/*
 * A floating node that rebuilds a long from two 32-bit halves. Its factory combines the known-bit
 * masks of both halves into a 64-bit stamp. LongEmulationUnboxNode creates it to reverse the split
 * made by LowBitsNode and HighBitsNode.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import jdk.graal.compiler.core.common.type.IntegerStamp;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodeinfo.NodeCycles;
import jdk.graal.compiler.nodeinfo.NodeInfo;
import jdk.graal.compiler.nodeinfo.NodeSize;
import jdk.graal.compiler.nodes.NodeView;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.calc.FloatingNode;

@NodeInfo(cycles = NodeCycles.CYCLES_UNKNOWN, cyclesRationale = "Setting a value for the cycles does not make sense in the Web Image context", size = NodeSize.SIZE_IGNORED)
public class LongFromPartsNode extends FloatingNode {
    public static final NodeClass<LongFromPartsNode> TYPE = NodeClass.create(LongFromPartsNode.class);

    @Node.Input
    protected ValueNode lowBits;
    @Node.Input
    protected ValueNode highBits;

    public LongFromPartsNode(ValueNode lowBits, ValueNode highBits, IntegerStamp stamp) {
        super(TYPE, stamp);
        this.lowBits = lowBits;
        this.highBits = highBits;
    }

    public static LongFromPartsNode of(ValueNode lowBits, ValueNode highBits) {
        var lowStamp = (IntegerStamp) lowBits.stamp(NodeView.DEFAULT);
        var highStamp = (IntegerStamp) highBits.stamp(NodeView.DEFAULT);
        // The low masks fill bits 0 to 31 and the high masks are shifted into bits 32 to 63. For
        // example, low mayBeSet 0xFFFFFFFF and high mayBeSet 0x1 give 0x1_FFFF_FFFF.
        var finalStamp = IntegerStamp.stampForMask(Long.SIZE,
                        lowStamp.mustBeSet() | (highStamp.mustBeSet() << Integer.SIZE),
                        lowStamp.mayBeSet() | (highStamp.mayBeSet() << Integer.SIZE));
        return new LongFromPartsNode(lowBits, highBits, finalStamp);
    }

    public ValueNode getLowBits() {
        return lowBits;
    }

    public ValueNode getHighBits() {
        return highBits;
    }
}
