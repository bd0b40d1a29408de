package unnamed;

public final class ParseUtils {
    private ParseUtils() {
    }

    /**
     * Clamps to the int range: "3000000000" gives Integer.MAX_VALUE and "-5" gives 0. Null,
     * non-numeric or beyond-long input returns defaultValue.
     */
    public static int parseSeconds(String value, int defaultValue) {
        try {
            long val = Long.parseLong(value);
            if (val > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (val < 0) {
                return 0;
            }
            return (int) val;
        } catch (NumberFormatException unused) {
            return defaultValue;
        }
    }

    /**
     * Skips only spaces and tabs. Returns input.length() if the rest is blank.
     */
    public static int skipWhitespace(String input, int pos) {
        while (pos < input.length()) {
            char c = input.charAt(pos);
            if (c != ' ' && c != '\t') {
                return pos;
            }
            pos++;
        }
        return pos;
    }

    /**
     * Returns the first index whose char appears in characters, or input.length() if none does.
     */
    public static int skipUntil(String input, int pos, String characters) {
        while (pos < input.length() && characters.indexOf(input.charAt(pos)) == -1) {
            pos++;
        }
        return pos;
    }
}
