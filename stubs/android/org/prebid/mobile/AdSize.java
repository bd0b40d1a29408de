// Stand-in for Prebid Mobile's AdSize (org.prebid.mobile), which no registry reached here serves.
package org.prebid.mobile;

/**
 * Holds an ad's width and height; sizes with equal width and height are equal.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
