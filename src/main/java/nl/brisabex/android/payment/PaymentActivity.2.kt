package nl.brisabex.android.payment

import android.content.Intent
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.PaymentResult
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.event.AdPlacedResultEvent

/**
 * Throws NullPointerException if the intent is null or has no "SelectedIssuer" extra, so call it
 * only where that extra was set.
 */
internal fun Intent?.issuer(): PaymentOptionIssuer = this?.getParcelableExtra<PaymentOptionIssuer>("SelectedIssuer")!!

/**
 * Throws NullPointerException in the same way when the "PaymentMethod" extra is absent.
 */
internal fun Intent?.paymentMethod(): PaymentMethod = this?.getParcelableExtra<PaymentMethod>("PaymentMethod")!!

internal fun FinishFlowData.toAdPlacedEvent(): AdPlacedResultEvent {
    val event = AdPlacedResultEvent()
    event.syiAdStatus = PartialSyiAd.SyiAdStatus.PLACED
    event.paymentResult = PaymentResult()
    event.paymentResult.allowUserOneClickOptIn = ocpEligible
    // When order is null, orderId, order and orderSource all stay null.
    event.paymentResult.orderId = order?.id
    event.paymentResult.order = order?.toCapiOrder()
    event.paymentResult.orderSource = order?.source
    event.paymentResult.advertisement = CapiAd(adUrn)
    event.paymentOrigin = paymentOrigin

    event.lastPaymentData = AdPlacedResultEvent.LastPaymentData(
        paymentType.name,
        paymentMethod,
        isFeatureInvolved,
        rsDuration,
    )
    return event
}

private fun PlacingPaymentRepo.PaymentResponse.Order.toCapiOrder() =
    Order().also {
        it.id = id
        it.items = items
        // A missing total becomes 0 cents, so the order never carries a null price.
        it.totalPriceInCents = totalPriceInCents ?: 0
    }
