/*
 * A floating graph node that stands for the upper 32 bits of a long value. Its factory derives a
 * 32-bit stamp from the known bits of the long, so later phases keep that bit information.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64;

import jdk.graal.compiler.core.common.type.IntegerStamp;
import jdk.graal.compiler.core.common.type.Stamp;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodeinfo.NodeCycles;
import jdk.graal.compiler.nodeinfo.NodeInfo;
import jdk.graal.compiler.nodeinfo.NodeSize;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.calc.FloatingNode;
import jdk.vm.ci.code.CodeUtil;

@NodeInfo(cycles = NodeCycles.CYCLES_UNKNOWN, cyclesRationale = "Setting a value for the cycles does not make sense in the Web Image context", size = NodeSize.SIZE_IGNORED)
public class HighBitsNode extends FloatingNode {
    public static final NodeClass<HighBitsNode> TYPE = NodeClass.create(HighBitsNode.class);

    @Node.Input
    protected ValueNode primitiveLong;

    /**
     * Protected, so callers go through ofHighBits, which computes the matching stamp.
     */
    protected HighBitsNode(ValueNode primitiveLong, Stamp stamp) {
        super(TYPE, stamp);
        this.primitiveLong = primitiveLong;
    }

    public static HighBitsNode ofHighBits(ValueNode primitiveLong, IntegerStamp longStamp) {
        // Shifts both bit masks right by 32, narrows them to 32 bits and zero-extends them. For
        // example, mustBeSet 0x1_0000_0000 and mayBeSet 0xFF_FFFF_FFFF give high masks of 0x1 and
        // 0xFF.
        var highStamp = IntegerStamp.stampForMask(Integer.SIZE,
                        CodeUtil.zeroExtend(CodeUtil.narrow(longStamp.mustBeSet() >> Integer.SIZE, Integer.SIZE), Integer.SIZE),
                        CodeUtil.zeroExtend(CodeUtil.narrow(longStamp.mayBeSet() >> Integer.SIZE, Integer.SIZE), Integer.SIZE));
        return new HighBitsNode(primitiveLong, highStamp);
    }

    public ValueNode getPrimitiveLong() {
        return primitiveLong;
    }
}
