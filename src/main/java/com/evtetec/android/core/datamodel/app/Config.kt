/*
 * Holds the app configuration as separately nullable parts, each null until assigned, serializable
 * as one object.
 */
package com.evtetec.android.core.datamodel.app

import java.io.Serializable
import unnamed.AdsenseChannelOverride

class Config : Serializable {
    var adsenseChannelOverrides: List<AdsenseChannelOverride>? = null
    var features: FeaturesConfig? = null
    var appStatus: AppStatus? = null
    var userConsent: UserConsentConfig? = null
}
