package com.evtetec.android.core.datamodel.calltracking

/**
 * @param registrationActionValue The registration action value
 */
enum class ActionRegistration(val registrationActionValue: String) {
    /**
     * The value repeats the constant name, so renaming the constant keeps the sent string.
     */
    PHONE_NUMBER_CLICKED("PHONE_NUMBER_CLICKED")
}
