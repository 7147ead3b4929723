// Stand-in for the closed builder's inlining policy before analysis.
package com.oracle.svm.enterprise.hosted.phases;

import com.oracle.svm.hosted.phases.InlineBeforeAnalysisPolicyUtils;

public class e extends InlineBeforeAnalysisPolicyUtils {
}
