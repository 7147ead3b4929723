// Stand-in for the closed builder module com.oracle.svm.svm_enterprise.
module com.oracle.svm.svm_enterprise {
    requires transitive org.graalvm.nativeimage.builder;

    exports com.oracle.svm.enterprise.core;
    exports com.oracle.svm.enterprise.core.graal;
    exports com.oracle.svm.enterprise.core.graal.code;
    exports com.oracle.svm.enterprise.core.stringformat;
    exports com.oracle.svm.enterprise.hosted.phases;
}
