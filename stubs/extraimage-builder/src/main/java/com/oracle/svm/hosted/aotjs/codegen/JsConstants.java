// Stand-in for the JavaScript backend's runtime functions of the object model, which the generated
// code declares as constants. They know classes, headers and fields, and nothing of how the heap is
// stored.
package com.oracle.svm.hosted.aotjs.codegen;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsConstants {
    public static final String ALLOCATE_OBJECT = "allocateObject";
    public static final String ALLOCATE_ARRAY = "allocateArray";
    public static final String ALLOCATE_BYTES = "allocateBytes";
    public static final String READ_HEADER = "readHeader";
    public static final String READ_FIELDS = "readFields";
    public static final String READ_ELEMENTS = "readElements";
    public static final String LINK_OBJECTS = "linkObjects";

    /** The type table of the image: the class of each hub id. */
    public static final String HUBS = "hubs";

    public static final class ConstantFunction {
        public final String annotation;
        public final String parameters;
        public final String body;
        public final String returnType;

        public ConstantFunction(String annotation, String parameters, String body, String returnType) {
            this.annotation = annotation;
            this.parameters = parameters;
            this.body = body;
            this.returnType = returnType;
        }
    }

    static Map<String, ConstantFunction> create() {
        Map<String, ConstantFunction> functions = new LinkedHashMap<>();
        functions.put(ALLOCATE_OBJECT, new ConstantFunction(null, "hub", "return new " + HUBS + "[hub]();", "Object"));
        functions.put(ALLOCATE_ARRAY, new ConstantFunction(null, "constructor, length", "return new constructor(length);", "Object"));
        functions.put(ALLOCATE_BYTES, new ConstantFunction(null, "length", "return new Int8Array(length);", "Int8Array"));
        functions.put(READ_HEADER, new ConstantFunction(null, "object, hub, hashCode", "object.$hub = hub; object.$hashCode = hashCode;", null));
        // Each class reads its fields in declaration order, asking the reader for a value of each
        // field's kind; reference fields hold an object id until they are linked.
        functions.put(READ_FIELDS, new ConstantFunction(null, "object, read", "object.constructor.$readFields(object, read);", null));
        functions.put(READ_ELEMENTS, new ConstantFunction(null, "array, values", "for (let i = 0; i < values.length; i++) { array[i] = values[i]; }", null));
        // Replaces each object id in the reference fields or elements by the object.
        functions.put(LINK_OBJECTS, new ConstantFunction(null, "object, resolve",
                        "if (Array.isArray(object)) { for (let i = 0; i < object.length; i++) { object[i] = resolve(object[i]); } } else { object.constructor.$linkFields(object, resolve); }",
                        null));
        return functions;
    }
}
