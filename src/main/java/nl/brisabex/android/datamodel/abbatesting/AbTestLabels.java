/*
 * Defines a fixed set of experiment keys as enum constants, each wrapping the string under which
 * that experiment is looked up, with the outer class serving only as a namespace that cannot be
 * instantiated. The keys follow no single pattern: most mix letters and digits, some end in
 * "-kill" or "-android", and some are free text, so code must use the stored value rather than
 * derive it from the constant's name. Both getValue and toString return the key, so concatenating
 * or logging a constant yields its key.
 */
package nl.brisabex.android.datamodel.abbatesting;

import androidx.annotation.NonNull;

public class AbTestLabels {
    private AbTestLabels() {
        // no instantiations allowed, use the enums to get experiments instead.
    }

    /**
     * Each constant's name is only a code-side label; for example BUYERS_HOLDOUT_GROUP.name()
     * gives "BUYERS_HOLDOUT_GROUP" while its key is "BNL5442", and valueOf matches names, not
     * keys.
     */
    public enum Exp {
        BUYERS_ADD_CRITEO_SDK("BNL7479"),
        BUYERS_SRP_ADSENSE_BOTTOM_POSITION("BNL6999"),
        VERTICALS_L1_CAROUSEL("BNL7162"),
        INTERACTIONS_ESCROW("BNL7123"),
        TNS_USERT_REPORTING_FLAGGING_FORM("BNL6965"),
        BUYERS_TOP_BLOCK_CAROUSEL("BNL5622"),
        BUYERS_HOLDOUT_GROUP("BNL5442"),
        BUYERS_HOLDOUT_FEATURE_SWITCH("BNL6588"),
        SELLERS_PAYMENT_CART("BNL5699"),
        BUYERS_LRP_BFF_SEARCH_ENABLED("BNL6433"),
        VERTICALS_SEARCH_EXPERIENCE_BASIC_FILTER_L1("BNL6872"),
        SYI_BOOSTER("BNL4713"),
        BUYERS_PREBID_WEBVIEW_CRASH_DIAGNOSTICS("BNL5253"),
        MIT_DALSALIO("HZ2699"),
        BUYERS_LRP_BFF_KEYWORD_SUGGESTIONS_ENABLED("BNL4892"),
        BUYERS_LRP_SURVEY_KILL_SWITCH("BNL5036"),
        NAM_EXTERNAL_TRACKING_KILL_SWITCH("BNL4901"),
        FINDING_ADAPTIVE_BANNER("BNL1203"),
        SMB_SELLER_PAYMENTS_OVERVIEW_KILL_SWITCH("BNL3000-kill"),
        INTERACTIONS_BE_SHIPPING_KILL_SWITCH("BNL5943-kill"),
        INTERACTIONS_BE_SHIPPING_PAYMENT_REQUEST("BNL6419"),
        INTERACTIONS_BE_SHIPPING_PAYMENT_PROPOSAL("BNL6747"),
        FINDING_MOVE_VISUALISATION_MODE("BNL1781"),
        FINDING_FILER_DESIGN_PART_1("BNL1482"),
        PLACING_BARCODES_KILL_SWITCH("BARCODES_KILL_SWITCH"),
        SMB_BUY_IT_NOW("AUR12977-android"),
        FINDING_REMOVE_BIG_PHOTO_VISUALISATION_MODE("BNL1110"),
        GDPR_TCF_V2("BNL-89"),
        PLACING_IM_EXCLUDED_CATEGORIES("AUR10188"),
        SMB_SETTINGS_PROFILE_EDIT("AUR13027"),
        PLACING_IM_CATEGORIES("AUR11129"),
        KINGSDAY_FRAME("MPKINGSDAYANDROID"),
        PLACING_SYI_CTA_IMPROVEMENTS("AUR11126"),
        PLACING_CAR_PACKAGES_V2("AUR10843"),
        FINDING_ONBOARDING_FOR_TRENDING_IN_HP("AUR10298"),
        FINDING_USE_TMP_AND_APP_NEXUS("AUR8977"),
        TRADING_ADDRESS_CREATION_REDESIGN("AUR7495"),
        PLACING_SYI_FEATURES_VISIBLE("AUR7890"),
        FINDING_CES_ASQ_DONE("AUR13090"),
        TRADING_CES_PAYMENT_DONE("AUR13092"),
        PLACING_DOG_SALES_INFO_KILL_SWITCH("AUR6659-kill"),
        PLACING_POSTNL_SWITCH("AUR4559"),
        PLACING_PAYMENTS_IN_EXTERNAL_BROWSER("MAD3487"),
        PLACING_LICENSE_PLATE_RECOGNITION_KILL_SWITCH("licenseplate-IR-kill"),
        TECH_FIREBASE_ANALYTICS_KILL_SWITCH("FA-android-kill"),
        OBMELIN_KILL_SWITCH("obmelin-android-kill"),
        DALSALIO_KILL_SWITCH("dalsalio-android-kill"),
        TECH_TWH_KIJW_ENABLED("AND-TWH-KIJW-enabled"),
        PLACING_CES_AD_SOLD("AUR13089"),
        PLACING_CES_AD_PLACED("AUR13091"),
        /**
         * The semicolon closes the constant list, so a new experiment goes before it; nothing here
         * checks that two constants carry different keys.
         */
        SELLERS_ODI_FORM("BNL7102");

        /**
         * Set once per constant when the enum class is initialised and never changed afterwards.
         */
        private final String value;

        Exp(String val) {
            value = val;
        }

        public String getValue() {
            return value;
        }

        /**
         * Overridden to return the key instead of the constant name, so string joins and logs show
         * "BNL7102" for SELLERS_ODI_FORM rather than "SELLERS_ODI_FORM".
         */
        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
