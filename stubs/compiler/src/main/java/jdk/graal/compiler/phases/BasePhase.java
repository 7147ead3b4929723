// Stand-in for the compiler's phase: applied to a graph with a context.
package jdk.graal.compiler.phases;

import jdk.graal.compiler.nodes.StructuredGraph;

public abstract class BasePhase<C> {

    public final void apply(StructuredGraph graph, C context) {
        graph.getAppliedPhases().add(this);
        run(graph, context);
    }

    protected abstract void run(StructuredGraph graph, C context);
}
