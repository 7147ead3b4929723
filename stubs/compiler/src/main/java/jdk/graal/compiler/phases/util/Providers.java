// Stand-in for the compiler's providers.
package jdk.graal.compiler.phases.util;

import jdk.vm.ci.meta.MetaAccessProvider;

public class Providers {
    private final MetaAccessProvider metaAccess;

    /**
     * Takes only the meta access, unlike the compiler's Providers, which also carries the constant
     * reflection, the lowerer and other providers.
     */
    public Providers(MetaAccessProvider metaAccess) {
        this.metaAccess = metaAccess;
    }

    public MetaAccessProvider getMetaAccess() {
        return metaAccess;
    }
}
