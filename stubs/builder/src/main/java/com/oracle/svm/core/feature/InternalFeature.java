// Stand-in for the builder's own kind of feature.
package com.oracle.svm.core.feature;

import org.graalvm.nativeimage.hosted.Feature;

public interface InternalFeature extends Feature {
}
