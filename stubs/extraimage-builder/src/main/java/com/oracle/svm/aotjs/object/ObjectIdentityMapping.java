// Stand-in for the JavaScript backend's mapping of the objects of the image heap to heap nodes.
package com.oracle.svm.aotjs.object;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.oracle.svm.aotjs.object.ObjectDefinitions.ArrayDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.InstanceDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.ObjectDefinition;
import com.oracle.svm.aotjs.object.ObjectDefinitions.PrimitiveDefinition;
import com.oracle.svm.core.meta.ObjectConstant;
import com.oracle.svm.hosted.meta.HostedField;
import com.oracle.svm.hosted.meta.HostedType;
import com.oracle.svm.hosted.meta.HostedUniverse;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

public class ObjectIdentityMapping {

    /** An object of the heap. Its id is also its index in the heap's table of objects. */
    public static final class HeapNode {
        private final int id;
        private final ObjectDefinition definition;
        private boolean aliased;

        HeapNode(int id, ObjectDefinition definition) {
            this.id = id;
            this.definition = definition;
        }

        public int getId() {
            return id;
        }

        public int getIndex() {
            return id;
        }

        public ObjectDefinition getDefinition() {
            return definition;
        }

        /** Whether code refers to the object by its name. */
        public boolean isAliased() {
            return aliased;
        }

        public void setAliased() {
            aliased = true;
        }

        public String getName() {
            return "o" + id;
        }
    }

    private final HostedUniverse universe;
    private final List<HeapNode> nodes = new ArrayList<>();
    private final Map<JavaConstant, HeapNode> nodesByConstant = new HashMap<>();
    private final Map<HostedType, HeapNode> hubNodes = new HashMap<>();

    public ObjectIdentityMapping(HostedUniverse universe) {
        this.universe = universe;
    }

    public List<HeapNode> getNodes() {
        return nodes;
    }

    public HeapNode getNode(JavaConstant constant) {
        return nodesByConstant.get(constant);
    }

    /** The node of a type's hub, whose id is the type's index in the type table. */
    public HeapNode getHubNode(HostedType type) {
        return hubNodes.computeIfAbsent(type, t -> new HeapNode(t.getHubId(), null));
    }

    /** Adds the object, and every object it refers to, to the heap. */
    public HeapNode addObject(Object object) {
        ObjectConstant constant = new ObjectConstant(object);
        HeapNode node = nodesByConstant.get(constant);
        if (node != null) {
            return node;
        }
        HostedType type = universe.lookupType(object.getClass());
        if (object.getClass().isArray()) {
            ArrayDefinition<ObjectDefinition> array = new ArrayDefinition<>(type.getComponentType(), constant);
            node = add(constant, array);
            int length = Array.getLength(object);
            boolean uniform = length > 1;
            for (int i = 0; i < length; i++) {
                array.elements.add(valueDefinition(Array.get(object, i), type.getComponentType().getJavaKind()));
                uniform &= Objects.equals(Array.get(object, i), Array.get(object, 0));
            }
            array.uniform = uniform;
        } else {
            InstanceDefinition instance = new InstanceDefinition(type, constant);
            node = add(constant, instance);
            for (HostedField field : type.fields) {
                try {
                    instance.fieldValues.add(valueDefinition(field.getJavaField().get(object), field.getStorageKind()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return node;
    }

    private HeapNode add(JavaConstant constant, ObjectDefinition definition) {
        HeapNode node = new HeapNode(nodes.size(), definition);
        nodes.add(node);
        nodesByConstant.put(constant, node);
        return node;
    }

    private ObjectDefinition valueDefinition(Object value, JavaKind kind) {
        if (kind != JavaKind.Object) {
            return new PrimitiveDefinition(JavaConstant.forBoxedPrimitive(value));
        }
        return value == null ? new PrimitiveDefinition(JavaConstant.NULL_POINTER) : addObject(value).getDefinition();
    }
}
