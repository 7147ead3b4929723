// Stand-in: the module org.graalvm.word, of which this plug-in uses no type.
module org.graalvm.word {
}
