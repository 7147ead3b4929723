/*
 * Builds the data snippet for the BIN format by appending one JavaScript statement to the default
 * data snippet.
 */
package com.oracle.svm.enterprise.hosted.aotjs.snippets;

import com.oracle.svm.enterprise.hosted.aotjs.codegen.heap.HeapCodeGen;
import com.oracle.svm.hosted.aotjs.snippets.JsSnippetProvider;

/**
 * The snippets for the BIN format: besides the default data, they read the binary image heap from
 * the file "name.bin" beside the image into data.binaryImageHeap, as an ArrayBuffer.
 */
public class BinarySnippetProvider extends JsSnippetProvider {

    public static BinarySnippetProvider create() {
        return new BinarySnippetProvider();
    }

    @Override
    public String getDataSnippet(String imageName) {
        // The Buffer from readFileSync can be a view into a larger ArrayBuffer, so slicing from
        // byteOffset to byteOffset plus byteLength yields an ArrayBuffer holding only the file's
        // bytes.
        return super.getDataSnippet(imageName) + "\n" +
                        HeapCodeGen.BINARY_IMAGE_HEAP_DATA + " = (function (file) { return file.buffer.slice(file.byteOffset, file.byteOffset + file.byteLength); })(" +
                        "require(\"fs\").readFileSync(require(\"path\").join(__dirname, \"" + imageName + ".bin\")));";
    }
}
