/*
 * Pairs each experiment constant with its string label, in the nested Exp enum inside a class that
 * cannot be created. Calling toString on a constant returns that label instead of the constant
 * name, so the label is what appears wherever a constant is turned into text.
 */
package com.evtetec.android.core.labs

/**
 * The private constructor blocks instances, so the class only serves as a namespace for Exp.
 */
class AbTestLabels private constructor() {
    /**
     * Each constant keeps its label in value, and callers can read it from there or through
     * toString.
     */
    enum class Exp(val value: String) {
        VERTICALS_SEARCH_EXPERIENCE_REPLACE_DIALOG_WITH_BOTTOM_SHEET("BNL7407"),
        SELLERS_PRO_INVOICES_KILL("BNL9388"),
        BUYERS_FLEXIBLE_SEARCH("BNL10504"),
        INTERACTIONS_BUYER_PROTECTION("BNL11125"),

        MIT_FACEBOOK_REGISTRATION("HZ3461"),

        SELLERS_MY_MP_VERTICAL_NAVIGATION("BNL8457"),
        SELLERS_CES_FEATURE_SOLD("BNL8438"),
        SELLERS_CES_BUNDLE_SOLD("BNL8436"),
        SELLERS_PAYMENT_CART_UNIVERSAL_KEY("BNL8078"),

        // Freemium related experiments
        VERTICALS_FREEMIUM_SYI_ADDITIONAL_MESSAGE("BNL7773"),

        // VIP experiments
        BUYERS_DISABLE_ADSENSE_VIP("BNL7896"),
        BUYERS_SHOW_SELLER_IDENTITY_VIP("BNL11157"),

        // Personalization
        VERTICALS_L1_PERSONALISATION_CAROUSEL("BNL8391"),

        BUYERS_DISABLE_AFS_SRP("BNL6998"),
        BUYERS_ADD_CRITEO_SDK("BNL9415"),
        BUYERS_SRP_ADSENSE_BOTTOM_POSITION("BNL6999"),

        INTERACTIONS_ESCROW("BNL7123"),

        BUYERS_HOLDOUT_GROUP("BNL5442"),
        BUYERS_HOLDOUT_FEATURE_SWITCH("BNL6588"),

        SELLERS_PAYMENT_CART("BNL5699"),
        SYI_BOOSTER("BNL4713"),

        MIT_DALSALIO("HZ2699"),
        BUYERS_LRP_BFF_KEYWORD_SUGGESTIONS_ENABLED("BNL4892"),
        BUYERS_LRP_SURVEY_KILL_SWITCH("BNL5036"),
        NAM_EXTERNAL_TRACKING_KILL_SWITCH("BNL4901"),
        FINDING_ADAPTIVE_BANNER("BNL1203"),
        /**
         * Labels do not share one format: some carry suffixes such as "-kill" or "-android", and
         * they are stored exactly as written.
         */
        SMB_SELLER_PAYMENTS_OVERVIEW_KILL_SWITCH("BNL3000-kill"),
        SMB_SETTINGS_PROFILE_EDIT("AUR13027"),
        INTERACTIONS_BE_SHIPPING_KILL_SWITCH("BNL5943-kill"),
        INTERACTIONS_BE_SHIPPING_PAYMENT_REQUEST("BNL6419"),
        INTERACTIONS_BE_SHIPPING_PAYMENT_PROPOSAL("BNL6747"),
        FINDING_FILER_DESIGN_PART_1("BNL1482"),
        PLACING_BARCODES_KILL_SWITCH("BARCODES_KILL_SWITCH"),
        SMB_BUY_IT_NOW("AUR12977-android"),
        PLACING_IM_EXCLUDED_CATEGORIES("AUR10188"),
        PLACING_IM_CATEGORIES("AUR11129"),
        PLACING_SALEABILITY_XIV("SALEABILITY_XIV"),
        FINDING_ONBOARDING_FOR_TRENDING_IN_HP("AUR10298"),
        FINDING_USE_TMP_AND_APP_NEXUS("AUR8977"),
        FINDING_CES_ASQ_DONE("AUR13090"),
        TRADING_CES_PAYMENT_DONE("AUR13092"),
        PLACING_POSTNL_SWITCH("AUR4559"),
        PLACING_LICENSE_PLATE_RECOGNITION_KILL_SWITCH("licenseplate-IR-kill"),

        TECH_FIREBASE_ANALYTICS_KILL_SWITCH("FA-android-kill"),
        OBMELIN_KILL_SWITCH("obmelin-android-kill"),
        DALSALIO_KILL_SWITCH("dalsalio-android-kill"),

        TECH_TWH_KIJW_ENABLED("AND-TWH-KIJW-enabled"),

        PLACING_CES_AD_SOLD("AUR13089"),
        PLACING_CES_AD_PLACED("AUR13091"),

        SELLERS_ODI_FORM("BNL7102"),

        /**
         * Kotlin needs this semicolon to end the constant list, because members follow it.
         */
        ;

        /**
         * For example, SYI_BOOSTER.toString() gives "BNL4713"; the constant name is still
         * available through name, and valueOf still expects that name, not the label.
         */
        override fun toString(): String {
            return value
        }
    }
}
