// Stand-in for the compiler's option key whose values are the constants of an enum.
package jdk.graal.compiler.options;

public class EnumOptionKey<T extends Enum<T>> extends OptionKey<T> {
    public EnumOptionKey(T defaultValue) {
        super(defaultValue);
    }
}
