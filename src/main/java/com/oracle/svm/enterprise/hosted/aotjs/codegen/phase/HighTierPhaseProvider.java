/*
 * Supplies the high-tier phase suite by overriding the factory hook so that it returns an
 * OptimizationPhaseSuite built from the given option values.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.phase;

import com.oracle.svm.hosted.aotjs.codegen.phase.AotJsPhaseSuiteFactory;

import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.PhaseSuite;
import jdk.graal.compiler.phases.tiers.HighTierContext;

public class HighTierPhaseProvider extends AotJsPhaseSuiteFactory {

    @Override
    protected PhaseSuite<HighTierContext> createPhaseSuite(OptionValues options) {
        return new OptimizationPhaseSuite(options);
    }

}
