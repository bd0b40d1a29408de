/*
 * Picks the tracker by the running SDK level: the real one from Android P onward, otherwise the
 * no-op.
 */
package nl.brisabex.android.utils.analytics

import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object BackgroundRestrictedTrackers {
    @JvmStatic
    val tracker: BackgroundRestrictedTracker
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BackgroundRestrictedTrackerImpl()
        } else {
            BackgroundRestrictedTrackerNoOpImpl()
        }
}
