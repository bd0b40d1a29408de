// Stand-in for Criteo's AdSize (com.criteo.publisher.model), which no registry reached here serves.
package com.criteo.publisher.model;

public final class AdSize {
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

    /** "widthxheight", e.g. "320x240". */
    public String getFormattedSize() {
        return width + "x" + height;
    }
}
