// Stand-in for the compiler's node that escape analysis can replace by a virtual object.
package jdk.graal.compiler.nodes.spi;

public interface Virtualizable {
    void virtualize(VirtualizerTool tool);
}
