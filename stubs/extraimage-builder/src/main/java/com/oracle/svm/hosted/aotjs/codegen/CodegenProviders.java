// Stand-in for the JavaScript backend's providers of code generation.
package com.oracle.svm.hosted.aotjs.codegen;

import com.oracle.svm.aotjs.type.TypeControl;
import com.oracle.svm.core.meta.ObjectConstant;
import com.oracle.svm.hosted.aotjs.util.metrics.MetricsCollector;

import jdk.vm.ci.meta.JavaConstant;

public class CodegenProviders {

    public interface IdentityHashCodeProvider {
        int identityHashCode(JavaConstant constant);
    }

    private final TypeControl typeControl = new TypeControl();
    private final MetricsCollector metrics = new MetricsCollector();

    public TypeControl getTypeControl() {
        return typeControl;
    }

    public MetricsCollector getMetrics() {
        return metrics;
    }

    public IdentityHashCodeProvider getIdentityHashCodeProvider() {
        return constant -> System.identityHashCode(((ObjectConstant) constant).getObject());
    }
}
