// Stand-in for the compiler's pair of a trusted and an untrusted stamp.
package jdk.graal.compiler.core.common.type;

public final class StampPair {
    private final Stamp trustedStamp;

    private StampPair(Stamp trustedStamp) {
        this.trustedStamp = trustedStamp;
    }

    public static StampPair createSingle(Stamp stamp) {
        return new StampPair(stamp);
    }

    public Stamp getTrustedStamp() {
        return trustedStamp;
    }
}
