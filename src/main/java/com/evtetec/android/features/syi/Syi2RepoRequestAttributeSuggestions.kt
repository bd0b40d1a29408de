/*
 * Sends l2Id and free text to the API for attribute suggestions and returns the response wrapped
 * as a Resource, without caching.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.networking.toResource

internal suspend fun Syi2Repo.requestAttributeSuggestionsOnIo(l2Id: Int, text: String): Resource<Syi2Api.AttributeSuggestionsResponse> =
    api.getAttributeSuggestions(Syi2Api.AttributeSuggestionsBody(l2Id, text)).toResource()
