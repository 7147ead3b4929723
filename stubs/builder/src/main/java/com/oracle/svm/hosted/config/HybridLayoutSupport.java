// Stand-in for the builder's HybridLayoutSupport.
package com.oracle.svm.hosted.config;

public class HybridLayoutSupport {
}
