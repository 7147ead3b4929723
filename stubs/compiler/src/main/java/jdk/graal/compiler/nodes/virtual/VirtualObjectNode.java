// Stand-in for the compiler's virtual object: an allocation that escape analysis removed.
package jdk.graal.compiler.nodes.virtual;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.TypeReference;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.vm.ci.meta.ResolvedJavaType;

public abstract class VirtualObjectNode extends ValueNode {
    protected VirtualObjectNode(NodeClass<?> nodeClass, ResolvedJavaType type) {
        super(nodeClass, StampFactory.objectNonNull(TypeReference.createExactTrusted(type)));
    }
}
