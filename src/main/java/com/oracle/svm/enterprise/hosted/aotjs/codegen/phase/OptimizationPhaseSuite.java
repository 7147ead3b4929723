/*
 * Builds the high-tier phase suite on top of the phases registered by AotJsPhaseBase. It puts
 * HostedReadPhase at the front and appends up to three optional phases, each gated by an option
 * read once at construction. A single canonicalizer instance is shared by both elimination phases.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.phase;

import com.oracle.graal.virtual.enterprise.EnterpriseReadEliminationPhase;
import com.oracle.svm.enterprise.hosted.aotjs.phases.HostedReadPhase;
import com.oracle.svm.enterprise.hosted.aotjs.phases.OptionalHostedPhase;
import com.oracle.svm.hosted.aotjs.codegen.phase.AotJsPhaseBase;
import com.oracle.svm.hosted.aotjs.options.AotJsOptions;

import jdk.graal.compiler.core.common.GraalOptions;
import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.common.CanonicalizerPhase;
import jdk.graal.compiler.phases.common.IterativeConditionalEliminationPhase;

public class OptimizationPhaseSuite extends AotJsPhaseBase {
    public OptimizationPhaseSuite(OptionValues options) {
        super(options);

        // Created once and passed to both read elimination and conditional elimination, so both
        // use the same canonicalizer.
        CanonicalizerPhase canonicalizer = CanonicalizerPhase.create();
        // prependPhase places this phase ahead of every phase registered by the base constructor,
        // while the phases below are appended after them.
        prependPhase(new HostedReadPhase());
        // When OptReadElimination is off, no read elimination phase is added at all.
        if (GraalOptions.OptReadElimination.getValue(options)) {
            appendPhase(new EnterpriseReadEliminationPhase(canonicalizer, true, true));
        }
        if (GraalOptions.ConditionalElimination.getValue(options)) {
            appendPhase(new IterativeConditionalEliminationPhase(canonicalizer, false));
        }
        // Appended last, so when enabled it runs after the elimination phases that are present.
        if (AotJsOptions.HostedOptions.EnableOptionalHostedPhase.getValue(options)) {
            appendPhase(new OptionalHostedPhase());
        }
    }
}
