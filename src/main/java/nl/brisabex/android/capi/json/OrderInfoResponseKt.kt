/*
 * Keeps payment methods whose name is in SUPPORTED_PAYMENT_METHODS; a null list yields an empty
 * list.
 */
@file:JvmName("OrderInfoResponseKt")

package nl.brisabex.android.capi.json

import nl.brisabex.android.SUPPORTED_PAYMENT_METHODS
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

public fun List<PaymentMethod>?.supportedByTenant(): List<PaymentMethod> =
    this
        ?.filter { it.name in SUPPORTED_PAYMENT_METHODS }
        ?: emptyList()
