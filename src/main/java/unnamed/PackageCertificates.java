/*
 * Reads package signing data. getPackageCertificateHashBytes fetches a package's signatures and
 * returns the SHA1 digest of the only one. getMessageDigest returns the named digest, or null when
 * it cannot be created.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilities for working with package certificates.
 */
@exd
@ka7
public class PackageCertificates {

    private static volatile int sCacheVersion = -1;

    @Deprecated
    @ka7
    @Nullable
    public static byte[] getPackageCertificateHashBytes(
            @NonNull Context context,
            @NonNull String packageName
    ) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = a9h.packageManager(context);
        // Flag 64 is PackageManager.GET_SIGNATURES. An unknown package makes this throw
        // NameNotFoundException to the caller.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        byte[] certificateBytes = null;
        // Only a package with exactly one signature gets a hash. None, or two or more signatures,
        // leaves the result null.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest messageDigest = getMessageDigest("SHA1");
            if (messageDigest != null) {
                // The digest covers the encoded bytes of the single signature and gives a 20-byte
                // SHA1 value.
                certificateBytes = messageDigest.digest(packageInfo.signatures[0].toByteArray());
            }
        }
        return certificateBytes;
    }

    @Nullable
    public static MessageDigest getMessageDigest(@NonNull String digestName) {
        // Tries getInstance up to 2 times and swallows NoSuchAlgorithmException. It returns null
        // if both tries fail.
        for (int i = 0; i < 2; i++) {
            MessageDigest readyMessageDigest = null;
            try {
                readyMessageDigest = MessageDigest.getInstance(digestName);
            } catch (NoSuchAlgorithmException e) {
            }
            if (readyMessageDigest != null) {
                return readyMessageDigest;
            }
        }
        return null;
    }
}
