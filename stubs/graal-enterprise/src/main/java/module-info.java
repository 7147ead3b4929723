// Stand-in for the closed compiler module com.oracle.graal.graal_enterprise.
module com.oracle.graal.graal_enterprise {
    requires transitive jdk.graal.compiler;

    exports com.oracle.graal.virtual.enterprise;
}
