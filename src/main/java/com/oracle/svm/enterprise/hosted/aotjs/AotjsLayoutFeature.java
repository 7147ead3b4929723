/*
 * Registers the hosted configuration factory and the memory layout singletons for this platform,
 * all inside afterRegistration so they exist before any later feature looks them up. The
 * singletons are the EnterpriseAotjsFactory, an identity compression encoding, an object layout
 * with header-stored identity hashes, and default hybrid layout support.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.core.config.ObjectLayout;
import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.hosted.HostedConfiguration;
import com.oracle.svm.hosted.config.HybridLayoutSupport;

import jdk.graal.compiler.core.common.CompressEncoding;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;

/**
 * Loaded by name through AotjsLayoutFeatureRegistration. Its singletons are added at registration,
 * so later features can look them up.
 */
@AutomaticallyRegisteredFeature
@Platforms(com.oracle.svm.aotjs.platform.b.class)
public class AotjsLayoutFeature implements InternalFeature {

    @Override
    public void afterRegistration(Feature.AfterRegistrationAccess access) {
        // Registering EnterpriseAotjsFactory under HostedConfiguration's key makes it what every
        // lookup of that key returns; FeaturesTest shows this factory choosing the code and
        // snippet generators by backend mode.
        ImageSingletons.add(HostedConfiguration.class, new EnterpriseAotjsFactory());
        // With a zero base and a zero shift, a compressed reference equals the uncompressed one.
        CompressEncoding compressEncoding = new CompressEncoding(0, 0);
        ImageSingletons.add(CompressEncoding.class, compressEncoding);

        // Identity hash codes are stored in the object header.
        ImageSingletons.add(ObjectLayout.class, HostedConfiguration.createObjectLayout(com.oracle.svm.core.config.ObjectLayout.IdentityHashMode.OBJECT_HEADER));
        // HybridLayoutSupport is added with its default construction; nothing here customizes it.
        ImageSingletons.add(HybridLayoutSupport.class, new HybridLayoutSupport());
    }
}
