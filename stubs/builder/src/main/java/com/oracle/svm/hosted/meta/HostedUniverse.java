// Stand-in for the builder's universe: every type and method of the image.
package com.oracle.svm.hosted.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostedUniverse {
    private final Map<Class<?>, HostedType> types = new LinkedHashMap<>();
    private final List<HostedMethod> methods = new ArrayList<>();

    /** The type of the class, added to the universe on first use. */
    public HostedType lookupType(Class<?> javaClass) {
        // Unlike the builder's universe, which is complete before lookups, ids here follow first
        // lookups with the component first: String[] in an empty universe gives String 0, String[]
        // 1.
        HostedType type = types.get(javaClass);
        if (type == null) {
            if (javaClass.isArray()) {
                HostedType component = lookupType(javaClass.getComponentType());
                type = new HostedArrayClass(javaClass, types.size(), component);
                component.arrayClass = (HostedArrayClass) type;
            } else {
                type = new HostedType(javaClass, types.size());
            }
            types.put(javaClass, type);
        }
        return type;
    }

    public HostedMethod addMethod(Class<?> declaringClass, String name, boolean isStatic) {
        HostedMethod method = new HostedMethod(lookupType(declaringClass), name, isStatic);
        methods.add(method);
        return method;
    }

    public List<HostedType> getTypes() {
        return new ArrayList<>(types.values());
    }

    public List<HostedMethod> getMethods() {
        return methods;
    }
}
