/*
 * Builds a consent lib that runs only the GDPR campaign; both branches share the account id and
 * differ only in the property id and name.
 */
package com.evtetec.android.feature.consent.di

import androidx.fragment.app.FragmentActivity
import com.evtetec.android.feature.consent.SourcepointConstants
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.creation.makeConsentLib
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.exposed.SpConfig

/**
 * Makes the Sp lib for one activity: the debug property for debug builds, the release one otherwise.
 */
class SpConsentLibFactory(private val isDebug: Boolean) {

    /**
     * Each call makes a new lib bound to the given activity and client, so a recreated activity
     * needs a call of its own.
     */
    fun create(activity: FragmentActivity, spClient: SpClient): SpConsentLib {
        val config = if (isDebug) {
            SpConfig(SourcepointConstants.ACCOUNT_ID, SourcepointConstants.PROPERTY_ID_DEBUG,
                SourcepointConstants.PROPERTY_NAME_DEBUG, listOf(CampaignType.GDPR))
        } else {
            SpConfig(SourcepointConstants.ACCOUNT_ID, SourcepointConstants.PROPERTY_ID_RELEASE,
                SourcepointConstants.PROPERTY_NAME_RELEASE, listOf(CampaignType.GDPR))
        }
        return makeConsentLib(config, activity, spClient)
    }
}
