// Stand-in for the program an image is built from: a fixed main that prints each value of its
// input through the method show of the value's class. The start compiles main to a graph; print
// and each show are given in JavaScript.
package com.oracle.svm.hosted.aotjs.start;

import java.util.Arrays;
import java.util.Map;

public final class Program {

    /** A whole number, such as 42. */
    public static final class Whole {
        public final long value;

        Whole(long value) {
            this.value = value;
        }
    }

    /** A word, such as hello. */
    public static final class Word {
        public final char[] chars;

        Word(String text) {
            this.chars = text.toCharArray();
        }
    }

    /** A list, such as int:1,2,3: the elements in an array of their kind. */
    public static final class List {
        public final Object items;

        List(Object items) {
            this.items = items;
        }
    }

    /** The parameters and body of each method given in JavaScript, by class and name. */
    static final Map<String, String> JAVA_SCRIPT = Map.of(
                    "Program.print", "(line) { console.log(line); }",
                    "Whole.show", "() { return String(this.value); }",
                    "Word.show", "() { return String.fromCharCode(...this.chars); }",
                    "List.show", "() { return Array.from(this.items, (e) => e !== null && e.show ? e.show() : String(e)).join(','); }");

    /**
     * The value of one argument: a whole number, a list as KIND:A,B,... where KIND is int, long,
     * double, boolean or word, or else a word.
     */
    static Object parse(String text) {
        if (text.matches("-?[0-9]+")) {
            return new Whole(Long.parseLong(text));
        }
        int colon = text.indexOf(':');
        String[] items = colon < 0 || colon == text.length() - 1 ? new String[0] : text.substring(colon + 1).split(",", -1);
        switch (colon < 0 ? "" : text.substring(0, colon)) {
            case "int":
                return new List(Arrays.stream(items).mapToInt(Integer::parseInt).toArray());
            case "long":
                return new List(Arrays.stream(items).mapToLong(Long::parseLong).toArray());
            case "double":
                return new List(Arrays.stream(items).mapToDouble(Double::parseDouble).toArray());
            case "boolean":
                boolean[] booleans = new boolean[items.length];
                for (int i = 0; i < items.length; i++) {
                    booleans[i] = Boolean.parseBoolean(items[i]);
                }
                return new List(booleans);
            case "word":
                return new List(Arrays.stream(items).map(Word::new).toArray(Word[]::new));
            default:
                return new Word(text);
        }
    }
}
