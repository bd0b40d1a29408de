package com.evtetec.android.core.ui.activity

/**
 * Access to calls towards the legacy API.
 */
interface LegacyApiHelper {

    /**
     * Returns nothing, so any result must come back through the implementation's side effects.
     */
    fun getEmailSubscriptionNotifications()
}
