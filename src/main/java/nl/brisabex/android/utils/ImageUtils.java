package nl.brisabex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.util.Pools;

import java.util.Arrays;

/**
 * Helper class for common calculations on images
 */
public class ImageUtils {

    public static final int POOL_SIZE = 5;
    /**
     * Holds up to POOL_SIZE reusable ColorCount instances, shared across threads.
     */
    private static final Pools.SynchronizedPool<ColorCount> sPool = new Pools.SynchronizedPool<>(POOL_SIZE);

    private final static int BACKGROUND_COLOR_RESIZE_DIMENSION = 10;

    /**
     * Calculates the average color of a bitmap
     *
     * @param bitmap The bitmap to calculate the color from
     * @return The average color
     */
    public static int getAverageColor(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        long r = 0;
        long g = 0;
        long b = 0;
        long a = 0;

        for (int i = 0; i < pixels.length; i++) {
            b += pixels[i] & 0xff;
            g += pixels[i] >> 8 & 0xff;
            r += pixels[i] >> 16 & 0xff;
            a += pixels[i] >> 24 & 0xff;
        }

        return Color.argb((int) (a / pixels.length), (int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length));
    }

    /**
     * Reduces color index (9 bits) to color.
     */
    private static int getColorFromIndex(int colorIndex) {
        // Index 511 (all bits set) maps to pure white rather than its bucket color rgb(224, 224,
        // 224).
        if (colorIndex == (1 << 9) - 1) {
            return Color.WHITE;
        } else {
            return Color.rgb((colorIndex >> 1) & 0b11100000, (colorIndex << 2) & 0b11100000, (colorIndex << 5) & 0b11100000);
        }
    }

    /**
     * Make histogram of RGB colors
     *
     * @param bitmap The bitmap to calculate the histogram from
     * @param result The color counts the histogram is added to
     */
    public static void getHistogram(Bitmap bitmap, ColorCount result) {

        // Only the leftmost strip of at most 10 columns is read, over the full height.
        int width = Math.min(BACKGROUND_COLOR_RESIZE_DIMENSION, bitmap.getWidth());

        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());

        // Skips the first two and last two rows of the strip. With a height of 4 or less nothing
        // is counted, and the caller falls back to white.
        final int innerMargin = 2 * width;

        for (int i = innerMargin; i < pixels.length - innerMargin; i++) {
            // Keeps the top 3 bits of each channel: red in index bits 6-8, green in 3-5, blue in
            // 0-2. Example: 0xFF8040C0 gives 100 010 110 = 278.
            final int colorIndex = ((pixels[i] & 0b11100000) >> (5)) | ((pixels[i] & 0b1110_0000_0000_0000) >> (10)) | ((pixels[i] & 0b1110_0000_0000_0000_0000_0000) >> 15);

            // Channel sums are kept per bucket so the result is the average of the actual pixels,
            // not the coarse bucket color.
            result.counts[colorIndex]++;
            result.r[colorIndex] += (pixels[i] & 0x00ff0000) >> 16;
            result.g[colorIndex] += (pixels[i] & 0x0000ff00) >> 8;
            result.b[colorIndex] += pixels[i] & 0x000000ff;
        }
    }

    /**
     * Get image URL for a given eps url and image size.
     *
     * @param epsUrl        The eps url to resolve.
     * @param requestedSize The requested image size.
     * @return Image url or <code>null</code> if the url cannot be determined.
     */
    public static String getImageUrl(String epsUrl, EpsImageSize requestedSize) {
        String imgUrl = null;

        if (epsUrl != null) {
            if (epsUrl.indexOf('#') != -1) {
                // A URL with '#' is scheme-relative. "https:" is prepended and every '#' becomes
                // the size value. URLs with no '#' that do not start with "http" give null.
                String urlTemplate = "https:" + epsUrl;
                imgUrl = urlTemplate.replace("#", requestedSize.sizeValue);
            } else if (epsUrl.startsWith("http")) {
                imgUrl = epsUrl;
            }
        }
        return imgUrl;

    }

    /**
     * Tries to match background color to image
     *
     * @param image The image to calculate the background color from.
     * @return The background color
     */
    public static int getMatchingBackgroundColor(Bitmap image) {
        return getMostCommonColor(image);
    }

    /**
     * Finds the most common color of the image, using a pooled color count when one is available.
     *
     * @param image The image to calculate the color from
     * @return The most common color, or white if no color was counted
     */
    public static int getMostCommonColor(Bitmap image) {

        // acquire() returns null when the pool is empty or drained, so a fresh instance is made.
        // release() drops it if the pool is already full.
        ColorCount colors = sPool.acquire();
        if (colors == null) {
            colors = new ColorCount();
        }

        try {
            getHistogram(image, colors);

            int indexOfMostCommonColor = 0;
            int mostCount = 0;
            // Strict comparison keeps the lowest index on ties.
            for (int i = 0; i < colors.counts.length; i++) {
                if (colors.counts[i] > mostCount) {
                    mostCount = colors.counts[i];
                    indexOfMostCommonColor = i;
                }
            }
            // Averages the pixels in the winning bucket. Alpha is ignored.
            return mostCount == 0 ? Color.WHITE : Color.rgb(colors.r[indexOfMostCommonColor] / mostCount, colors.g[indexOfMostCommonColor] / mostCount, colors.b[indexOfMostCommonColor] / mostCount);

        } finally {
            // Cleared before returning to the pool, because getHistogram adds to whatever counts
            // it is given.
            colors.reset();
            sPool.release(colors);
        }
    }

    /**
     * Fills the pool up front; instances released beyond its capacity are discarded.
     */
    public static void initColorCountPool() {
        for (int i = 0; i < POOL_SIZE; i++) {
            sPool.release(new ColorCount());
        }
    }

    /**
     * One slot per 9-bit color index, 512 in total.
     */
    public static class ColorCount {
        int[] counts = new int[1 << 9];
        int[] r = new int[1 << 9];
        int[] g = new int[1 << 9];
        int[] b = new int[1 << 9];

        public void reset() {
            Arrays.fill(counts, 0);
            Arrays.fill(r, 0);
            Arrays.fill(g, 0);
            Arrays.fill(b, 0);
        }
    }

    /**
     * Available variants on eps images
     */
    public enum EpsImageSize {
        XSMALL("14"), MEDIUM("82"), LARGE("83"), XXLARGE("85");

        private String sizeValue;

        EpsImageSize(final String sizeString) {
            sizeValue = sizeString;
        }
    }

}
