// Stand-in for the closed builder's phase that intrinsifies string formatting. It leaves the graph
// as it is.
package com.oracle.svm.enterprise.core.stringformat;

import com.oracle.svm.core.option.HostedOptionKey;

import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.phases.BasePhase;
import jdk.graal.compiler.phases.util.Providers;

public class StringFormatPhase extends BasePhase<Providers> {

    public static class a {
        public static final HostedOptionKey<Boolean> IntrinsifyStringFormat = new HostedOptionKey<>(true);
    }

    @Override
    protected void run(StructuredGraph graph, Providers context) {
    }
}
