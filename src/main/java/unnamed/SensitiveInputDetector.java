/*
 * Decides whether a view is a text field holding sensitive user data by running the password,
 * credit card, person name, postal address, phone and email checks in that order. Only a TextView
 * is examined; anything else, including null, counts as not sensitive. Each check goes through
 * CrashShield: it returns false at once if the object is flagged as crashing, and any Throwable is
 * handed to handleThrowable and turned into false.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import kotlin.text.CharsKt;
import kotlin.text.Regex;

public final class SensitiveInputDetector {

    @NotNullValue
    public static final SensitiveInputDetector INSTANCE = new SensitiveInputDetector();

    private SensitiveInputDetector() {
    }

    private final boolean isEmail(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            // Only an input type exactly equal to 32 passes here; otherwise the visible text is
            // matched against the platform email pattern, and null or empty text counts as not an
            // email.
            if (textView.getInputType() == 32) {
                return true;
            }
            TextViewHelper textViewHelper = TextViewHelper.INSTANCE;
            String textOfView = TextViewHelper.getTextOfView(textView);
            if (textOfView == null || textOfView.length() == 0) {
                return false;
            }
            return Patterns.EMAIL_ADDRESS.matcher(textOfView).matches();
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    private final boolean isCreditCard(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            TextViewHelper textViewHelper = TextViewHelper.INSTANCE;
            String textOfView = TextViewHelper.getTextOfView(textView);
            Regex regex = new Regex("\\s");
            // Stripping whitespace lets grouped input such as four blocks of four digits be
            // checked as one 16-digit string; only 12 to 19 characters pass the length test.
            String digits = regex.replace(textOfView, "");
            int length = digits.length();
            if (!(12 <= length && length <= 19)) {
                return false;
            }
            int valid = 0;
            // Luhn checksum: every second digit from the right is doubled
            boolean doubleDigit = false;
            int checksum = 0;
            for (int index = digits.length() - 1; -1 < index; index--) {
                char digit = digits.charAt(index);
                // Any non-digit that remains after whitespace is stripped rejects the text.
                if (!Character.isDigit(digit)) {
                    return false;
                }
                int digitToInt = CharsKt.digitToInt(digit);
                // A doubled digit above 9 is reduced to the sum of its digits: 7 doubles to 14,
                // and 14 % 10 + 1 gives 5.
                if (doubleDigit && (digitToInt = digitToInt * 2) > 9) {
                    digitToInt = (digitToInt % 10) + 1;
                }
                checksum += digitToInt;
                doubleDigit ^= true;
            }
            // The number passes only when the weighted digit sum is a multiple of 10.
            if (checksum % 10 == 0) {
                valid = 1;
            }
            if (valid != 0) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    private final boolean isPassword(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            // A field counts as a password by its input type or because a
            // PasswordTransformationMethod masks its text on screen.
            if ((textView.getInputType() == 128) || (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    private final boolean isPersonName(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            // The mask 4080 keeps only bits 4 to 11 of the input type, so the comparison with 96
            // ignores all other bits.
            if ((textView.getInputType() & 4080) == 96) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    private final boolean isPostalAddress(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            // Uses the same masked comparison as the person-name check, this time against 112.
            return (textView.getInputType() & 4080) == 112;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    private final boolean isPhoneNumber(TextView textView) {
        if (CrashShield.isObjectCrashing(this)) {
            return false;
        }
        try {
            return textView.getInputType() == 3;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, this);
            return false;
        }
    }

    @KotlinFunctionMarker
    public static final boolean isSensitiveUserData(@NullableValue View textView) {
        boolean sensitive = false;
        if (CrashShield.isObjectCrashing(SensitiveInputDetector.class)) {
            return false;
        }
        try {
            if (textView instanceof TextView) {
                SensitiveInputDetector sensitiveInputDetector = INSTANCE;
                // Because of short-circuit evaluation, each later check, including the email
                // pattern match, runs only when every earlier one returned false.
                if (sensitiveInputDetector.isPassword((TextView) textView) || sensitiveInputDetector.isCreditCard((TextView) textView) || sensitiveInputDetector.isPersonName((TextView) textView) || sensitiveInputDetector.isPostalAddress((TextView) textView) || sensitiveInputDetector.isPhoneNumber((TextView) textView) || sensitiveInputDetector.isEmail((TextView) textView)) {
                    sensitive = true;
                }
                if (sensitive) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Throwable t) {
            CrashShield.handleThrowable(t, SensitiveInputDetector.class);
            return false;
        }
    }
}
