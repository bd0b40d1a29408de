package com.evtetec.android.feature.shipping.selection

import androidx.annotation.DrawableRes
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.feature.shipping.R

/**
 * Maps a [ShippingService] to its drawable icon: letter services get the mailbox icon, all others the box icon.
 */
class ShippingIconMapper {

    /**
     * A null serviceType gives null, which falls through to the box icon. Matching is a
     * case-insensitive substring, so "LETTER_SMALL" counts as letter.
     */
    private fun isLetterType(serviceType: String?): Boolean? =
        serviceType?.contains("letter", ignoreCase = true)

    @DrawableRes
    fun getShippingIcon(shippingService: ShippingService): Int {
        return when (isLetterType(shippingService.serviceType)) {
            true -> R.drawable.mailbox_package
            else -> R.drawable.box_medium
        }
    }
}
