/*
 * Checks that each of the two option descriptor sets publishes exactly one option, with its name,
 * value type and key. It also checks those options' defaults and how BinaryFormat parses names.
 */
package com.oracle.svm.enterprise.hosted.aotjs.codegen.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptionDescriptors;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions;
import com.oracle.svm.enterprise.hosted.aotjs.BinaryFormatOptions.BinaryFormat;

import jdk.graal.compiler.options.OptionDescriptor;
import jdk.graal.compiler.options.OptionDescriptors;
import jdk.graal.compiler.options.OptionKey;
import jdk.graal.compiler.options.OptionValues;

import org.junit.Test;

public class OptionsTest {

    private static void assertPublishes(OptionDescriptors descriptors, String name, Class<?> type, OptionKey<?> key) {
        OptionDescriptor descriptor = descriptors.get(name);
        // The descriptor must hand back the very OptionKey declared by the options class, so
        // lookups by name and by key reach the same value.
        assertSame(key, descriptor.getOptionKey());
        assertEquals(type, descriptor.getOptionValueType());
        assertEquals(name, key.getName());
        // Unknown names give null instead of throwing.
        assertNull(descriptors.get("Unknown"));
        // The iterator yields the one descriptor, then reports no more and throws
        // NoSuchElementException, as the Iterator contract requires.
        Iterator<OptionDescriptor> iterator = descriptors.iterator();
        assertEquals(name, iterator.next().getName());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
    }

    @Test
    public void eachDescriptorSetPublishesItsOneOption() {
        assertPublishes(new BinaryFormatOptionDescriptors(), "ConstantBinaryFormat", BinaryFormat.class, BinaryFormatOptions.ConstantBinaryFormat);
        assertPublishes(new PrototypeOptionDescriptors(), "ConstantPrototypeCalls", Boolean.class, PrototypeCallAnalysis.ConstantPrototypeOptions.ConstantPrototypeCalls);
    }

    @Test
    public void defaultsAndFormatNames() {
        OptionValues none = new OptionValues(Map.of());
        // An empty OptionValues yields each key's default: NONE for the binary format and true for
        // prototype calls.
        assertEquals(BinaryFormat.NONE, BinaryFormatOptions.ConstantBinaryFormat.getValue(none));
        assertEquals(true, PrototypeCallAnalysis.ConstantPrototypeOptions.ConstantPrototypeCalls.getValue(none));
        assertEquals(BinaryFormat.BASE64, BinaryFormat.fromName("BASE64"));
        // fromName matches exactly, so lower-case 'bin' fails, the same value the builder rejects
        // in StartTest.
        assertThrows(IllegalArgumentException.class, () -> BinaryFormat.fromName("bin"));
    }
}
