package com.oracle.svm.enterprise.hosted.aotjs.metrickeys;

import com.oracle.svm.hosted.aotjs.util.metrics.MetricKey;

/**
 * The metrics this module records.
 */
public class MetricKeys {
    /**
     * Bytes of the binary image heap.
     */
    public static final MetricKey BINARY_HEAP_SIZE = new MetricKey("binary heap size");
    /**
     * Characters of code that declare the prototype method constants.
     */
    public static final MetricKey CONSTANT_PROTOTYPE_METHODS = new MetricKey("constant prototype methods");
}
