/*
 * An empty SpringMarker implementation with no state or methods of its own.
 */
package unnamed;

public final class DefaultSpringMarker implements SpringMarker {}
