// Stand-in for the builder's ClassInitializationSupport.
package com.oracle.svm.hosted.classinitialization;

public class ClassInitializationSupport {
}
