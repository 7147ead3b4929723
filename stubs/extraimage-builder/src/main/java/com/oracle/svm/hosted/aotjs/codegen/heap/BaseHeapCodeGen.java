// Stand-in for the JavaScript backend's heap writer. Its objects live in the table C, by heap node
// id: emitConstantAliases creates them and names those that code refers to, emitHeapTail fills
// them, both through the runtime functions of JsConstants.
package com.oracle.svm.hosted.aotjs.codegen.heap;

import java.util.ArrayList;
import java.util.List;

import com.oracle.svm.aotjs.object.ObjectDefinitions.ArrayDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.InstanceDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ObjectDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.PrimitiveDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.RawBytesDefinition;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping;
import com.oracle.svm.aotjs.object.ObjectIdentityMapping.HeapNode;
import com.oracle.svm.hosted.aotjs.f;
import com.oracle.svm.hosted.aotjs.codegen.CodegenProviders;
import com.oracle.svm.hosted.aotjs.codegen.CodegenSupport;
import com.oracle.svm.hosted.aotjs.codegen.JsCodeTools;
import com.oracle.svm.hosted.aotjs.codegen.JsConstants;

public class BaseHeapCodeGen {
    protected final CodegenProviders providers;
    protected final JsCodeTools jsLTools;
    protected final ObjectIdentityMapping identityMapping;
    protected final f codeBuffer;

    public BaseHeapCodeGen(CodegenProviders providers, JsCodeTools jsLTools, ObjectIdentityMapping identityMapping) {
        this.providers = providers;
        this.jsLTools = jsLTools;
        this.identityMapping = identityMapping;
        this.codeBuffer = jsLTools.getCodeBuffer();
    }

    public ObjectIdentityMapping getIdentityMapping() {
        return identityMapping;
    }

    /** Writes no objects: those come after the body, so that a subclass can take some over first. */
    public void emitHeapBody() {
    }

    public void emitConstantAliases() {
        codeBuffer.emitNewLine();
        codeBuffer.emitText("const C = [];");
        for (HeapNode node : identityMapping.getNodes()) {
            codeBuffer.emitNewLine();
            codeBuffer.emitText("C[" + node.getId() + "] = ");
            ObjectDefinition odef = node.getDefinition();
            if (odef instanceof InstanceDefinition) {
                emitInstanceElement((InstanceDefinition) odef);
            } else if (odef instanceof ArrayDefinition) {
                emitArrayElement((ArrayDefinition<?>) odef);
            } else {
                emitRawBytesElement((RawBytesDefinition) odef);
            }
            codeBuffer.emitInsEnd();
        }
        for (HeapNode node : identityMapping.getNodes()) {
            if (node.isAliased()) {
                codeBuffer.emitNewLine();
                codeBuffer.emitText("const " + node.getName() + " = C[" + node.getId() + "];");
            }
        }
    }

    public void emitHeapTail() {
        for (HeapNode node : identityMapping.getNodes()) {
            ObjectDefinition odef = node.getDefinition();
            int hashCode = providers.getIdentityHashCodeProvider().identityHashCode(odef.getConstant());
            if (odef instanceof InstanceDefinition) {
                emitInstance(node, (InstanceDefinition) odef, hashCode);
            } else if (odef instanceof ArrayDefinition) {
                @SuppressWarnings("unchecked")
                ArrayDefinition<ObjectDefinition> array = (ArrayDefinition<ObjectDefinition>) odef;
                emitArray(node, array, hashCode);
            }
        }
    }

    protected void emitInstance(HeapNode node, InstanceDefinition odef, int hashCode) {
        emitHeader(node, odef.typeInfo.getHubId(), hashCode);
        List<String> fields = new ArrayList<>();
        for (int i = 0; i < odef.fieldValues.size(); i++) {
            fields.add(odef.typeInfo.fields.get(i).getName() + ": " + value(odef.fieldValues.get(i)));
        }
        codeBuffer.emitText("Object.assign(C[" + node.getId() + "], {" + String.join(", ", fields) + "});");
    }

    protected void emitArray(HeapNode node, ArrayDefinition<ObjectDefinition> arrayDefinition, int hashCode) {
        emitHeader(node, identityMapping.getHubNode(arrayDefinition.elementType.getArrayClass()).getId(), hashCode);
        List<String> elements = new ArrayList<>();
        for (ObjectDefinition element : arrayDefinition.elements) {
            elements.add(value(element));
        }
        codeBuffer.emitText(JsConstants.READ_ELEMENTS + "(C[" + node.getId() + "], [" + String.join(", ", elements) + "]);");
    }

    private void emitHeader(HeapNode node, int hubId, int hashCode) {
        codeBuffer.emitNewLine();
        codeBuffer.emitText(JsConstants.READ_HEADER + "(C[" + node.getId() + "], " + hubId + ", " + hashCode + "); ");
    }

    private String value(ObjectDefinition odef) {
        if (odef instanceof PrimitiveDefinition) {
            return JsCodeTools.literal(odef.getConstant());
        }
        return "C[" + identityMapping.getNode(odef.getConstant()).getId() + "]";
    }

    protected void emitInstanceElement(InstanceDefinition odef) {
        codeBuffer.emitText(JsConstants.ALLOCATE_OBJECT + "(" + odef.typeInfo.getHubId() + ")");
    }

    protected void emitArrayElement(ArrayDefinition<?> odef) {
        codeBuffer.emitText(JsConstants.ALLOCATE_ARRAY + "(");
        CodegenSupport.arrayConstructor(odef.elementType.getJavaKind()).emit(jsLTools);
        codeBuffer.emitText(", " + odef.getLength() + ")");
    }

    protected void emitRawBytesElement(RawBytesDefinition odef) {
        StringBuilder bytes = new StringBuilder();
        for (byte b : odef.getBytes()) {
            bytes.append(bytes.length() == 0 ? "" : ", ").append(b);
        }
        codeBuffer.emitText("Int8Array.of(" + bytes + ")");
    }
}
