/*
 * Returns price suggestions for a title and l2Id: a cached response first, an empty response for a
 * null or empty title, and otherwise the result of an API call.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.networking.toResource
import nl.brisabex.android.capi.json.SimilarAdsResponse

internal class PriceSuggestionsFetch(private val repo: Syi2Repo, private val title: String?, private val l2Id: Int) {

    suspend operator fun invoke(): Resource<SimilarAdsResponse> {
        repo.priceSuggestionsCache.get(title, l2Id)?.let { return Resource.success(it) }
        return if (title.isNullOrEmpty()) {
            Resource.success(SimilarAdsResponse())
        } else {
            repo.api.getSimilarAds(title, l2Id).toResource().also {
                // Only successful responses are cached, so after a failure the next invocation
                // calls the API again.
                if (it.status == ResourceStatus.SUCCESS) repo.priceSuggestionsCache.put(title, l2Id, it.data)
            }
        }
    }
}
