// Stand-in for the builder's module support.
package com.oracle.svm.util;

public final class ModuleSupport {
    /** True when the builder runs from the module path, so its classes are in named modules. */
    public static boolean modulePathBuild = ModuleSupport.class.getModule().isNamed();
}
