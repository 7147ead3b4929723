// Stand-in for the compiler's cycle estimates of a node.
package jdk.graal.compiler.nodeinfo;

public enum NodeCycles {
    CYCLES_UNKNOWN
}
