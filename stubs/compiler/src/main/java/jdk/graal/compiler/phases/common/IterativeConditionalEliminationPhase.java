// Stand-in for the compiler's conditional elimination. It leaves the graph as it is.
package jdk.graal.compiler.phases.common;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.util.Providers;

public class IterativeConditionalEliminationPhase extends BasePhase<Providers> {
    private final CanonicalizerPhase canonicalizer;

    public IterativeConditionalEliminationPhase(CanonicalizerPhase canonicalizer, boolean fullSchedule) {
        this.canonicalizer = canonicalizer;
    }

    @Override
    protected void run(StructuredGraph graph, Providers context) {
    }
}
