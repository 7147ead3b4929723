// Stand-in for the JavaScript backend's host VM.
package com.oracle.svm.hosted.aotjs;

import com.oracle.svm.core.MissingRegistrationSupport;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.SVMHost;
import com.oracle.svm.hosted.classinitialization.ClassInitializationSupport;
import com.oracle.svm.hosted.substitute.AnnotationSubstitutionProcessor;

import jdk.graal.compiler.options.OptionValues;

public class u extends SVMHost {
    public u(OptionValues options, ImageClassLoader loader, ClassInitializationSupport classInitializationSupport, AnnotationSubstitutionProcessor annotationSubstitutions,
                    MissingRegistrationSupport missingRegistrationSupport) {
        super(options, loader, classInitializationSupport, annotationSubstitutions, missingRegistrationSupport);
    }
}
