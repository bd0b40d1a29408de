/*
 * Returns autocompletion suggestions for an attribute. Repeated lookups for the same attribute
 * key, l2Id and input are served from a cache, and other lookups go to the API.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.networking.toResource

internal suspend fun Syi2Repo.getAutoCompletionsOnIo(attributeKey: String, l2Id: Int, input: String): Resource<List<String>?> {
    val cachedValue = autoCompletionsCache[attributeKey, l2Id, input]
    // A null lookup counts as a miss, so the API is called.
    if (cachedValue != null) {
        return Resource.success(cachedValue)
    }
    val request = Syi2Api.AutoCompletionsBody(attributeKey, input, l2Id)
    val response = api.getAutoCompletions(request).toResource<Syi2Api.AutoCompletionsResponse>()
    // Only successful responses are cached, so a failed lookup reaches the API again next time.
    if (response.status == ResourceStatus.SUCCESS) {
        autoCompletionsCache.put(attributeKey, l2Id, input, response.data?.suggestions)
    }
    return response.toResourceOfStrings()
}
