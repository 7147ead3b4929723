// Stand-in for the compiler's annotation on node classes.
package jdk.graal.compiler.nodeinfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NodeInfo {
    NodeCycles cycles() default NodeCycles.CYCLES_UNKNOWN;

    String cyclesRationale() default "";

    NodeSize size() default NodeSize.SIZE_UNKNOWN;
}
