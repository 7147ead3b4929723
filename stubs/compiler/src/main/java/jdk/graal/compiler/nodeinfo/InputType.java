// Stand-in for the compiler's kinds of node inputs.
package jdk.graal.compiler.nodeinfo;

public enum InputType {
    Value
}
