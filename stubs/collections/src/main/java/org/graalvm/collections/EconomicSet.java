// Small working replacement for the collections' EconomicSet: a set in insertion order.
package org.graalvm.collections;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class EconomicSet<E> implements Iterable<E> {
    private final LinkedHashSet<E> set = new LinkedHashSet<>();

    public static <E> EconomicSet<E> create() {
        return new EconomicSet<>();
    }

    public boolean add(E element) {
        return set.add(element);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }
}
