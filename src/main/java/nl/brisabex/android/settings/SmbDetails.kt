/*
 * Holds seller feature flags; isProfileComplete treats both null and false as incomplete.
 */
package nl.brisabex.android.settings

data class SmbDetails(
    val showBundles: Boolean? = false,
    val showSellerProfile: Boolean? = false,
    val sellerProfileComplete: Boolean? = false,
    val showSellerPaymentsOverview: Boolean? = false
) {
    fun isProfileComplete() = sellerProfileComplete == true
}
