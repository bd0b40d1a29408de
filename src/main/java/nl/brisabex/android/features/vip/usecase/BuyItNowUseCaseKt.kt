/*
 * Tells whether a buy-it-now response holds a pending payment request.
 */
package nl.brisabex.android.features.vip.usecase

import nl.brisabex.android.datamodel.BuyItNowResponse

internal fun BuyItNowResponse.isPaymentRequestPending() = this.paymentRequest?.status == "PENDING"
