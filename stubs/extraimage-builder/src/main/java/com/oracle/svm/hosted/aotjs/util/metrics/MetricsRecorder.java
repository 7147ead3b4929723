// Stand-in for the JavaScript backend's recorder of how much a size grows while it is open.
package com.oracle.svm.hosted.aotjs.util.metrics;

import java.util.function.IntSupplier;

public class MetricsRecorder implements AutoCloseable {
    private final MetricKey key;
    private final IntSupplier size;
    private final int start;

    public MetricsRecorder(MetricKey key, IntSupplier size) {
        this.key = key;
        this.size = size;
        this.start = size.getAsInt();
    }

    @Override
    public void close() {
        MetricsCollector.record(key, () -> size.getAsInt() - start);
    }
}
