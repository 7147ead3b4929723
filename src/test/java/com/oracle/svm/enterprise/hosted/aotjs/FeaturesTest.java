/*
 * Unit tests that call each feature's afterRegistration directly with a null access and then read
 * back the singletons it installed. They also check which high-tier phases CustomSuitesProvider
 * builds for given option values, which generators EnterpriseAotjsFactory picks per backend mode,
 * when the host VM applies StringFormatPhase, and when ModuleExportPostProcessing widens module
 * exports. Option values come from a HostedOptionValues singleton added by options, so that call
 * must come before building anything that reads options. All tests share the static
 * ImageSingletons registry.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import com.oracle.graal.pointsto.PointsToAnalysis;
import com.oracle.graal.pointsto.meta.PointsToAnalysisMethod;
import com.oracle.graal.virtual.enterprise.EnterpriseReadEliminationPhase;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.config.ObjectLayout;
import com.oracle.svm.core.graal.meta.SubstrateBasicLoweringProvider;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.core.q;
import com.oracle.svm.enterprise.core.stringformat.StringFormatPhase;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.BinaryCodeGenerator;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.BinarySnippetCodeGen;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.JsProvidersCodeGen;
import com.oracle.svm.enterprise.hosted.aotjs.phases.HostedReadPhase;
import com.oracle.svm.enterprise.hosted.aotjs.phases.OptionalHostedPhase;
import com.oracle.svm.enterprise.hosted.aotjs.wasm.WasmFeature;
import com.oracle.svm.enterprise.hosted.aotjs.wasmgc.WasmGCFeature;
import com.oracle.svm.hosted.HostedConfiguration;
import com.oracle.svm.hosted.NativeImageClassLoaderSupport;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.aotjs.options.AotJsOptions;
import com.oracle.svm.hosted.aotjs.options.d;
import com.oracle.svm.hosted.aotjs.wasm.codegen.p;
import com.oracle.svm.hosted.aotjs.wasm.codegen.r;
import com.oracle.svm.hosted.aotjs.wasmgc.codegen.l;
import com.oracle.svm.hosted.meta.HostedUniverse;
import com.oracle.svm.util.ModuleSupport;

import jdk.graal.compiler.core.common.CompressEncoding;
import jdk.graal.compiler.core.common.GraalOptions;
import jdk.graal.compiler.debug.GraalError;
import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.options.OptionKey;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.common.CanonicalizerPhase;
import jdk.graal.compiler.phases.common.IterativeConditionalEliminationPhase;

import org.graalvm.nativeimage.ImageSingletons;
import org.junit.Test;

public class FeaturesTest {

    /**
     * Installs the map as the hosted option values and returns the singleton, so tests read
     * options the same way the code under test does; a key missing from the map falls back to its
     * default.
     */
    private static HostedOptionValues options(Map<OptionKey<?>, Object> values) {
        ImageSingletons.add(HostedOptionValues.class, new HostedOptionValues(values));
        return HostedOptionValues.singleton();
    }

    @Test
    public void layoutFeatureInstallsTheFactoryAndLayouts() {
        // A null access is enough because afterRegistration never reads its argument.
        new AotjsLayoutFeature().afterRegistration(null);
        assertTrue(ImageSingletons.lookup(HostedConfiguration.class) instanceof EnterpriseAotjsFactory);
        // Checks the mode inside the registered layout, not only that some layout was added.
        assertEquals(ObjectLayout.IdentityHashMode.OBJECT_HEADER, ImageSingletons.lookup(ObjectLayout.class).getIdentityHashMode());
        assertTrue(ImageSingletons.contains(CompressEncoding.class) && ImageSingletons.contains(com.oracle.svm.hosted.config.HybridLayoutSupport.class));
    }

    @Test
    public void javaScriptFeatureInstallsBackendSuitesAndLowering() {
        new EnterpriseAotjsFeature().afterRegistration(null);
        // Even with null providers the registered q returns a JsProvidersCodeGen.
        assertTrue(ImageSingletons.lookup(q.class).a(null) instanceof JsProvidersCodeGen);
        SubstrateBasicLoweringProvider basic = new SubstrateBasicLoweringProvider();
        // assertSame proves the factory returns the very object it got, whatever architecture,
        // flags, reference size and alignment are passed; a wrapper or copy would fail.
        assertSame(basic, ImageSingletons.lookup(com.oracle.svm.enterprise.core.graal.code.a.class).a(basic, null, false, 0, false, 0));
        assertThrows(GraalError.class, () -> ImageSingletons.lookup(com.oracle.svm.enterprise.core.graal.code.b.class).aH());
    }

    private static List<Class<?>> highTierPhases(Map<OptionKey<?>, Object> values) {
        // Builds the suites from the given options with a null second argument and true, then
        // keeps only each high-tier phase's class in order, so tests compare phase kind and order,
        // not instances.
        List<? extends BasePhase<?>> phases = new CustomSuitesProvider(new com.oracle.svm.enterprise.hosted.aotjs.codegen.phase.HighTierPhaseProvider()).a(options(values), null, true).getHighTier().getPhases();
        return phases.stream().<Class<?>> map(Object::getClass).toList();
    }

    @Test
    public void highTierSuiteHasItsPhasesByOption() {
        // With an empty map every option takes its default: both elimination phases follow
        // canonicalization and OptionalHostedPhase is absent.
        assertEquals(List.of(HostedReadPhase.class, CanonicalizerPhase.class, EnterpriseReadEliminationPhase.class, IterativeConditionalEliminationPhase.class), highTierPhases(Map.of()));
        // Turning both eliminations off and the optional phase on drops the two elimination phases
        // and puts OptionalHostedPhase right after canonicalization.
        assertEquals(List.of(HostedReadPhase.class, CanonicalizerPhase.class, OptionalHostedPhase.class), highTierPhases(Map.of(GraalOptions.OptReadElimination, false,
                        GraalOptions.ConditionalElimination, false, AotJsOptions.HostedOptions.EnableOptionalHostedPhase, true)));
    }

    @Test
    public void backendModeChoosesTheGeneratorsAndWasmFeatures() {
        // Both lists are indexed by mode.ordinal(), so their order must follow d.values(); the
        // last two modes share the snippet generator p.
        List<Class<?>> generators = List.of(BinaryCodeGenerator.class, r.class, l.class);
        List<Class<?>> snippets = List.of(BinarySnippetCodeGen.class, p.class, p.class);
        for (d mode : d.values()) {
            // Re-adding the options singleton on each pass switches the backend before a new
            // factory is built.
            options(Map.of(AotJsOptions.HostedOptions.Backend, mode));
            EnterpriseAotjsFactory factory = new EnterpriseAotjsFactory();
            // The factory gets an empty cache, no methods and an empty universe; only the class of
            // the generator it returns is compared.
            assertEquals(generators.get(mode.ordinal()), factory.a(new JsCodeCache(), List.of(), null, new JsHostedProviders(new HostedUniverse()), null, null).getClass());
            assertEquals(snippets.get(mode.ordinal()), factory.aO().getClass());
            // isInConfiguration never reads its access argument, so null works; each Wasm feature
            // must be on for its own mode only.
            assertEquals(mode == d.oK, new WasmFeature().isInConfiguration(null));
            assertEquals(mode == d.oL, new WasmGCFeature().isInConfiguration(null));
        }
    }

    @Test
    public void stringFormatPhaseRunsOnOriginalMethodsWhileTheOptionIsOn() {
        // All four combinations run; only intrinsify on together with an original method should
        // leave StringFormatPhase among the graph's applied phases.
        for (boolean intrinsify : new boolean[]{false, true}) {
            for (boolean original : new boolean[]{false, true}) {
                HostedOptionValues options = options(Map.of(StringFormatPhase.a.IntrinsifyStringFormat, intrinsify));
                StructuredGraph graph = new StructuredGraph();
                // The loop's original flag goes to PointsToAnalysisMethod, and the host VM's
                // after-parsing hook decides per method whether to apply the phase to graph.
                new EnterpriseAotjsFactory().createHostVM(options, null, null, null, null).methodAfterParsingHook(new PointsToAnalysis(null), new PointsToAnalysisMethod(original), graph);
                assertEquals(intrinsify && original, graph.getAppliedPhases().stream().anyMatch(phase -> phase instanceof StringFormatPhase));
            }
        }
    }

    @Test
    public void qualifiedExportsPropagateOnModulePathBuildsOnly() {
        // The export under test goes from the builder's module, found through SubstrateOptions, to
        // the module holding AotjsLayoutFeature.
        Module builder = SubstrateOptions.class.getModule();
        // The false case must run first: a qualified export once added cannot be taken back, so
        // after the true case the assertFalse could never pass.
        ModuleSupport.modulePathBuild = false;
        new ModuleExportPostProcessing().apply(new NativeImageClassLoaderSupport());
        assertFalse(builder.isExported("com.oracle.svm.core.meta", AotjsLayoutFeature.class.getModule()));
        ModuleSupport.modulePathBuild = true;
        new ModuleExportPostProcessing().apply(new NativeImageClassLoaderSupport());
        assertTrue(builder.isExported("com.oracle.svm.core.meta", AotjsLayoutFeature.class.getModule()));
    }
}
