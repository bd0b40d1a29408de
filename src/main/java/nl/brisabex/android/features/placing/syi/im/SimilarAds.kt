/*
 * Serializable holder for an optional header and a list of SimilarAdsResponse ads, empty by
 * default but nullable.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable
import nl.brisabex.android.capi.json.SimilarAdsResponse

class SimilarAds(
    var adsHeader: String? = null,
    var ads: List<SimilarAdsResponse.Ad>? = emptyList()
) : Serializable
