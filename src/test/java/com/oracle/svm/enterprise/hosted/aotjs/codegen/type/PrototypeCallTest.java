/*
 * Tests the prototype-call count with a hand-built universe and graph. The body of one compiled
 * static method holds two virtual calls of one instance method, one virtual call of a second and
 * two special calls of a third. After countMethodUses has walked the compiled results,
 * isInvokedMultipleTimes is expected to hold only for the method with two virtual calls.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.hosted.aotjs.codegen.CompilationResult;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedUniverse;

import jdk.graal.compiler.core.common.type.StampFactory;
import jdk.graal.compiler.core.common.type.StampPair;
import jdk.graal.compiler.nodes.CallTargetNode.InvokeKind;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.InvokeNode;
import jdk.graal.compiler.nodes.StructuredGraph;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.graal.compiler.nodes.java.MethodCallTargetNode;
import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.nativeimage.ImageSingletons;
import org.junit.Test;

public class PrototypeCallTest {

    /**
     * Adds times invokes of target to the graph, each with its own int constant receiver 0, 1 and
     * so on, and a void return, so repeated calls share the target but never the receiver.
     */
    private static void call(StructuredGraph graph, InvokeKind kind, HostedMethod target, int times) {
        for (int i = 0; i < times; i++) {
            ValueNode receiver = ConstantNode.forConstant(JavaConstant.forInt(i), null, graph);
            graph.add(new InvokeNode(graph.add(new MethodCallTargetNode(kind, target, new ValueNode[]{receiver}, StampPair.createSingle(StampFactory.forKind(JavaKind.Void)))), 0, null));
        }
    }

    @Test
    public void onlyRepeatedPrototypeCallsOfCompiledMethodsCount() {
        // Registered before the analysis runs, so any HostedOptionKey.getValue call in it finds
        // the singleton it looks up; the empty map sets no option.
        ImageSingletons.add(HostedOptionValues.class, new HostedOptionValues(Map.of()));
        HostedUniverse universe = new HostedUniverse();
        HostedMethod compiled = universe.addMethod(PrototypeCallTest.class, "compiled", true);
        // A method without a compilation result is skipped.
        universe.addMethod(PrototypeCallTest.class, "notCompiled", true);
        HostedMethod twice = universe.addMethod(String.class, "twice", false);
        HostedMethod once = universe.addMethod(String.class, "once", false);
        HostedMethod direct = universe.addMethod(String.class, "direct", false);
        StructuredGraph graph = new StructuredGraph();
        call(graph, InvokeKind.Virtual, twice, 2);
        call(graph, InvokeKind.Virtual, once, 1);
        call(graph, InvokeKind.Special, direct, 2);

        // Only compiled maps to a result, so the invokes in graph are counted once; the queries
        // below are made after this call.
        PrototypeCallAnalysis.countMethodUses(Map.of(compiled, new CompilationResult(graph)), universe);
        // Two virtual calls with receivers 0 and 1 are expected to count, so calls are counted per
        // target, not per receiver.
        assertTrue(PrototypeCallAnalysis.isInvokedMultipleTimes(twice));
        assertFalse(PrototypeCallAnalysis.isInvokedMultipleTimes(once));
        // Also two calls, but special ones, which the test expects not to count.
        assertFalse(PrototypeCallAnalysis.isInvokedMultipleTimes(direct));
    }
}
