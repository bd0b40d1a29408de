/*
 * Holds optional seller details and search header data; both default to null when absent.
 */
package nl.brisabex.android.features.search.model

import com.evtetec.android.core.datamodel.SellerInformation
import nl.brisabex.android.capi.json.SearchHeaderData

data class SellerHeaderInformation(
    val sellerInformation: SellerInformation? = null,
    val searchHeader: SearchHeaderData? = null,
)
