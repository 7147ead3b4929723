// Stand-in for the builder's support of missing-registration errors.
package com.oracle.svm.core;

public class MissingRegistrationSupport {
}
