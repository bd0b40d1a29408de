/*
 * Package-private marker interface with no members, annotated RestrictedType.
 */
package unnamed;

@RestrictedType
interface SyiAdMarker {
}
