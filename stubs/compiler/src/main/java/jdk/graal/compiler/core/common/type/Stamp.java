// Stand-in for the compiler's stamp: what is known of a value.
package jdk.graal.compiler.core.common.type;

import jdk.vm.ci.meta.JavaKind;

public abstract class Stamp {
    public abstract JavaKind getStackKind();
}
