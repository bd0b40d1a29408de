/*
 * Accepts a phone number string only if it matches a Dutch, international or information-number
 * pattern and does not start with 0906 or 0909. parse is the only way to create an instance, since
 * the constructor is private, and rejected or empty input gives null. The text is not normalised,
 * so "06 12345678" fails, and toString returns the input unchanged.
 */
package nl.brisabex.android.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneNumber {
    /**
     * "0", then 8 or 9, then "0", then 5 to 17 digits: 8 to 20 characters in all.
     */
    private static final Pattern INFORMATION_NUMBER = Pattern.compile("^0[89]0[0-9]{5}[0-9]{0,12}$");
    /**
     * "+31" followed by 9 to 17 digits.
     */
    private static final Pattern INTERNATIONAL_DUTCH_NUMBER = Pattern.compile("^\\+31[0-9]{9}[0-9]{0,8}$");
    /**
     * A leading 0 and 9 to 19 more digits: 10 to 20 characters.
     */
    private static final Pattern DUTCH_NUMBER = Pattern.compile("^0[0-9]{9}[0-9]{0,10}$");
    private static final Pattern SEX_CHAT_NUMBER = Pattern.compile("^090[69].*");
    /**
     * The lookahead excludes "+31", which INTERNATIONAL_DUTCH_NUMBER handles; the rest is 8 to 19
     * digits.
     */
    private static final Pattern INTERNATIONAL_NUMBER = Pattern.compile("^\\+(?!31)[0-9]{8}[0-9]{0,11}$");

    private final String phoneNumber;

    private PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public static PhoneNumber parse(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        // The prefix check is applied after the pattern match. For example, "0906123456" matches
        // both INFORMATION_NUMBER and DUTCH_NUMBER but is still rejected.
        boolean isValid = !isNotAValidNumber(phoneNumber) && !isSexChatNumber(phoneNumber);
        return isValid ? new PhoneNumber(phoneNumber) : null;
    }

    private static boolean isNotAValidNumber(String phoneNumber) {
        return !isDutchPhoneNumber(phoneNumber) && !isInternationalNumber(phoneNumber) && !isInformationNumber(phoneNumber);
    }

    private static boolean isInternationalNumber(String number) {
        return INTERNATIONAL_NUMBER.matcher(number).matches();
    }

    private static boolean isSexChatNumber(String phoneNumber) {
        return SEX_CHAT_NUMBER.matcher(phoneNumber).matches();
    }
    private static boolean isInformationNumber(String phoneNumber) {
        return INFORMATION_NUMBER.matcher(phoneNumber).matches();
    }
    /**
     * Public and takes a CharSequence, so it also works on text taken straight from an edit field.
     */
    public static boolean isDutchPhoneNumber(CharSequence phoneNumber) {
        return INTERNATIONAL_DUTCH_NUMBER.matcher(phoneNumber).matches() || DUTCH_NUMBER.matcher(phoneNumber).matches();
    }

    @Override
    public String toString() {
        return phoneNumber;
    }
}
