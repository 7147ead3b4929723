// Stand-in for the compiler's allocation of an instance.
package jdk.graal.compiler.nodes.java;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.TypeReference;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.FixedWithNextNode;
import jdk.graal.compiler.nodes.FrameState;
import jdk.graal.compiler.nodes.spi.Virtualizable;
import jdk.vm.ci.meta.ResolvedJavaType;

public abstract class NewInstanceNode extends FixedWithNextNode implements Virtualizable {
    private final ResolvedJavaType instanceClass;
    private final boolean fillContents;

    protected NewInstanceNode(NodeClass<? extends NewInstanceNode> nodeClass, ResolvedJavaType type, boolean fillContents, FrameState stateBefore) {
        // Drops stateBefore, which the compiler's node keeps for deoptimization.
        super(nodeClass, StampFactory.objectNonNull(TypeReference.createExactTrusted(type)));
        this.instanceClass = type;
        this.fillContents = fillContents;
    }

    public ResolvedJavaType instanceClass() {
        return instanceClass;
    }
}
