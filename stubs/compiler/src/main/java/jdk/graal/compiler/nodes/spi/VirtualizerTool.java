// Stand-in for the tool that escape analysis hands to a node it virtualizes: the virtual objects
// made so far, their entries, and what each node was replaced with.
package jdk.graal.compiler.nodes.spi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.virtual.VirtualObjectNode;
import jdk.vm.ci.meta.MetaAccessProvider;

public class VirtualizerTool {
    private final StructuredGraph graph;
    private final MetaAccessProvider metaAccess;
    private final Map<VirtualObjectNode, ValueNode[]> entries = new HashMap<>();
    private final Map<ValueNode, ValueNode> aliases = new HashMap<>();
    private ValueNode current;

    public VirtualizerTool(StructuredGraph graph, MetaAccessProvider metaAccess) {
        this.graph = graph;
        this.metaAccess = metaAccess;
    }

    /** Lets the node replace itself through this tool. */
    public void virtualize(ValueNode node) {
        current = node;
        ((Virtualizable) node).virtualize(this);
    }

    public MetaAccessProvider getMetaAccess() {
        return metaAccess;
    }

    /** What the value was replaced with, or the value itself. */
    public ValueNode getAlias(ValueNode value) {
        return aliases.getOrDefault(value, value);
    }

    public void addNode(ValueNode node) {
        graph.add(node);
    }

    public void createVirtualObject(VirtualObjectNode virtualObject, ValueNode[] entryState, List<?> locks, Object sourcePosition, boolean ensureVirtualized) {
        // Ignores locks, sourcePosition and ensureVirtualized, which the compiler's tool records
        // with the virtual object.
        graph.add(virtualObject);
        entries.put(virtualObject, entryState.clone());
    }

    public ValueNode getEntry(VirtualObjectNode virtualObject, int index) {
        return entries.get(virtualObject)[index];
    }

    public void replaceWithVirtual(VirtualObjectNode virtualObject) {
        aliases.put(current, virtualObject);
    }

    public void replaceWith(ValueNode value) {
        aliases.put(current, value);
    }
}
