// Stand-in for the module org.graalvm.nativeimage.base.
module org.graalvm.nativeimage.base {
    exports com.oracle.svm.util;
}
