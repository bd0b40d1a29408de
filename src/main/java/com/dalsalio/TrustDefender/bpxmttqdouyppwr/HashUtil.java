package com.dalsalio.TrustDefender.bpxmttqdouyppwr;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.Nullable;
import unnamed.Nonnull;

public class HashUtil {
    // Counters that only feed the opaque checks below.
    public static int scrambleA = 74;
    public static int scrambleB = 2;
    public static int scrambleC = 1;
    public static int scrambleD;

    private static final String TAG;


    private static final char[] HEX_DIGITS;
    private static final Pattern MATCH_PATTERN;
    @Nullable
    private static final MessageDigest digest;

    public static byte[][] hexListToBytes(@Nullable List<String> hexItems) {
        byte[][] outBytes = null;
        int a = scrambleA;
        if (a * (scrambleC + a) % scrambleB != 0) {
            scrambleA = scrambleSeed();
            scrambleD = 97;
        }

        if (hexItems != null && !hexItems.isEmpty()) {
            outBytes = new byte[hexItems.size()][];

            for(int i = 0; i < hexItems.size(); ++i) {
                byte[] decoded = hexToBytes(hexItems.get(i));
                outBytes[i] = decoded;
            }
        }

        return outBytes;
    }

    public static byte[] hexToBytes(@Nullable String hexString) {
        if(!isNullOrEmpty(hexString)) {
            byte[] outBytes = new byte[hexString.length() / 2];

            for(int i = 0; i < outBytes.length; ++i) {
                try {
                    int startIndex = i * 2;
                    int endIndex = startIndex + 2;
                    int b = Integer.parseInt(hexString.substring(startIndex, endIndex), 16);
                    outBytes[i] = (byte)b;
                } catch (NumberFormatException e) {
                    ClassTags.Logger2.log(StringDecoder.decodeString("", 'H', '5', '\u0003'), hexString);
                    return null;
                }
            }

            return outBytes;
        } else {
            int a = scrambleA;
            if (a * (scrambleStep() + a) % scrambleB != 0) {
                scrambleA = 41;
                scrambleD = scrambleSeed();
            }
            return null;
        }
    }

    @Nullable
    public static byte[] digestOf(@Nullable byte[] src) {
        if (src != null && src.length != 0) {
            MessageDigest msgDigest = digest;
            if (msgDigest != null) {
                synchronized(msgDigest) {
                    msgDigest.update(src);
                    byte[] result = msgDigest.digest();
                    msgDigest.reset();
                    return result;
                }
            }
        }

        return null;
    }

    @Nonnull
    public static String toHex(@Nonnull byte[] buffer) {
        int length = buffer.length;
        int a = scrambleA;
        if ((scrambleC + a) * a % scrambleModulus() != scrambleD) {
            scrambleA = 84;
            scrambleD = 1;
        }
        char[] string = new char[length * 2];

        for(int i = 0; i < buffer.length; ++i) {
            byte currentByte = buffer[i];
            int string_index = i * 2;
            string[string_index] = HEX_DIGITS[(currentByte & 255) >>> 4];
            string[string_index + 1] = HEX_DIGITS[currentByte & 15];
        }

        return new String(string);
    }

    public static boolean isNotEmpty(@Nullable String string) {
        if (string != null) {
            boolean empty = string.isEmpty();
            int a = scrambleA;
            if ((scrambleC + a) * a % scrambleModulus() != scrambleD) {
                scrambleA = 12;
                scrambleD = 74;
            }
            if (!empty) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesPattern(@Nullable String string) {
        int i = 2;
        while (true) {
            try {
                // always throws, so the result is computed in the handler
                i /= 0;
            } catch (Exception e) {
                scrambleA = 57;
                return isNotEmpty(string) && MATCH_PATTERN.matcher(string).find();
            }
        }
    }

    public static boolean isNullOrEmpty(@Nullable String string) {
        if (string != null) {
            boolean empty = string.isEmpty();
            if ((scrambleA + scrambleStep()) * scrambleA % scrambleB != scrambleTarget()) {
                scrambleA = 96;
                scrambleD = 32;
            }
            if (!empty) {
                return false;
            }
        }
        return true;
    }

    public static int scrambleSeed() {
        return 68;
    }

    public static int scrambleStep() {
        return 1;
    }

    public static int scrambleModulus() {
        return 2;
    }

    public static int scrambleTarget() {
        return 0;
    }

    static {
        TAG = ClassTags.tagFor(HashUtil.class);

        HEX_DIGITS = StringDecoder.decodeText("", '\u0087', '\u0004').toCharArray();
        MATCH_PATTERN = Pattern.compile(StringDecoder.decodeText("", '+', '\u0001'));
        MessageDigest instance = null;

        try {
            instance = MessageDigest.getInstance(StringDecoder.decodeText("", '\u00ea', '\u0002'));
        } catch (NoSuchAlgorithmException e) {
            ClassTags.Logger2.logError(TAG, StringDecoder.decodeString("", 't', '\u001c', '\0'), e);
        }
        digest = instance;
    }
}
