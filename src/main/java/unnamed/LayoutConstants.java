/*
 * Holds two private layout values: a child count and an elevation correction.
 */
package unnamed;

public final class LayoutConstants {
    private static final int CHILD_COUNT = 2;
    private static final float ELEVATION_CORRECTION = 44.0F;
}
