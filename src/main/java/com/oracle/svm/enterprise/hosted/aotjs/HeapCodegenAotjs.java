package com.oracle.svm.enterprise.hosted.aotjs;

import com.oracle.svm.enterprise.hosted.aotjs.codegen.heap.HeapBuffer;

import jdk.graal.compiler.options.OptionValues;

public class HeapCodegenAotjs extends com.oracle.svm.hosted.aotjs.f {

    /**
     * Created once per instance and returned by getHeapBuffer, so every caller shares one buffer.
     */
    protected final HeapBuffer heapBuffer = new HeapBuffer();

    public HeapCodegenAotjs(OptionValues optionValues) {
        super(optionValues);
    }

    public HeapBuffer getHeapBuffer() {
        return heapBuffer;
    }
}
