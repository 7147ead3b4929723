/*
 * A floating graph node that stands for the lower 32 bits of a long value. Its factory keeps the
 * long's known-bit information for those bits in a 32-bit stamp.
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
public class LowBitsNode extends FloatingNode {
    public static final NodeClass<LowBitsNode> TYPE = NodeClass.create(LowBitsNode.class);

    @Node.Input
    protected ValueNode primitiveLong;

    /**
     * Protected, so callers go through ofLowBits, which computes the matching stamp.
     */
    protected LowBitsNode(ValueNode primitiveLong, Stamp stamp) {
        super(TYPE, stamp);
        this.primitiveLong = primitiveLong;
    }

    public static LowBitsNode ofLowBits(ValueNode primitiveLong, IntegerStamp longStamp) {
        // Narrows both masks to their low 32 bits and zero-extends them. For example, mayBeSet
        // 0x3_0000_00FF gives 0xFF, and the upper bits are dropped.
        var lowStamp = IntegerStamp.stampForMask(Integer.SIZE,
                        CodeUtil.zeroExtend(CodeUtil.narrow(longStamp.mustBeSet(), Integer.SIZE), Integer.SIZE),
                        CodeUtil.zeroExtend(CodeUtil.narrow(longStamp.mayBeSet(), Integer.SIZE), Integer.SIZE));
        return new LowBitsNode(primitiveLong, lowStamp);
    }

    public ValueNode getPrimitiveLong() {
        return primitiveLong;
    }
}
