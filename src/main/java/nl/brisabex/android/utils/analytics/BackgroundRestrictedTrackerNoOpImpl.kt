/*
 * Does nothing; it is used below API 28, where the restriction query does not exist.
 */
package nl.brisabex.android.utils.analytics

import android.content.Context

internal class BackgroundRestrictedTrackerNoOpImpl : BackgroundRestrictedTracker {
    override fun track(context: Context) {
        // No op
    }
}
