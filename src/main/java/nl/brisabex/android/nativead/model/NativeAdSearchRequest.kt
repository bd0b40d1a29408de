package nl.brisabex.android.nativead.model

import java.io.Serializable
import nl.brisabex.android.activity.search.SearchParams

/**
 * What a page asks the native-advertisement service for: its page type and the search it shows.
 * A theme page group carries the search it opens in [searchParams].
 */
data class NativeAdSearchRequest(
    val pageType: String? = null,
    val query: String? = null,
    val categoryId: Int? = null,
    val l1CategoryId: Int? = null,
    val searchParams: SearchParams? = null,
) : Serializable
