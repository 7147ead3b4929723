/*
 * Lowers the long-emulation graph nodes during JavaScript emission. Box and unbox nodes emit their
 * operand unchanged. Low-bits, high-bits and from-parts nodes become calls to
 * LongEmulation.lowBits, highBits and fromTwoInt through LongEmulationCall. Every other node goes
 * to the superclass dispatch. The three Method handles are looked up once, when the class is
 * initialized.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.oracle.svm.aotjs.longemulation.LongEmulation;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64.HighBitsNode;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64.LongEmulationBoxNode;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64.LongEmulationUnboxNode;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64.LongFromPartsNode;
import com.oracle.svm.enterprise.hosted.aotjs.codegen.type.long64.LowBitsNode;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.JsNodeLowerer;
import com.oracle.svm.hosted.aotjs.codegen.long64.LongEmulationCall;

import java.lang.reflect.Method;

import jdk.graal.compiler.graph.Node;
import jdk.graal.compiler.hightiercodegen.Emitter;
import jdk.graal.compiler.hightiercodegen.IEmitter;

/**
 * Serves to lower LongEmulation node into corresponding calls to LongEmulation functions.
 */
public class LongLoweringCodeGenTool extends JsNodeLowerer {
    /**
     * These parameter lists must match LongEmulation's declarations: lowBits and highBits take a
     * LongEmulation, and fromTwoInt takes two ints.
     */
    private static Method lowBitsMethod = JsNodeLowerer.lookupMethod(LongEmulation.class, "lowBits",
                    new Class<?>[]{LongEmulation.class});
    private static Method highBitsMethod = JsNodeLowerer.lookupMethod(LongEmulation.class, "highBits",
                    new Class<?>[]{LongEmulation.class});
    private static Method fromTwoIntMethod = JsNodeLowerer.lookupMethod(LongEmulation.class, "fromTwoInt",
                    new Class<?>[]{int.class, int.class});

    public LongLoweringCodeGenTool(JsCodeTools jsLTools) {
        super(jsLTools);
    }

    /**
     * Node types are tested in order; the first match wins, and only nodes matching none of them
     * reach super.dispatch.
     */
    @Override
    protected void dispatch(Node node) {
        // Boxing and unboxing produce no code of their own: the wrapped value is lowered in place,
        // so the emitted expression is simply the operand's.
        if (node instanceof LongEmulationBoxNode) {
            lowerValue(((LongEmulationBoxNode) node).getPrimitiveLong());
        } else if (node instanceof LongEmulationUnboxNode) {
            lowerValue(((LongEmulationUnboxNode) node).getLongValue());
        } else if (node instanceof LowBitsNode) {
            LongEmulationCall.create(lowBitsMethod, codeGenTool)
                            .emit(codeGenTool, new IEmitter[]{
                                            Emitter.of(((LowBitsNode) node).getPrimitiveLong())});
        } else if (node instanceof HighBitsNode) {
            LongEmulationCall.create(highBitsMethod, codeGenTool)
                            .emit(codeGenTool, new IEmitter[]{
                                            Emitter.of(((HighBitsNode) node).getPrimitiveLong())});
        } else if (node instanceof LongFromPartsNode) {
            LongFromPartsNode parts = (LongFromPartsNode) node;
            // Arguments are emitted as low bits then high bits, the order in which fromTwoInt(int,
            // int) receives them.
            LongEmulationCall.create(fromTwoIntMethod, codeGenTool)
                            .emit(codeGenTool, new IEmitter[]{
                                            Emitter.of(parts.getLowBits()),
                                            Emitter.of(parts.getHighBits())});
        } else {
            super.dispatch(node);
        }
    }
}
