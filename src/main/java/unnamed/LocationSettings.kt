package unnamed

import com.evtetec.android.base.settings.HzSettings

/**
 * The location the user chose for searches (a postcode); null until one is chosen.
 */
class LocationSettings(
    private val hzSettings: HzSettings = HzSettings.getInstance(),
) {

    var postcode: String?
        get() = hzSettings.settingsPrefs().getString(KEY_POSTCODE, null)
        set(value) {
            hzSettings.settingsPrefs().edit().putString(KEY_POSTCODE, value).apply()
        }

    private companion object {
        const val KEY_POSTCODE = "location_settings_postcode"
    }
}
