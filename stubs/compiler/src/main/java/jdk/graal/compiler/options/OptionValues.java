// Stand-in for the compiler's set of option values.
package jdk.graal.compiler.options;

import java.util.HashMap;
import java.util.Map;

public class OptionValues {
    private final Map<OptionKey<?>, Object> values;

    public OptionValues(Map<OptionKey<?>, Object> values) {
        this.values = new HashMap<>(values);
    }

    boolean contains(OptionKey<?> key) {
        return values.containsKey(key);
    }

    Object get(OptionKey<?> key) {
        return values.get(key);
    }
}
