// Small working replacement for the module org.graalvm.collections.
module org.graalvm.collections {
    exports org.graalvm.collections;
}
