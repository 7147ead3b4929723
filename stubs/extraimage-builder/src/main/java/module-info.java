// Stand-in for the JavaScript backend module org.graalvm.extraimage.builder, with the start
// (com.oracle.svm.hosted.aotjs.start) that does the builder's part.
module org.graalvm.extraimage.builder {
    requires transitive com.oracle.svm.svm_enterprise;
    requires transitive org.graalvm.collections;
    requires org.graalvm.wrapped.google.closure;

    exports com.oracle.svm.aotjs;
    exports com.oracle.svm.aotjs.functionintrinsics;
    exports com.oracle.svm.aotjs.longemulation;
    exports com.oracle.svm.aotjs.object;
    exports com.oracle.svm.aotjs.platform;
    exports com.oracle.svm.aotjs.type;
    exports com.oracle.svm.hosted.aotjs;
    exports com.oracle.svm.hosted.aotjs.codegen;
    exports com.oracle.svm.hosted.aotjs.codegen.heap;
    exports com.oracle.svm.hosted.aotjs.codegen.long64;
    exports com.oracle.svm.hosted.aotjs.codegen.phase;
    exports com.oracle.svm.hosted.aotjs.codegen.type;
    exports com.oracle.svm.hosted.aotjs.options;
    exports com.oracle.svm.hosted.aotjs.snippets;
    exports com.oracle.svm.hosted.aotjs.util.metrics;
    exports com.oracle.svm.hosted.aotjs.wasm.codegen;
    exports com.oracle.svm.hosted.aotjs.wasmgc.codegen;

    uses com.oracle.svm.hosted.NativeImageClassLoaderPostProcessing;
    uses com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;
    uses jdk.graal.compiler.options.OptionDescriptors;
}
