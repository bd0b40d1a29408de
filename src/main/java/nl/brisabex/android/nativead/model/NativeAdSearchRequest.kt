package nl.brisabex.android.nativead.model

import java.io.Serializable

/**
 * What a page asks the native-advertisement service for: its page type and the search it shows.
 */
data class NativeAdSearchRequest(
    val pageType: String? = null,
    val query: String? = null,
    val categoryId: Int? = null,
    val l1CategoryId: Int? = null,
) : Serializable
