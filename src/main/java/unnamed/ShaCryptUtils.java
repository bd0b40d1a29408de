/*
 * Hashes input with a crypt routine chosen by the salt's prefix; the String overloads encode input
 * as UTF-8, and every overload ends in the byte-array, salt version.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class ShaCryptUtils {
    public static String crypt(String encryptedEmailAddress) {
        return crypt(encryptedEmailAddress, null);
    }

    public static String crypt(String encryptedEmailAddress, String salt) {
        return crypt(encryptedEmailAddress.getBytes(StandardCharsets.UTF_8), salt);
    }

    public static String crypt(byte[] encryptedEmailAddress) {
        return crypt(encryptedEmailAddress, (String) null);
    }

    /**
     * Prefixes are tested in order: a null salt gives SHA-512 with no salt passed on, $6$ gives
     * SHA-512, $5$ SHA-256, $1$ MD5, and anything else goes to GenericCrypt; for example, "$5$abc"
     * goes to sha256Crypt.
     */
    public static String crypt(byte[] encryptedEmailAddress, String salt) {
        if (salt == null) {
            return Sha2Crypt.sha512Crypt(encryptedEmailAddress);
        }

        if (salt.startsWith("$6$")) {
            return Sha2Crypt.sha512Crypt(encryptedEmailAddress, salt);
        }

        if (salt.startsWith("$5$")) {
            return Sha2Crypt.sha256Crypt(encryptedEmailAddress, salt);
        }

        if (salt.startsWith("$1$")) {
            return Md5Crypt.md5Crypt(encryptedEmailAddress, salt);
        }

        // Generic entry point
        return GenericCrypt.crypt(encryptedEmailAddress, salt);
    }
}
