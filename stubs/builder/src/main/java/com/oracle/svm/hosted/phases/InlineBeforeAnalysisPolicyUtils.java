// Stand-in for the builder's InlineBeforeAnalysisPolicyUtils.
package com.oracle.svm.hosted.phases;

public class InlineBeforeAnalysisPolicyUtils {
}
