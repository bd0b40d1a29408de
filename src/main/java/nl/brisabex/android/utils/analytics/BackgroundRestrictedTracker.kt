/*
 * Contract for recording one analytics event using a given Context.
 */
package nl.brisabex.android.utils.analytics

import android.content.Context

interface BackgroundRestrictedTracker {
    fun track(context: Context)
}
