package unnamed

import android.content.Context

/**
 * Holds the app's event trackers of the social (ads) networks, created once with the
 * application context.
 */
class TrackersHolder(private val context: Context)
