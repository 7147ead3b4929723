// Stand-in for the JavaScript backend's key of a metric.
package com.oracle.svm.hosted.aotjs.util.metrics;

public final class MetricKey {
    private final String name;

    public MetricKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
