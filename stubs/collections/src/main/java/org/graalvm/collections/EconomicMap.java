// Small working replacement for the collections' EconomicMap: a map in insertion order.
package org.graalvm.collections;

import java.util.LinkedHashMap;

public final class EconomicMap<K, V> {
    /**
     * Accepts null keys, unlike the collections' map, which rejects them.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    public static <K, V> EconomicMap<K, V> create() {
        return new EconomicMap<>();
    }

    public V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V putIfAbsent(K key, V value) {
        return map.putIfAbsent(key, value);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }
}
