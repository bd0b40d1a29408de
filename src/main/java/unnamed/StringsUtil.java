/*
 * Formats messages leniently by substituting %s placeholders, and offers null-or-empty string
 * helpers. Arguments are first turned into strings in place: a null becomes "null", and a failing
 * toString becomes a marker naming the object and the exception. This way the later appends only
 * see strings.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringsUtil {

    public static String lenientFormat(@vz1 String template, @vz1 Object... args) {
        // The loop overwrites the caller's args array with the string forms.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectName = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectName), e);
                    arg = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }

        // The starting capacity allows 16 characters per argument on top of the template length.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int argIndex = 0;
        int templateStart = 0;

        // Fills placeholders left to right. For example, template a%sb with args 1 and 2 gives
        // a1b, and the spare 2 is then appended as [2], yielding a1b [2].
        for (; argIndex < args.length; ++argIndex) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }

        builder.append(template, templateStart, template.length());
        // Extra arguments are listed comma-separated in brackets, while any %s left without an
        // argument stays literal.
        if (argIndex < args.length) {
            builder.append(" [").append(args[argIndex++]);

            while (argIndex < args.length) {
                builder.append(", ").append(args[argIndex++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    public static String nullToEmpty(@vz1 String string) {
        int ignored = kti.zza;
        return string == null ? "" : string;
    }

    public static boolean isNullOrEmpty(@vz1 String string) {
        int ignored = kti.zza;
        return string == null || string.isEmpty();
    }
}
