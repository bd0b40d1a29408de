package unnamed;

import android.util.Log;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {

    /**
     * As a constant false, any branch guarded by it is never taken.
     */
    static final boolean DEBUG = false;

    private static final String TAG = "StartupLogger";

    private StartupLogger() {
    }

    public static void e(@n2a String message, @n6a Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void i(@n2a String message) {
        Log.i(TAG, message);
    }

    public static void w(@n2a String message) {
        Log.w(TAG, message);
    }
}
