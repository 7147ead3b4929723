// Stand-in for the high-tier code generator's tool: where code goes and how a value is lowered.
package jdk.graal.compiler.hightiercodegen;

import jdk.graal.compiler.nodes.ValueNode;

public abstract class CodeGenTool {
    public abstract CodeBuffer getCodeBuffer();

    public abstract void lowerValue(ValueNode node);
}
