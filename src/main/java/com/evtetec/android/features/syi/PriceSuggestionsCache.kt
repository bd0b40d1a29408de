/*
 * Holds one suggestions response keyed by a title and L2 id. put overwrites the single entry, and
 * get returns it only when both keys match.
 */
package com.evtetec.android.features.syi

import nl.brisabex.android.capi.json.SimilarAdsResponse

class PriceSuggestionsCache {

    private var title: String? = null
    private var l2Id: Int? = null
    private var suggestions: SimilarAdsResponse? = null

    fun get(title: String?, l2Id: Int): SimilarAdsResponse? {
        // Null and empty titles count as equal, so after put(null, 5, r), get("", 5) returns r;
        // before any put, l2Id is null and get returns null.
        if ((this.title ?: "") == (title ?: "") && this.l2Id == l2Id) return suggestions
        return null
    }

    fun put(title: String?, l2Id: Int, suggestions: SimilarAdsResponse?) {
        this.title = title
        this.l2Id = l2Id
        this.suggestions = suggestions
    }
}
