// The start: the builder's part, and no more. It reads builder-style options and the program's
// input, loads the plug-in modules as the builder does, and builds the image through the singletons
// that their features installed.
package com.oracle.svm.hosted.aotjs.start;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import com.oracle.graal.pointsto.PointsToAnalysis;
import com.oracle.graal.pointsto.flow.MethodFlowsGraph;
import com.oracle.graal.pointsto.meta.PointsToAnalysisMethod;
import com.oracle.svm.core.MissingRegistrationSupport;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;
import com.oracle.svm.core.graal.meta.SubstrateBasicLoweringProvider;
import com.oracle.svm.core.meta.ObjectConstant;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.core.q;
import com.oracle.svm.enterprise.core.stringformat.StringFormatPhase;
import com.oracle.svm.hosted.HostedConfiguration;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.NativeImageClassLoaderPostProcessing;
import com.oracle.svm.hosted.NativeImageClassLoaderSupport;
import com.oracle.svm.hosted.SVMHost;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.JsImageConfig;
import com.oracle.svm.hosted.aotjs.codegen.CompilationResult;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeGenerator;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.aotjs.options.AotJsOptions;
import com.oracle.svm.hosted.aotjs.options.d;
import com.oracle.svm.hosted.aotjs.util.metrics.MetricsCollector;
import com.oracle.svm.hosted.classinitialization.ClassInitializationSupport;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedUniverse;
import com.oracle.svm.hosted.substitute.AnnotationSubstitutionProcessor;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.debug.DebugContext;
import jdk.graal.compiler.nodes.CallTargetNode.InvokeKind;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.InvokeNode;
import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.java.MethodCallTargetNode;
import jdk.graal.compiler.options.OptionDescriptor;
import jdk.graal.compiler.options.OptionDescriptors;
import jdk.graal.compiler.options.OptionKey;
import jdk.graal.compiler.options.OptionStability;
import jdk.graal.compiler.options.OptionType;
import jdk.graal.compiler.options.OptionValues;
import jdk.graal.compiler.phases.tiers.HighTierContext;
import jdk.graal.compiler.phases.tiers.Suites;
import jdk.graal.compiler.phases.util.Providers;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;

public final class Main {
    private static final Map<String, d> BACKENDS = Map.of("JS", d.oJ, "Wasm", d.oK, "WasmGC", d.oL);

    public static void main(String[] args) throws Exception {
        OptionValues options = parseArguments(args);
        List<Object> input = new ArrayList<>();
        for (String arg : args) {
            if (!arg.startsWith("-H:")) {
                input.add(Program.parse(arg));
            }
        }

        // Load the plug-in as the builder does.
        for (NativeImageClassLoaderPostProcessing postProcessing : ServiceLoader.load(NativeImageClassLoaderPostProcessing.class)) {
            postProcessing.apply(new NativeImageClassLoaderSupport());
        }
        Class<? extends Platform> platform = d.dp() == d.oJ ? com.oracle.svm.aotjs.platform.a.class : com.oracle.svm.aotjs.platform.b.class;
        List<Feature> features = new ArrayList<>();
        for (AutomaticallyRegisteredFeatureServiceRegistration registration : ServiceLoader.load(AutomaticallyRegisteredFeatureServiceRegistration.class)) {
            Class<?> featureClass = Class.forName(registration.getClassName());
            Platforms platforms = featureClass.getAnnotation(Platforms.class);
            if (platforms == null || Arrays.stream(platforms.value()).anyMatch(p -> p.isAssignableFrom(platform))) {
                Feature feature = (Feature) featureClass.getConstructor().newInstance();
                // The access objects passed here and to afterRegistration below answer nothing,
                // whereas the builder's let a feature look up classes by name and read the
                // application class path and module path.
                if (feature.isInConfiguration(new Feature.IsInConfigurationAccess() {
                })) {
                    features.add(feature);
                    System.out.println("feature: " + featureClass.getName());
                }
            }
        }
        // Features get afterRegistration in the order the service loader found them, and
        // getRequiredFeatures is never asked, while the builder also registers each feature's
        // required features and calls their hooks before those of the feature that needs them.
        for (Feature feature : features) {
            feature.afterRegistration(new Feature.AfterRegistrationAccess() {
            });
        }

        // Build through what the features installed.
        JsImageConfig config = (JsImageConfig) ImageSingletons.lookup(HostedConfiguration.class);
        Providers providers = new Providers(null);
        if (ImageSingletons.contains(q.class)) {
            System.out.println("backend: " + ImageSingletons.lookup(q.class).a(providers).getClass().getName());
        }
        System.out.println("lowering: " + ImageSingletons.lookup(com.oracle.svm.enterprise.core.graal.code.a.class).a(new SubstrateBasicLoweringProvider(), null, true, 4, false, 8).getClass().getName());
        Suites suites = ImageSingletons.lookup(com.oracle.svm.enterprise.core.graal.code.b.class).a(options, null, true);

        HostedUniverse universe = new HostedUniverse();
        JsCodeCache codeCache = new JsCodeCache();
        HostedMethod main = universe.addMethod(Program.class, "main", true);
        HostedMethod print = universe.addMethod(Program.class, "print", true);
        codeCache.getJavaScriptMethods().put(print, Program.JAVA_SCRIPT.get("Program.print"));
        Map<Class<?>, HostedMethod> showMethods = new HashMap<>();
        StructuredGraph graph = new StructuredGraph();
        for (Object value : input) {
            HostedMethod show = showMethods.computeIfAbsent(value.getClass(), c -> {
                HostedMethod method = universe.addMethod(c, "show", false);
                codeCache.getJavaScriptMethods().put(method, Program.JAVA_SCRIPT.get(c.getSimpleName() + ".show"));
                return method;
            });
            ValueNode receiver = ConstantNode.forConstant(new ObjectConstant(value), null, graph);
            ValueNode shown = graph.add(new InvokeNode(graph.add(new MethodCallTargetNode(InvokeKind.Virtual, show, new ValueNode[]{receiver},
                            StampPair.createSingle(StampFactory.forKind(JavaKind.Object)))), 0, null));
            graph.add(new InvokeNode(graph.add(new MethodCallTargetNode(InvokeKind.Static, print, new ValueNode[]{shown}, StampPair.createSingle(StampFactory.forKind(JavaKind.Void)))), 0,
                            null));
        }

        SVMHost hostVM = config.createHostVM(options, new ImageClassLoader(), new ClassInitializationSupport(), new AnnotationSubstitutionProcessor(), new MissingRegistrationSupport());
        PointsToAnalysis bb = new PointsToAnalysis(providers);
        PointsToAnalysisMethod analysisMethod = new PointsToAnalysisMethod(true);
        System.out.println("host VM: " + hostVM.getClass().getName());
        System.out.println("type flows: " + config.createMethodTypeFlowBuilder(bb, analysisMethod, new MethodFlowsGraph(), MethodFlowsGraph.GraphKind.FULL).getClass().getName());
        hostVM.methodAfterParsingHook(bb, analysisMethod, graph);
        suites.getHighTier().apply(graph, new HighTierContext(null));
        codeCache.getCompilations().put(main, new CompilationResult(graph));

        JsCodeGenerator generator = config.a(codeCache, List.of(main), main, new JsHostedProviders(universe), new DebugContext(), new ImageClassLoader());
        System.out.println("code generator: " + generator.getClass().getName());
        System.out.println("snippet generator: " + config.aO().getClass().getName());
        for (Path written : generator.generate()) {
            System.out.println("wrote: " + written);
        }
        MetricsCollector.getMetrics().forEach((key, value) -> System.out.println("metric " + key + ": " + value));
    }

    /** Reads the -H: options through the host's and the plug-in's descriptors, and installs them. */
    private static OptionValues parseArguments(String[] args) {
        List<OptionDescriptor> descriptors = new ArrayList<>();
        descriptors.add(hostOption("Name", String.class, SubstrateOptions.Name));
        descriptors.add(hostOption("Path", String.class, SubstrateOptions.Path));
        descriptors.add(hostOption("Backend", d.class, AotJsOptions.HostedOptions.Backend));
        descriptors.add(hostOption("ClosureCompiler", Boolean.class, AotJsOptions.HostedOptions.ClosureCompiler));
        descriptors.add(hostOption("EnableOptionalHostedPhase", Boolean.class, AotJsOptions.HostedOptions.EnableOptionalHostedPhase));
        descriptors.add(hostOption("IntrinsifyStringFormat", Boolean.class, StringFormatPhase.a.IntrinsifyStringFormat));
        for (OptionDescriptors set : ServiceLoader.load(OptionDescriptors.class)) {
            set.forEach(descriptors::add);
        }
        Map<OptionKey<?>, Object> values = new HashMap<>();
        for (String arg : args) {
            if (!arg.startsWith("-H:")) {
                continue;
            }
            String option = arg.substring(3);
            boolean flag = option.startsWith("+") || option.startsWith("-");
            int equals = option.indexOf('=');
            String name = flag ? option.substring(1) : option.substring(0, Math.max(equals, 0));
            OptionDescriptor descriptor = descriptors.stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
            if (descriptor == null) {
                fail("Unknown option: " + arg);
            }
            Class<?> type = descriptor.getOptionValueType();
            if (flag != (type == Boolean.class)) {
                fail("Option " + name + " is set as " + (type == Boolean.class ? "-H:+" + name + " or -H:-" + name : "-H:" + name + "=<value>") + ": " + arg);
            }
            String text = option.substring(equals + 1);
            try {
                Object value = flag ? option.startsWith("+") : type == String.class ? text : type == d.class ? BACKENDS.get(text) : enumValue(type, text);
                if (value == null) {
                    throw new IllegalArgumentException(text);
                }
                values.put(descriptor.getOptionKey(), value);
            } catch (IllegalArgumentException e) {
                fail("Invalid value '" + text + "' for option " + name);
            }
        }
        ImageSingletons.add(HostedOptionValues.class, new HostedOptionValues(values));
        return HostedOptionValues.singleton();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static OptionDescriptor hostOption(String name, Class<?> type, OptionKey<?> key) {
        return OptionDescriptor.create(name, OptionType.Debug, type, name, Main.class, name, key, OptionStability.EXPERIMENTAL, false, "");
    }

    private static void fail(String message) {
        System.err.println("Error: " + message);
        System.exit(1);
    }
}
