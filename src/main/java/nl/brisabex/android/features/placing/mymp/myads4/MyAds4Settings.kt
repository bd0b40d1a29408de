/*
 * Each property reads the app's settings preferences anew on every access, and the two setters
 * write them back with apply(), so a value just written is read back at once, while the experiment
 * flags come from the config as they stand.
 */
package nl.brisabex.android.features.placing.mymp.myads4

import com.evtetec.android.base.settings.HzSettings
import nl.brisabex.android.config.MonolithConfig

/** The my-ads page's stored settings, in the app's settings store, and its experiments. */
class MyAds4Settings(
    private val hzSettings: HzSettings,
    private val monolithConfig: MonolithConfig,
) : MyAds4ViewModel.Settings {

    override val myAdsSmbProductMarketingCount: Int
        get() = hzSettings.settingsPrefs().getInt(SMB_MARKETING_COUNT, 0)

    /**
     * False until setPopupShown stores true; nothing here sets it back.
     */
    override val isPopupShown: Boolean
        get() = hzSettings.settingsPrefs().getBoolean(HOWTO_POPUP_SHOWN, false)

    override val isInCesAdSoldExp: Boolean
        get() = monolithConfig.isInCesAdSoldExp

    override val isInControlGroupCesAdSoldExp: Boolean
        get() = monolithConfig.isInControlGroupCesAdSoldExp

    override fun setPopupShown() {
        hzSettings.settingsPrefs().edit().putBoolean(HOWTO_POPUP_SHOWN, true).apply()
    }

    override fun incrementMyAdsSmbProductMarketingCount() {
        // The count is read through the getter before the write, so with nothing stored yet the
        // first call stores 0 + 1 = 1.
        hzSettings.settingsPrefs().edit().putInt(SMB_MARKETING_COUNT, myAdsSmbProductMarketingCount + 1).apply()
    }

    private companion object {
        const val SMB_MARKETING_COUNT = "myAdsSmbProductMarketingCount"
        const val HOWTO_POPUP_SHOWN = "myAdsHowtoPopupShown"
    }
}
