// Stand-in for the JavaScript backend's lowering of graph nodes to JavaScript: constants and calls.
package com.oracle.svm.hosted.aotjs.codegen;

import java.lang.reflect.Method;

import jdk.graal.compiler.debug.GraalError;
import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.nodes.ConstantNode;
import jdk.graal.compiler.nodes.Invoke;
import jdk.graal.compiler.nodes.ValueNode;

public class JsNodeLowerer {
    protected final JsCodeTools codeGenTool;

    public JsNodeLowerer(JsCodeTools codeGenTool) {
        this.codeGenTool = codeGenTool;
    }

    public static Method lookupMethod(Class<?> declaringClass, String name, Class<?>[] parameterTypes) {
        try {
            return declaringClass.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw GraalError.shouldNotReachHere(e.toString());
        }
    }

    public void lowerValue(ValueNode node) {
        dispatch(node);
    }

    protected void dispatch(Node node) {
        if (node instanceof ConstantNode) {
            codeGenTool.genConstant(((ConstantNode) node).asConstant());
        } else if (node instanceof Invoke) {
            codeGenTool.getCallEmitter().lower((Invoke) node, codeGenTool);
        } else {
            throw GraalError.shouldNotReachHere("no lowering of " + node.getClass().getName());
        }
    }
}
