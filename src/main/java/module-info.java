/**
 * Declares the module that holds the aotjs, wasm and wasmgc enterprise packages. It reads the
 * native-image builder, the compiler and the enterprise modules. It exports its packages only to
 * the compiler and the extra-image builder, and it registers its features, class-loader
 * post-processing and option descriptors as services.
 */
module com.oracle.svm.extraimage_enterprise {
    // Transitive requirements let any module reading this one use these modules' types without
    // declaring them itself.
    requires transitive org.graalvm.word;
    requires transitive org.graalvm.nativeimage;
    requires transitive org.graalvm.nativeimage.base;
    requires transitive org.graalvm.nativeimage.pointsto;
    requires transitive org.graalvm.nativeimage.objectfile;

    requires org.graalvm.nativeimage.builder;
    requires org.graalvm.webimage.api;
    // A static requirement is needed at compile time but is optional at run time.
    requires static org.graalvm.wrapped.google.closure;
    requires org.graalvm.extraimage.builder;

    requires jdk.internal.vm.ci;
    requires jdk.graal.compiler;
    requires org.graalvm.collections;

    requires com.oracle.graal.graal_enterprise;
    requires com.oracle.svm.svm_enterprise;

    // Each export is qualified to the same two modules, so no other module can access these
    // packages' public types.
    exports com.oracle.svm.enterprise.hosted.aotjs to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.codegen to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.codegen.heap to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.codegen.phase to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.codegen.type to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64 to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.metrickeys to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.phases to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.pointsto to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.snippets to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.wasm to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;
    exports com.oracle.svm.enterprise.hosted.aotjs.wasmgc to
            jdk.graal.compiler,
            org.graalvm.extraimage.builder;

    // Opening grants the extra-image builder deep reflective access to this package, including
    // non-public members, beyond what the export gives.
    opens com.oracle.svm.enterprise.hosted.aotjs.codegen.heap to org.graalvm.extraimage.builder;

    // Makes ModuleExportPostProcessing discoverable through ServiceLoader. Its provider class
    // needs a public no-argument constructor, which its implicit default constructor supplies.
    provides com.oracle.svm.hosted.NativeImageClassLoaderPostProcessing with com.oracle.svm.enterprise.hosted.aotjs.ModuleExportPostProcessing;

    // Each listed registration names a feature class by string, and the two from this package name
    // AotjsLayoutFeature and EnterpriseAotjsFeature.
    provides com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration  with
            com.oracle.svm.enterprise.hosted.aotjs.wasmgc.WasmGCFeatureRegistration,
            com.oracle.svm.enterprise.hosted.aotjs.AotjsLayoutFeatureRegistration,
            com.oracle.svm.enterprise.hosted.aotjs.wasm.WasmFeatureRegistration,
            com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFeatureRegistration;

    // Registering BinaryFormatOptionDescriptors here lets the compiler's option lookup find
    // ConstantBinaryFormat.
    provides jdk.graal.compiler.options.OptionDescriptors with
            com.oracle.svm.enterprise.hosted.aotjs.codegen.type.PrototypeOptionDescriptors,
            com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptionDescriptors;
}
