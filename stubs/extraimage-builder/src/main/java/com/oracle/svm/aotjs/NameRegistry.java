// Stand-in for the JavaScript backend's registry of global names in the image.
package com.oracle.svm.aotjs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class NameRegistry {
    private static final Set<String> names = new HashSet<>();

    /** Reserves the name, which must not be reserved yet, and returns it. */
    public static synchronized String registerName(String name) {
        if (!names.add(name)) {
            throw new IllegalArgumentException("Name registered twice: " + name);
        }
        return name;
    }

    /** Gives each object a name of its own: the prefix and a number. */
    public static final class NameKey<T> {
        private final String prefix;
        private final Map<T, String> keyNames = new HashMap<>();

        public NameKey(String prefix) {
            this.prefix = registerName(prefix);
        }

        public String getName(T key) {
            return keyNames.computeIfAbsent(key, k -> prefix + keyNames.size());
        }
    }
}
