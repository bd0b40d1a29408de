/*
 * Holds one package choice for display; its id comes from the type title, so equal titles share an
 * id.
 */
package com.evtetec.android.feature.syi.shipping.selection.packageoption

import kotlin.math.abs

internal data class PackageOptionItem(
    val iconUrl: String,
    val packageId: String,
    val packageTypeString: String,
    val packageSizeString: String,
    val shippingCostInCents: Int,
) {
    val id: Int = abs(packageTypeString.hashCode())
}
