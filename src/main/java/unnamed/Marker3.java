/*
 * Package-private interface with no members, carrying only the @Hidden annotation.
 */
package unnamed;

@Hidden
interface Marker3 {}
