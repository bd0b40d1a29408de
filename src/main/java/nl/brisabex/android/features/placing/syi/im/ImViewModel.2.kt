package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.resource.Resource

/**
 * title, description, barcode and attributes are overwritten even when null, but categoryId keeps
 * its current value when l2id is null.
 */
internal fun ImDataModel.copyFromProductInfo(productInfo: ProductInfo): ImDataModel {
    return this.copy(
        title = productInfo.title,
        categoryId = productInfo.l2id ?: categoryId,
        description = productInfo.description,
        barcode = productInfo.barcode,
        attributes = productInfo.attrs
    )
}

internal fun ImDataModel.copyFromResponse(
    response: ImResponse,
    overwriteSuggestedCategories: Boolean
): ImDataModel {
    // Suggestion fields are replaced even when the response lacks them. suggestedCategories is
    // kept unless overwriteSuggestedCategories is true. networkState becomes success.
    return this.copy(
        categoryId = response.suggestedCategory?.id,
        categoryExcluded = response.suggestedCategory?.excluded ?: false,
        suggestedCategories = if (overwriteSuggestedCategories) response.suggestedCategories else suggestedCategories,
        attribute = response.suggestedCategory?.supportedAttributes?.firstOrNull(),
        tagsContent = response.filterContent,
        priceRange = response.suggestedPriceRange?.priceRange,
        similarAdsHeader = response.similarAds?.adsHeader,
        similarAds = response.similarAds?.ads,
        noPriceContent = response.suggestedPriceRange?.noPriceContent,
        carDetails = response.toCarDetails(),
        networkState = Resource.success(null),
        categoryHasBarcodeSupport = response.suggestedCategory?.hasBarcodeSupport == true
    )
}

// Falls back to the car data of the suggested price range when no car details are returned
private fun ImResponse.toCarDetails(): CarDetails? {
    // Car details from the response win. Otherwise they are built from the price range car data,
    // and are null without it.
    if (this.carDetails != null) {
        return this.carDetails
    }
    if (this.suggestedPriceRange?.carData == null) {
        return null
    }
    return CarDetails(
        this.suggestedPriceRange?.carData?.brandName,
        logoUrl = this.suggestedPriceRange?.carData?.logoUrl
    )
}
