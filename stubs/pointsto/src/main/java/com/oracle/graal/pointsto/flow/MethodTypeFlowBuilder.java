// Stand-in for the analysis' builder of the type flows of one method.
package com.oracle.graal.pointsto.flow;

import com.oracle.graal.pointsto.PointsToAnalysis;
import com.oracle.graal.pointsto.meta.PointsToAnalysisMethod;

/**
 * Only keeps its arguments, unlike the analysis' builder, whose apply method builds the type
 * flows.
 */
public class MethodTypeFlowBuilder {
    protected final PointsToAnalysis bb;
    protected final PointsToAnalysisMethod method;
    protected final MethodFlowsGraph flowsGraph;
    protected final MethodFlowsGraph.GraphKind graphKind;

    public MethodTypeFlowBuilder(PointsToAnalysis bb, PointsToAnalysisMethod method, MethodFlowsGraph flowsGraph, MethodFlowsGraph.GraphKind graphKind) {
        this.bb = bb;
        this.method = method;
        this.flowsGraph = flowsGraph;
        this.graphKind = graphKind;
    }
}
