/*
 * Maps a payment method's brand code to its description, icon and name resources. Unknown brands
 * get NULL_RESOURCE for the strings.
 */
@file:JvmName("PaymentMethodExtensionsKt")

package nl.brisabex.android.chat.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

/**
 * Zero is never a valid Android resource id, so callers can check for it before loading text.
 */
internal const val NULL_RESOURCE = 0

internal val PaymentMethod.descriptionResource: Int
    @StringRes get() = when (brandCode) {
        "bcmc" -> R.string.bankVerificationBancontactDescription
        else -> NULL_RESOURCE
    }

internal val PaymentMethod.iconResource
    /**
     * Unlike the string mappings, unknown brands fall back to a real placeholder drawable instead
     * of 0.
     */
    @DrawableRes get() = when (brandCode) {
        "ideal" -> R.drawable.ideal
        "bcmc" -> R.drawable.bancontact
        else -> R.drawable.empty_square
    }

internal val PaymentMethod.nameResource
    @StringRes get() = when (brandCode) {
        "ideal" -> R.string.BuyerProtection_checkoutBuyer_payPaymentRequestButton_label
        "bcmc" -> R.string.paymentCheckoutBancontactTitle
        else -> NULL_RESOURCE
    }
