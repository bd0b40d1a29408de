/*
 * Declares Retrofit endpoints for result list pages. Keyword suggestions and search return a Call
 * to enqueue or execute, while targeting configuration and item fetching are suspend methods
 * returning a Response, which does not throw on a non-2xx status, so callers check isSuccessful.
 */
package nl.brisabex.android.mpapi

import nl.brisabex.android.capi.json.TargetingConfiguration
import java.util.ArrayList
import kotlin.jvm.JvmSuppressWildcards
import nl.brisabex.android.bffapi.lrp.LrpItemsRequest
import nl.brisabex.android.bffapi.lrp.LrpTargetingConfigRequest
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.capi.json.KeywordSuggestions
import nl.brisabex.android.features.search.model.FlexibleSearchResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LRPApiService {

    @GET("lrp/v1/keyword-suggestions")
    fun getKeywordSuggestions(
        @Query("category") category: Int,
        @Query("prefix") prefix: String?,
    ): Call<KeywordSuggestions>

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null map or a null value with
     * IllegalArgumentException.
     */
    @GET("lrp/v1/search")
    fun getSearchResults(
        @QueryMap searchParams: Map<String, @JvmSuppressWildcards Any>?,
    ): Call<JsonSearchResult>

    @POST("lrp/v1/display-targeting")
    @JvmSuppressWildcards
    suspend fun getLrpTargetingConfigurations(
        @Body request: LrpTargetingConfigRequest,
    ): Response<ArrayList<TargetingConfiguration>>

    @POST("lrp/v1/items/fetch")
    suspend fun fetchLrpItems(
        @Body itemsRequest: LrpItemsRequest,
    ): Response<FlexibleSearchResponse>
}
