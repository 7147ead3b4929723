package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.snippets.BinarySnippetProvider;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.JsSnippetCodeGen;
import com.oracle.svm.hosted.aotjs.snippets.JsSnippetProvider;

import jdk.graal.compiler.options.OptionValues;

/**
 * Extends the default snippet CodeGen and selects the binary snippets when the binary constant
 * format is {@code BIN}.
 */
public class BinarySnippetCodeGen extends JsSnippetCodeGen {
    @Override
    protected JsSnippetProvider createSnippetProvider(JsCodeTools jsCodeGenTool) {
        // Only BIN switches to the binary snippets. Other formats, including NONE, fall back to
        // the default snippets, even though isBinaryConstantEnabled is true for every format
        // except NONE.
        OptionValues options = HostedOptionValues.singleton();
        if (BinaryFormatOptions.ConstantBinaryFormat.getValue(options) == BinaryFormatOptions.BinaryFormat.BIN) {
            // When emitting binary, select the binary snippets
            return BinarySnippetProvider.create();
        }

        return super.createSnippetProvider(jsCodeGenTool);
    }
}
