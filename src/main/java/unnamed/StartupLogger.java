/*
 * Static helpers that write error, info and warning messages to the Android log under one fixed
 * tag; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {

    static final boolean DEBUG = false;

    private static final String TAG = "StartupLogger";

    private StartupLogger() {
    }

    /**
     * The throwable may be null, in which case only the message is logged.
     */
    public static void e(@NonNull String message, @Nullable Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void i(@NonNull String message) {
        Log.i(TAG, message);
    }

    public static void w(@NonNull String message) {
        Log.w(TAG, message);
    }
}
