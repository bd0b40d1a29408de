/*
 * Immutable seller flags, each nullable and defaulting to false.
 */
package com.evtetec.android.core.datamodel.settings

data class SmbDetails(
    val showBundles: Boolean? = false,
    val showSellerProfile: Boolean? = false,
    val sellerProfileComplete: Boolean? = false,
    val showSellerPaymentsOverview: Boolean? = false,
) {
    /**
     * Only an explicit true counts, so null and false both read as incomplete.
     */
    val isProfileComplete: Boolean
        get() = sellerProfileComplete == true
}
