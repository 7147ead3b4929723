// Stand-in for the builder's object layout.
package com.oracle.svm.core.config;

/**
 * Keeps only the identity hash mode; the builder's layout also gives sizes and offsets.
 */
public final class ObjectLayout {

    public enum IdentityHashMode {
        OBJECT_HEADER
    }

    private final IdentityHashMode identityHashMode;

    public ObjectLayout(IdentityHashMode identityHashMode) {
        this.identityHashMode = identityHashMode;
    }

    public IdentityHashMode getIdentityHashMode() {
        return identityHashMode;
    }
}
