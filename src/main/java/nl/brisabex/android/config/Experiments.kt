/*
 * Lists the experiment keys the app reads. Each entry carries, as ExperimentKey.label, the label
 * that identifies it in the labs configuration.
 */
package nl.brisabex.android.config

import com.evtetec.android.core.config.ExperimentKey
import com.evtetec.android.core.labs.AbTestLabels.Exp

/**
 * The experiments MonolithConfig reads, by the label the labs configuration knows them under.
 */
enum class Experiments(override val label: String) : ExperimentKey {
    /**
     * These two entries use their own names as labels; the others take theirs from the shared Exp
     * table.
     */
    BUYERS_COMPARE_CAR_ITEMS("BUYERS_COMPARE_CAR_ITEMS"),
    BUYERS_FEEDS_AFSH_OVER_AFS("BUYERS_FEEDS_AFSH_OVER_AFS"),
    FINDING_ADAPTIVE_BANNER(Exp.FINDING_ADAPTIVE_BANNER.value),
    FINDING_ONBOARDING_FOR_TRENDING_IN_HP(Exp.FINDING_ONBOARDING_FOR_TRENDING_IN_HP.value),
    FINDING_USE_TMP_AND_APP_NEXUS(Exp.FINDING_USE_TMP_AND_APP_NEXUS.value),
    /**
     * This entry is labelled with the barcode kill switch value, not with an Exp entry of the same
     * name.
     */
    PLACING_BARCODES(Exp.PLACING_BARCODES_KILL_SWITCH.value),
    PLACING_CES_AD_SOLD(Exp.PLACING_CES_AD_SOLD.value),
    PLACING_IM_CATEGORIES(Exp.PLACING_IM_CATEGORIES.value),
    PLACING_IM_EXCLUDED_CATEGORIES(Exp.PLACING_IM_EXCLUDED_CATEGORIES.value),
    SELLERS_CES_BUNDLE_SOLD(Exp.SELLERS_CES_BUNDLE_SOLD.value),
    SELLERS_CES_FEATURE_SOLD(Exp.SELLERS_CES_FEATURE_SOLD.value),
    SELLERS_PAYMENT_CART_UNIVERSAL_KEY(Exp.SELLERS_PAYMENT_CART_UNIVERSAL_KEY.value),
    SYI_BOOSTER(Exp.SYI_BOOSTER.value),
}
