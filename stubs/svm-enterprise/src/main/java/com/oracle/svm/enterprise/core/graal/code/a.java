// Stand-in for the closed builder's factory of the lowering provider.
package com.oracle.svm.enterprise.core.graal.code;

import com.oracle.svm.core.graal.meta.SubstrateLoweringProvider;

import jdk.graal.compiler.replacements.DefaultJavaLoweringProvider;
import jdk.vm.ci.code.Architecture;

public interface a {
    SubstrateLoweringProvider a(DefaultJavaLoweringProvider basic, Architecture arch, boolean enabled, int referenceSize, boolean haveCompressedReferences, int alignment);
}
