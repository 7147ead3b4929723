/*
 * With no overrides, the flows built for a method match those of MethodTypeFlowBuilder given the
 * same analysis, method, flows graph and graph kind, so swapping the two leaves analysis results
 * unchanged.
 */
package com.oracle.svm.enterprise.hosted.aotjs.pointsto;

import com.oracle.graal.pointsto.PointsToAnalysis;
import com.oracle.graal.pointsto.flow.MethodFlowsGraph;
import com.oracle.graal.pointsto.flow.MethodTypeFlowBuilder;
import com.oracle.graal.pointsto.meta.PointsToAnalysisMethod;

/**
 * Builds the type flows of every method, see EnterpriseAotjsFactory. It adds nothing of its own and
 * passes its arguments straight to MethodTypeFlowBuilder.
 */
public class AotjsMethodTypeFlowBuilder extends MethodTypeFlowBuilder {
    public AotjsMethodTypeFlowBuilder(PointsToAnalysis bb, PointsToAnalysisMethod method, MethodFlowsGraph flowsGraph, MethodFlowsGraph.GraphKind graphKind) {
        super(bb, method, flowsGraph, graphKind);
    }
}
