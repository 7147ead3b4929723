// Stand-in for the compiler's frame state: the values live at a point of the method.
package jdk.graal.compiler.nodes;

import java.util.ArrayList;
import java.util.List;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.graph.NodeClass;
import jdk.vm.ci.meta.JavaKind;

/**
 * A value node holding one flat list, unlike the compiler's frame state, which splits locals,
 * stack and locks.
 */
public final class FrameState extends ValueNode {
    public static final NodeClass<FrameState> TYPE = NodeClass.create(FrameState.class);

    private final List<ValueNode> values;

    public FrameState(List<ValueNode> values) {
        super(TYPE, StampFactory.forKind(JavaKind.Void));
        this.values = new ArrayList<>(values);
    }

    public List<ValueNode> values() {
        return values;
    }

    public FrameState duplicate() {
        return graph().add(new FrameState(values));
    }

    public void replaceFirstInput(Node oldInput, Node newInput) {
        int index = values.indexOf(oldInput);
        if (index >= 0) {
            values.set(index, (ValueNode) newInput);
        }
    }
}
