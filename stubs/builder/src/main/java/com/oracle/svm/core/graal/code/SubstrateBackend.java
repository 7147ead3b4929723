// Stand-in for the builder's backend: the providers code is generated with.
package com.oracle.svm.core.graal.code;

import jdk.graal.compiler.phases.util.Providers;

public abstract class SubstrateBackend {
    private final Providers providers;

    protected SubstrateBackend(Providers providers) {
        this.providers = providers;
    }

    public Providers getProviders() {
        return providers;
    }
}
