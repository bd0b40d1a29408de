/*
 * Declares an empty package-private interface that carries the p2a annotation.
 */
package unnamed;

@p2a
interface EmptyMarker {
}
