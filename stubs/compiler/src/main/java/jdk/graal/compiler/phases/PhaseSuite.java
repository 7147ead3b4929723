// Stand-in for the compiler's phase suite: phases applied in order.
package jdk.graal.compiler.phases;

import java.util.ArrayList;
import java.util.List;

import jdk.graal.compiler.nodes.StructuredGraph;

public class PhaseSuite<C> extends BasePhase<C> {
    private final List<BasePhase<? super C>> phases = new ArrayList<>();

    public final void appendPhase(BasePhase<? super C> phase) {
        phases.add(phase);
    }

    public final void prependPhase(BasePhase<? super C> phase) {
        phases.add(0, phase);
    }

    public final List<BasePhase<? super C>> getPhases() {
        return phases;
    }

    @Override
    protected void run(StructuredGraph graph, C context) {
        for (BasePhase<? super C> phase : phases) {
            phase.apply(graph, context);
        }
    }
}
