/*
 * Answers the app's experiment and feature questions from a LabsConfig that holds two server maps:
 * abSwitches, which maps an experiment key to a group name, and featureSwitches, which maps a key
 * to a boolean. Most switches reduce to isInAbTest, which matches the stored group name against
 * the allowed groups without regard to case, or to isFeatureSwitchEnabled. Kill switches read the
 * same featureSwitches map as feature switches. Each getter reads the current config when it is
 * called, so its result changes once setLabsConfig swaps in a new config.
 */
package nl.brisabex.android.service

import com.evtetec.android.base.RunningEnvironment
import com.evtetec.android.core.base.TenantType
import com.evtetec.android.core.base.CurrentRunningEnvironment
import com.evtetec.android.core.base.TenantConstants

import java.util.Locale

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import nl.brisabex.android.MpApplication
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.MpSettings
import com.evtetec.android.core.labs.AbGroup
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels
import nl.brisabex.android.datamodel.abbatesting.LabsConfig
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder
import nl.brisabex.android.utils.MpCrashAnalytics

open class AbbaTestController @JvmOverloads constructor(private var labsConfig: LabsConfig = MpSettings.getLabsConfig()) {


    /*
        AB Switches
     */

    open val isImExcludedCategoriesEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_IM_EXCLUDED_CATEGORIES, TEST_GROUP)

    open val isImCategoriesEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_IM_CATEGORIES, TEST_GROUP)

    val isAdaptiveBannerEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.FINDING_ADAPTIVE_BANNER, TEST_GROUP)


    val isCriteoSdkForBannerEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.BUYERS_ADD_CRITEO_SDK, TEST_GROUP)

    val isBuyItNowEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.SMB_BUY_IT_NOW, TEST_GROUP)

    val isSettingsProfileEditEnabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.SMB_SETTINGS_PROFILE_EDIT, TEST_GROUP)

    // CES experiments
    val isInCesAdSoldExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_CES_AD_SOLD, AbGroup.B, AbGroup.C, AbGroup.D)

    val isInCesPaymentDoneExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.TRADING_CES_PAYMENT_DONE, TEST_GROUP)

    val isInCesAsqDoneExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.FINDING_CES_ASQ_DONE, TEST_GROUP)

    /**
     * True for group B, C or D. Group A, a missing key or a null abSwitches map all give false,
     * for example a server value "c" gives true.
     */
    val isInCesAdPlacedExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_CES_AD_PLACED, AbGroup.B, AbGroup.C, AbGroup.D)

    /**
     * True only when the server value is A. A missing key also gives false here, so this is not
     * the negation of isInCesAdSoldExp.
     */
    val isInControlGroupCesAdSoldExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_CES_AD_SOLD, CONTROL_GROUP)

    // TMP/External tracking experiments
    val isInAppNexusHeaderBiddingExperiment: Boolean
        get() = isInAbTest(AbTestLabels.Exp.FINDING_USE_TMP_AND_APP_NEXUS, TEST_GROUP)

    /**
     * Uses the same key as the AppNexus switch, but only group C passes. Group B turns on AppNexus
     * and group C turns on TMP, so the two are never both true.
     */
    val isInTmpHeaderBiddingExperiment: Boolean
        get() = isInAbTest(AbTestLabels.Exp.FINDING_USE_TMP_AND_APP_NEXUS, AbGroup.C)

    val isCarPackagesV2Enabled: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_CAR_PACKAGES_V2, TEST_GROUP)

    open val isInSyiCtaImprovementsExp: Boolean
        get() = isInAbTest(AbTestLabels.Exp.PLACING_SYI_CTA_IMPROVEMENTS, AbGroup.B, AbGroup.C)

    /**
     * The FeatureMatrix flag is checked first and short-circuits, so the experiment is only looked
     * up when that flag is on.
     */
    open val isBoosterEnabled: Boolean
        get() = FeatureMatrix.instance().isSyiBoosterEnabled && isInAbTest(AbTestLabels.Exp.SYI_BOOSTER, TEST_GROUP)

    /**
     * Also requires the user to be outside the buyers holdout, which needs the holdout feature
     * switch stored as true.
     */
    fun isBuyersSrpAdsenseBottomPositionEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.BUYERS_SRP_ADSENSE_BOTTOM_POSITION, TEST_GROUP) && isNotInBuyersHoldoutGroup
    }

    fun isBuyersTopBlockCarouselEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.BUYERS_TOP_BLOCK_CAROUSEL, TEST_GROUP) && isNotInBuyersHoldoutGroup
    }

    /**
     * A missing switch reads as not set, so the form stays on unless the server explicitly sets
     * this key to true.
     */
    fun isOdiFormEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.SELLERS_ODI_FORM)
    }

    fun isPaymentCartEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.SELLERS_PAYMENT_CART, TEST_GROUP)
    }

    fun isReportUserFormEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.TNS_USERT_REPORTING_FLAGGING_FORM, TEST_GROUP)
    }

    /**
     * All three must hold. The last clause is a double negative that is true only when the current
     * running environment is PRODUCTION.
     */
    fun isDalsaLioEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.MIT_DALSALIO, TEST_GROUP) &&
                !isKillSwitchSet(AbTestLabels.Exp.DALSALIO_KILL_SWITCH) &&
                !(RunningEnvironment.PRODUCTION != CurrentRunningEnvironment.environment)
    }

    /**
     * Only group E passes, so the usual test group B gives false.
     */
    fun isWebViewCrashPreventionEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.BUYERS_PREBID_WEBVIEW_CRASH_DIAGNOSTICS, AbGroup.E)
    }

    fun isFindingRemoveBigPhotoVisualisationModeEnabled(): Boolean {
        return isInAbTest(
            AbTestLabels.Exp.FINDING_REMOVE_BIG_PHOTO_VISUALISATION_MODE,
            AbGroup.B
        )
    }

    /* KillSwitches */

    fun isObmelinEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.OBMELIN_KILL_SWITCH)
    }

    fun isNamExternalImpressionTrackingEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.NAM_EXTERNAL_TRACKING_KILL_SWITCH)
    }

    /**
     * Not negated, unlike the other kill switches: true means the kill switch is set and the info
     * is off.
     */
    fun isDogSalesInfoTurnedOff(): Boolean {
        return isKillSwitchSet(AbTestLabels.Exp.PLACING_DOG_SALES_INFO_KILL_SWITCH.value)
    }

    /**
     * Reads the A/B map, not featureSwitches, so barcodes count as disabled only when the
     * experiment value is group B.
     */
    fun isBarcodesDisabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.PLACING_BARCODES_KILL_SWITCH, TEST_GROUP)
    }

    /**
     * Returns the raw switch value, so a missing key leaves this feature off.
     */
    fun isFindingFilterDesignPart1Enabled(): Boolean {
        return isKillSwitchSet(AbTestLabels.Exp.FINDING_FILER_DESIGN_PART_1)
    }

    fun isSellerPaymentsEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.SMB_SELLER_PAYMENTS_OVERVIEW_KILL_SWITCH)
    }

    fun isFirebaseAnalyticsTrackingEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.TECH_FIREBASE_ANALYTICS_KILL_SWITCH)
    }

    fun isBuyersLrpSurveyEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.BUYERS_LRP_SURVEY_KILL_SWITCH)
    }

    /**
     * Returns the raw switch value, so a missing key or a null map gives false.
     */
    fun isFindingMoveVisualisationModeEnabled(): Boolean {
        return isKillSwitchSet(AbTestLabels.Exp.FINDING_MOVE_VISUALISATION_MODE)
    }

    fun isKIJWEnabled(): Boolean {
        return isKillSwitchSet(AbTestLabels.Exp.TECH_TWH_KIJW_ENABLED.value)
    }

    /**
     * Feature switches
     */

    // Shipping Feature switches
    fun isEscrowEnabled(): Boolean {
        // A missing key or a null featureSwitches map means escrow is off.
        return isFeatureSwitchEnabled(AbTestLabels.Exp.INTERACTIONS_ESCROW.value)
    }

    fun isShippingEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.INTERACTIONS_BE_SHIPPING_KILL_SWITCH)
    }

    /**
     * Both must hold: shipping not killed and the user in group B.
     */
    fun isShippingPaymentRequestEnabled(): Boolean {
        return isShippingEnabled() && isInAbTest(AbTestLabels.Exp.INTERACTIONS_BE_SHIPPING_PAYMENT_REQUEST, AbGroup.B)
    }

    fun isShippingPaymentProposalEnabled(): Boolean {
        return isShippingEnabled() && isFeatureSwitchEnabled(
            AbTestLabels.Exp.INTERACTIONS_BE_SHIPPING_PAYMENT_PROPOSAL.value
        )
    }

    fun isLicensePlateMagicEnabled(): Boolean {
        return !isKillSwitchSet(AbTestLabels.Exp.PLACING_LICENSE_PLATE_RECOGNITION_KILL_SWITCH)
    }

    /**
     * Only a stored true returns true. A null map and a missing key both give false.
     */
    open fun isFeatureSwitchEnabled(switchId: String): Boolean {
        val controlledSwitches = labsConfig.featureSwitches ?: return false
        return controlledSwitches[switchId] ?: false
    }

    /*
        AB Switches
     */
    open fun isInAbTest(experimentKey: String, defaultValue: Boolean = false, vararg groups: AbGroup): Boolean {
        // defaultValue is used only when the map is null or the key is absent. Once a value
        // exists, membership alone decides. For example, "B" with groups (B, C) gives ["b", "c"],
        // which contains "b", so the result is true. Passing no groups gives false whenever the
        // key exists.
        labsConfig.abSwitches?.let {
            val selectedStringValue =
                it[experimentKey] ?: return defaultValue

            // Group names and the server value are compared case-insensitively
            return groups.map { g -> g.name.lowercase(Locale.ROOT) }
                .contains(selectedStringValue.lowercase(Locale.ROOT))
        }
        return defaultValue
    }

    /**
     * True for any of B, C or D. The three methods below each test a single group of the same key.
     */
    fun isVerticalsSearchExperienceBasicFilterL1Enabled(): Boolean {
        return isInAbTest(
            AbTestLabels.Exp.VERTICALS_SEARCH_EXPERIENCE_BASIC_FILTER_L1,
            AbGroup.B, AbGroup.C, AbGroup.D
        )
    }

    fun isVerticalsSearchExperienceBasicFilterL1GroupBEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.VERTICALS_SEARCH_EXPERIENCE_BASIC_FILTER_L1, AbGroup.B)
    }

    fun isVerticalsSearchExperienceBasicFilterL1GroupCEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.VERTICALS_SEARCH_EXPERIENCE_BASIC_FILTER_L1, AbGroup.C)
    }

    fun isVerticalsSearchExperienceBasicFilterL1GroupDEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.VERTICALS_SEARCH_EXPERIENCE_BASIC_FILTER_L1, AbGroup.D)
    }

    fun isVerticalsL1CarouselEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.VERTICALS_L1_CAROUSEL, TEST_GROUP)
    }

    /**
     * Open so subclasses can override it. It delegates to isFeatureSwitchEnabled, so a kill switch
     * is simply a featureSwitches entry set to true.
     */
    open fun isKillSwitchSet(switchId: String): Boolean {
        return isFeatureSwitchEnabled(switchId)
    }

    fun getExperimentGroup(experiment: AbTestLabels.Exp): AbGroup? {
        return getExperimentGroup(experiment.value)
    }

    /**
     * Gives null when the map is null, the key is missing or the stored name matches no AbGroup.
     */
    private fun getExperimentGroup(experiment: String): AbGroup? {
        return labsConfig.abSwitches?.let {
            it[experiment]?.toAbSetting()
        }
    }

    fun isKillSwitchSet(experiment: AbTestLabels.Exp): Boolean {
        return isKillSwitchSet(experiment.value)
    }

    fun isInAbTest(experiment: AbTestLabels.Exp, defaultValue: Boolean = false, vararg groups: AbGroup): Boolean {
        return isInAbTest(experiment.value, defaultValue, * groups)
    }

    /**
     * The tenant is compared by reference identity. Any tenant other than THIS_TENANT returns
     * false, even when defaultValue is true.
     */
    fun isInAbTest(
        experiment: AbTestLabels.Exp,
        defaultValue: Boolean = false,
        targetTenant: TenantType,
        vararg groups: AbGroup,
    ): Boolean {
        if (targetTenant === TenantConstants.THIS_TENANT) {
            return isInAbTest(experiment.value, defaultValue, * groups)
        }
        return false
    }

    /**
     * Lets String-keyed callers pass groups without naming defaultValue, which stays false.
     */
    fun isInAbTest(experimentKey: String, vararg groups: AbGroup): Boolean {
        return isInAbTest(experimentKey, false, * groups)
    }

    fun isInAbTest(experiment: AbTestLabels.Exp, targetTenant: TenantType, vararg groups: AbGroup): Boolean {
        return isInAbTest(experiment, false, targetTenant, * groups)
    }

    fun isInAbTest(experiment: AbTestLabels.Exp, vararg groups: AbGroup): Boolean {
        return isInAbTest(experiment, false, * groups)
    }

    fun isGdprTcfV2Enabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.GDPR_TCF_V2, AbGroup.B)
        //"B" means on, "A" means off, but code wise A is first.
    }

    /**
     * Returns the raw server maps, which may be null before any config provides them.
     */
    val serverAbTests: Map<String, String>?
        get() = labsConfig.abSwitches

    val serverFeatureSwitches: Map<String, Boolean>?
        get() = labsConfig.featureSwitches


    /**
     * True only when the user is not in control group A of the holdout experiment and the holdout
     * feature switch is stored as true. If the switch is absent, both buyers features that use
     * this are off.
     */
    private val isNotInBuyersHoldoutGroup: Boolean
        get() = !isInAbTest(AbTestLabels.Exp.BUYERS_HOLDOUT_GROUP, CONTROL_GROUP) &&
                isFeatureSwitchEnabled(AbTestLabels.Exp.BUYERS_HOLDOUT_FEATURE_SWITCH.value)

    fun canUseLrpAppBffKeywordSuggestions(): Boolean {
        return isInAbTest(AbTestLabels.Exp.BUYERS_LRP_BFF_KEYWORD_SUGGESTIONS_ENABLED, AbGroup.B)
    }

    fun canUseLrpAppBffSearch(): Boolean {
        return isInAbTest(AbTestLabels.Exp.BUYERS_LRP_BFF_SEARCH_ENABLED, AbGroup.B)
    }

    fun isOnBoardingForTrendingInHpEnabled(): Boolean {
        return isInAbTest(AbTestLabels.Exp.FINDING_ONBOARDING_FOR_TRENDING_IN_HP, AbGroup.B)
    }

    /**
     * The config is replaced before the listeners are told, so later reads through this controller
     * already see the new values. The crash reporter receives the flattened form of the new
     * config.
     */
    fun setLabsConfig(config: LabsConfig) {
        this.labsConfig = config

        //Set some specific usages here
        AdsenseChannelBuilder.processLabsConfig(config)
        MpCrashAnalytics.setLabsConfig(this.labsConfig.flatLabsConfig)
    }

    companion object {
        /*
            Group constants to make it clearer what the control and test groups are.
         */
        @JvmField
        val CONTROL_GROUP = AbGroup.A
        @JvmField
        val TEST_GROUP = AbGroup.B
    }
}

/**
 * Matches an enum name without regard to case, so "c" gives AbGroup.C. On a null receiver the
 * right-hand side is null and never equals a name, so null is returned.
 */
private fun String?.toAbSetting(): AbGroup? = AbGroup.values().find {
        it.name.lowercase(Locale.ROOT) == this?.lowercase(Locale.ROOT)
    }
