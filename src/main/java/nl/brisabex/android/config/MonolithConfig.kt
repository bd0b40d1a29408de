/*
 * Works out which features are on from three providers handed to the base config: the tenant
 * (isMp), A/B experiments, and feature or kill switches. Each property is a getter, so it is
 * computed again on every read and follows the providers' current state. Most flags read one
 * source. A few combine the tenant with a remote flag, where AND needs both and OR needs either.
 */
package nl.brisabex.android.config

import com.evtetec.android.core.labs.AbGroup
import com.evtetec.android.core.config.BaseModuleConfig
import com.evtetec.android.core.config.RemoteFlagsProvider
import com.evtetec.android.core.config.RemoteValuesProvider
import com.evtetec.android.core.config.TenantInfoProvider

@Deprecated(message = "Use your.module.package.config.ModuleConfig instead")
open class MonolithConfig(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
) : BaseModuleConfig(remoteFlagsProvider, tenantInfoProvider, remoteValuesProvider) {

    val hasLicensePlateDetection: Boolean
        get() = tenantInfoProvider.isMp

    val supportsSavedSearchesSurvey: Boolean
        get() = tenantInfoProvider.isMp

    val isAdaptiveBannerEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.FINDING_ADAPTIVE_BANNER)

    val isBarcodesDisabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.PLACING_BARCODES)

    /**
     * Needs both the isMp tenant and a place in the booster experiment. Other tenants always get
     * false.
     */
    val isBoosterEnabled: Boolean
        get() = tenantInfoProvider.isMp &&
            remoteFlagsProvider.isInAbTest(Experiments.SYI_BOOSTER)

    val isChristmasEasterEggSupported: Boolean
        get() = tenantInfoProvider.isMp

    val canShowSmbBundlesSocialProof: Boolean
        get() = tenantInfoProvider.isMp

    val isCompareCarItemsEnabled: Boolean
        get() = tenantInfoProvider.isMp &&
            remoteFlagsProvider.isInAbTest(Experiments.BUYERS_COMPARE_CAR_ITEMS)

    val isFeedsAfshOverAfsEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.BUYERS_FEEDS_AFSH_OVER_AFS)

    val isImCategoriesEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.PLACING_IM_CATEGORIES)

    val isImExcludedCategoriesEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.PLACING_IM_EXCLUDED_CATEGORIES)

    val isInAppNexusHeaderBiddingExperiment: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.FINDING_USE_TMP_AND_APP_NEXUS)

    /**
     * True only for groups B, C or D. Group A is reported by isInControlGroupCesAdSoldExp, so the
     * two flags never hold together.
     */
    val isInCesAdSoldExp: Boolean
        get() = remoteFlagsProvider.isInAbTest(
            Experiments.PLACING_CES_AD_SOLD,
            AbGroup.B,
            AbGroup.C,
            AbGroup.D,
        )

    val isInCesFeatureSoldExp: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.SELLERS_CES_FEATURE_SOLD)

    val isInCesSmbBundleSoldExp: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.SELLERS_CES_BUNDLE_SOLD)

    val isInControlGroupCesAdSoldExp: Boolean
        get() = remoteFlagsProvider.isInAbTest(
            Experiments.PLACING_CES_AD_SOLD,
            AbGroup.A,
        )

    /**
     * Same experiment as isInAppNexusHeaderBiddingExperiment, but limited to group C.
     */
    val isInTmpHeaderBiddingExperiment: Boolean
        get() = remoteFlagsProvider.isInAbTest(
            Experiments.FINDING_USE_TMP_AND_APP_NEXUS,
            AbGroup.C,
        )

    /**
     * OR: isMp tenants always get true. Other tenants depend on the feature switch.
     */
    val isKIJWEnabled: Boolean
        get() = tenantInfoProvider.isMp ||
            remoteFlagsProvider.isFeatureSwitchEnabled(FeatureSwitches.TECH_TWH_KIJW_ENABLED)

    /**
     * Inverted: tracking stays on unless the kill switch is set.
     */
    val isNamExternalImpressionTrackingEnabled: Boolean
        get() = !remoteFlagsProvider.isKillSwitchSet(
            FeatureSwitches.NAM_EXTERNAL_TRACKING_KILL_SWITCH,
        )

    val isOnBoardingForTrendingInHpEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.FINDING_ONBOARDING_FOR_TRENDING_IN_HP)

    /**
     * The only open flag in the class, so subclasses can replace the experiment check.
     */
    open val isPaymentCartEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.SELLERS_PAYMENT_CART_UNIVERSAL_KEY)
}
