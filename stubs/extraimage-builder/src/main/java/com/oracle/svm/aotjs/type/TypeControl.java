// Stand-in for the JavaScript backend's record of the types whose classes the image declares.
package com.oracle.svm.aotjs.type;

import java.util.HashSet;
import java.util.Set;

import com.oracle.svm.hosted.meta.HostedType;

public class TypeControl {
    private final Set<HostedType> registered = new HashSet<>();

    public void registerType(HostedType type) {
        registered.add(type);
    }

    public boolean isRegistered(HostedType type) {
        return registered.contains(type);
    }
}
