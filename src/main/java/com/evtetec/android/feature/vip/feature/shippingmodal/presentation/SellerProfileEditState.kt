package com.evtetec.android.feature.vip.feature.shippingmodal.presentation

import androidx.annotation.DrawableRes

/**
 * A row of the shipping-info modal: the intro's bullet points, the title of a way of delivery, a
 * carrier's service with its price, and the divider between two ways of delivery.
 */
sealed interface SellerProfileEditState {
    data class InstallPrompt(val lines: List<String>) : SellerProfileEditState

    data class ShippingTypeItem(
        val text: String,
        val shouldShowPromotionView: Boolean,
        val campaignLabel: String? = null,
    ) : SellerProfileEditState

    data class StartFlow(
        @DrawableRes val carrierIcon: Int?,
        val title: String?,
        val subTitle: String?,
        val price: String,
        val strikethroughPrice: String? = null,
    ) : SellerProfileEditState

    object Later : SellerProfileEditState
}
