// Stand-in for the compiler's suites: here only the high tier, which this backend runs.
package jdk.graal.compiler.phases.tiers;

import jdk.graal.compiler.phases.PhaseSuite;

public final class Suites {
    private final PhaseSuite<HighTierContext> highTier;

    public Suites(PhaseSuite<HighTierContext> highTier) {
        this.highTier = highTier;
    }

    public PhaseSuite<HighTierContext> getHighTier() {
        return highTier;
    }
}
