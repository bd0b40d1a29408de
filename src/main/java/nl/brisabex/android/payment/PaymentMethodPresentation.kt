package nl.brisabex.android.payment

import androidx.annotation.DrawableRes
import com.evtetec.android.core.datamodel.payments.PaymentMethodTypes
import androidx.annotation.StringRes
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

/**
 * One-click payment (OCP): the stored method of the user, paid without choosing a bank or card.
 */
fun PaymentMethod?.isOcp(): Boolean = this?.name == PaymentMethodTypes.OCP

/**
 * The icon of the method in the list; unknown methods get an empty square.
 */
@DrawableRes
fun PaymentMethod?.toIconRes(): Int = when (this?.name) {
    PaymentMethodTypes.OCP -> R.drawable.oneclick_hand_button
    PaymentMethodTypes.IDEAL -> R.drawable.ideal
    PaymentMethodTypes.PAYPAL -> R.drawable.paypal_logo_p
    PaymentMethodTypes.CARD -> R.drawable.card
    else -> R.drawable.empty_square
}

/**
 * The name of the method in the list.
 */
@StringRes
fun PaymentMethod?.toListFriendlyName(): Int = when (this?.name) {
    PaymentMethodTypes.OCP -> R.string.oneClickPaymentTitle
    PaymentMethodTypes.IDEAL -> R.string.paymentsOptionIDEAL
    PaymentMethodTypes.PAYPAL -> R.string.paymentsOptionPaypal
    PaymentMethodTypes.CARD -> R.string.paymentsOptionCreditcards
    else -> R.string.dummyString
}
