/*
 * Builds the intent that opens the location screen, putting title, postcode, coordinates and the
 * marker-hiding flag into extras under fixed keys.
 */
package unnamed

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent
import org.koin.core.component.KoinComponent

object LocationActionIntents : KoinComponent {

    /**
     * JvmOverloads lets Java callers omit hideMarkers, which then defaults to false.
     */
    @JvmOverloads
    fun openLocation(title: String?, postcode: String?, lat: Double, lon: Double, hideMarkers: Boolean = false): Intent {
        return HzActionIntent("horizon.action.location.compose.open")
            .putExtra("location_extra_title", title)
            .putExtra("location_extra_postcode", postcode)
            .putExtra("location_extra_lat", lat)
            .putExtra("location_extra_lon", lon)
            .putExtra("hide_markers", hideMarkers)
    }
}
