package nl.brisabex.android.chat

import android.location.Location
import androidx.appcompat.app.AppCompatActivity

/**
 * The device location as screens get it: a listener that follows the location while started, and
 * the screen that receives each location.
 */
interface LocationHandler {

    interface CurrentLocationCallback {
        fun setCurrentLocation(location: Location?)
    }

    interface CurrentLocationListener {
        fun startListening(activity: AppCompatActivity)
        fun stopListening()
        fun fetchLastLocation()
    }
}
