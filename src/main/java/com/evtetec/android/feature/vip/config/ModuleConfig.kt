package com.evtetec.android.feature.vip.config

import com.evtetec.android.core.labs.AbGroup
import com.evtetec.android.core.labs.AbbaTestController

import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.Experiments
import nl.brisabex.android.chat.FeatureSwitches

/**
 * Switches of the ad screen (VIP) module, read from the labs config (A/B groups and feature switches) the backend serves:
 * buyer protection, the buy-it-now label, the CES surveys and the DAC7 banner from their experiments (the DAC7 one as
 * the chat reads it), the car-inspection service from its feature switch (as the chat reads it); the second
 * car-inspection design from its experiment and the new attributes block, PubMatic and the UserZoom survey from their
 * feature switches, under the module's own keys. [swipeIntentDelayTimer] is how long (ms) an ad reached by swiping
 * must stay on screen before its view is registered.
 */
open class ModuleConfig(
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
) {

    open val isBuyerProtectionEnabled: Boolean
        get() = abbaTestController.isBuyerProtectionEnabled()

    open val isCarInspectionSheetServiceOnVipEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(FeatureSwitches.TNS_CAR_INSPECTION_SERVICE_SHEET_FEATURE_SWITCH.label)

    open val isCarInspectionV2ExperimentEnabled: Boolean
        get() = abbaTestController.isInAbTest(CAR_INSPECTION_V2_EXPERIMENT, false, AbGroup.B)

    open val isDAC7SVipBannerEnabled: Boolean
        get() = abbaTestController.isInAbTest(Experiments.DAC7_AWARENESS.label, false, AbGroup.B)

    open val isInCesAsqDoneExp: Boolean
        get() = abbaTestController.isInCesAsqDoneExp()

    open val isInCesAdPlacedExp: Boolean
        get() = abbaTestController.isInCesAdPlacedExp()

    open val isInControlGroupCesAdSoldExp: Boolean
        get() = abbaTestController.isInControlGroupCesAdSoldExp()

    open val isNewVipAttributesFeatureEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(NEW_ATTRIBUTES_SWITCH)

    open val isShowBuyItNowLabelEnabled: Boolean
        get() = abbaTestController.isBuyItNowEnabled()

    open val isVipPubmaticForGalleryEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(PUBMATIC_FOR_GALLERY_SWITCH)

    open val isVipPubmaticWrapperSolutionEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(PUBMATIC_WRAPPER_SOLUTION_SWITCH)

    open val isVipUserZoomNonCarsEnabled: Boolean
        get() = abbaTestController.isFeatureSwitchEnabled(USER_ZOOM_NON_CARS_SWITCH)

    open val swipeIntentDelayTimer: Long = 2000L

    private companion object {
        const val CAR_INSPECTION_V2_EXPERIMENT = "VIP_CAR_INSPECTION_V2"
        const val NEW_ATTRIBUTES_SWITCH = "VIP_NEW_ATTRIBUTES"
        const val PUBMATIC_FOR_GALLERY_SWITCH = "VIP_PUBMATIC_FOR_GALLERY"
        const val PUBMATIC_WRAPPER_SOLUTION_SWITCH = "VIP_PUBMATIC_WRAPPER_SOLUTION"
        const val USER_ZOOM_NON_CARS_SWITCH = "VIP_USER_ZOOM_NON_CARS"
    }
}
