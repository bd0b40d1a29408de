/*
 * Reports whether notification channels exist, which needs API 26 or newer, and whether debug
 * notifications are shown, which is fixed off.
 */
package nl.brisabex.android.firebase.messaging.debug

import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PushNotificationDebugConfig {
    val supportChannels: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    val showingDebugNotificationEnable: Boolean
        get() = false
}
