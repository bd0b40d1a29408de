package com.evtetec.android.feature.syi.shipping.carrieroption.packagelist

/**
 * UI model representation for the items used by the package options list.
 */
internal sealed class PackageOptionListItemModel {

    /**
     * @param packageSizeText title of a package size group
     */
    data class TextItemModel(val packageSizeText: String) : PackageOptionListItemModel()

    /**
     * One shipping option within a package size; the mapper places these directly after the
     * TextItemModel of their size.
     */
    data class PackageItemModel(
        /**
         * @param iconUrl URL of the carrier option icon
         */
        val iconUrl: String,
        /**
         * @param packageTypeText label of the package type
         */
        val packageTypeText: String,
        /**
         * @param packageDimensionText description of the package dimensions
         */
        val packageDimensionText: String,
        /**
         * @param priceText formatted shipping price
         */
        val priceText: String,
    ) : PackageOptionListItemModel()
}
