package nl.brisabex.android.features.whatsappfraud

/**
 * Emitted by AdPhoneNumberSettingViewModel. Init is the starting value and carries no consent.
 */
sealed class State {
    /**
     * Initial state of the screen/content
     */
    object Init : State()
    /**
     * when the screen is to be left/closed
     */
    object Exit : State()
    /**
     * when the phone number consent is enabled or disabled, this contains the consent value
     */
    data class ContentChanged(val enabled: Boolean) : State()
}
