package com.evtetec.android.base

import com.evtetec.android.core.base.BaseConstants

object TenantConstants {
    /**
     * This build is configured as the MP tenant.
     */
    val THIS_TENANT = Tenant.TenantType.MP

    /**
     * Static values specific to the MP tenant
     */
    const val TENANT_SCHEME = "exampleshop"
    const val PLAY_STORE_WEB_URL = "http://play.google.com/store/apps/details?id=com.exampleshop.android"
    const val TENANTS_GOOGLE_MARKET_STORE_URL = "market://details?id=com.exampleshop.android"
    const val DATABASE_NAME = "exampleshop.db"

    /**
     * Dutch defaults, consistent with BaseConstants.LOCALE_DUTCH.
     */
    const val PHONE_COUNTRY_CODE = "+31"
    const val DEFAULT_LOCALE_LANGUAGE = "nl"
    const val ADDRESS_COUNTRY_CODE = "NL"

    const val CRITEO_PUBLISHER_ID = "CRITEO_PUBLISHER_ID_PLACEHOLDER"

    const val TMX_ENDPOINT = "faas.exampleshop.example"
    const val TMX_ORG_ID = "TMX_ORG_ID_PLACEHOLDER"

    // Matches 4 digits not starting with 0, optionally followed by 2 letters
    // with or without whitespace in between, e.g. 1210, 1210 AA, 1210AA.
    const val POSTCODE_FOR_SEARCH_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$"
    // Matches 4 digits not starting with 0 followed by 2 letters,
    // with or without whitespace in between, e.g. 1210 AA, 1210AA.
    const val POSTCODE_FOR_SYI_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})$"

    /**
     * Expected number of characters in a CoC number.
     */
    const val COC_NUMBER_LENGTH = 8

    const val LEAD_GENERATOR_TEMPLATE_ID = "11734893"
    const val SECOND_LEAD_GENERATOR_TEMPLATE_ID = "11746206"
    const val FEED_BRAND_TILE_TEMPLATE_ID = "11744713"
    /**
     * Shares its id with FEED_BRAND_TILE_TEMPLATE_ID.
     */
    const val FEED_ONBOARDING_TEMPLATE_ID = "11744713"

    const val ADOBE_DMP_USER_ID_SYNC_KEY = "crmid"

    /**
     * External key name used in payment component.
     */
    const val P2P_PAYMENTS_EXTERNAL_COMPONENT = "OBP"
}
