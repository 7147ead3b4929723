// Stand-in for the compiler's context of high-tier phases.
package jdk.graal.compiler.phases.tiers;

import jdk.graal.compiler.phases.util.Providers;
import jdk.vm.ci.meta.MetaAccessProvider;

public class HighTierContext extends Providers {
    public HighTierContext(MetaAccessProvider metaAccess) {
        super(metaAccess);
    }
}
