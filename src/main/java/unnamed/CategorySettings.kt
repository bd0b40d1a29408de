package unnamed

import com.evtetec.android.base.settings.HzSettings

/**
 * The user's consent per purpose category, as the consent screen stored it. Nothing is allowed
 * until the user has consented.
 */
class CategorySettings(
    private val hzSettings: HzSettings = HzSettings.getInstance(),
) {

    /** Whether search ads (AdSense) may be shown, which needs consent for ads. */
    fun canShowAdsense(): Boolean = hzSettings.settingsPrefs().getBoolean(KEY_ADSENSE_CONSENT, false)

    fun setAdsenseConsent(isConsentGiven: Boolean) {
        hzSettings.settingsPrefs().edit().putBoolean(KEY_ADSENSE_CONSENT, isConsentGiven).apply()
    }

    private companion object {
        const val KEY_ADSENSE_CONSENT = "consent_category_adsense"
    }
}
