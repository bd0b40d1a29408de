package unnamed;

public final class ParseUtils {
    private ParseUtils() {
    }

    /**
     * Clamps to the int range: "3000000000" gives Integer.MAX_VALUE and "-5" gives 0. Null,
     * non-numeric or beyond-long input returns i.
     */
    public static int parseSeconds(String str, int i) {
        try {
            long val = Long.parseLong(str);
            if (val > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (val < 0) {
                return 0;
            }
            return (int) val;
        } catch (NumberFormatException unused) {
            return i;
        }
    }

    /**
     * Skips only spaces and tabs. Returns str.length() if the rest is blank.
     */
    public static int skipWhitespace(String str, int i) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\t') {
                return i;
            }
            i++;
        }
        return i;
    }

    /**
     * Returns the first index whose char appears in str2, or str.length() if none does.
     */
    public static int skipUntil(String str, int i, String str2) {
        while (i < str.length() && str2.indexOf(str.charAt(i)) == -1) {
            i++;
        }
        return i;
    }
}
