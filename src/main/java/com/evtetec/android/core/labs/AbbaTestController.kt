/*
 * Answers yes/no questions about which features are active for the current user, from a server
 * config reached through the nullable labsController. Every check comes down to one of two
 * lookups: isInAbTest reads the experiment's assigned group from abSwitches and matches it
 * case-insensitively against the allowed groups, while isFeatureSwitchEnabled reads a Boolean from
 * featureSwitches, which isKillSwitchSet reuses. Nothing is cached: each call reads the config
 * again, so results follow whatever config the controller holds at that moment. When the
 * controller, its config or the needed map is null, A/B checks return their default, which is
 * false in every call here, and switch checks return false.
 */
package com.evtetec.android.core.labs

import com.evtetec.android.core.labs.AbTestLabels.Exp
import com.evtetec.android.core.labs.AbTestLabels.Exp.*

open class AbbaTestController(
    private var labsController: LabsController?,
) {

    // Open so a subclass can supply its own value; null when there is no controller or no config.
    open val flatLabsConfig: String?
        get() = labsController?.labsConfig?.flatLabsConfig

    // Experiment-key to group-name map as the server sent it; all the A/B checks below read this
    // same map.
    val serverAbTests: MutableMap<String, String>?
        get() = labsController?.labsConfig?.abSwitches

    // Switch map read by isFeatureSwitchEnabled and therefore by isKillSwitchSet.
    val serverFeatureSwitches: MutableMap<String, Boolean>?
        get() = labsController?.labsConfig?.featureSwitches


    open fun isBoosterEnabled() = isInAbTest(SYI_BOOSTER, false, AbGroup.B)

    open fun isBuyerProtectionEnabled() = isInAbTest(INTERACTIONS_BUYER_PROTECTION, false, AbGroup.B)

    // Unlike the A/B checks, this reads featureSwitches, so it is true only when the server sends
    // INTERACTIONS_ESCROW as true.
    fun isEscrowEnabled() = isFeatureSwitchEnabled(INTERACTIONS_ESCROW.value)

    // The named arguments skip defaultValue, which stays false, and the spread passes the single
    // group B.
    fun canUseLrpAppBffKeywordSuggestions(): Boolean = isInAbTest(
        experiment = BUYERS_LRP_BFF_KEYWORD_SUGGESTIONS_ENABLED,
        groups = *arrayOf(AbGroup.B),
    )

    open fun isImCategoriesEnabled() = isInAbTest(PLACING_IM_CATEGORIES, false, AbGroup.B)

    val isSaleabilityXIVEnabled: Boolean
        get() = isInAbTest(PLACING_SALEABILITY_XIV, false, AbGroup.B)

    open fun isImExcludedCategoriesEnabled() =
        isInAbTest(PLACING_IM_EXCLUDED_CATEGORIES, false, AbGroup.B)

    // Kill-switch pattern: the feature stays on while the switch is missing or false and turns off
    // only when the server sends true.
    fun isSellerPaymentsEnabled() =
        !isKillSwitchSet(SMB_SELLER_PAYMENTS_OVERVIEW_KILL_SWITCH)

    fun isSettingsProfileEditEnabled() = isInAbTest(SMB_SETTINGS_PROFILE_EDIT, false, AbGroup.B)

    fun isShippingEnabled() = !isKillSwitchSet(INTERACTIONS_BE_SHIPPING_KILL_SWITCH)

    // The shipping kill switch is checked first and short-circuits, so the proposal switch is read
    // only while shipping is on.
    fun isShippingPaymentProposalEnabled() =
        isShippingEnabled() && isFeatureSwitchEnabled(INTERACTIONS_BE_SHIPPING_PAYMENT_PROPOSAL.value)

    fun isShippingPaymentRequestEnabled() =
        isShippingEnabled() && isInAbTest(INTERACTIONS_BE_SHIPPING_PAYMENT_REQUEST, false, AbGroup.B)

    fun isFreemiumSyiAdditionalMessageEnabled() =
        isKillSwitchSet(VERTICALS_FREEMIUM_SYI_ADDITIONAL_MESSAGE)

    fun isNamExternalImpressionTrackingEnabled() =
        !isKillSwitchSet(NAM_EXTERNAL_TRACKING_KILL_SWITCH)

    // Groups B, C and D all count here, and isInControlGroupCesAdSoldExp checks A for the same
    // key, so at most one of the two is true and both are false when the key is absent.
    fun isInCesAdSoldExp() =
        isInAbTest(PLACING_CES_AD_SOLD, false, AbGroup.B, AbGroup.C, AbGroup.D)
    fun isInCesFeatureSoldExp() = isInAbTest(SELLERS_CES_FEATURE_SOLD, false, AbGroup.B)
    fun isInCesSmbBundleSoldExp() = isInAbTest(SELLERS_CES_BUNDLE_SOLD, false, AbGroup.B)
    fun isInCesPaymentDoneExp() = isInAbTest(TRADING_CES_PAYMENT_DONE, false, AbGroup.B)
    fun isInCesAsqDoneExp() = isInAbTest(FINDING_CES_ASQ_DONE, false, AbGroup.B)
    fun isInCesAdPlacedExp() =
        isInAbTest(PLACING_CES_AD_PLACED, false, AbGroup.B, AbGroup.C, AbGroup.D)
    fun isInControlGroupCesAdSoldExp() = isInAbTest(PLACING_CES_AD_SOLD, false, AbGroup.A)

    fun isInAppNexusHeaderBiddingExperiment() =
        isInAbTest(FINDING_USE_TMP_AND_APP_NEXUS, false, AbGroup.B)

    // Shares its key with the AppNexus check but matches C, so a user is in at most one of the two
    // variants.
    fun isInTmpHeaderBiddingExperiment() =
        isInAbTest(FINDING_USE_TMP_AND_APP_NEXUS, false, AbGroup.C)

    fun isLicensePlateMagicEnabled() =
        !isKillSwitchSet(PLACING_LICENSE_PLATE_RECOGNITION_KILL_SWITCH)

    fun isFindingFilterDesignPart1Enabled() = isKillSwitchSet(FINDING_FILER_DESIGN_PART_1)

    fun isKIJWEnabled() = isKillSwitchSet(TECH_TWH_KIJW_ENABLED.value)

    fun isOdiFormEnabled() = !isKillSwitchSet(SELLERS_ODI_FORM)

    fun isCriteoSdkForBannerEnabled() = isInAbTest(BUYERS_ADD_CRITEO_SDK, false, AbGroup.B)

    // True only if the user is in group B and isNotInBuyersHoldoutGroup also passes; the same gate
    // wraps the two Adsense checks below.
    fun isAfsDisabledInSrp(): Boolean = isInAbTest(BUYERS_DISABLE_AFS_SRP, false, AbGroup.B) &&
        isNotInBuyersHoldoutGroup()

    fun isAdsenseDisabledInVip(): Boolean = isInAbTest(BUYERS_DISABLE_ADSENSE_VIP, false, AbGroup.B) &&
        isNotInBuyersHoldoutGroup()

    fun isBuyersSrpAdsenseBottomPositionEnabled(): Boolean =
        isInAbTest(BUYERS_SRP_ADSENSE_BOTTOM_POSITION, false, AbGroup.B) &&
            isNotInBuyersHoldoutGroup()

    // Matches either variant; the next two methods check B and C separately.
    fun isVerticalsL1PersonalisationCarouselEnabled() =
        isInAbTest(VERTICALS_L1_PERSONALISATION_CAROUSEL, false, AbGroup.B, AbGroup.C)

    fun isVerticalsL1PersonalisationCarouselBEnabled() =
        isInAbTest(VERTICALS_L1_PERSONALISATION_CAROUSEL, false, AbGroup.B)

    fun isVerticalsL1PersonalisationCarouselCEnabled() =
        isInAbTest(VERTICALS_L1_PERSONALISATION_CAROUSEL, false, AbGroup.C)

    fun isVerticalsReplaceDialogWithBottomSheetEnabled() =
        isInAbTest(VERTICALS_SEARCH_EXPERIENCE_REPLACE_DIALOG_WITH_BOTTOM_SHEET, false, AbGroup.B)

    fun isBarcodesDisabled() =
        isInAbTest(PLACING_BARCODES_KILL_SWITCH, false, AbGroup.B)

    fun isOnBoardingForTrendingInHpEnabled() =
        isInAbTest(FINDING_ONBOARDING_FOR_TRENDING_IN_HP, false, AbGroup.B)

    fun isAdaptiveBannerEnabled() = isInAbTest(FINDING_ADAPTIVE_BANNER, false, AbGroup.B)

    fun isObmelinEnabled() = !isKillSwitchSet(OBMELIN_KILL_SWITCH)

    // Needs group B and the DalsaLio kill switch not set; a true kill switch turns it off whatever
    // the group.
    fun isDalsaLioEnabled(): Boolean =
        isInAbTest(MIT_DALSALIO, false, AbGroup.B) &&
            !isKillSwitchSet(DALSALIO_KILL_SWITCH)

    fun isFaceBookRegistrationDisabled() =
        isInAbTest(MIT_FACEBOOK_REGISTRATION, false, AbGroup.B)

    fun isBuyItNowEnabled() =
        isInAbTest(SMB_BUY_IT_NOW, false, AbGroup.B)

    /**
     * @return true if setting from server config indicates that the feature (kill switch) is disabled
     */
    open fun isKillSwitchSet(switchId: String): Boolean {
        // Delegates to the open isFeatureSwitchEnabled, so a subclass that overrides that method
        // also changes every kill switch.
        return isFeatureSwitchEnabled(switchId)
    }

    // Goes through the String overload, so overriding that one also covers callers passing an Exp.
    fun isKillSwitchSet(experiment: Exp): Boolean = isKillSwitchSet(experiment.value)

    // Group B in either of the two experiment keys enables the cart.
    fun isPaymentCartEnabled(): Boolean =
        isInAbTest(SELLERS_PAYMENT_CART, false, AbGroup.B) ||
            isInAbTest(SELLERS_PAYMENT_CART_UNIVERSAL_KEY, false, AbGroup.B)

    fun isProInvoicesEnabled() =
        !isKillSwitchSet(SELLERS_PRO_INVOICES_KILL)

    fun isMyMpVerticalNavigationEnabled() =
        isInAbTest(SELLERS_MY_MP_VERTICAL_NAVIGATION, false, AbGroup.B)

    // Passes when the user is not in holdout group A and the holdout feature switch is true.
    // Example: a missing holdout key gives !false = true, so the result rests on the switch alone;
    // a holdout group of "a" gives false whatever the switch says.
    private fun isNotInBuyersHoldoutGroup() = !isInAbTest(BUYERS_HOLDOUT_GROUP, false, AbGroup.A) &&
        isFeatureSwitchEnabled(BUYERS_HOLDOUT_FEATURE_SWITCH.value)

    fun isBuyersFlexibleSearchEnabled() =
        isInAbTest(BUYERS_FLEXIBLE_SEARCH, false, AbGroup.B)

    fun shouldShowSellerIdentityOnVip() =
        isInAbTest(BUYERS_SHOW_SELLER_IDENTITY_VIP, false, AbGroup.B)

    fun isFirebaseAnalyticsTrackingEnabled() = !isKillSwitchSet(TECH_FIREBASE_ANALYTICS_KILL_SWITCH)

    /**
     * @return true if setting from server config indicates that the feature (kill switch)
     * should be on
     */
    open fun isFeatureSwitchEnabled(switchId: String) = labsController?.labsConfig?.featureSwitches?.let {
        // Only an explicit true counts: a missing key, a false value or a null map in the chain
        // all give false.
        it[switchId] == true
    } ?: false

    fun isBuyersLrpSurveyEnabled() = !isKillSwitchSet(BUYERS_LRP_SURVEY_KILL_SWITCH)

    /**
     * The feature-fee page with its rows in the experiment's order.
     */
    val isInFeatureReorderingExp: Boolean
        get() = isInAbTest("SELLERS_FEATURE_REORDERING", false, AbGroup.B)

    /**
     * The extra-images-snippet feature offered on the feature-fee page.
     */
    val isExtraImagesSnippetFeatureEnabled: Boolean
        get() = isFeatureSwitchEnabled("SELLERS_EXTRA_IMAGES_SNIPPET")

    /**
     * The sales representatives shown in a business seller's contact details.
     */
    val isCarPackagesV2Enabled: Boolean
        get() = isInAbTest("AUR10843", false, TEST_GROUP)

    /**
     * @return true if the group assigned to the given experiment is one of [groups],
     * or [defaultValue] if the experiment has no assigned group
     */
    private fun isInAbTest(
        experiment: Exp,
        defaultValue: Boolean = false,
        vararg groups: AbGroup,
    ): Boolean =
        isInAbTest(experiment.value, defaultValue, *groups)

    open fun isInAbTest(
        experimentKey: String,
        defaultValue: Boolean = false,
        vararg groups: AbGroup,
    ): Boolean {
        // A null anywhere in the chain, or no entry for the key, returns defaultValue before the
        // groups are looked at.
        val group = labsController?.labsConfig?.abSwitches?.get(experimentKey)
            ?: return defaultValue
        // Both the enum names and the server value are lowercased, so "b" and "B" both match
        // AbGroup.B; with an empty groups list an assigned experiment always gives false.
        return groups
            .map { it.name.lowercase() }
            .contains(group.lowercase())
    }

    // @JvmField exposes these as static fields to Java callers; isCarPackagesV2Enabled uses
    // TEST_GROUP, which is group B.
    companion object {

        /**
         * constant representing group A in ABBA test
         */
        @JvmField
        val CONTROL_GROUP: AbGroup = AbGroup.A

        /**
         * constant representing group B in ABBA test
         */
        @JvmField
        val TEST_GROUP: AbGroup = AbGroup.B
    }
}
