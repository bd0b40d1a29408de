package com.evtetec.android.core.navigation.feature.consent

import com.evtetec.android.core.navigation.HzActionIntent

/**
 *  Consent navigation actions
 */
object NavigationActionsConsent {
    /**
     * Open the screen in which the user can edit their consent settings
     */
    @JvmStatic
    fun openConsentEditor() = HzActionIntent(EDIT_CONSENT)
}
