// Stand-in for the builder's host VM, which the analysis calls as it parses methods.
package com.oracle.svm.hosted;

import com.oracle.graal.pointsto.BigBang;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.svm.core.MissingRegistrationSupport;
import com.oracle.svm.hosted.classinitialization.ClassInitializationSupport;
import com.oracle.svm.hosted.phases.InlineBeforeAnalysisPolicyUtils;
import com.oracle.svm.hosted.substitute.AnnotationSubstitutionProcessor;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.options.OptionValues;

public class SVMHost {
    protected final OptionValues options;

    /**
     * Keeps only the options; the builder's host also keeps the loader, class initialization
     * support and substitutions it is given.
     */
    public SVMHost(OptionValues options, ImageClassLoader loader, ClassInitializationSupport classInitializationSupport, AnnotationSubstitutionProcessor annotationSubstitutions,
                    MissingRegistrationSupport missingRegistrationSupport) {
        this.options = options;
    }

    /** Called by the analysis for each graph it parsed. */
    public void methodAfterParsingHook(BigBang bb, AnalysisMethod method, StructuredGraph graph) {
        optimizeAfterParsing(bb, method, graph);
    }

    /** The builder's own optimizations after parsing; this stand-in has none. */
    protected void optimizeAfterParsing(BigBang bb, AnalysisMethod method, StructuredGraph graph) {
    }

    protected InlineBeforeAnalysisPolicyUtils getInlineBeforeAnalysisPolicyUtils() {
        return new InlineBeforeAnalysisPolicyUtils();
    }
}
