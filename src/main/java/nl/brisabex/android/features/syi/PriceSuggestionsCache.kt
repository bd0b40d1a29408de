/*
 * Remembers a single suggestions result and its key, title plus l2Id; each put replaces all three.
 */
package nl.brisabex.android.features.syi

import nl.brisabex.android.capi.json.SimilarAdsResponse

internal class PriceSuggestionsCache {
    private var title: String? = null
    private var l2Id: Int? = null
    private var suggestions: SimilarAdsResponse? = null

    fun get(title: String?, l2Id: Int): SimilarAdsResponse? {
        // A null title matches a stored null or empty one. Before any put, l2Id is null, so get
        // returns null.
        if ((this.title ?: "") == (title ?: "")) {
            if (this.l2Id != null && this.l2Id == l2Id) {
                return suggestions
            }
        }
        return null
    }

    fun put(title: String?, l2Id: Int, suggestions: SimilarAdsResponse?) {
        this.title = title
        this.l2Id = l2Id
        this.suggestions = suggestions
    }
}
