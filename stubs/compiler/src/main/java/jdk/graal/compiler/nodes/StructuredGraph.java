// Stand-in for the compiler's graph of a method: its nodes in the order they were added.
package jdk.graal.compiler.nodes;

import java.util.ArrayList;
import java.util.List;

import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.phases.BasePhase;

public final class StructuredGraph {
    private final List<Node> nodes = new ArrayList<>();
    private final List<BasePhase<?>> appliedPhases = new ArrayList<>();

    public <T extends Node> T add(T node) {
        node.setGraph(this);
        nodes.add(node);
        return node;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /** The phases applied to this graph, in order. */
    public List<BasePhase<?>> getAppliedPhases() {
        return appliedPhases;
    }
}
