// Stand-in for the builder's API: the singletons of one image build, by key.
package org.graalvm.nativeimage;

import java.util.HashMap;
import java.util.Map;

public final class ImageSingletons {
    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    public static <T> void add(Class<T> key, T value) {
        // A second add with the same key silently replaces the value here; Native Image refuses to
        // overwrite an existing key.
        singletons.put(key, value);
    }

    public static <T> T lookup(Class<T> key) {
        Object value = singletons.get(key);
        if (value == null) {
            throw new IllegalStateException("No singleton for " + key.getName());
        }
        return key.cast(value);
    }

    public static boolean contains(Class<?> key) {
        return singletons.containsKey(key);
    }
}
