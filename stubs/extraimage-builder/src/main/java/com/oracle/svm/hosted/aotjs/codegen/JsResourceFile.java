// Stand-in for the JavaScript backend's script that is copied into the image from a resource.
package com.oracle.svm.hosted.aotjs.codegen;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JsResourceFile {
    private final String name;
    private final Class<?> anchor;

    /** The resource of that name beside the class; the flag is not used by this stand-in. */
    public JsResourceFile(String name, Class<?> anchor, boolean flag) {
        this.name = name;
        this.anchor = anchor;
    }

    public String read() {
        try (InputStream in = anchor.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + name + " beside " + anchor.getName());
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
