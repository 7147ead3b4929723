// Stand-in for the builder's service that runs once the image class loader is set up.
package com.oracle.svm.hosted;

public interface NativeImageClassLoaderPostProcessing {
    void apply(NativeImageClassLoaderSupport support);
}
