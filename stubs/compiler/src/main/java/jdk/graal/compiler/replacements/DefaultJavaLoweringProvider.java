// Stand-in for the compiler's lowering of Java nodes.
package jdk.graal.compiler.replacements;

public class DefaultJavaLoweringProvider {
}
