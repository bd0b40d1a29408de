/*
 * Holds the state that a buy-now checkout screen renders: the listing, the chosen address,
 * shipping method and bank, the price rows, and the loading and error state. The nested types have
 * defaults with prompt titles, and a top-level property builds a filled-in, non-loading instance
 * for previews.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.designsystemtokens.R

/**
 * A new instance starts with loading true, no price rows and an empty adId, so callers copy in
 * values as they arrive. bpPercentage defaults to the string 5, and the ad price is kept both as a
 * Long and as a preformatted string.
 */
@StabilityInferred(parameters = 0)
data class BuyNowCheckoutModel(
    val name: String? = null,
    val imageUrl: String? = null,

    val sellerId: String? = null,
    val adId: String = "",
    val adPrice: Long? = null,
    val adPriceString: String? = null,
    val bpPrice: String? = null,
    val bpPercentage: String? = "5",
    val serviceCost: Long? = null,
    val address: Address = Address(),
    val shipping: Shipping = Shipping(),
    val bank: Bank = Bank(),
    val priceBreakDownList: List<PriceRow>? = null,
    val totalPrice: PriceRow? = null,
    val loading: Boolean = true,
    val errorMessage: String? = null,
) {

    /**
     * Defaults to an empty id, the delivery drawable from the design-system tokens and a prompt
     * title.
     */
    @StabilityInferred(parameters = 0)
    data class Shipping(
        val id: String = "",
        val icon: Int = R.drawable.delivery,
        val title: String = "Kies een bezorgmethode",
    )

    /**
     * By default the id is null and there is no subtitle, so only the prompt title has a value.
     */
    @StabilityInferred(parameters = 0)
    data class Address(
        val title: String = "Voeg je adres toe",
        val subtitle: String? = null,
        val id: Int? = null,
    )

    /**
     * The brand code and the issuer id both default to empty strings, so only the prompt title has
     * a value.
     */
    @StabilityInferred(parameters = 0)
    data class Bank(
        val title: String = "Kies je bank",
        val methodBrandCode: String = "",
        val issuerId: String = "",
    )

    /**
     * Both fields are display strings, so a row holds an already formatted amount such as €
     * 275,00, or even a dash.
     */
    @StabilityInferred(parameters = 0)
    data class PriceRow(val title: String, val price: String)
}

// / PREVIEW DATA \\
val previewModel: BuyNowCheckoutModel
    get() =
        BuyNowCheckoutModel(
            name = "Microsoft Xbox One S 1TB met controller en 2 spellen",
            imageUrl =
                "https://images.example/api/v1/listing/images/27/sample-image",
            adPriceString = "€275,00",
            bpPrice = "€13,17",
            priceBreakDownList =
                listOf(
                    BuyNowCheckoutModel.PriceRow(
                        title = "Aankoopbedrag",
                        price = "€ 275,00",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Kopersbescherming",
                        price = "€ 13,75",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Bezorgkosten",
                        price = "-",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Servicekosten",
                        price = "€ 0,40",
                    ),
                ),
            totalPrice =
                BuyNowCheckoutModel.PriceRow(
                    title = "Totaal",
                    price = "€ 293,14",
                ),
            loading = false,
        )
// / !PREVIEW DATA \\
