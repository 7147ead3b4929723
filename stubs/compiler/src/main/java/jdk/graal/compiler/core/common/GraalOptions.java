// Stand-in for the compiler's general options.
package jdk.graal.compiler.core.common;

import jdk.graal.compiler.options.OptionKey;

public final class GraalOptions {
    public static final OptionKey<Boolean> OptReadElimination = new OptionKey<>(true);
    public static final OptionKey<Boolean> ConditionalElimination = new OptionKey<>(true);
}
