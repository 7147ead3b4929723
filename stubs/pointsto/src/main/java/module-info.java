// Stand-in for the points-to analysis module org.graalvm.nativeimage.pointsto.
module org.graalvm.nativeimage.pointsto {
    requires transitive jdk.graal.compiler;

    exports com.oracle.graal.pointsto;
    exports com.oracle.graal.pointsto.flow;
    exports com.oracle.graal.pointsto.meta;
}
