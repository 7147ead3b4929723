// Stand-in for the builder's API: a part that the builder calls at the steps of a build.
package org.graalvm.nativeimage.hosted;

public interface Feature {

    interface IsInConfigurationAccess {
    }

    interface AfterRegistrationAccess {
    }

    default boolean isInConfiguration(IsInConfigurationAccess access) {
        return true;
    }

    default void afterRegistration(AfterRegistrationAccess access) {
    }
}
