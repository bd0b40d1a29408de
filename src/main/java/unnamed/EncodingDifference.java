/*
 * Helpers that reduce a string to upper-case letters and count how closely two encoded strings
 * agree, position by position.
 */
package unnamed;

import java.util.Locale;

import org.apache.commons.codec.EncoderException;

final class EncodingDifference {

    /**
     * Drops every non-letter and upper-cases with the English locale, so "a-b c" becomes "ABC".
     * Null and empty input come back unchanged, and an all-letter string is upper-cased without
     * the copy.
     */
    static String clean(final String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        final int len = str.length();
        final char[] chars = new char[len];
        int count = 0;
        for (int i = 0; i < len; i++) {
            if (Character.isLetter(str.charAt(i))) {
                chars[count++] = str.charAt(i);
            }
        }
        if (count == len) {
            return str.toUpperCase(Locale.ENGLISH);
        }
        return new String(chars, 0, count).toUpperCase(Locale.ENGLISH);
    }

    static int difference(final StringEncoder encoder, final String first, final String second) throws EncoderException {
        return differenceEncoded(encoder.encode(first), encoder.encode(second));
    }

    /**
     * Counts the positions, up to the shorter length, that hold the same character. "ABCD" and
     * "ABXDE" compare four places and give 3, and a null on either side gives 0.
     */
    static int differenceEncoded(final String first, final String second) {
        if (first == null || second == null) {
            return 0;
        }
        final int lengthToMatch = Math.min(first.length(), second.length());
        int diff = 0;
        for (int i = 0; i < lengthToMatch; i++) {
            if (first.charAt(i) == second.charAt(i)) {
                diff++;
            }
        }
        return diff;
    }
}
