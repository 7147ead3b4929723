// Stand-in for the high-tier code generator's buffer of generated text.
package jdk.graal.compiler.hightiercodegen;

public class CodeBuffer {
    private final StringBuilder text = new StringBuilder();
    private int scopeIndent;

    public void emitText(String value) {
        text.append(value);
    }

    public void emitNewLine() {
        text.append('\n').append("    ".repeat(scopeIndent));
    }

    public void emitStringLiteral(String value) {
        text.append('"').append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
    }

    public void emitIntLiteral(int value) {
        text.append(value);
    }

    /** Ends an instruction. */
    public void emitInsEnd() {
        text.append(';');
    }

    public int getScopeIndent() {
        return scopeIndent;
    }

    public void setScopeIndent(int scopeIndent) {
        this.scopeIndent = scopeIndent;
    }

    public int length() {
        return text.length();
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
