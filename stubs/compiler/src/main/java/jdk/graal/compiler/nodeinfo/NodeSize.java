// Stand-in for the compiler's size estimates of a node.
package jdk.graal.compiler.nodeinfo;

public enum NodeSize {
    SIZE_UNKNOWN,
    SIZE_IGNORED
}
