// Stand-in for the closed builder's factory of the backend.
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.graal.code.SubstrateBackend;

import jdk.graal.compiler.phases.util.Providers;

public interface q {
    SubstrateBackend a(Providers newProviders);
}
