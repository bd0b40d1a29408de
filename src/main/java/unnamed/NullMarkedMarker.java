/*
 * Empty class carrying JSpecify's NullMarked, under which unannotated type uses in its scope count
 * as non-null.
 */
package unnamed;

import org.jspecify.nullness.NullMarked;

@NullMarked
class NullMarkedMarker{
}
