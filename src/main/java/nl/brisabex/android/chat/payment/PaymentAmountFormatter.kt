package nl.brisabex.android.chat.payment

import nl.brisabex.android.utils.PriceUtils

/**
 * Formats an amount in cents as a euro string where trailing "00" is replaced by "-".
 */
object PaymentAmountFormatter {

    /**
     * Anchored at the end, so only a final "00" changes: "12,00" becomes "12,-" while "12,50"
     * stays as is.
     */
    private val priceRe = "00$".toRegex()

    fun trailingZerosToDash(amountInCents: Long): String =
        PriceUtils.centsToEuroString(amountInCents).replace(priceRe, "-")
}
