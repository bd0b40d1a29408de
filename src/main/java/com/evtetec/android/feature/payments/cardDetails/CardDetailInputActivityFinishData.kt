/*
 * Holds the card result returned to the caller: the component's payment data plus the last four
 * digits and card type, either of which may be null. It is Parcelable so it can travel as an
 * Intent extra.
 */
package com.evtetec.android.feature.payments.cardDetails

import android.os.Parcelable
import com.adyen.checkout.card.CardType
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardDetailInputActivityFinishData(
    val data: PaymentComponentData<CardPaymentMethod>,
    val lastFourDigits: String?,
    val cardType: CardType?,
) : Parcelable
