/*
 * Maps product info and instant-match responses onto an ImDataModel through copy, so fields that
 * are not mapped keep their current values.
 */
package unnamed

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.feature.instantmatch.CarDetails
import com.evtetec.android.feature.instantmatch.ImDataModel
import com.evtetec.android.feature.instantmatch.ImResponse

fun ImDataModel.copyFromProductInfo(productInfo: ProductInfo) = copy(
    title = productInfo.title,
    description = productInfo.description,
    categoryId = productInfo.l2id ?: categoryId,
    attrs = productInfo.attrs,
    barcode = productInfo.barcode,
)

/**
 * Category, price, ads and car fields are replaced from the response and become null when their
 * source is missing. suggestedCategories is kept unless replaceCategories is true, and outcome
 * becomes a success with a null payload.
 */
fun ImDataModel.copyFromResponse(response: ImResponse, replaceCategories: Boolean) =
    copy(
        categoryId = response.suggestedCategory?.id,
        categoryRequirementsEnabled = response.suggestedCategory?.excluded ?: false,
        suggestedCategories = if (replaceCategories) response.suggestedCategories else suggestedCategories,
        supportedAttribute = response.suggestedCategory?.supportedAttributes?.firstOrNull(),
        filterContent = response.filterContent,
        priceRange = response.suggestedPriceRange?.priceRange,
        adsHeader = response.similarAds?.adsHeader,
        ads = response.similarAds?.ads,
        noPriceContent = response.suggestedPriceRange?.noPriceContent,
        carDetails = response.toCarDetails(),
        outcome = Outcome.success(null as String?),
        hasBarcodeSupport = response.suggestedCategory?.hasBarcodeSupport?.equals(true) ?: false,
    )

/**
 * Prefers the response's own carDetails. Otherwise it builds one from the price range's car data,
 * or returns null when that data is absent.
 */
private fun ImResponse.toCarDetails(): CarDetails? {
    if (carDetails != null) return carDetails
    if (suggestedPriceRange?.carData == null) return null
    return CarDetails(
        brandName = suggestedPriceRange?.carData?.brandName,
        logoUrl = suggestedPriceRange?.carData?.logoUrl,
    )
}
