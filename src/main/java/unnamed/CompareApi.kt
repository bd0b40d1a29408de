package unnamed

interface CompareApi {
    /**
     * All ids travel in one path segment, so callers must join them into a single string.
     */
    @GET("vip/v3/compare/{ids}")
    suspend fun getCompareResult(@Path("ids") ids: String): ApiResponse<CompareResult>
}
