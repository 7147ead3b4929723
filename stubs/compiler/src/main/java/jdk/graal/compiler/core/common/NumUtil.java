// Stand-in for the compiler's number utilities.
package jdk.graal.compiler.core.common;

public final class NumUtil {
    /** For use in an assert: true when the array has the given length. */
    public static boolean assertArrayLength(Object[] array, int length) {
        assert array.length == length : "length " + array.length + " != " + length;
        return true;
    }
}
