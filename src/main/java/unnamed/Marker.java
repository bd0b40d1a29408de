/*
 * Declares an empty package-private interface that carries two annotations and no members.
 */
package unnamed;

@Hidden
@p2a
interface Marker {
}
