// Stand-in for the compiler's encoding of compressed references.
package jdk.graal.compiler.core.common;

public final class CompressEncoding {
    private final long base;
    private final int shift;

    public CompressEncoding(long base, int shift) {
        this.base = base;
        this.shift = shift;
    }
}
