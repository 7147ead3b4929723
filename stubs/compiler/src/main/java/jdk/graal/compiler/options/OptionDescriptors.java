// Stand-in for the compiler's service that publishes a set of option descriptors.
package jdk.graal.compiler.options;

public interface OptionDescriptors extends Iterable<OptionDescriptor> {
    /** The descriptor of the named option, or null. */
    OptionDescriptor get(String name);
}
