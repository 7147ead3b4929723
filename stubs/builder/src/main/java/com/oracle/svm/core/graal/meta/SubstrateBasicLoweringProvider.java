// Stand-in for the builder's basic lowering provider, handed to the lowering factory.
package com.oracle.svm.core.graal.meta;

import jdk.graal.compiler.replacements.DefaultJavaLoweringProvider;

public class SubstrateBasicLoweringProvider extends DefaultJavaLoweringProvider implements SubstrateLoweringProvider {
}
