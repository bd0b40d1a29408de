package unnamed

import java.io.Serializable

/**
 * What a search sends to ask for native advertisements: its categories, the search term (null when
 * there is none) and the chosen attributes (null when there are none).
 */
data class NativeAdvertisementRequest(
    val mainCategoryId: Int,
    val mostDetailedCategoryId: Int,
    val query: String?,
    val attributes: NativeAttributeList?,
) : Serializable
