/*
 * Holds the fixed settings for the Dutch tenant: database name, store links, locale, country
 * codes, template ids and the patterns used to validate phone numbers and postcodes.
 */
package nl.brisabex.android.datamodel

import nl.brisabex.android.Tenant

object TenantConstants {

    const val DATABASE_NAME = "brisabex.db"
    const val TENANTS_GOOGLE_MARKET_STORE_URL = "market://details?id=nl.brisabex.android"
    const val PHONE_COUNTRY_CODE = "+31"
    /**
     * Accepts a 0 followed by 9 to 19 digits, or +31 followed by 9 to 17 digits, where the
     * backslash makes the plus literal; for example 0612345678 matches.
     */
    const val PHONE_NUMBER_REGULAR_EXPRESSION = "^(0[0-9]{9,19}|\\" + PHONE_COUNTRY_CODE + "[0-9]{9,17})$"
    /**
     * Four digits not starting with 0, optional whitespace, then two required letters.
     */
    const val POSTCODE_FOR_SYI_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})$" //example 1311hj
    const val POSTCODE_FOR_SEARCH_REGULAR_EXPRESSION = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$"  //example 1832 or 1832HJ

    const val TENANT_SCHEME = "brisabex"
    const val DEFAULT_LOCALE_LANGUAGE = "nl"   // Dutch

    const val ADDRESS_COUNTRY_CODE = "NL"
    val THIS_TENANT = Tenant.TenantType.MP
    const val PLAY_STORE_WEB_URL = "http://play.google.com/store/apps/details?id=nl.brisabex.android"
    const val LEAD_GENERATOR_TEMPLATE_ID = "11734893"
    const val SECOND_LEAD_GENERATOR_TEMPLATE_ID = "11746206"
    const val FEED_BRAND_TILE_TEMPLATE_ID = "11744713"
    /**
     * Onboarding reuses the brand tile template id.
     */
    const val FEED_ONBOARDING_TEMPLATE_ID = FEED_BRAND_TILE_TEMPLATE_ID
}
