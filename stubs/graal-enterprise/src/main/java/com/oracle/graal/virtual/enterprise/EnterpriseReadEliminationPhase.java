// Stand-in for the closed compiler's read elimination. It leaves the graph as it is.
package com.oracle.graal.virtual.enterprise;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.common.CanonicalizerPhase;
import jdk.graal.compiler.phases.util.Providers;

public class EnterpriseReadEliminationPhase extends BasePhase<Providers> {
    private final CanonicalizerPhase canonicalizer;

    public EnterpriseReadEliminationPhase(CanonicalizerPhase canonicalizer, boolean considerGuards, boolean unsafeAccesses) {
        this.canonicalizer = canonicalizer;
    }

    @Override
    protected void run(StructuredGraph graph, Providers context) {
    }
}
