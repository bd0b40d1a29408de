package unnamed

/**
 * A filled-in checkout for the screen's design preview.
 */
fun getPreviewModel(): BuyNowCheckoutModel = BuyNowCheckoutModel(
    name = "Laptop 14 inch",
    adId = "m3",
    adPrice = 45000,
    adPriceString = "€ 450,00",
    address = BuyNowCheckoutModel.Address(title = "Bram", subtitle = "Dorpsstraat 1\n1234 AB Utrecht", id = 1),
    priceBreakDownList = listOf(
        BuyNowCheckoutModel.PriceRow("Vraagprijs", "€ 450,00"),
        BuyNowCheckoutModel.PriceRow("Kopersbescherming", "€ 22,50"),
    ),
    totalPrice = BuyNowCheckoutModel.PriceRow("Totaal", "€ 472,50"),
    loading = false,
)
