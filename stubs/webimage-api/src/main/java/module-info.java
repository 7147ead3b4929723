// Stand-in: the module org.graalvm.webimage.api, of which this plug-in uses no type.
module org.graalvm.webimage.api {
}
