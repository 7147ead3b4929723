// Stand-in for the builder's loader of the classes an image is built from.
package com.oracle.svm.hosted;

public class ImageClassLoader {
}
