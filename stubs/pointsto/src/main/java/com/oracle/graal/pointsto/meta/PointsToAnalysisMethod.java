// Stand-in for the points-to analysis' view of a method.
package com.oracle.graal.pointsto.meta;

public class PointsToAnalysisMethod extends AnalysisMethod {
    public PointsToAnalysisMethod(boolean originalMethod) {
        super(originalMethod);
    }
}
