/*
 * Passes the given Providers straight to JsProviders and adds no behavior of its own.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen;

import com.oracle.svm.hosted.aotjs.codegen.JsProviders;

import jdk.graal.compiler.phases.util.Providers;

public class JsProvidersCodeGen extends JsProviders {
    public JsProvidersCodeGen(Providers newProviders) {
        super(newProviders);
    }
}
