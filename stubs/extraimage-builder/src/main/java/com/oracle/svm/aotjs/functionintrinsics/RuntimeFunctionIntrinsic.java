// Stand-in for the JavaScript backend's function of a runtime script; only the name and the
// number of arguments are used here.
package com.oracle.svm.aotjs.functionintrinsics;

public class RuntimeFunctionIntrinsic extends FunctionIntrinsic {
    public RuntimeFunctionIntrinsic(String name, int arity, boolean hasReturnValue, Object returnType, boolean isPure) {
        super(name, arity);
    }
}
