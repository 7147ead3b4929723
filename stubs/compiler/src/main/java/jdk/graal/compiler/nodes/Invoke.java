// Stand-in for the compiler's call of a method.
package jdk.graal.compiler.nodes;

import jdk.graal.compiler.nodes.CallTargetNode.InvokeKind;
import jdk.vm.ci.meta.JavaMethod;
import jdk.vm.ci.meta.JavaType;

public interface Invoke {
    CallTargetNode callTarget();

    default JavaMethod getTargetMethod() {
        return callTarget().targetMethod();
    }

    default InvokeKind getInvokeKind() {
        return callTarget().invokeKind();
    }

    /** The type the receiver is known to have: here, the class that declares the target. */
    default JavaType getReceiverType() {
        return getTargetMethod().getDeclaringClass();
    }
}
