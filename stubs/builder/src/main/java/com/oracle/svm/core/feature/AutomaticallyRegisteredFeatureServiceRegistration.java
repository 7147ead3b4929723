// Stand-in for the builder's service that names a feature class to load.
package com.oracle.svm.core.feature;

public interface AutomaticallyRegisteredFeatureServiceRegistration {
    String getClassName();
}
