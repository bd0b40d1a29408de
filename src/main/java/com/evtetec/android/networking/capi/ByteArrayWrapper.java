/*
 * Converts between strings and uppercase hexadecimal text and decrypts AES data with a key taken
 * from a client id. generateSequence gets a 16-byte key from getRawKey, decrypts with dec and
 * returns the plaintext as a string, or null if any step throws.
 */
package com.evtetec.android.networking.capi;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ByteArrayWrapper {

    private final static String HEX = "0123456789ABCDEF";

    /**
     * Writes two characters per byte, and the mask undoes sign extension, so -1 (0xFF) gives "FF".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    private static byte[] dec(byte[] keyToUse, byte[] input) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyToUse, "AES");
        Cipher dcipher = Cipher.getInstance("AES");
        dcipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return dcipher.doFinal(input);
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    public static String generateSequence(String clientId, byte[] magicByteArrayInput) {
        try {
            byte[] key = getRawKey(clientId.getBytes());
            byte[] result = dec(key, magicByteArrayInput);

            return new String(result);
        } catch (Exception e) {
            // decryption failed; fall through to null
        }

        // Reached when clientId is null, its bytes are fewer than 16, or decryption fails.
        return null;
    }

    private static byte[] getRawKey(byte[] seed) throws Exception {
        byte[] rawKey = new byte[16];

        // Throws if seed has fewer than 16 bytes, and longer seeds are truncated.
        System.arraycopy(seed, 0, rawKey, 0, 16);

        return rawKey;
    }

    public static byte[] toByte(String hexString) {
        // An odd trailing character is ignored, so "0A1" yields the single byte 0x0A.
        final int size = hexString.length() / 2;
        final byte[] ret = new byte[size];

        for (int i = 0; i < size; ++i)
            ret[i] = Integer.valueOf(hexString.substring(i * 2, (i * 2) + 2), 16).byteValue();

        return ret;
    }

    public static String toHex(String arg) {
        return toHex(arg.getBytes());
    }

    public static String toHex(byte[] buf) {
        if (buf == null) return "";

        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }

        return result.toString();
    }
}
