/*
 * End-to-end tests that run the ./image launcher as a child process, with the image name fixed to
 * app and output into a per-test temporary folder. Each then runs the written app.js in node and
 * compares what it prints. The options varied are the binary heap format, the Closure Compiler,
 * the backend mode and prototype call constants. The checks cover both the builder's log lines and
 * the generated JavaScript. Every helper returns the output with "exit" and the process's exit
 * code appended, so one string comparison covers both.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds images with the README's start command and runs them in node.
 */
public class StartTest {
    /**
     * Mixes plain strings and numbers with typed arrays, including a long beyond int range, a
     * double with a fraction, all-zero ints and an empty int array.
     */
    private static final String[] VALUES = {"42", "hello", "7", "int:1,2,3", "long:5,-6000000000", "double:1.5,2", "boolean:true,false,true", "word:a,bc", "int:0,0,0", "int:"};
    /**
     * One line per entry of VALUES, in order: typed prefixes are gone, 2 as a double prints as 2,
     * the empty int array gives an empty line, and node's exit code 0 comes last.
     */
    private static final String PRINTED = "42\nhello\n7\n1,2,3\n5,-6000000000\n1.5,2\ntrue,false,true\na,bc\n0,0,0\n\nexit 0";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The start's output and exit code. */
    private String start(List<String> options, String... values) throws Exception {
        // Name and path are fixed so every test finds app.js and app.bin in the temporary folder;
        // extra options follow, and the values go last.
        List<String> command = new ArrayList<>(List.of("./image", "-H:Name=app", "-H:Path=" + folder.getRoot()));
        command.addAll(options);
        command.addAll(List.of(values));
        return run(command.toArray(new String[0]));
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that fills its pipe cannot block;
        // redirectErrorStream merges stderr into the same text.
        String output = new String(process.getInputStream().readAllBytes());
        return output + "exit " + process.waitFor();
    }

    private String node() throws Exception {
        // Runs whatever image the folder holds last, so each test builds before calling this.
        return run("node", folder.getRoot() + "/app.js");
    }

    private String startWith(String... options) throws Exception {
        return start(List.of(options), VALUES);
    }

    @Test
    public void imageWithoutBinaryHeapPrintsEachValue() throws Exception {
        String output = startWith("-H:ConstantBinaryFormat=NONE");
        // The builder logs each loaded feature in order, the layout feature before the JavaScript
        // feature.
        assertTrue(output, output.contains("feature: com.oracle.svm.enterprise.hosted.aotjs.AotjsLayoutFeature\nfeature: com.oracle.svm.enterprise.hosted.aotjs.EnterpriseAotjsFeature\n"));
        assertTrue(output, output.contains("code generator: com.oracle.svm.enterprise.hosted.aotjs.codegen.BinaryCodeGenerator\n"));
        assertTrue(output, output.endsWith("exit 0"));
        assertEquals(PRINTED, node());
        // Rebuilding with the Closure Compiler must print exactly the same values.
        startWith("-H:ConstantBinaryFormat=NONE", "-H:+ClosureCompiler");
        assertEquals(PRINTED, node());
    }

    @Test
    public void rejectedOptionValueEndsTheRunBeforeAnythingIsWritten() throws Exception {
        String output = startWith("-H:ConstantBinaryFormat=bin");
        // Values of ConstantBinaryFormat are matched case-sensitively, so 'bin' is rejected
        // although BIN is accepted, and the builder exits with code 1.
        assertTrue(output, output.contains("Invalid value 'bin' for option ConstantBinaryFormat") && output.endsWith("exit 1"));
        // An empty folder shows the option is rejected before any output file is created.
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void wasmModesJoinTheirFeatureAndGenerators() throws Exception {
        String wasm = startWith("-H:Backend=Wasm", "-H:ConstantBinaryFormat=BIN");
        // Wasm mode loads WasmFeature instead of EnterpriseAotjsFeature and still accepts the BIN
        // heap format.
        assertTrue(wasm, wasm.contains("feature: com.oracle.svm.enterprise.hosted.aotjs.wasm.WasmFeature\n") && !wasm.contains("aotjs.EnterpriseAotjsFeature\n"));
        assertTrue(wasm, wasm.contains("code generator: com.oracle.svm.hosted.aotjs.wasm.codegen.r\nsnippet generator: com.oracle.svm.hosted.aotjs.wasm.codegen.p\n"));
        assertEquals(PRINTED, node());
        String wasmGC = startWith("-H:Backend=WasmGC");
        // WasmGC mode must not load WasmFeature itself, even though WasmGCFeature extends it.
        assertTrue(wasmGC, wasmGC.contains("feature: com.oracle.svm.enterprise.hosted.aotjs.wasmgc.WasmGCFeature\n") && !wasmGC.contains("WasmFeature"));
        // The Wasm modes use different code generators but share the snippet generator p.
        assertTrue(wasmGC, wasmGC.contains("code generator: com.oracle.svm.hosted.aotjs.wasmgc.codegen.l\nsnippet generator: com.oracle.svm.hosted.aotjs.wasm.codegen.p\n"));
    }

    @Test
    public void binaryHeapIsRebuiltInNode() throws Exception {
        String output = startWith("-H:ConstantBinaryFormat=BIN");
        // The BIN build writes app.bin, logs it right before the metric lines, and reports the
        // binary heap size metric.
        assertTrue(output, output.contains("wrote: " + folder.getRoot() + "/app.bin\nmetric ") && output.contains("metric binary heap size: "));
        assertEquals(PRINTED, node());
        startWith("-H:ConstantBinaryFormat=BIN", "-H:+ClosureCompiler");
        assertEquals(PRINTED, node());

        // Deleting app.bin first lets the BASE64 check show that this format writes no separate
        // file.
        new File(folder.getRoot(), "app.bin").delete();
        startWith("-H:ConstantBinaryFormat=BASE64");
        assertFalse(new File(folder.getRoot(), "app.bin").exists());
        // In BASE64 mode the heap is embedded in app.js as concatenated string literals, each on a
        // line starting with a plus sign and a quote.
        List<String> pieces = Files.readAllLines(folder.getRoot().toPath().resolve("app.js")).stream().filter(line -> line.startsWith("+ \"")).toList();
        // There must be at least two pieces, and every piece but the last is 132 characters: 128
        // of data plus 4 for the plus sign, space and two quotes; the last may be shorter.
        assertTrue(pieces.size() > 1 && pieces.subList(0, pieces.size() - 1).stream().allMatch(line -> line.length() == 128 + 4));
        assertEquals(PRINTED, node());
    }

    @Test
    public void methodCalledTwiceGoesThroughOneConstant() throws Exception {
        // Three builds, default, BIN heap and Closure Compiler, each of which must emit exactly
        // one bound prototype method constant.
        for (List<String> options : List.of(List.<String>of(), List.of("-H:ConstantBinaryFormat=BIN"), List.of("-H:+ClosureCompiler"))) {
            start(options, "42", "hello", "7");
            String js = Files.readString(folder.getRoot().toPath().resolve("app.js"));
            // A limit of -1 keeps trailing empty strings, so the piece count minus one equals the
            // number of bind calls even when one ends the file.
            assertEquals(js, 1, js.split("Function.prototype.call.bind\\(", -1).length - 1);
            // Accepts either the minified form from the Closure Compiler or the plain const
            // declaration.
            assertTrue(js, js.contains("hm0=Function.prototype.call.bind(Whole.prototype.show)") || js.contains("const hm0 = Function.prototype.call.bind(Whole.prototype.show);"));
            assertTrue(js, js.contains("hm0(o0)") && js.contains("hm0(o3)") && js.contains("o1.show()"));
            assertEquals("42\nhello\n7\nexit 0", node());
        }
        // With ConstantPrototypeCalls off no bind constant appears and show is called directly on
        // o3.
        start(List.of("-H:-ConstantPrototypeCalls"), "42", "hello", "7");
        String js = Files.readString(folder.getRoot().toPath().resolve("app.js"));
        assertTrue(js, !js.contains("Function.prototype.call.bind") && js.contains("Program_print(o3.show());"));
        assertEquals("42\nhello\n7\nexit 0", node());
    }
}
