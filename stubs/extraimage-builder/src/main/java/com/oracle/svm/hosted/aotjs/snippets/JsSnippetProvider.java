// Stand-in for the JavaScript backend's snippets: the code that declares the image's data.
package com.oracle.svm.hosted.aotjs.snippets;

public class JsSnippetProvider {
    public String getDataSnippet(String imageName) {
        return "var data = {};";
    }
}
