/*
 * Builds buyer-protection terms text and link URLs from an optional shipping service. Given a
 * service, the text adds carrier wording and a withdrawal notice, and the links add the service's
 * terms URL.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.helper

import android.text.TextUtils
import com.evtetec.android.core.datamodel.shipping.ShippingService
import unnamed.CarrierNameProvider
import unnamed.ResourceIds.StringIds
import com.evtetec.android.base.StringProvider

/**
 * concat defaults to TextUtils.concat, which keeps the styling spans of each translated piece.
 */
class TermsAndConditionsHelper(
    private val stringProvider: StringProvider,
    private val getCarrierName: CarrierNameProvider,
    private val concat: (array: Array<CharSequence>) -> CharSequence = TextUtils::concat,
) {
    private fun getTosTextWithCarrierName(service: ShippingService): CharSequence {
        // A carrier id with no name yields an empty string in the template, not null.
        return stringProvider.getTranslatedText(
            StringIds.paymentsTosBuyerProtectionShipping,
            getCarrierName(service.carrierId)?.let(stringProvider::getTranslatedString) ?: "",
        )
    }

    fun getLinks(service: ShippingService? = null): List<String> {
        return buildList {
            // The generic terms link is always first, so a service adds at most one more entry.
            add(
                stringProvider.getTranslatedString(StringIds.buyerProtectionTermsAndConditionsLink),
            )
            if (service != null) {
                // A service without a terms URL adds nothing.
                service.termsAndConditionsUrl?.let { add(it) }
            }
        }
    }

    fun getText(service: ShippingService? = null): CharSequence {
        return when (service) {
            // Without a service, only generic wording is shown; otherwise it joins the carrier
            // text, ". " and the withdrawal notice.
            null -> stringProvider.getTranslatedText(StringIds.paymentsTosBuyerProtection)
            else -> concat(
                arrayOf(
                    getTosTextWithCarrierName(service),
                    ". ",
                    stringProvider.getTranslatedText(StringIds.shippingRightOfWithdrawalNeutral),
                ),
            )
        }
    }
}
