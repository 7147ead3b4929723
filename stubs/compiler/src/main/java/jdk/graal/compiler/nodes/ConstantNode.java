// Stand-in for the compiler's constant node.
package jdk.graal.compiler.nodes;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.graph.NodeClass;
import jdk.graal.compiler.nodes.calc.FloatingNode;
import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.MetaAccessProvider;

public final class ConstantNode extends FloatingNode {
    public static final NodeClass<ConstantNode> TYPE = NodeClass.create(ConstantNode.class);

    private final JavaConstant value;

    private ConstantNode(JavaConstant value) {
        super(TYPE, StampFactory.forConstant(value));
        this.value = value;
    }

    public static ConstantNode forConstant(JavaConstant constant, MetaAccessProvider metaAccess, StructuredGraph graph) {
        // Ignores metaAccess and always adds a new node; the compiler's reuses an equal one.
        return graph.add(new ConstantNode(constant));
    }

    @Override
    public JavaConstant asConstant() {
        return value;
    }
}
