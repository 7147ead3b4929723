// Stand-in for the JavaScript backend's platform of JavaScript images.
package com.oracle.svm.aotjs.platform;

public final class a implements b {
}
