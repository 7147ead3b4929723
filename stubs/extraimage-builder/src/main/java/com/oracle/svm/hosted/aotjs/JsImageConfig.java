// Stand-in for the JavaScript backend's hosted configuration: the factory of each part of the
// image's code generation.
package com.oracle.svm.hosted.aotjs;

import java.util.List;

import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.hosted.HostedConfiguration;
import com.oracle.svm.hosted.ImageClassLoader;
import com.oracle.svm.hosted.aotjs.codegen.CodegenProviders;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeGenerator;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.JsHostedProviders;
import com.oracle.svm.hosted.aotjs.codegen.JsNodeLowerer;
import com.oracle.svm.hosted.aotjs.codegen.JsSnippetCodeGen;
import com.oracle.svm.hosted.aotjs.codegen.heap.BaseHeapCodeGen;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.meta.HostedMethod;

import jdk.graal.compiler.debug.DebugContext;
import jdk.graal.compiler.options.OptionValues;

public class JsImageConfig extends HostedConfiguration {

    /** The code buffer. */
    public f a(OptionValues options) {
        return new f(options);
    }

    /** The heap writer. */
    public BaseHeapCodeGen a(CodegenProviders providers, JsCodeTools jsLTools, ObjectIdentityMapping identityMapping) {
        return new BaseHeapCodeGen(providers, jsLTools, identityMapping);
    }

    public JsCodeGenerator a(JsCodeCache codeCache, List<HostedMethod> hostedEntryPoints, HostedMethod mainEntryPoint, JsHostedProviders providers, DebugContext debug,
                    ImageClassLoader imageClassLoader) {
        return new JsCodeGenerator(codeCache, hostedEntryPoints, mainEntryPoint, providers, debug, this, imageClassLoader);
    }

    public JsSnippetCodeGen aO() {
        return new JsSnippetCodeGen();
    }

    public JsNodeLowerer a(JsCodeTools jsCodeGenTool) {
        return new JsNodeLowerer(jsCodeGenTool);
    }

    /** The emitter of calls. */
    public TypeCallEmitter aS() {
        return new TypeCallEmitter();
    }
}
