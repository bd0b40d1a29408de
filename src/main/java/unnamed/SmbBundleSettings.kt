package unnamed

import com.evtetec.android.base.settings.HzSettings

/**
 * How often the "buy a bundle" dialog for small businesses was shown after placing an ad.
 */
class SmbBundleSettings(private val hzSettings: HzSettings) {

    val adPlacedBuySmbBundleDialogShownCount: Int
        get() = hzSettings.settingsPrefs().getInt(AD_PLACED_DIALOG_SHOWN_COUNT, 0)

    fun incrementAdPlacedBuySmbBundleDialogShownCount() {
        hzSettings.settingsPrefs().edit()
            .putInt(AD_PLACED_DIALOG_SHOWN_COUNT, adPlacedBuySmbBundleDialogShownCount + 1)
            .apply()
    }

    private companion object {
        const val AD_PLACED_DIALOG_SHOWN_COUNT = "adPlacedBuySmbBundleDialogShownCount"
    }
}
