package com.evtetec.android.feature.vip.config

/**
 * Switches of the ad screen (VIP) module. Every switch is off unless a subclass turns it on;
 * [swipeIntentDelayTimer] is how long (ms) an ad reached by swiping must stay on screen before its
 * view is registered.
 */
open class ModuleConfig {

    open val isBuyerProtectionEnabled: Boolean = false

    open val isCarInspectionSheetServiceOnVipEnabled: Boolean = false

    open val isCarInspectionV2ExperimentEnabled: Boolean = false

    open val isDAC7SVipBannerEnabled: Boolean = false

    open val isInCesAsqDoneExp: Boolean = false

    open val isInCesAdPlacedExp: Boolean = false

    open val isInControlGroupCesAdSoldExp: Boolean = false

    open val isNewVipAttributesFeatureEnabled: Boolean = false

    open val isShowBuyItNowLabelEnabled: Boolean = false

    open val isVipPubmaticForGalleryEnabled: Boolean = false

    open val isVipPubmaticWrapperSolutionEnabled: Boolean = false

    open val isVipUserZoomNonCarsEnabled: Boolean = false

    open val swipeIntentDelayTimer: Long = 2000L
}
