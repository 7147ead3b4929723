/*
 * A feature that joins the build only when d.dp() equals backendMode(), then registers the suites
 * provider and lowering factory in afterRegistration. Subclasses pick another mode by overriding
 * backendMode, as WasmGCFeature does, and inherit the same registrations unchanged.
 */
package com.oracle.svm.enterprise.hosted.aotjs.wasm;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.enterprise.hosted.aotjs.CustomSuitesProvider;
import com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFeature;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.phase.HighTierPhaseProvider;
import com.oracle.svm.hosted.aotjs.options.d;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platforms;

/**
 * Loaded by name through WasmFeatureRegistration, and in the configuration only in the Wasm
 * backend mode. It installs the suites and lowering factories that EnterpriseAotjsFeature installs
 * for JavaScript; the backend is the Wasm one's own.
 */
@AutomaticallyRegisteredFeature
@Platforms(com.oracle.svm.aotjs.platform.b.class)
public class WasmFeature implements InternalFeature {

    /**
     * The backend mode this feature is for.
     */
    protected d backendMode() {
        return d.oK;
    }

    @Override
    public boolean isInConfiguration(IsInConfigurationAccess access) {
        // Enum constants compare by identity here, so for any one value of d.dp() at most one of
        // WasmFeature and WasmGCFeature is in the configuration, as FeaturesTest checks for every
        // d.
        return d.dp() == backendMode();
    }

    @Override
    public void afterRegistration(AfterRegistrationAccess access) {
        ImageSingletons.add(com.oracle.svm.enterprise.core.graal.code.b.class, new CustomSuitesProvider(new HighTierPhaseProvider()));
        // Reuses EnterpriseAotjsFeature's pass-through factory class rather than a copy, so both
        // features lower the same way.
        ImageSingletons.add(com.oracle.svm.enterprise.core.graal.code.a.class, new EnterpriseAotjsFeature.PassThroughLoweringFactory());
    }
}
