// Stand-in for the compiler's virtual instance, whose entries are the instance fields.
package jdk.graal.compiler.nodes.virtual;

import java.util.Arrays;

import jdk.graal.compiler.graph.NodeClass;
import jdk.vm.ci.meta.ResolvedJavaField;
import jdk.vm.ci.meta.ResolvedJavaType;

public class VirtualInstanceNode extends VirtualObjectNode {
    public static final NodeClass<VirtualInstanceNode> TYPE = NodeClass.create(VirtualInstanceNode.class);

    private final ResolvedJavaField[] fields;

    public VirtualInstanceNode(ResolvedJavaType type, boolean hasIdentity) {
        // Ignores hasIdentity, which the compiler's node keeps.
        super(TYPE, type);
        this.fields = type.getInstanceFields(true);
    }

    public ResolvedJavaField[] getFields() {
        return fields;
    }

    /** The entry index of the field, or -1. */
    public int fieldIndex(ResolvedJavaField field) {
        return Arrays.asList(fields).indexOf(field);
    }
}
