// Stand-in for the compiler's view on node stamps.
package jdk.graal.compiler.nodes;

public enum NodeView {
    DEFAULT
}
