/*
 * Takes the graph and context and returns without touching either; FeaturesTest checks only that
 * it appears, with read and conditional elimination switched off.
 */
package com.oracle.svm.enterprise.hosted.aotjs.phases;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.tiers.HighTierContext;

/**
 * The last phase of OptimizationPhaseSuite, there only when EnableOptionalHostedPhase is on.
 * Nothing here says what it changes, so it leaves the graph as it is.
 */
public class OptionalHostedPhase extends BasePhase<HighTierContext> {

    @Override
    protected void run(StructuredGraph graph, HighTierContext context) {
    }
}
