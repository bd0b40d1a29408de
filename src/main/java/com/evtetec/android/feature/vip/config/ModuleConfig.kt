package com.evtetec.android.feature.vip.config

import com.evtetec.android.core.labs.AbbaTestController

import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.FeatureSwitches

/**
 * Switches of the ad screen (VIP) module, read from the labs config (A/B groups and feature switches) the backend serves:
 * buyer protection, the buy-it-now label and the CES surveys from their experiments, the car-inspection service from
 * its feature switch (as the chat reads it). Switches the labs config names no key for stay off unless a subclass
 * turns them on; [swipeIntentDelayTimer] is how long (ms) an ad reached by swiping must stay on screen before its view
 * is registered.
 */
open class ModuleConfig(
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
) {

    open val isBuyerProtectionEnabled: Boolean
        get() = abbaTestController.isBuyerProtectionEnabled()

    open val isCarInspectionSheetServiceOnVipEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(FeatureSwitches.TNS_CAR_INSPECTION_SERVICE_SHEET_FEATURE_SWITCH.label)

    open val isCarInspectionV2ExperimentEnabled: Boolean = false

    open val isDAC7SVipBannerEnabled: Boolean = false

    open val isInCesAsqDoneExp: Boolean
        get() = abbaTestController.isInCesAsqDoneExp()

    open val isInCesAdPlacedExp: Boolean
        get() = abbaTestController.isInCesAdPlacedExp()

    open val isInControlGroupCesAdSoldExp: Boolean
        get() = abbaTestController.isInControlGroupCesAdSoldExp()

    open val isNewVipAttributesFeatureEnabled: Boolean = false

    open val isShowBuyItNowLabelEnabled: Boolean
        get() = abbaTestController.isBuyItNowEnabled()

    open val isVipPubmaticForGalleryEnabled: Boolean = false

    open val isVipPubmaticWrapperSolutionEnabled: Boolean = false

    open val isVipUserZoomNonCarsEnabled: Boolean = false

    open val swipeIntentDelayTimer: Long = 2000L
}
