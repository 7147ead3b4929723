/*
 * Supplies the host VM, heap writer, code generator, snippet generator, node lowerer, call emitter
 * and type-flow builder used when building the image. Three of these choices switch on the mode
 * returned by d.dp(). Mode oJ gets this module's binary-format classes, while oK and oL fall back
 * to the superclass heap writer and to p, r or l. The other choices are fixed whatever the mode.
 * Apart from the superclass fallback, each call builds a new object.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.graal.pointsto.PointsToAnalysis;
import com.oracle.graal.pointsto.flow.MethodFlowsGraph;
import com.oracle.graal.pointsto.flow.MethodTypeFlowBuilder;
import com.oracle.graal.pointsto.meta.PointsToAnalysisMethod;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.core.MissingRegistrationSupport;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.BinaryCodeGenerator;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.BinarySnippetCodeGen;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.LongLoweringCodeGenTool;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.heap.HeapCodeGen;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.ConstantPrototypeCallEmitter;
import com.oracle.svm.enterprise.hosted.aotjs.pointsto.AotjsMethodTypeFlowBuilder;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.SVMHost;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.JsImageConfig;
import com.oracle.svm.hosted.aotjs.codegen.CodegenProviders;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeGenerator;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.aotjs.codegen.JsNodeLowerer;
import com.oracle.svm.hosted.aotjs.codegen.JsSnippetCodeGen;
import com.oracle.svm.hosted.aotjs.codegen.heap.BaseHeapCodeGen;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.aotjs.wasm.codegen.p;
import com.oracle.svm.hosted.aotjs.wasm.codegen.r;
import com.oracle.svm.hosted.aotjs.wasmgc.codegen.l;
import com.oracle.svm.hosted.classinitialization.ClassInitializationSupport;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.substitute.AnnotationSubstitutionProcessor;

import java.util.List;

import jdk.graal.compiler.debug.DebugContext;
import jdk.graal.compiler.options.OptionValues;

/**
 * Hosted configuration that creates the enterprise factories. The code generator and the code
 * generation tool are chosen by the configured backend mode.
 */
public class EnterpriseAotjsFactory extends JsImageConfig {

    @Override
    public SVMHost createHostVM(OptionValues options, ImageClassLoader loader, ClassInitializationSupport classInitializationSupport, AnnotationSubstitutionProcessor annotationSubstitutions,
                    MissingRegistrationSupport missingRegistrationSupport) {
        // The returned host VM adds a string-format phase after parsing and its own inlining
        // policy, and it receives every argument unchanged.
        return new StringFormatHostVM(options, loader, classInitializationSupport, annotationSubstitutions, missingRegistrationSupport);
    }

    @Override
    public com.oracle.svm.hosted.aotjs.f a(OptionValues options) {
        // A HeapCodegenAotjs creates one HeapBuffer and its getter hands that same buffer to every
        // caller, so all heap code using this object writes into one buffer.
        return new HeapCodegenAotjs(options);
    }

    @Override
    public BaseHeapCodeGen a(CodegenProviders providers, JsCodeTools jsLTools, ObjectIdentityMapping identityMapping) {
        // Only the JavaScript mode's generators add the binary heap's loader and data, so the other
        // modes keep the default heap writer.
        return switch (com.oracle.svm.hosted.aotjs.options.d.dp()) {
            case oJ -> new HeapCodeGen(providers, jsLTools, identityMapping);
            case oK, oL -> super.a(providers, jsLTools, identityMapping);
        };
    }

    @Override
    public JsCodeGenerator a(JsCodeCache codeCache, List<HostedMethod> hostedEntryPoints, HostedMethod mainEntryPoint, JsHostedProviders providers,
                    DebugContext debug, ImageClassLoader imageClassLoader) {
        // The switch expression has no default, so adding a mode to the enum stops compilation
        // here until the new mode is handled.
        return switch (com.oracle.svm.hosted.aotjs.options.d.dp()) {
            // Only oJ's generator also receives the image class loader, and all three generators
            // get this factory as their configuration.
            case oJ -> new BinaryCodeGenerator(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, this, imageClassLoader);
            case oK -> new r(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, this);
            case oL -> new l(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, this);
        };
    }

    @Override
    public JsSnippetCodeGen aO() {
        // Switches on the same value as the code generator, so oJ pairs BinarySnippetCodeGen with
        // BinaryCodeGenerator and the other modes pair p with r or l.
        return switch (com.oracle.svm.hosted.aotjs.options.d.dp()) {
            case oJ -> new BinarySnippetCodeGen();
            case oK, oL -> new p();
        };
    }

    @Override
    public JsNodeLowerer a(JsCodeTools jsCodeGenTool) {
        // Unlike the generators above, the lowerer does not depend on the mode, and every mode
        // wraps the given tool in a LongLoweringCodeGenTool.
        return new LongLoweringCodeGenTool(jsCodeGenTool);
    }

    @Override
    public TypeCallEmitter aS() {
        // Every mode gets a new ConstantPrototypeCallEmitter.
        return new ConstantPrototypeCallEmitter();
    }

    @Override
    public MethodTypeFlowBuilder createMethodTypeFlowBuilder(PointsToAnalysis bb, PointsToAnalysisMethod method, MethodFlowsGraph flowsGraph,
                    MethodFlowsGraph.GraphKind graphKind) {
        // Replaces the default type-flow builder for each analyzed method, passing all arguments
        // through unchanged.
        return new AotjsMethodTypeFlowBuilder(bb, method, flowsGraph, graphKind);
    }
}
