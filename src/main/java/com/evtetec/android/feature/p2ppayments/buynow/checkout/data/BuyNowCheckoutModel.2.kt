package com.evtetec.android.feature.p2ppayments.buynow.checkout.data

// / PREVIEW DATA \\
val previewModel: BuyNowCheckoutModel
    get() =
        BuyNowCheckoutModel(
            title = "Microsoft Xbox One S 1TB met controller en 2 spellen",
            imageUrl =
                "https://images.example/api/v1/listing/images/27/sample-image",
            amount = "€275,00",
            amountWithServiceCosts = "€13,17",
            sellerRating = "4.5",
            priceSpecification =
                listOf(
                    BuyNowCheckoutModel.PriceRow(
                        title = "Aankoopbedrag",
                        value = "€ 275,00",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Kopersbescherming",
                        value = "€ 13,75",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Bezorgkosten",
                        value = "-",
                    ),
                    BuyNowCheckoutModel.PriceRow(
                        title = "Servicekosten",
                        value = "€ 0,40",
                    ),
                ),
            total =
                BuyNowCheckoutModel.PriceRow(
                    title = "Totaal",
                    value = "€ 293,14",
                ),
            isLoading = false,
        )
// / !PREVIEW DATA \\
