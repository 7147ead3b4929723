// Stand-in for the JavaScript backend's runner of the closure compiler over the written image.
package com.oracle.svm.hosted.aotjs.codegen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.javascript.jscomp.CompilationLevel;
import com.google.javascript.jscomp.Compiler;
import com.google.javascript.jscomp.CompilerOptions;
import com.google.javascript.jscomp.SourceFile;
import com.oracle.svm.hosted.DeadlockWatchdog;

public class ClosureCompilerRunner {
    protected final DeadlockWatchdog watchdog;
    protected final JsCodeTools codeGenTool;
    protected final String imageName;

    public ClosureCompilerRunner(DeadlockWatchdog watchdog, JsCodeTools codeGenTool, String imageName) {
        this.watchdog = watchdog;
        this.codeGenTool = codeGenTool;
        this.imageName = imageName;
    }

    /** Simple optimizations, which keep property names, on JavaScript as it is written. */
    protected CompilerOptions createCompilerOptions() {
        CompilerOptions options = new CompilerOptions();
        CompilationLevel.SIMPLE_OPTIMIZATIONS.setOptionsForCompilationLevel(options);
        options.setLanguageIn(CompilerOptions.LanguageMode.ECMASCRIPT_NEXT);
        options.setLanguageOut(CompilerOptions.LanguageMode.NO_TRANSPILE);
        return options;
    }

    /** Compiles the file in place. */
    public void compile(Path file) throws IOException {
        Compiler compiler = new Compiler(System.err);
        SourceFile source = SourceFile.fromCode(imageName + ".js", Files.readString(file));
        if (!compiler.compile(List.of(), List.of(source), createCompilerOptions()).success) {
            throw new IOException("The closure compiler failed on " + file);
        }
        Files.writeString(file, compiler.toSource());
    }
}
