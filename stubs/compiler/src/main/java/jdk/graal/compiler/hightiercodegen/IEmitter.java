// Stand-in for the high-tier code generator's emitter of a piece of code.
package jdk.graal.compiler.hightiercodegen;

public interface IEmitter {
    void emit(CodeGenTool tool);
}
