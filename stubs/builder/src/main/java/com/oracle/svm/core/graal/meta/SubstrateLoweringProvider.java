// Stand-in for the builder's lowering provider.
package com.oracle.svm.core.graal.meta;

public interface SubstrateLoweringProvider {
}
