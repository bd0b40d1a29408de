/*
 * Retrofit call that fetches a CompareResult for the given ids path segment.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CompareApi {
    @GET("vip/v3/compare/{ids}")
    suspend fun getCompareResult(@Path("ids") ids: String): Response<CompareResult>
}
