// Stand-in for the compiler's creator of suites.
package jdk.graal.compiler.phases.tiers;

import jdk.graal.compiler.options.OptionValues;
import jdk.vm.ci.code.Architecture;

public interface SuitesCreator {
    Suites createSuites(OptionValues options, Architecture arch);
}
