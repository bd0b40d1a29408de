/*
 * Describes remote settings: minimum and recommended app versions, a store address, per-locale
 * feedback notification values and a callback for after fetching.
 */
package com.evtetec.android.base.utils.config

import com.evtetec.android.core.datamodel.FeedbackNotification

interface IRemoteConfig {
    fun lowestPermittedVersion(): Long
    fun recommendedVersion(): Long
    fun storeUrl(): String
    fun initialize()
    fun onFetched(runAfterFetched: () -> Unit)
    fun feedbackNotificationValues(localeString: String): FeedbackNotification
}
