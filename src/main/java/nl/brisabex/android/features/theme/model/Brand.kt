/*
 * Extends RecommendedItem, passing the display title and logo URL, with empty strings for its
 * other two constructor arguments.
 */
package nl.brisabex.android.features.theme.model

import com.evtetec.android.core.datamodel.RecommendedItem
import nl.brisabex.android.nativead.model.NativeAdSearchRequest

class Brand(
    val id: String? = "",
    displayTitle: String? = "",
    logoUrl: String? = "",
    val searchRequest: NativeAdSearchRequest? = null,
    val action: ThemeAction? = null
): RecommendedItem(
    displayTitle,
    logoUrl,
    "",
    ""
) {

}
