/*
 * Maps preference keys of the form "key" or "file/key" to storage locations and removes them from
 * shared preferences in one batch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

public final class PreferenceKeys {

    /** Parses the provided preference key to get the storage key info. */
    @Nullable2
    public static StorageKey parseStorageKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Limit -1 keeps trailing empty fields, so "file/" gives two fields and is then rejected
        // below for its empty key.
        String[] fields = key.split("/", -1);
        String fileName;
        String prefKey;
        // For example, "token" maps to the package name plus "_preferences" with key "token",
        // "auth/token" maps to file "auth" with key "token", and "a/b/c" returns null.
        if (fields.length == 1) {
            fileName = context.getPackageName() + "_preferences";
            prefKey = fields[0];
        } else if (fields.length == 2) {
            fileName = fields[0];
            prefKey = fields[1];
        } else {
            return null;
        }

        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(prefKey)) {
            return null;
        }

        return new StorageKey(fileName, prefKey);
    }

    public static void clearKeys(Context context, Set<String> keys) {
        SharedPreferencesEditor prefs = new SharedPreferencesEditor(context);
        for (String key : keys) {
            StorageKey storageKey = PreferenceKeys.parseStorageKey(context, key);
            // Keys that fail to parse, including null or empty ones, are logged and skipped rather
            // than stopping the loop.
            if (storageKey == null) {
                String keyText = String.valueOf(key);
                Log.d("UserMessagingPlatform", keyText.length() != 0
                        ? "clearKeys: unable to process key: ".concat(keyText)
                        : new String("clearKeys: unable to process key: "));
                continue;
            }
            prefs.getEditor(storageKey.fileName).remove(storageKey.key);
        }
        // A single apply after the loop commits all the removals together.
        prefs.apply();
    }
}
