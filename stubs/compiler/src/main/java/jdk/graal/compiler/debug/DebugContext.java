// Stand-in for the compiler's debug context; this builder dumps nothing.
package jdk.graal.compiler.debug;

public final class DebugContext {
}
