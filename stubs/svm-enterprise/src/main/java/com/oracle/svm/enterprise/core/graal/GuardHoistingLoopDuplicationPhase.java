// Stand-in for the closed builder's guard hoisting phase; only its policies type is used here.
package com.oracle.svm.enterprise.core.graal;

public class GuardHoistingLoopDuplicationPhase {

    /** The policies of the phase. */
    public interface d {
    }
}
