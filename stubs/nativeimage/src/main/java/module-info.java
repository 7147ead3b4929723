// Stand-in for the builder's API module org.graalvm.nativeimage.
module org.graalvm.nativeimage {
    // The real module also exports further packages, such as org.graalvm.nativeimage.c.
    exports org.graalvm.nativeimage;
    exports org.graalvm.nativeimage.hosted;
}
