/*
 * MpEvent with optional consent data that may be null, plus a required explicit-consent flag.
 */
package com.evtetec.android.core.eventbus.gdpr

import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.eventbus.MpEvent

class StoreUserConsentResponseEvent(val consentData: UserConsentData? = null, val isExplicitConsent: Boolean) : MpEvent()
