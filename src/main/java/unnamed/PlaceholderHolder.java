/*
 * Empty final class with no members, carrying only a marker annotation.
 */
package unnamed;

@ReservedMarker
public final class PlaceholderHolder {
}
