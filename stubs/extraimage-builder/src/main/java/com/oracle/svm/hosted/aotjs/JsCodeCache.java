// Stand-in for the JavaScript backend's cache of compiled methods, and of the methods given in
// JavaScript.
package com.oracle.svm.hosted.aotjs;

import java.util.HashMap;
import java.util.Map;

import com.oracle.svm.hosted.aotjs.codegen.CompilationResult;
import com.oracle.svm.hosted.meta.HostedMethod;

public class JsCodeCache {
    private final Map<HostedMethod, CompilationResult> compilations = new HashMap<>();
    private final Map<HostedMethod, String> javaScriptMethods = new HashMap<>();

    public Map<HostedMethod, CompilationResult> getCompilations() {
        return compilations;
    }

    /** Parameters and body of each method given in JavaScript, such as "(x) { return x; }". */
    public Map<HostedMethod, String> getJavaScriptMethods() {
        return javaScriptMethods;
    }
}
