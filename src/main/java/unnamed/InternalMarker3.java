/*
 * Package-private interface marked @Hidden that declares no members.
 */
package unnamed;

@Hidden
interface InternalMarker3 {
}
