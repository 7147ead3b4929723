/*
 * Collects in static tables how many times each method is the target of a receiver call classified
 * as PROTOTYPE, then serves that data to code emission. countMethodUses must scan the compilations
 * before isInvokedMultipleTimes is queried. During emission, lookupMethodName records each target
 * called through a constant and returns its registry name. emitPrototypeMethods then writes one
 * declaration per recorded method, so a method recorded after it runs gets no declaration. Every
 * entry point asserts that the option is on.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type;

import com.oracle.svm.aotjs.NameRegistry.NameKey;
import com.oracle.svm.aotjs.type.TypeControl;
import com.oracle.svm.core.option.HostedOptionKey;
import com.oracle.svm.enterprise.hosted.aotjs.metrickeys.MetricKeys;
import com.oracle.svm.hosted.aotjs.codegen.CompilationResult;
import com.oracle.svm.hosted.aotjs.codegen.CodegenProviders;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.aotjs.util.metrics.MetricsRecorder;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedType;
import com.oracle.svm.hosted.meta.HostedUniverse;

import java.util.Map;

import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.nodes.Invoke;

import org.graalvm.collections.EconomicMap;
import org.graalvm.collections.EconomicSet;

    /**
     * Counts how often methods are invoked as prototype calls. Methods that are invoked more than
     * once this way are emitted as constants and called through them.
     */
public class PrototypeCallAnalysis {
        public static class ConstantPrototypeOptions {
            /**
             * Defaults to true. PrototypeOptionDescriptors exposes it under the same name.
             */
            protected static final HostedOptionKey<Boolean> ConstantPrototypeCalls = new HostedOptionKey<>(true);
        }

        /**
         * Static, so the counts accumulate over every call to countMethodUses and are shared by
         * all callers. A value of 0 marks a target that was seen only in non-prototype calls.
         */
        private static final EconomicMap<HostedMethod, Integer> methodUseCounts = EconomicMap.create();
        /**
         * The same key is used at call sites and in declarations, so both produce the same
         * variable name for a method.
         */
        private static final NameKey<HostedMethod> methodNameKey = new NameKey<>("hm");
        /**
         * A set, so a method looked up from many call sites is declared only once.
         */
        private static final EconomicSet<HostedMethod> prototypeMethods = EconomicSet.create();
        /**
         * A count must exceed this value. For example, a count of 2 returns true and a count of 1
         * returns false.
         */
        private static final int SINGLE_USE_THRESHOLD = 1;

        public static boolean isEnabled() {
            return ConstantPrototypeOptions.ConstantPrototypeCalls.getValue();
        }

        /**
         * Returns true so it can sit inside an assert; the check therefore runs only when
         * assertions are enabled.
         */
        private static boolean assertEnabled() {
            assert isEnabled() : "This method must not be called when " + ConstantPrototypeOptions.ConstantPrototypeCalls.getName() + " is turned off.";
            return true;
        }

        public static boolean isInvokedMultipleTimes(HostedMethod method) {
            assert assertEnabled();
            assert method != null;
            // Precondition: the method must have an entry from countMethodUses, because unboxing a
            // missing entry throws a NullPointerException.
            return methodUseCounts.get(method) > SINGLE_USE_THRESHOLD;
        }

        public static String lookupMethodName(TypeControl tc, HostedMethod method) {
            assert assertEnabled();
            PrototypeCallAnalysis.prototypeMethods.add(method);
            // Registers the declaring class with the type control, because the emitted declaration
            // references a method through that class's prototype.
            tc.registerType(method.getDeclaringClass());
            return PrototypeCallAnalysis.methodNameKey.getName(method);
        }

        public static void emitPrototypeMethods(CodegenProviders providers, JsCodeTools jsLTools) {
            assert assertEnabled();
            // Both resources close through try-with-resources, so the metrics scope and recorder
            // cover exactly the declarations written in this block.
            try (var ignored = providers.getMetrics().scope(jsLTools.getCodeBuffer(), MetricKeys.CONSTANT_PROTOTYPE_METHODS);
                            var metricsRecorder = new MetricsRecorder(MetricKeys.CONSTANT_PROTOTYPE_METHODS, jsLTools::getCodeSize)) {
                jsLTools.getCodeBuffer().emitNewLine();
                for (HostedMethod method : PrototypeCallAnalysis.prototypeMethods) {
                    // Each recorded method becomes one variable declaration: the name prefix, the
                    // prototype method reference as its value, then the postfix.
                    jsLTools.genResolvedVarDeclPrefix(PrototypeCallAnalysis.methodNameKey.getName(method));
                    jsLTools.genPrototypeMethodReference(method);
                    jsLTools.genResolvedVarDeclPostfix(null);
                }
            }
        }

        public static void countMethodUses(Map<HostedMethod, CompilationResult> compilations, HostedUniverse universe) {
            assert assertEnabled();
            for (final HostedMethod method : universe.getMethods()) {
                // Methods without a compilation result contribute no calls.
                if (compilations.get(method) == null) {
                    continue;
                }
                for (final Node node : compilations.get(method).getGraph().getNodes()) {
                    if (node instanceof final Invoke invoke) {
                        final HostedMethod targetMethod = (HostedMethod) invoke.getTargetMethod();
                        // Invokes whose target cannot be resolved are not counted.
                        if (targetMethod == null) {
                            continue;
                        }
                        // Only calls with a receiver are classified. The kind depends on the
                        // target and on the receiver type at this call site.
                        if (invoke.getInvokeKind().hasReceiver()) {
                            final TypeCallEmitter.TypeCallKind kind = TypeCallEmitter.getCallKind(targetMethod, (HostedType) invoke.getReceiverType(), invoke);
                            if (TypeCallEmitter.TypeCallKind.PROTOTYPE == kind) {
                                // Increments an existing count or starts it at 1, so two prototype
                                // call sites give a count of 2.
                                if (PrototypeCallAnalysis.methodUseCounts.containsKey(targetMethod)) {
                                    PrototypeCallAnalysis.methodUseCounts.put(targetMethod, PrototypeCallAnalysis.methodUseCounts.get(targetMethod) + 1);
                                } else {
                                    PrototypeCallAnalysis.methodUseCounts.put(targetMethod, 1);
                                }
                            }
                        }
                        // Gives every resolved target an entry. A target reached only by static
                        // calls keeps 0, and isInvokedMultipleTimes then returns false for it
                        // instead of failing.
                        PrototypeCallAnalysis.methodUseCounts.putIfAbsent(targetMethod, 0);
                    }
                }
            }
        }
    }
