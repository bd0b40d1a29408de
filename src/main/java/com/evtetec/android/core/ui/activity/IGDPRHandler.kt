/*
 * Declares the GDPR consent contract: activity registration, tracker consent setup, showing the
 * consent dialog when needed, and applying consent updates.
 */
package com.evtetec.android.core.ui.activity

import android.net.Uri
import androidx.fragment.app.FragmentActivity

interface IGDPRHandler {
    fun register(activity: FragmentActivity)
    fun unregister()
    fun initTrackersConsentStatus()
    fun checkAndShowGdprConsentDialogIfNeeded(activity: FragmentActivity): Boolean
    fun handleUserConsentDataUpdate(
        userConsentDataUri: Uri,
        isExplicitConsent: Boolean
    )

}
