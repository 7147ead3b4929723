// Stand-in for the closed builder's provider of the compiler suites.
package com.oracle.svm.enterprise.core.graal.code;

import com.oracle.svm.enterprise.core.graal.GuardHoistingLoopDuplicationPhase;

import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.tiers.LowTierContext;
import jdk.graal.compiler.phases.tiers.Suites;

public abstract class b {

    /** The vector lowering phase. */
    public abstract BasePhase<LowTierContext> aH();

    public abstract Suites a(OptionValues options, GuardHoistingLoopDuplicationPhase.d policies, boolean hosted);
}
