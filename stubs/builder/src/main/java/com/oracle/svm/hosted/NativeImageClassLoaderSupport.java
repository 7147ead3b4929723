// Stand-in for the builder's support of the image class loader.
package com.oracle.svm.hosted;

import java.lang.module.ModuleDescriptor;

public class NativeImageClassLoaderSupport {

    /**
     * Exports each package that the first module exports to some modules only to the second module
     * too. The first module must be this builder's.
     */
    public void propagateQualifiedExports(String fromModuleName, String toModuleName) {
        Module from = NativeImageClassLoaderSupport.class.getModule();
        Module to = ModuleLayer.boot().findModule(toModuleName).orElseThrow();
        if (!from.getName().equals(fromModuleName)) {
            throw new IllegalArgumentException("not the builder's module: " + fromModuleName);
        }
        for (ModuleDescriptor.Exports exports : from.getDescriptor().exports()) {
            if (exports.isQualified()) {
                from.addExports(exports.source(), to);
            }
        }
    }
}
