/*
 * Turns the form's shipping package options into one flat list for the package-type sheet. Each
 * package size that has options contributes a title text item, followed by one item per carrier
 * option. When there are no package options at all, the fixed EMPTY model is returned instead of a
 * titled list.
 */
package com.evtetec.android.feature.syi.shipping.carrieroption.packagelist

import com.evtetec.android.core.utils.PriceUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.shipping.mapper.BaseShippingMapper

internal class CarrierOptionListUiModelMapper : BaseShippingMapper<CarrierOptionListUiModel>() {

    override fun map(data: Syi2Data): CarrierOptionListUiModel {
        // takeIf turns an empty list into null, so it takes the same EMPTY path as a missing
        // shipping config.
        val packageOptions = data.form?.shippingConfig?.packageOptions?.takeIf { it.isNotEmpty() }
        if (packageOptions != null) {
            val uiModels = packageOptions.flatMap { option ->
                if (!option.options.isNullOrEmpty()) {
                    // Prepend a text item for every package size
                    val packageSizeTextItem =
                        listOf(PackageOptionListItemModel.TextItemModel(option.title.orEmpty()))
                    // Followed by the list of shipping items that fit into the package size
                    val shippingItems = option.options.orEmpty().map {
                        // A missing cost is formatted as 0 cents, and null icon, label or
                        // description values become empty strings.
                        PackageOptionListItemModel.PackageItemModel(
                            iconUrl = it.iconUrl.orEmpty(),
                            packageTypeText = it.label.orEmpty(),
                            packageDimensionText = it.description.orEmpty(),
                            priceText = PriceUtils.centsToEuroString(it.cost ?: 0L),
                        )
                    }
                    // For example, a size with two options yields three items: its title, then
                    // both packages.
                    packageSizeTextItem + shippingItems
                } else {
                    // Package options without any options add no items
                    emptyList()
                }
            }
            return CarrierOptionListUiModel(
                title = stringProvider.getTranslatedString(R.string.packageType_header_title),
                packageOptions = uiModels,
                closeButtonText = stringProvider.getTranslatedString(R.string.packageType_details_close),
            )
        } else {
            return CarrierOptionListUiModel.EMPTY
        }
    }
}
