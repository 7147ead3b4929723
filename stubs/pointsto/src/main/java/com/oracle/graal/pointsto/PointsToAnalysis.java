// Stand-in for the points-to analysis; it computes no type flows.
package com.oracle.graal.pointsto;

import com.oracle.graal.pointsto.meta.AnalysisMethod;

import jdk.graal.compiler.phases.util.Providers;

public class PointsToAnalysis implements BigBang {
    private final Providers providers;

    public PointsToAnalysis(Providers providers) {
        this.providers = providers;
    }

    @Override
    public Providers getProviders(AnalysisMethod method) {
        return providers;
    }
}
