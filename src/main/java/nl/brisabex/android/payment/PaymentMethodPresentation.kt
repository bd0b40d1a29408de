package nl.brisabex.android.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.fragment.syi.PaymentTags

/**
 * One-click payment (OCP): the stored method of the user, paid without choosing a bank or card.
 */
fun PaymentMethod?.isOcp(): Boolean = this?.name == PaymentTags.ONE_CLICK

/**
 * The icon of the method in the list; unknown methods get an empty square.
 */
@DrawableRes
fun PaymentMethod?.toIconRes(): Int = when (this?.name) {
    PaymentTags.ONE_CLICK -> R.drawable.oneclick_hand_button
    PaymentTags.IDEAL -> R.drawable.ideal
    PaymentTags.PAYPAL -> R.drawable.paypal_logo_p
    PaymentTags.MASTERCARD, PaymentTags.VISA, PaymentTags.AMERICAN_EXPRESS -> R.drawable.card
    else -> R.drawable.empty_square
}

/**
 * The name of the method in the list.
 */
@StringRes
fun PaymentMethod?.toListFriendlyName(): Int = when (this?.name) {
    PaymentTags.ONE_CLICK -> R.string.oneClickPaymentTitle
    PaymentTags.IDEAL -> R.string.paymentsOptionIDEAL
    PaymentTags.PAYPAL -> R.string.paymentsOptionPaypal
    PaymentTags.MASTERCARD, PaymentTags.VISA, PaymentTags.AMERICAN_EXPRESS -> R.string.paymentsOptionCreditcards
    else -> R.string.dummyString
}
