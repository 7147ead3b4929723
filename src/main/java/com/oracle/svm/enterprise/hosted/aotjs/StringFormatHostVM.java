/*
 * Extends host VM u with two hooks. After the superclass's post-parse step, it runs
 * StringFormatPhase on the graphs of original methods when the IntrinsifyStringFormat option is
 * on. It also supplies e as the inline-before-analysis policy. EnterpriseAotjsFactory creates it
 * in createHostVM.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.graal.pointsto.BigBang;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.svm.core.MissingRegistrationSupport;
import com.oracle.svm.enterprise.core.stringformat.StringFormatPhase;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.aotjs.u;
import com.oracle.svm.hosted.classinitialization.ClassInitializationSupport;
import com.oracle.svm.hosted.phases.InlineBeforeAnalysisPolicyUtils;
import com.oracle.svm.hosted.substitute.AnnotationSubstitutionProcessor;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.options.OptionValues;

public class StringFormatHostVM extends u {

    public StringFormatHostVM(OptionValues options, ImageClassLoader imageClassLoader, ClassInitializationSupport classInitializationSupport, AnnotationSubstitutionProcessor annotationSubstitutions, MissingRegistrationSupport missingRegistrationSupport) {
        super(options, imageClassLoader, classInitializationSupport, annotationSubstitutions, missingRegistrationSupport);
    }

    @Override
    protected void optimizeAfterParsing(BigBang bb, AnalysisMethod method, StructuredGraph graph) {
        // The superclass step runs first, so StringFormatPhase sees the graph after the
        // superclass's changes.
        super.optimizeAfterParsing(bb, method, graph);
        // Graphs of methods that are not original are skipped, and so are all graphs while the
        // option is off.
        if (method.isOriginalMethod() && StringFormatPhase.a.IntrinsifyStringFormat.getValue()) {
            // A new phase object is built for each graph, with the providers looked up per method.
            new StringFormatPhase().apply(graph, bb.getProviders(method));
        }
    }

    @Override
    protected InlineBeforeAnalysisPolicyUtils getInlineBeforeAnalysisPolicyUtils() {
        return new com.oracle.svm.enterprise.hosted.phases.e();
    }
}
