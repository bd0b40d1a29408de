package nl.brisabex.android.features.whatsappfraud

/**
 * Input events from the consent screen, handled by AdPhoneNumberSettingViewModel.perform.
 */
sealed class Action {
    /**
     * Emitted when back has been pressed in the view
     */
    object BackPress : Action()
    /**
     * Emitted when the phone number consent has been changed
     */
    data class PhoneNumberSettingChanged(val enable: Boolean) : Action()
}
