/*
 * When the build runs on the module path, propagates the qualified exports of the module
 * containing SubstrateOptions to the module containing AotjsLayoutFeature. Otherwise it does
 * nothing.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.hosted.NativeImageClassLoaderPostProcessing;
import com.oracle.svm.hosted.NativeImageClassLoaderSupport;
import com.oracle.svm.util.ModuleSupport;

public class ModuleExportPostProcessing implements NativeImageClassLoaderPostProcessing {
    @Override
    public void apply(NativeImageClassLoaderSupport classLoaderSupport) {
        if (ModuleSupport.modulePathBuild) {
            // Both module names are read from classes, so they follow wherever those classes are
            // loaded.
            classLoaderSupport.propagateQualifiedExports(SubstrateOptions.class.getModule().getName(),
                            AotjsLayoutFeature.class.getModule().getName());
        }
    }

}
