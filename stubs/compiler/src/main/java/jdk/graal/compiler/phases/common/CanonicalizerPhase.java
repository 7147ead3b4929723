// Stand-in for the compiler's canonicalizer. It leaves the graph as it is.
package jdk.graal.compiler.phases.common;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.util.Providers;

public class CanonicalizerPhase extends BasePhase<Providers> {

    public static CanonicalizerPhase create() {
        return new CanonicalizerPhase();
    }

    @Override
    protected void run(StructuredGraph graph, Providers context) {
    }
}
