/*
 * Wraps a SuitesCreator and delegates suite creation to it, ignoring the policies and hosted flag
 * passed in.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.enterprise.core.graal.GuardHoistingLoopDuplicationPhase;

import jdk.graal.compiler.debug.GraalError;
import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.tiers.LowTierContext;
import jdk.graal.compiler.phases.tiers.Suites;
import jdk.graal.compiler.phases.tiers.SuitesCreator;

public class CustomSuitesProvider extends com.oracle.svm.enterprise.core.graal.code.b {

    final SuitesCreator suitesCreator;

    public CustomSuitesProvider(SuitesCreator suitesCreator) {
        super();
        this.suitesCreator = suitesCreator;
    }

    public SuitesCreator aG() {
        return suitesCreator;
    }

    @Override
    public BasePhase<LowTierContext> aH() {
        // Every call fails with a GraalError, so callers must not ask this provider for this
        // phase.
        throw GraalError.shouldNotReachHere("getVectorLoweringPhase");
    }

    @Override
    public Suites a(OptionValues options, GuardHoistingLoopDuplicationPhase.d policies, boolean hosted) {
        // The second argument is null and neither policies nor hosted is passed on, so the suites
        // depend only on the options.
        return aG().createSuites(options, null);
    }
}
