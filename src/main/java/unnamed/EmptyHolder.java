/*
 * Final class with no members, carrying only the marker annotation.
 */
package unnamed;

@MarkerAnnotation
public final class EmptyHolder {
}
