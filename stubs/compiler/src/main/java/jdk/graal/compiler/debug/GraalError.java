// Stand-in for the compiler's internal error.
package jdk.graal.compiler.debug;

public class GraalError extends Error {
    private static final long serialVersionUID = 1L;

    public GraalError(String message) {
        super(message);
    }

    /**
     * Only returns the error; the compiler's throws it.
     */
    public static GraalError shouldNotReachHere(String message) {
        return new GraalError("should not reach here: " + message);
    }
}
