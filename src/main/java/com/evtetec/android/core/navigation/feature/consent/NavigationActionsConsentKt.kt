/*
 * Holds the edit-consent action string that NavigationActionsConsent.openConsentEditor wraps in an
 * intent.
 */
@file:JvmName("NavigationActionsConsentKt")

package com.evtetec.android.core.navigation.feature.consent

const val EDIT_CONSENT = "horizon.action.consent.edit"
