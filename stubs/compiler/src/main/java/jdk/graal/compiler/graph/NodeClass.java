// Stand-in for the compiler's description of a node class.
package jdk.graal.compiler.graph;

public final class NodeClass<T> {
    private final Class<T> clazz;

    private NodeClass(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> NodeClass<T> create(Class<T> clazz) {
        return new NodeClass<>(clazz);
    }
}
