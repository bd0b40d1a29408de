package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UnicodeEscapes {
    private static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    public static String unescape(String input) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = UNICODE_ESCAPE_PATTERN.matcher(input);
            int copiedUpTo = 0;
            StringBuilder sb = null;
            while (matcher.find()) {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                int start = matcher.start();
                int pos = start;
                while (pos >= 0 && input.charAt(pos) == '\\') {
                    pos--;
                }
                // An odd run of backslashes means the escape itself is not escaped.
                if ((start - pos) % 2 != 0) {
                    int codePoint = Integer.parseInt(matcher.group().substring(2), 16);
                    sb.append(input, copiedUpTo, matcher.start());
                    // Code point 92, a backslash, is written out as two backslash characters
                    // rather than one.
                    if (codePoint == 92) {
                        sb.append("\\\\");
                    } else {
                        sb.append(Character.toChars(codePoint));
                    }
                    copiedUpTo = matcher.end();
                }
            }
            if (sb != null) {
                // Appends the text after the last decoded escape; regionEnd is the input length
                // because no region was set.
                if (copiedUpTo < matcher.regionEnd()) {
                    sb.append(input, copiedUpTo, matcher.regionEnd());
                }
                return sb.toString();
            }
        }
        return input;
    }
}
