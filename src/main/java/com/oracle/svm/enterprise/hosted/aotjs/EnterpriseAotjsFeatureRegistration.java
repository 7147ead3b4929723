/*
 * Hands the builder's automatic feature discovery the fully qualified name of a hosted-only
 * feature class.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

@Platforms(Platform.HOSTED_ONLY.class)
public final class EnterpriseAotjsFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {

    @Override
    public String getClassName() {
        // Because the name is a plain string, the compiler does not catch a misspelling.
        return "com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFeature";
    }
}
