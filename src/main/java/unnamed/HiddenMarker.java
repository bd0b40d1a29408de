/*
 * Package-private marker interface carrying the Hidden annotation and declaring no members.
 */
package unnamed;

@Hidden
interface HiddenMarker {
}
