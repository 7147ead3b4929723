// Stand-in for the compiler's description of an option: its name, value type and key.
package jdk.graal.compiler.options;

public final class OptionDescriptor {
    private final String name;
    private final Class<?> optionValueType;
    private final OptionKey<?> optionKey;

    private OptionDescriptor(String name, Class<?> optionValueType, OptionKey<?> optionKey) {
        this.name = name;
        this.optionValueType = optionValueType;
        this.optionKey = optionKey;
    }

    public static OptionDescriptor create(String name, OptionType optionType, Class<?> optionValueType, String help, Class<?> declaringClass, String fieldName, OptionKey<?> option,
                    OptionStability stability, boolean deprecated, String deprecationMessage) {
        // Keeps only the name, value type and key; help and the other metadata are dropped, unlike
        // in the compiler's descriptor.
        OptionDescriptor descriptor = new OptionDescriptor(name, optionValueType, option);
        option.setDescriptor(descriptor);
        return descriptor;
    }

    public String getName() {
        return name;
    }

    public Class<?> getOptionValueType() {
        return optionValueType;
    }

    public OptionKey<?> getOptionKey() {
        return optionKey;
    }
}
