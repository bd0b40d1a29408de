/*
 * Retrofit interface that looks up product details by barcode within a category. Its response
 * classes have mutable, nullable fields with defaults, so a converter can fill in only the fields
 * present.
 */
package nl.brisabex.android.features.syi.barcode

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

private const val IM_BFF = "saleability/v4"

interface BarcodeApi {
    /**
     * Resolves to saleability/v4/barcode-enrichment relative to the base URL, with category_id and
     * ean sent as query parameters.
     */
    @GET("$IM_BFF/barcode-enrichment")
    suspend fun getProductInfoByBarcode(@Query("category_id") l2id: Int, @Query("ean") barcode: String) : Response<ProductInfoResponse>

    class ProductInfoResponse(
        var title: String? = null,
        var description: String? = null,
        var attributes: List<Attribute>? = null,
        var category: Category? = null,
    )

    class Attribute(
        var attributeKey: String? = null,
        var attributeName: String? = null,
        var valueKey: String? = null,
        var valueName: String? = null,
        var attributeType: String? = null
    )

    class Category(
        var categoryId: Int? = null,
        var parentCategoryId: Int? = null
    )
}
