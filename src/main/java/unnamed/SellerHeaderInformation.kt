/*
 * Groups optional seller, search header and DSA information into one value; each part defaults to
 * null.
 */
package unnamed

import com.evtetec.android.core.datamodel.SellerInformation

data class SellerHeaderInformation(
    val sellerInformation: SellerInformation? = null,
    val searchHeader: SearchHeader? = null,
    val dsaInformation: DsaInformation? = null,
)
