// Stand-in for the JavaScript backend's metrics: a number recorded for each key.
package com.oracle.svm.hosted.aotjs.util.metrics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;

import jdk.graal.compiler.hightiercodegen.CodeBuffer;

public class MetricsCollector {
    private static final Map<MetricKey, Integer> metrics = new LinkedHashMap<>();

    public static void record(MetricKey key, IntSupplier value) {
        metrics.put(key, value.getAsInt());
    }

    public static Map<MetricKey, Integer> getMetrics() {
        return metrics;
    }

    /** Records how much code the buffer gains until the scope is closed. */
    public MetricsRecorder scope(CodeBuffer codeBuffer, MetricKey key) {
        return new MetricsRecorder(key, codeBuffer::length);
    }
}
