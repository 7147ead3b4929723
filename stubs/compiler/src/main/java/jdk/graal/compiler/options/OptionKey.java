// Stand-in for the compiler's option key: a default, and a value per set of option values.
package jdk.graal.compiler.options;

public class OptionKey<T> {
    private final T defaultValue;
    private OptionDescriptor descriptor;

    public OptionKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue(OptionValues values) {
        return values.contains(this) ? (T) values.get(this) : defaultValue;
    }

    /** The name its descriptor gives it. */
    public String getName() {
        return descriptor == null ? "<unnamed option>" : descriptor.getName();
    }

    void setDescriptor(OptionDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
