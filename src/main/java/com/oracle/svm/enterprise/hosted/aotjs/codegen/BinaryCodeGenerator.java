/*
 * Extends the JavaScript code generator with a binary heap output. At construction it may count
 * method uses for PrototypeCallAnalysis, and emitTypeInfo later emits prototype methods under the
 * same switch. getConstants marks seven allocation, read and link runtime functions with
 * @noinline. registerHeapObjects adds the binary load script whenever the binary constant format
 * is not NONE. getArtifacts, only for the BIN format, writes the heap buffer held by codeBuffer to
 * '<imageName>.bin' and registers that file as an executable build artifact.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.oracle.svm.core.BuildArtifacts;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.HeapCodegenAotjs;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.heap.BinaryHeapEncoder;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.PrototypeCallAnalysis;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.NativeImageGenerator;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.JsImageConfig;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeGenerator;
import com.oracle.svm.hosted.aotjs.codegen.JsConstants;
import com.oracle.svm.hosted.aotjs.codegen.JsConstants.ConstantFunction;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.meta.HostedMethod;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jdk.graal.compiler.debug.DebugContext;
import jdk.vm.ci.common.JVMCIError;

/**
 * Extends the default svmjs code generator and adds a binary image output.
 */
public class BinaryCodeGenerator extends JsCodeGenerator {

    /**
     * The use count reads compiledMethods and providers.getUniverse(), both inherited, so it can
     * only run after super(...). It is skipped entirely when PrototypeCallAnalysis is disabled.
     */
    public BinaryCodeGenerator(JsCodeCache codeCache,
                               List<HostedMethod> hostedEntryPoints,
                               HostedMethod mainEntryPoint,
                               JsHostedProviders providers,
                               DebugContext debug,
                               JsImageConfig config,
                               ImageClassLoader imageClassLoader) {
        super(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, config, imageClassLoader);
        if(PrototypeCallAnalysis.isEnabled()) {
            PrototypeCallAnalysis.countMethodUses(compiledMethods, this.providers.getUniverse());
        }
    }

    protected String getMainClassName() {
        // Must match the fully qualified name of EnterpriseClosureCompilerRunner, or the lookup fails
        // after a rename.
        return "com.oracle.svm.enterprise.hosted.aotjs.codegen.EnterpriseClosureCompilerRunner";
    }

    private static void markNoInline(String methodName, Map<String, ConstantFunction> constantFunctions){
        ConstantFunction oldFunction = constantFunctions.get(methodName);
        constantFunctions.put(methodName, new ConstantFunction("@noinline", oldFunction.parameters, oldFunction.body, oldFunction.returnType));
    }

    /**
     * Takes the superclass constants, rewrites the seven runtime helpers in that same map and
     * returns it.
     */
    @Override
    protected Map<String, ConstantFunction> getConstants() {

        var constantFunctions = super.getConstants();

        // Keep these runtime functions from being inlined by the closure compiler.
        markNoInline(JsConstants.ALLOCATE_OBJECT, constantFunctions);
        markNoInline(JsConstants.ALLOCATE_ARRAY, constantFunctions);
        markNoInline(JsConstants.ALLOCATE_BYTES, constantFunctions);
        markNoInline(JsConstants.READ_HEADER, constantFunctions);
        markNoInline(JsConstants.READ_FIELDS, constantFunctions);
        markNoInline(JsConstants.READ_ELEMENTS, constantFunctions);
        markNoInline(JsConstants.LINK_OBJECTS, constantFunctions);

        return constantFunctions;
    }

    /**
     * Starts from a copy of the superclass artifacts and appends the .bin file only for the BIN
     * format. With any other format the copy is returned as is.
     */
    @Override
    protected Collection<Path> getArtifacts() {
        var artifacts = new ArrayList<>(super.getArtifacts());

        if (BinaryFormatOptions.ConstantBinaryFormat.getValue(hostedOptions) == BinaryFormatOptions.BinaryFormat.BIN) {
            // The file goes to the generated-files directory for these hosted options and is named
            // after the image with a .bin suffix.
            var outFile = NativeImageGenerator.generatedFiles(hostedOptions)
                    .resolve(imageName + ".bin");

            try (var out = new FileOutputStream(outFile.toFile())) {
                // The bytes are the HeapBuffer contents of codeBuffer, which must be a
                // HeapCodegenAotjs for this cast to succeed.
                out.write(((HeapCodegenAotjs) codeBuffer).getHeapBuffer().toByteArray());
            } catch (IOException e) {
                // A write failure aborts the build as a JVMCIError instead of returning an
                // artifact list without the file.
                throw JVMCIError.shouldNotReachHere(e);
            }

            artifacts.add(outFile);

            // Register the binary as a build artifact
            BuildArtifacts.singleton().add(BuildArtifacts.ArtifactType.EXECUTABLE, outFile);
        }

        return artifacts;
    }

    /**
     * Adds the load script for any format other than NONE, a wider condition than the BIN-only
     * check in getArtifacts.
     */
    @Override
    protected void registerHeapObjects() {
        super.registerHeapObjects();

        if (BinaryHeapEncoder.isBinaryConstantEnabled(hostedOptions)) {
            outputFiles.add(BinaryLoadScripts.BINARY_LOAD);
        }
    }

    /**
     * Prototype methods are emitted after the superclass type info, under the same switch that
     * gated the use count in the constructor.
     */
    @Override
    protected void emitTypeInfo() {
        super.emitTypeInfo();

        if(PrototypeCallAnalysis.isEnabled()) {
            PrototypeCallAnalysis.emitPrototypeMethods(providers, codeGenTool);
        }
    }
}
