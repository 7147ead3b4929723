// Stand-in for the builder's record of the files a build wrote.
package com.oracle.svm.core;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class BuildArtifacts {
    private static final BuildArtifacts singleton = new BuildArtifacts();

    public enum ArtifactType {
        EXECUTABLE
    }

    private final List<Path> artifacts = new ArrayList<>();

    public static BuildArtifacts singleton() {
        return singleton;
    }

    /**
     * The type is ignored here; the builder's version groups artifacts by type.
     */
    public void add(ArtifactType type, Path artifact) {
        artifacts.add(artifact);
    }

    public List<Path> get() {
        return artifacts;
    }
}
