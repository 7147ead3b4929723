// Stand-in for the analysis: what a host VM is handed while methods are parsed.
package com.oracle.graal.pointsto;

import com.oracle.graal.pointsto.meta.AnalysisMethod;

import jdk.graal.compiler.phases.util.Providers;

public interface BigBang {
    Providers getProviders(AnalysisMethod method);
}
