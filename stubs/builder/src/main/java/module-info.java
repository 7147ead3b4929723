// Stand-in for the image builder module org.graalvm.nativeimage.builder.
module org.graalvm.nativeimage.builder {
    requires transitive jdk.graal.compiler;
    requires transitive org.graalvm.nativeimage;
    requires transitive org.graalvm.nativeimage.base;
    requires transitive org.graalvm.nativeimage.pointsto;

    exports com.oracle.svm.core;
    exports com.oracle.svm.core.config;
    exports com.oracle.svm.core.feature;
    exports com.oracle.svm.core.graal.code;
    exports com.oracle.svm.core.graal.meta;
    exports com.oracle.svm.core.nodes;
    exports com.oracle.svm.core.option;
    exports com.oracle.svm.hosted;
    exports com.oracle.svm.hosted.classinitialization;
    exports com.oracle.svm.hosted.config;
    exports com.oracle.svm.hosted.meta;
    exports com.oracle.svm.hosted.phases;
    exports com.oracle.svm.hosted.substitute;
    // Qualified: a module-path build propagates it to the modules that plug into the builder.
    exports com.oracle.svm.core.meta to org.graalvm.extraimage.builder;
}
