// Stand-in for the high-tier code generator's emitters of text, numbers and values.
package jdk.graal.compiler.hightiercodegen;

import java.util.List;

import jdk.graal.compiler.nodes.ValueNode;

public final class Emitter implements IEmitter {
    private final IEmitter action;

    private Emitter(IEmitter action) {
        this.action = action;
    }

    public static Emitter of(String text) {
        return new Emitter(tool -> tool.getCodeBuffer().emitText(text));
    }

    public static Emitter of(Number number) {
        return of(String.valueOf(number));
    }

    public static Emitter of(ValueNode node) {
        return new Emitter(tool -> tool.lowerValue(node));
    }

    /** The values, separated by commas. */
    public static Emitter of(List<? extends ValueNode> nodes) {
        return new Emitter(tool -> {
            for (int i = 0; i < nodes.size(); i++) {
                if (i > 0) {
                    tool.getCodeBuffer().emitText(", ");
                }
                tool.lowerValue(nodes.get(i));
            }
        });
    }

    @Override
    public void emit(CodeGenTool tool) {
        action.emit(tool);
    }
}
