// Stand-in for the compiler's stability levels of options.
package jdk.graal.compiler.options;

public enum OptionStability {
    EXPERIMENTAL
}
