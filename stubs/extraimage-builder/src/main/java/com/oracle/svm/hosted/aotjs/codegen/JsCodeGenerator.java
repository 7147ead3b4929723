// Stand-in for the JavaScript backend's code generator. The image is, in order: the data snippet,
// the runtime functions and scripts, the static methods, the classes and type table, the heap,
// and the call of the main method.
package com.oracle.svm.hosted.aotjs.codegen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.oracle.svm.aotjs.object.ObjectDefinitions.InstanceDefinition;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping.HeapNode;
import com.oracle.svm.aotjs.type.TypeControl;
import com.oracle.svm.core.BuildArtifacts;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.meta.ObjectConstant;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.hosted.DeadlockWatchdog;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.NativeImageGenerator;
import com.oracle.svm.hosted.aotjs.JsCodeCache;
import com.oracle.svm.hosted.aotjs.JsImageConfig;
import com.oracle.svm.hosted.aotjs.f;
import com.oracle.svm.hosted.aotjs.codegen.JsConstants.ConstantFunction;
import com.oracle.svm.hosted.aotjs.codegen.heap.BaseHeapCodeGen;
import com.oracle.svm.hosted.aotjs.codegen.heap.HeapTypeCodes;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.aotjs.options.AotJsOptions;
import com.oracle.svm.hosted.meta.HostedField;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedType;

import jdk.graal.compiler.debug.DebugContext;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.InvokeNode;
import jdk.graal.compiler.options.OptionValues;
import jdk.vm.ci.meta.JavaKind;

public class JsCodeGenerator {
    protected final Map<HostedMethod, CompilationResult> compiledMethods;
    protected final JsHostedProviders providers;
    protected final OptionValues hostedOptions;
    protected final String imageName;
    protected final f codeBuffer;
    protected final JsCodeTools codeGenTool;
    protected final List<JsResourceFile> outputFiles = new ArrayList<>();
    private final Map<HostedMethod, String> javaScriptMethods;
    private final HostedMethod mainEntryPoint;
    private final JsSnippetCodeGen snippetCodeGen;
    private final BaseHeapCodeGen heapWriter;
    private Path jsFile;

    public JsCodeGenerator(JsCodeCache codeCache, List<HostedMethod> hostedEntryPoints, HostedMethod mainEntryPoint, JsHostedProviders providers, DebugContext debug, JsImageConfig config,
                    ImageClassLoader imageClassLoader) {
        this.compiledMethods = codeCache.getCompilations();
        this.javaScriptMethods = codeCache.getJavaScriptMethods();
        this.providers = providers;
        this.mainEntryPoint = mainEntryPoint;
        this.hostedOptions = HostedOptionValues.singleton();
        this.imageName = SubstrateOptions.Name.getValue(hostedOptions);
        this.codeBuffer = config.a(hostedOptions);
        this.codeGenTool = new JsCodeTools(this, codeBuffer, providers, createCallEmitter(config));
        codeGenTool.setNodeLowerer(config.a(codeGenTool));
        this.snippetCodeGen = config.aO();
        this.heapWriter = config.a(providers, codeGenTool, new ObjectIdentityMapping(providers.getUniverse()));
    }

    public BaseHeapCodeGen getHeapWriter() {
        return heapWriter;
    }

    /** Writes the image and returns the files written. */
    public Collection<Path> generate() throws IOException, ReflectiveOperationException {
        registerHeapObjects();
        snippetCodeGen.emit(codeGenTool, imageName);
        for (Map.Entry<String, ConstantFunction> constant : getConstants().entrySet()) {
            ConstantFunction function = constant.getValue();
            codeBuffer.emitNewLine();
            codeBuffer.emitText("/** " + (function.annotation == null ? "" : function.annotation + " ") + (function.returnType == null ? "" : "@return {" + function.returnType + "} ") + "*/");
            codeBuffer.emitNewLine();
            codeBuffer.emitText("function " + constant.getKey() + "(" + function.parameters + ") { " + function.body + " }");
        }
        codeBuffer.emitNewLine();
        codeBuffer.emitText("const Base64Byte = { decode: (text) => Uint8Array.from(atob(text), (c) => c.charCodeAt(0)) };");
        for (JsResourceFile file : outputFiles) {
            codeBuffer.emitNewLine();
            codeBuffer.emitText(file.read());
        }
        emitMethods();
        emitTypeInfo();
        heapWriter.emitHeapBody();
        heapWriter.emitConstantAliases();
        heapWriter.emitHeapTail();
        codeBuffer.emitNewLine();
        codeGenTool.genFunctionCall(null, Emitter.of(JsCodeTools.functionName(mainEntryPoint)));
        codeBuffer.emitInsEnd();
        codeBuffer.emitNewLine();

        Path directory = NativeImageGenerator.generatedFiles(hostedOptions);
        Files.createDirectories(directory);
        jsFile = directory.resolve(imageName + ".js");
        Files.writeString(jsFile, codeBuffer.toString());
        if (AotJsOptions.HostedOptions.ClosureCompiler.getValue(hostedOptions)) {
            Class<?> runner = Class.forName(getMainClassName());
            ((ClosureCompilerRunner) runner.getConstructor(DeadlockWatchdog.class, JsCodeTools.class, String.class).newInstance(new DeadlockWatchdog(), codeGenTool, imageName)).compile(jsFile);
        }
        return getArtifacts();
    }

    protected TypeCallEmitter createCallEmitter(JsImageConfig config) {
        return config.aS();
    }

    /** The closure compiler runner, by class name. */
    protected String getMainClassName() {
        return ClosureCompilerRunner.class.getName();
    }

    protected Map<String, ConstantFunction> getConstants() {
        return JsConstants.create();
    }

    protected Collection<Path> getArtifacts() {
        BuildArtifacts.singleton().add(BuildArtifacts.ArtifactType.EXECUTABLE, jsFile);
        return List.of(jsFile);
    }

    /** Puts the objects that compiled code refers to, and all they refer to, into the heap. */
    protected void registerHeapObjects() {
        ObjectIdentityMapping identityMapping = heapWriter.getIdentityMapping();
        for (CompilationResult compilation : compiledMethods.values()) {
            for (Node node : compilation.getGraph().getNodes()) {
                if (node instanceof ConstantNode && ((ConstantNode) node).asConstant() instanceof ObjectConstant) {
                    identityMapping.addObject(((ObjectConstant) ((ConstantNode) node).asConstant()).getObject()).setAliased();
                }
            }
        }
        for (HeapNode node : identityMapping.getNodes()) {
            if (node.getDefinition() instanceof InstanceDefinition) {
                providers.getTypeControl().registerType(((InstanceDefinition) node.getDefinition()).typeInfo);
            }
        }
    }

    /** Each static method: compiled ones from their graphs, the others in their JavaScript. */
    private void emitMethods() {
        for (HostedMethod method : providers.getUniverse().getMethods()) {
            if (!method.isStatic()) {
                continue;
            }
            codeBuffer.emitNewLine();
            codeBuffer.emitText("function " + JsCodeTools.functionName(method));
            CompilationResult compilation = compiledMethods.get(method);
            if (compilation == null) {
                codeBuffer.emitText(javaScriptMethods.get(method));
                continue;
            }
            codeBuffer.emitText("() {");
            codeBuffer.setScopeIndent(1);
            // Calls without a value are the statements; the other nodes are lowered as their inputs.
            for (Node node : compilation.getGraph().getNodes()) {
                if (node instanceof InvokeNode && ((InvokeNode) node).getStackKind() == JavaKind.Void) {
                    codeBuffer.emitNewLine();
                    codeGenTool.lowerValue((InvokeNode) node);
                    codeBuffer.emitInsEnd();
                }
            }
            codeBuffer.setScopeIndent(0);
            codeBuffer.emitNewLine();
            codeBuffer.emitText("}");
        }
    }

    /** The class of each registered type, then the type table, which hub ids index. */
    protected void emitTypeInfo() {
        TypeControl typeControl = providers.getTypeControl();
        List<HostedType> types = providers.getUniverse().getTypes();
        for (HostedType type : types) {
            if (!typeControl.isRegistered(type) || type.getJavaClass().isArray()) {
                continue;
            }
            codeBuffer.emitNewLine();
            codeBuffer.emitText("class " + JsCodeTools.typeName(type) + " {");
            codeBuffer.setScopeIndent(1);
            for (HostedMethod method : providers.getUniverse().getMethods()) {
                if (!method.isStatic() && method.getDeclaringClass() == type) {
                    codeBuffer.emitNewLine();
                    codeBuffer.emitText(method.getName() + javaScriptMethods.get(method));
                }
            }
            StringBuilder read = new StringBuilder();
            StringBuilder link = new StringBuilder();
            for (HostedField field : type.fields) {
                read.append(" object.").append(field.getName()).append(" = read(").append(HeapTypeCodes.fromJavaKind(field.getStorageKind())).append(");");
                if (field.getStorageKind() == JavaKind.Object) {
                    link.append(" object.").append(field.getName()).append(" = resolve(object.").append(field.getName()).append(");");
                }
            }
            codeBuffer.emitNewLine();
            codeBuffer.emitText("static $readFields(object, read) {" + read + " }");
            codeBuffer.emitNewLine();
            codeBuffer.emitText("static $linkFields(object, resolve) {" + link + " }");
            codeBuffer.setScopeIndent(0);
            codeBuffer.emitNewLine();
            codeBuffer.emitText("}");
        }
        codeBuffer.emitNewLine();
        codeBuffer.emitText("const " + JsConstants.HUBS + " = [");
        for (HostedType type : types) {
            if (type.getJavaClass().isArray()) {
                CodegenSupport.arrayConstructor(type.getComponentType().getJavaKind()).emit(codeGenTool);
            } else {
                codeBuffer.emitText(typeControl.isRegistered(type) ? JsCodeTools.typeName(type) : "null");
            }
            codeBuffer.emitText(", ");
        }
        codeBuffer.emitText("];");
        codeBuffer.emitNewLine();
    }
}
