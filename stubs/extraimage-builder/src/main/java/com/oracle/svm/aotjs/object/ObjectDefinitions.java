// Stand-in for the JavaScript backend's model of the objects of the image heap.
package com.oracle.svm.aotjs.object;

import java.util.ArrayList;
import java.util.List;

import com.oracle.svm.hosted.meta.HostedType;

import jdk.vm.ci.meta.JavaConstant;

public final class ObjectDefinitions {

    public abstract static class ObjectDefinition {
        private final JavaConstant constant;

        /** Where the binary image heap holds this object, or -1 if it does not. */
        public int binaryOffset = -1;

        protected ObjectDefinition(JavaConstant constant) {
            this.constant = constant;
        }

        public JavaConstant getConstant() {
            return constant;
        }
    }

    /** A primitive value, or null. */
    public static class PrimitiveDefinition extends ObjectDefinition {
        public PrimitiveDefinition(JavaConstant constant) {
            super(constant);
        }

        public boolean asBoolean() {
            return getConstant().asBoolean();
        }

        public byte asByte() {
            return (byte) getConstant().asInt();
        }

        public short asShort() {
            return (short) getConstant().asInt();
        }

        public char asChar() {
            return (char) getConstant().asInt();
        }

        public int asInt() {
            return getConstant().asInt();
        }

        public float asFloat() {
            return getConstant().asFloat();
        }

        public long asLong() {
            return getConstant().asLong();
        }

        public double asDouble() {
            return getConstant().asDouble();
        }
    }

    /** A reference whose binary encoding is already known. */
    public static class ReferenceDefinition extends ObjectDefinition {
        private final byte[] encoded;

        public ReferenceDefinition(JavaConstant constant, byte[] encoded) {
            super(constant);
            this.encoded = encoded;
        }

        public byte[] getEncoded() {
            return encoded;
        }
    }

    public static class InstanceDefinition extends ObjectDefinition {
        public final HostedType typeInfo;
        /** One value for each of typeInfo.fields, in the same order. */
        public final List<ObjectDefinition> fieldValues = new ArrayList<>();

        public InstanceDefinition(HostedType typeInfo, JavaConstant constant) {
            super(constant);
            this.typeInfo = typeInfo;
        }
    }

    public static class ArrayDefinition<T extends ObjectDefinition> extends ObjectDefinition {
        public final HostedType elementType;
        public final List<T> elements = new ArrayList<>();
        /** Every element is the same, and there are at least two. */
        public boolean uniform;

        public ArrayDefinition(HostedType elementType, JavaConstant constant) {
            super(constant);
            this.elementType = elementType;
        }

        public int getLength() {
            return elements.size();
        }
    }

    /** Bytes without a type. */
    public static class RawBytesDefinition extends ObjectDefinition {
        private final byte[] bytes;

        public RawBytesDefinition(JavaConstant constant, byte[] bytes) {
            super(constant);
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }
}
