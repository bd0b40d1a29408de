/*
 * Runs the buy-it-now request for an ad and turns the API result into a state the screen can act
 * on. A loading flag keeps calls from overlapping: while one request is in flight, a further call
 * returns Loading at once, without tracking or calling the API. Every path resets the flag before
 * it returns or rethrows.
 */
package nl.brisabex.android.features.vip.usecase

import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.datamodel.BuyItNowResponse
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.features.vip.controllers.VipAnalyticsTracker

class BuyItNowUseCase(
    val mergedApi: MergedApi,
    val analyticsTracker: VipAnalyticsTracker,
) {

    private var loading = false

    sealed class BuyItNowState {

        object Loading : BuyItNowState()

        sealed class Success {

            data class OpenPaymentRequest(val response: PaymentCostInfoForBuyer) : BuyItNowState()

            data class PendingPaymentRequest(val conversationId: String) : BuyItNowState()
        }

        object Failure : BuyItNowState()
    }

    suspend fun buyItNow(ad: MpAd): BuyItNowState {
        if (loading) {
            return BuyItNowState.Loading
        }

        loading = true
        analyticsTracker.trackBin(ad)
        val response = try {
            mergedApi.buyItNow(ad.urn)
        } catch (e: Throwable) {
            loading = false
            throw e
        }
        if (response.status == ResourceStatus.SUCCESS) {
            val data = response.data as? BuyItNowResponse
            // Any of these ends in Failure below: a pending payment request without a conversation
            // id, data that cannot convert to cost info, or a non-success status.
            if (data != null && data.isPaymentRequestPending()) {
                data.conversationId?.let {
                    loading = false
                    return BuyItNowState.Success.PendingPaymentRequest(it)
                }
            } else if (data != null) {
                data.toPaymentCostInfoForBuyer()?.let {
                    loading = false
                    return BuyItNowState.Success.OpenPaymentRequest(it)
                }
            }
        }

        loading = false
        return BuyItNowState.Failure
    }
}
