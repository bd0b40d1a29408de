package nl.brisabex.android.features.whatsappfraud

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.settings.HzSettings

/**
 * Every call reads or writes HzSettings directly. Nothing is cached here, so each getter returns
 * the latest stored value.
 */
@OpenForTesting
open class AdPhoneNumberConsentSettings(private val hzSettings: HzSettings) {

    /**
     * returns the phone number consent status such that the user can be decided to be asked for asked to consent
     */
    fun getSYIAdPhoneNumberSetting(): Boolean = hzSettings.getSYIAdPhoneNumberSetting()

    /**
     * Whether the user has gone through the whatsapp fraud onboarding module
     */
    fun isWhatsAppOnBoardingCompleted(): Boolean = hzSettings.isWhatsAppOnBoardingCompleted()

    /**
     * setter for the Phone Number consent.
     */
    fun setSYIAdPhoneNumberSetting(on: Boolean) = hzSettings.setSYIAdPhoneNumberSetting(on)
}
