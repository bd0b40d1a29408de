package unnamed;

/**
 * Declares no methods, so it serves only as a type tag.
 */
@p2a
interface Marker {
}
