// Stand-in for the builder's watchdog of hanging builds; it watches nothing.
package com.oracle.svm.hosted;

public class DeadlockWatchdog {
}
