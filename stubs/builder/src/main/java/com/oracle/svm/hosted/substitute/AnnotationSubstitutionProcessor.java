// Stand-in for the builder's AnnotationSubstitutionProcessor.
package com.oracle.svm.hosted.substitute;

public class AnnotationSubstitutionProcessor {
}
