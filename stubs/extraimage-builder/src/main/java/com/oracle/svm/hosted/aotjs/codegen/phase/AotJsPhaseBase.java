// Stand-in for the JavaScript backend's high-tier phase suite.
package com.oracle.svm.hosted.aotjs.codegen.phase;

import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.PhaseSuite;
import jdk.graal.compiler.phases.common.CanonicalizerPhase;
import jdk.graal.compiler.phases.tiers.HighTierContext;

public class AotJsPhaseBase extends PhaseSuite<HighTierContext> {
    public AotJsPhaseBase(OptionValues options) {
        appendPhase(CanonicalizerPhase.create());
    }
}
