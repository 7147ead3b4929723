/*
 * Holds the option that chooses the binary format for build-time objects, which defaults to NONE.
 */
package com.oracle.svm.enterprise.hosted.aotjs;

import jdk.graal.compiler.options.EnumOptionKey;

public class BinaryFormatOptions {

    public enum BinaryFormat {
        NONE,
        BIN,
        BASE64;

        public static BinaryFormat fromName(String name) {
            // Matching is exact and case-sensitive, and unknown names throw.
            return Enum.valueOf(BinaryFormat.class, name);
        }
    }

    public static final EnumOptionKey<BinaryFormat> ConstantBinaryFormat = new EnumOptionKey<>(BinaryFormat.NONE);
}
