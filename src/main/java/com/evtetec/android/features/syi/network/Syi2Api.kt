/*
 * Declares the SYI-v2 placing endpoints for Retrofit, each a suspend call returning Response. A
 * non-2xx status therefore comes back as an unsuccessful Response rather than an exception, though
 * connection failures still throw. Paths are relative to the base URL of the Retrofit that creates
 * the service. The nested classes are the JSON bodies: request bodies have val fields, while
 * responses have nullable var fields with defaults, so a field the server leaves out stays null.
 */
package com.evtetec.android.features.syi.network

import com.evtetec.android.features.syi.Syi2Form
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.ShippingDetails
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This is const because annotation arguments must be compile-time constants.
 */
private const val SYI_BFF = "syi/v2"

/**
 * The placing service of the ad form: the form of a category, category and attribute suggestions,
 * picture upload, placing and updating an ad.
 */
interface Syi2Api {

    /**
     * The category id goes into the path, not the query.
     */
    @GET("$SYI_BFF/forms/{categoryId}")
    suspend fun getSyiForm(@Path("categoryId") l2Id: Int): Response<Syi2Form>

    @GET("$SYI_BFF/category-suggestions")
    suspend fun getCategorySuggestions(@Query("title") title: String?): Response<CategorySuggestionsResponse>

    @GET("$SYI_BFF/similar-ads")
    suspend fun getSimilarAds(@Query("title") title: String?, @Query("categoryId") l2Id: Int): Response<SimilarAdsResponse>

    @POST("$SYI_BFF/autocompletions")
    suspend fun getAutoCompletions(@Body body: AutoCompletionsBody): Response<AutoCompletionsResponse>

    @POST("$SYI_BFF/attribute-suggestions")
    suspend fun getAttributeSuggestions(@Body body: AttributeSuggestionsBody): Response<AttributeSuggestionsResponse>

    @POST("$SYI_BFF/translations")
    suspend fun translate(@Body body: TranslateBody): Response<TranslateResponse>

    /**
     * A multipart request with one part named picture; the RequestBody supplies that part's
     * content type.
     */
    @Multipart
    @POST("$SYI_BFF/pictures")
    suspend fun postPicture(@Part("picture") picture: RequestBody): Response<PictureResponse>

    /**
     * Returns the created ad wrapped in AdWrapper.
     */
    @POST("$SYI_BFF/ads")
    suspend fun postAd(@Body body: PostAdBody): Response<AdWrapper>

    /**
     * Response<Unit> means success is judged by the status alone, and any body is ignored.
     */
    @PUT("$SYI_BFF/ads/{adUrn}")
    suspend fun updateAd(@Path("adUrn") adUrn: String, @Body body: UpdateAdBody): Response<Unit>

    /**
     * The body type is nullable, so a successful response may still hold no ad.
     */
    @GET("$SYI_BFF/ads/{adUrn}")
    suspend fun getAdForRyi(@Path("adUrn") adUrn: String): Response<CapiAd?>

    /**
     * Same shape as getAdForRyi, under the original sub-path.
     */
    @GET("$SYI_BFF/ads/{adUrn}/original")
    suspend fun getOriginalAd(@Path("adUrn") adUrn: String): Response<CapiAd?>

    class CategorySuggestionsResponse(
        var categories: List<Int>? = null,
        var recentCategories: List<Int>? = null,
    )

    class AutoCompletionsBody(
        val attributeKey: String,
        val text: String,
        val categoryId: Int,
    )

    class AutoCompletionsResponse(var suggestions: List<String>? = null)

    class AttributeSuggestionsBody(
        val categoryId: Int,
        val text: String,
    )

    class AttributeSuggestionsResponse(var values: List<Suggestion>? = null) {
        class Suggestion(
            var attributeKey: String? = null,
            var value: String? = null,
        )
    }

    class TranslateBody(
        val title: String?,
        val description: String?,
        val targetLanguage: String,
        val sourceLanguage: String,
    )

    class TranslateResponse(
        var title: String? = null,
        var description: String? = null,
    )

    class PictureResponse(var mediaId: String? = null)

    /**
     * Unlike UpdateAdBody, contact fields, the price and the picture ids are sent flat at the top
     * level.
     */
    class PostAdBody(
        val translations: Set<Translation>,
        val categoryId: Int?,
        val postcode: String?,
        val phone: String?,
        val userName: String?,
        val url: String?,
        val microTipDescription: String?,
        val imageIds: List<String>,
        val attributes: List<Attribute>,
        val features: Set<Feature>,
        val bundle: String?,
        val priceAmount: Int?,
        val priceType: String,
        val minBidAmount: Int?,
        val biddingEnabled: Boolean,
        val pvSessionId: String?,
        val deliveryOption: String?,
        val shippingDetails: ShippingDetails?,
        val buyerProtectionActive: Boolean,
        val originalAdId: String?,
        val isPayAtEnd: Boolean,
    ) {
        /**
         * A data class, so equal language, title and description collapse to one entry in the
         * translations Set.
         */
        data class Translation(
            val languageCode: String,
            val title: String?,
            val description: String?,
        )

        class Attribute(
            val key: String,
            val value: String,
            val type: String,
        )

        /** A paid feature ordered with the ad, by its product type. */
        data class Feature(val productType: String)
    }

    /**
     * Groups an edit into nested updates for price, contact details, attributes and pictures.
     */
    class UpdateAdBody(
        val translations: Set<PostAdBody.Translation>,
        val categoryId: Int?,
        val microTipDescription: String?,
        val deliveryOption: String?,
        val priceUpdate: PriceUpdate,
        val shippingDetails: ShippingDetails?,
        val contactDetailsUpdate: ContactDetailsUpdate,
        val attributesUpdate: AttributesUpdate,
        val picturesUpdate: PicturesUpdate,
    ) {
        class PriceUpdate(
            val biddingEnabled: Boolean,
            val minBidAmount: Int?,
            val priceAmount: Int?,
            val priceType: String,
        )

        /**
         * The postcode sits one level deeper, inside ContactDetailsUpdate.location.
         */
        class LocationUpdate(val postCode: String?)

        class ContactDetailsUpdate(
            val location: LocationUpdate,
            val phoneNumber: String?,
            val sellerName: String?,
            val website: String?,
        )

        class AttributesUpdate(val attributes: List<PostAdBody.Attribute>)

        /**
         * Pictures are sent as one list of ids, in order.
         */
        class PicturesUpdate(val pictureIds: List<String>)
    }
}
