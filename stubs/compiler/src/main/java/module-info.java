// Stand-in for the compiler module jdk.graal.compiler: its graph, options and phase types, doing no
// compiler work of their own.
module jdk.graal.compiler {
    requires transitive jdk.internal.vm.ci;

    exports jdk.graal.compiler.core.common;
    exports jdk.graal.compiler.core.common.type;
    exports jdk.graal.compiler.debug;
    exports jdk.graal.compiler.graph;
    exports jdk.graal.compiler.hightiercodegen;
    exports jdk.graal.compiler.nodeinfo;
    exports jdk.graal.compiler.nodes;
    exports jdk.graal.compiler.nodes.calc;
    exports jdk.graal.compiler.nodes.java;
    exports jdk.graal.compiler.nodes.spi;
    exports jdk.graal.compiler.nodes.virtual;
    exports jdk.graal.compiler.options;
    exports jdk.graal.compiler.phases;
    exports jdk.graal.compiler.phases.common;
    exports jdk.graal.compiler.phases.tiers;
    exports jdk.graal.compiler.phases.util;
    exports jdk.graal.compiler.replacements;
    exports jdk.graal.compiler.replacements.nodes;
}
