package com.evtetec.android.core.base

/**
 * Entry point for tenant specific constants. Use it instead of BuildConfig constants.
 */
object TenantConstants {
    /**
     * Language code only, with no region, unlike BaseConstants.LOCALE_DUTCH;
     * TenantInfoProviderImpl returns it as defaultLocaleLanguage.
     */
    const val DEFAULT_LOCALE_LANGUAGE = "nl"

    /**
     * This is the database file name; data saved under an earlier name is not found under a new
     * one.
     */
    const val DATABASE_NAME = "brisabex.db"

    // SECTION: Phone nr. validation and formatting
    //

    /**
     * Phone country code
     */
    const val PHONE_COUNTRY_CODE = "+31"

    /**
     * Length of CoC Number
     */
    const val COC_NUMBER_LENGTH = 8

    // END SECTION: Phone nr. validation and formatting
    //

    // SECTION: Tenant framework and routing
    //

    /**
     * Tenant scheme
     */
    const val TENANT_SCHEME = "brisabex"

    // END SECTION: Tenant framework and routing
    //

    // SECTION: Marketing
    //

    /**
     * Marketing play store URL
     */
    const val PLAY_STORE_WEB_URL = "http://play.google.com/store/apps/details?id=nl.brisabex.android"

    /**
     * Tenant store URL
     */
    const val TENANTS_GOOGLE_MARKET_STORE_URL = "market://details?id=nl.brisabex.android"

    // END SECTION: Marketing
    //

    // SECTION: Algolia
    //

    /**
     * Algolia Section template
     * Template Id used for the onboarding Section in Feed
     */
    const val FEED_ONBOARDING_TEMPLATE_ID = "11744713"

    /**
     * Algolia Section template
     * Template Id used for the brand tile Section in Feed
     */
    const val FEED_BRAND_TILE_TEMPLATE_ID = "11744713"

    /**
     *  Algolia Section template
     *  Template Id used for the Lead Generator Section in Feed P1
     */
    const val LEAD_GENERATOR_TEMPLATE_ID = "11734893"

    /**
     *  Algolia Section template
     *  Template Id used for the Lead Generator Section in Feed P2
     */
    const val SECOND_LEAD_GENERATOR_TEMPLATE_ID = "11746206"

    // END SECTION: Algolia
    //

    // SECTION: TMX (Threat Metrix)
    //

    /**
     * TMX org id
     */
    const val TMX_ORG_ID = "YOUR_TMX_ORG_ID"

    /**
     * TMX endhost value
     */
    const val TMX_ENDPOINT = "profiling.example"

    // END SECTION: TMX (Threat Metrix)
    //

    // SECTION: Adobe Target
    //

    /**
     * Adobe dpm user id sync key
     */
    const val ADOBE_DMP_USER_ID_SYNC_KEY = "crmid"
    // END SECTION: Adobe Target
    //

    // SECTION: Customer Identity
    const val POSTCODE_FOR_SYI_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})$"
    /**
     * Same as the SYI pattern, but the letter pair is optional, so a bare four-digit code also
     * matches. "1234 AB", "1234ab" and "1234" match; "0123 AB" fails because the first digit must
     * be 1-9.
     */
    const val POSTCODE_FOR_SEARCH_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$"
    // END SECTION: Customer Identity

    // Used for Vas in Payments
    const val P2P_PAYMENTS_EXTERNAL_COMPONENT = "OBP"

    // This tenant
    internal val THIS_TENANT = TenantType.MP
}
