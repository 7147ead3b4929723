// Stand-in for the JavaScript backend's creator of suites around its high-tier phase suite.
package com.oracle.svm.hosted.aotjs.codegen.phase;

import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.PhaseSuite;
import jdk.graal.compiler.phases.tiers.HighTierContext;
import jdk.graal.compiler.phases.tiers.Suites;
import jdk.graal.compiler.phases.tiers.SuitesCreator;
import jdk.vm.ci.code.Architecture;

public class AotJsPhaseSuiteFactory implements SuitesCreator {

    @Override
    public Suites createSuites(OptionValues options, Architecture arch) {
        return new Suites(createPhaseSuite(options));
    }

    protected PhaseSuite<HighTierContext> createPhaseSuite(OptionValues options) {
        return new AotJsPhaseBase(options);
    }
}
