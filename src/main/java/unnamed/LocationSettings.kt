/*
 * Stores the user's postcode and geographic search location in the settings preferences held by
 * HzSettings. The postcode property reads and writes its key directly. setGeoLocation writes
 * coordinates, description and distance through one editor, and getGeoLocation rebuilds a
 * GeoLocation from the same keys.
 */
package unnamed

import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.utils.geocoding.GeoLocation

/**
 * The location the user chose for searches (a postcode); null until one is chosen.
 */
class LocationSettings(
    private val hzSettings: HzSettings = HzSettings.getInstance(),
) {

    var postcode: String?
        get() = hzSettings.settingsPrefs().getString(KEY_POSTCODE, null)
        set(value) {
            // Written with apply, which does not block. Passing null removes the key, so the
            // getter returns null again.
            hzSettings.settingsPrefs().edit().putString(KEY_POSTCODE, value).apply()
        }

    /**
     * The point, text and radius last chosen on the location screen; its location is null when no
     * point was stored.
     */
    fun getGeoLocation(): GeoLocation {
        val prefs = hzSettings.settingsPrefs()
        return GeoLocation().apply {
            if (prefs.contains(KEY_GEO_LAT) && prefs.contains(KEY_GEO_LNG)) {
                location = GeoLocation.Coordinates().apply {
                    // Preferences have no double type, so each coordinate is kept as the raw bits
                    // of a long, and longBitsToDouble gives back exactly the value stored. The 0L
                    // default is never used, because both keys were checked to be present.
                    lat = java.lang.Double.longBitsToDouble(prefs.getLong(KEY_GEO_LAT, 0L))
                    lng = java.lang.Double.longBitsToDouble(prefs.getLong(KEY_GEO_LNG, 0L))
                }
            }
            description = prefs.getString(KEY_GEO_DESCRIPTION, null)
            // -1 comes back when no distance was ever stored.
            distance = prefs.getInt(KEY_GEO_DISTANCE, -1)
        }
    }

    fun setGeoLocation(coordinates: Coordinates?, description: String?, distance: Int) {
        val editor = hzSettings.settingsPrefs().edit()
        if (coordinates != null) {
            editor.putLong(KEY_GEO_LAT, java.lang.Double.doubleToRawLongBits(coordinates.latitude))
            editor.putLong(KEY_GEO_LNG, java.lang.Double.doubleToRawLongBits(coordinates.longitude))
        } else {
            // Removing both keys on null coordinates makes getGeoLocation leave location null,
            // instead of returning an older point.
            editor.remove(KEY_GEO_LAT).remove(KEY_GEO_LNG)
        }
        editor.putString(KEY_GEO_DESCRIPTION, description).putInt(KEY_GEO_DISTANCE, distance).apply()
    }

    private companion object {
        const val KEY_POSTCODE = "location_settings_postcode"
        const val KEY_GEO_LAT = "location_settings_geo_lat"
        const val KEY_GEO_LNG = "location_settings_geo_lng"
        const val KEY_GEO_DESCRIPTION = "location_settings_geo_description"
        const val KEY_GEO_DISTANCE = "location_settings_geo_distance"
    }
}
