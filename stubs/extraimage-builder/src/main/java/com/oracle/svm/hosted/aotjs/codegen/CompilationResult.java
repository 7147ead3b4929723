// Stand-in for the JavaScript backend's result of compiling a method: its graph.
package com.oracle.svm.hosted.aotjs.codegen;

import jdk.graal.compiler.nodes.StructuredGraph;

public class CompilationResult {
    private final StructuredGraph graph;

    public CompilationResult(StructuredGraph graph) {
        this.graph = graph;
    }

    public StructuredGraph getGraph() {
        return graph;
    }
}
