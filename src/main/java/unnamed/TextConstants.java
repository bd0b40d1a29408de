/*
 * Holds a single private character constant for the line feed.
 */
package unnamed;

public final class TextConstants {

    private static final char LINE_FEED = '\n';
}
