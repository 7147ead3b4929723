// Stand-in: the module org.graalvm.nativeimage.objectfile, of which this plug-in uses no type.
module org.graalvm.nativeimage.objectfile {
}
