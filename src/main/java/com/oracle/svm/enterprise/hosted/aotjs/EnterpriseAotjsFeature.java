/*
 * Installs three singletons at registration for the JavaScript backend. The first is a q whose a
 * method builds a JsProvidersCodeGen from whatever providers it receives. The second is a
 * CustomSuitesProvider wrapping HighTierPhaseProvider for the compiler suites. The third is a
 * lowering factory that hands the basic lowering provider back unchanged.
 * PassThroughLoweringFactory is public and static so WasmFeature can register the same lowering
 * factory. The feature keeps no state of its own, and what it provides is reachable only through
 * ImageSingletons after afterRegistration has run.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.code.SubstrateBackend;
import com.oracle.svm.core.graal.meta.SubstrateLoweringProvider;
import com.oracle.svm.enterprise.core.q;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.JsProvidersCodeGen;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.phase.HighTierPhaseProvider;

import jdk.graal.compiler.phases.util.Providers;
import jdk.graal.compiler.replacements.DefaultJavaLoweringProvider;
import jdk.vm.ci.code.Architecture;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;

/**
 * Loaded by name through EnterpriseAotjsFeatureRegistration. It installs the backend, suites and
 * lowering factories during registration.
 */
@AutomaticallyRegisteredFeature
@Platforms(com.oracle.svm.aotjs.platform.a.class)
public class EnterpriseAotjsFeature implements InternalFeature {

    @Override
    public void afterRegistration(Feature.AfterRegistrationAccess access) {
        // Every backend requested through this factory is a new JsProvidersCodeGen built from the
        // given providers.
        ImageSingletons.add(q.class, new q() {
            @Override
            public SubstrateBackend a(Providers newProviders) {
                // A fresh backend per call, none cached; FeaturesTest passes null providers here
                // and still expects a JsProvidersCodeGen back.
                return new JsProvidersCodeGen(newProviders);
            }
        });

        // Compiler suites are taken from HighTierPhaseProvider.
        ImageSingletons.add(com.oracle.svm.enterprise.core.graal.code.b.class, new CustomSuitesProvider(new HighTierPhaseProvider()));

        // WasmFeature registers this same factory class, so a change to it changes lowering in
        // every backend mode, not only JavaScript.
        ImageSingletons.add(com.oracle.svm.enterprise.core.graal.code.a.class, new PassThroughLoweringFactory());
    }

    /*
     * Returns the basic lowering provider as is.
     */
    public static class PassThroughLoweringFactory implements com.oracle.svm.enterprise.core.graal.code.a {

        @Override
        public SubstrateLoweringProvider a(DefaultJavaLoweringProvider basic, Architecture arch, boolean enabled,
                        int referenceSize, boolean haveCompressedReferences, int alignment) {
            // All arguments except basic are ignored. The cast throws ClassCastException if basic
            // is not a SubstrateLoweringProvider.
            return (SubstrateLoweringProvider) basic;
        }
    }
}
