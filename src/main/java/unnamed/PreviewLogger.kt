/*
 * Writes error and warning messages to android.util.Log under the fixed tag "PreviewLogger", with
 * an optional throwable logged alongside.
 */
package unnamed

import android.util.Log

public class PreviewLogger {
    public companion object {
        private const val TAG: String = "PreviewLogger"

        internal fun logError(message: String, throwable: Throwable? = null) {
            Log.e(TAG, message, throwable)
        }

        internal fun logWarning(message: String, throwable: Throwable? = null) {
            Log.w(TAG, message, throwable)
        }
    }
}
