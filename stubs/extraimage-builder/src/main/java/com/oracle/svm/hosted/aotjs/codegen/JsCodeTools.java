// Stand-in for the JavaScript backend's code generation tool: the buffer, the node lowerer, the
// call emitter and the forms of generated JavaScript.
package com.oracle.svm.hosted.aotjs.codegen;

import com.oracle.svm.core.meta.ObjectConstant;
import com.oracle.svm.hosted.aotjs.f;
import com.oracle.svm.hosted.aotjs.codegen.type.TypeCallEmitter;
import com.oracle.svm.hosted.meta.HostedMethod;
import com.oracle.svm.hosted.meta.HostedType;

import jdk.graal.compiler.hightiercodegen.CodeGenTool;
import jdk.graal.compiler.hightiercodegen.IEmitter;
import jdk.graal.compiler.nodes.ValueNode;
import jdk.vm.ci.meta.JavaConstant;

public class JsCodeTools extends CodeGenTool {
    private final JsCodeGenerator codeGenerator;
    private final f codeBuffer;
    private final JsHostedProviders providers;
    private final TypeCallEmitter callEmitter;
    private JsNodeLowerer nodeLowerer;

    public JsCodeTools(JsCodeGenerator codeGenerator, f codeBuffer, JsHostedProviders providers, TypeCallEmitter callEmitter) {
        this.codeGenerator = codeGenerator;
        this.codeBuffer = codeBuffer;
        this.providers = providers;
        this.callEmitter = callEmitter;
    }

    /** The JavaScript name of a class. */
    public static String typeName(HostedType type) {
        return type.getJavaClass().getSimpleName();
    }

    /** The JavaScript name of a static method. */
    public static String functionName(HostedMethod method) {
        return typeName(method.getDeclaringClass()) + "_" + method.getName();
    }

    /** The JavaScript literal of a primitive constant or null. */
    public static String literal(JavaConstant constant) {
        return switch (constant.getJavaKind()) {
            case Boolean -> String.valueOf(constant.asBoolean());
            case Long -> constant.asLong() + "n";
            case Float -> String.valueOf(constant.asFloat());
            case Double -> String.valueOf(constant.asDouble());
            case Object -> "null";
            default -> String.valueOf(constant.asInt());
        };
    }

    public void setNodeLowerer(JsNodeLowerer nodeLowerer) {
        this.nodeLowerer = nodeLowerer;
    }

    @Override
    public f getCodeBuffer() {
        return codeBuffer;
    }

    public JsHostedProviders getProviders() {
        return providers;
    }

    public JsCodeGenerator getCodeGenerator() {
        return codeGenerator;
    }

    public TypeCallEmitter getCallEmitter() {
        return callEmitter;
    }

    public int getCodeSize() {
        return codeBuffer.length();
    }

    @Override
    public void lowerValue(ValueNode node) {
        nodeLowerer.lowerValue(node);
    }

    /** An object constant by the name of its heap node, a primitive one as a literal. */
    public void genConstant(JavaConstant constant) {
        if (constant instanceof ObjectConstant) {
            codeBuffer.emitText(codeGenerator.getHeapWriter().getIdentityMapping().getNode(constant).getName());
        } else {
            codeBuffer.emitText(literal(constant));
        }
    }

    /** receiver.function(arguments), or function(arguments) without a receiver. */
    public void genFunctionCall(IEmitter receiver, IEmitter function, IEmitter... arguments) {
        if (receiver != null) {
            receiver.emit(this);
            codeBuffer.emitText(".");
        }
        function.emit(this);
        codeBuffer.emitText("(");
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) {
                codeBuffer.emitText(", ");
            }
            arguments[i].emit(this);
        }
        codeBuffer.emitText(")");
    }

    public void genResolvedVarDeclPrefix(String name) {
        codeBuffer.emitText("const " + name + " = ");
    }

    /** Ends the declaration, with the comment if there is one. */
    public void genResolvedVarDeclPostfix(String comment) {
        codeBuffer.emitInsEnd();
        if (comment != null) {
            codeBuffer.emitText(" // " + comment);
        }
        codeBuffer.emitNewLine();
    }

    public void genResolvedVarAssignmentPrefix(String name) {
        codeBuffer.emitText(name + " = ");
    }

    /** A function that calls the method of the class's prototype, with the receiver first. */
    public void genPrototypeMethodReference(HostedMethod method) {
        codeBuffer.emitText("Function.prototype.call.bind(" + typeName(method.getDeclaringClass()) + ".prototype." + method.getName() + ")");
    }
}
