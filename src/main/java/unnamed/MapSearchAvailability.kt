package unnamed

import android.content.Context

/**
 * Whether the result screen offers the map: the map needs Google Play services on the device.
 * Asked quietly, without an error dialog.
 */
class MapSearchAvailability(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean =
        GooglePlayServicesChecker.checkGooglePlayServicesAvailability(context, true)
}
