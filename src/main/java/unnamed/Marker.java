package unnamed;

/**
 * Has no members; implementing it adds only the type itself.
 */
@Hidden
interface Marker {
}
