// Stand-in for the compiler's kinds of options.
package jdk.graal.compiler.options;

public enum OptionType {
    Debug
}
