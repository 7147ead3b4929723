/*
 * Extends the Closure Compiler runner so that, once the base runner has built its options, two
 * more removal flags are turned on. The constructor only forwards the watchdog, the code tools and
 * the image name.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.google.javascript.jscomp.CompilerOptions;
import com.oracle.svm.hosted.DeadlockWatchdog;
import com.oracle.svm.hosted.aotjs.codegen.ClosureCompilerRunner;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;

/**
 * Closure compiler setup that additionally removes unused class properties. This class is looked
 * up by its name, see {@link BinaryCodeGenerator#getMainClassName()}.
 */
public class EnterpriseClosureCompilerRunner extends ClosureCompilerRunner {

    public EnterpriseClosureCompilerRunner(DeadlockWatchdog watchdog, JsCodeTools codeGenTool, String imageName) {
        super(watchdog, codeGenTool, imageName);
    }

    @Override
    protected CompilerOptions createCompilerOptions() {
        // Starting from the base options keeps every setting the base runner makes; only two flags
        // are added on top.
        CompilerOptions options = super.createCompilerOptions();

        // Both options let the Closure Compiler drop class properties and names it finds unused,
        // on top of the base runner's settings.
        options.setRemoveUnusedClassProperties(true);
        options.setSmartNameRemoval(true);

        return options;
    }
}
