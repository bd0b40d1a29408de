/*
 * Answers the chat's feature questions by combining the tenant check isMp with remote feature
 * switches, a kill switch, A/B tests and one experiment condition, all reached through the
 * providers handed to BaseFeatureFlags. The methods query their providers again on every call. The
 * has* properties are computed only once, when the object is built. No call order is needed after
 * construction.
 */
package nl.brisabex.android.chat

import unnamed.BaseFeatureFlags
import unnamed.CurrentUserIdProvider
import unnamed.ExperimentCondition
import unnamed.ExperimentValuesProvider
import unnamed.LuckyNumberProvider
import unnamed.RemoteFlagsProvider
import unnamed.RemoteValuesProvider
import unnamed.TenantInfoProvider

/**
 * Feature flags of the chat.
 */
class ChatFeatureFlags(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
    experimentValuesProvider: ExperimentValuesProvider,
    luckyNumberProvider: LuckyNumberProvider,
    currentUserIdProvider: CurrentUserIdProvider
) : BaseFeatureFlags(
    remoteFlagsProvider,
    tenantInfoProvider,
    remoteValuesProvider,
    experimentValuesProvider,
    luckyNumberProvider,
    currentUserIdProvider
) {
    fun isInCesPaymentDoneExp(): Boolean =
        remoteFlagsProvider.isInAbTest(Experiments.TRADING_CES_PAYMENT_DONE)

    fun isCarInspectionBannerServiceEnabled(): Boolean =
        tenantInfoProvider.isMp && remoteFlagsProvider.isFeatureSwitchEnabled(
            FeatureSwitches.TNS_CAR_INSPECTION_SERVICE_BANNER_FEATURE_SWITCH
        )

    /**
     * Unlike the service flags, this one has no tenant check: it asks the experiment provider with
     * the shared ExperimentCondition and luckyNumber, plus an attribute map where
     * has_seen_car_inspection_banner_in_chat is always true.
     */
    fun isCarInspectionBannerV2ExperimentEnabled(): Boolean =
        experimentValuesProvider.isInExperiment(
            ExperimentCondition,
            luckyNumber,
            mapOf("has_seen_car_inspection_banner_in_chat" to true)
        )

    fun isCarInspectionSheetServiceEnabled(): Boolean =
        tenantInfoProvider.isMp && remoteFlagsProvider.isFeatureSwitchEnabled(
            FeatureSwitches.TNS_CAR_INSPECTION_SERVICE_SHEET_FEATURE_SWITCH
        )

    /**
     * Visibility is the negation of isKillSwitchSet for this switch.
     */
    fun isReviewToolbarVisible(): Boolean =
        !remoteFlagsProvider.isKillSwitchSet(FeatureSwitches.TNS_TOOLBAR_REVIEWS_GONE_KILL_SWITCH)

    fun isDAC7AwarenessEnabled(): Boolean =
        tenantInfoProvider.isMp && remoteFlagsProvider.isInAbTest(Experiments.DAC7_AWARENESS)

    fun isLargeItemsStep3Enabled(): Boolean =
        tenantInfoProvider.isMp && remoteFlagsProvider.isInAbTest(Experiments.LARGE_ITEMS_STEP3)

    /**
     * True only when the switch is enabled and the tenant is Mp. The switch is queried first, so
     * the tenant is checked only when the switch is on.
     */
    fun isBinSoldModalDisabled(): Boolean =
        remoteFlagsProvider.isFeatureSwitchEnabled(
            FeatureSwitches.INTERACTIONS_BIN_SOLD_MODAL_KILL_SWITCH
        ) && tenantInfoProvider.isMp

    /**
     * These five values are fixed at construction and all equal isMp, so a later change in the
     * tenant is not reflected.
     */
    val hasAddressSharing: Boolean = tenantInfoProvider.isMp
    val hasBarcodeMessageFeature: Boolean = tenantInfoProvider.isMp
    val hasQrCodeMessageFeature: Boolean = tenantInfoProvider.isMp
    val hasBuyerProtectionMessageFeature: Boolean = tenantInfoProvider.isMp
    val hasBrengerMessageFeature: Boolean = tenantInfoProvider.isMp
}
