// Stand-in for the analysis' graph of the type flows of one method.
package com.oracle.graal.pointsto.flow;

public class MethodFlowsGraph {

    public enum GraphKind {
        FULL
    }
}
