// Stand-in for the compiler's context of low-tier phases.
package jdk.graal.compiler.phases.tiers;

import jdk.graal.compiler.phases.util.Providers;
import jdk.vm.ci.meta.MetaAccessProvider;

public class LowTierContext extends Providers {
    public LowTierContext(MetaAccessProvider metaAccess) {
        super(metaAccess);
    }
}
