// Stand-in for the analysis' view of a method.
package com.oracle.graal.pointsto.meta;

public class AnalysisMethod {
    private final boolean originalMethod;

    /** A method that is not original is a variant the analysis derived from one. */
    public AnalysisMethod(boolean originalMethod) {
        this.originalMethod = originalMethod;
    }

    public boolean isOriginalMethod() {
        return originalMethod;
    }
}
