// Stand-in for the JavaScript backend's generator of snippets.
package com.oracle.svm.hosted.aotjs.codegen;

import com.oracle.svm.hosted.aotjs.snippets.JsSnippetProvider;

public class JsSnippetCodeGen {

    protected JsSnippetProvider createSnippetProvider(JsCodeTools jsCodeGenTool) {
        return new JsSnippetProvider();
    }

    public void emit(JsCodeTools tools, String imageName) {
        tools.getCodeBuffer().emitText(createSnippetProvider(tools).getDataSnippet(imageName));
        tools.getCodeBuffer().emitNewLine();
    }
}
