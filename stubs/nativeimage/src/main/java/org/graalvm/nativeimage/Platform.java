// Stand-in for the builder's API: a platform an element is meant for.
package org.graalvm.nativeimage;

public interface Platform {

    /** Only in the builder, never in an image. */
    interface HOSTED_ONLY extends Platform {
    }
}
