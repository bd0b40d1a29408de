/*
 * Drives the payment request overview by choosing buyer or seller action views from the
 * conversation and by running dispute, mark-as-shipped and release-money calls through MergedApi.
 * Each async callback checks the view's isActive before touching it, while analytics events and,
 * for shipping, the shared payment status cache in myChatsController are still updated. A
 * successful shipping or release changes the held paymentRequest and writes a fresh PaymentStatus
 * snapshot into that cache. shouldUpdatePaymentRequest and updateDisputeStatusFromCache read that
 * cache back by payment request id.
 */
package nl.brisabex.android.chat.payment.detail

import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.Date
import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.chat.payment.PaymentDataSource
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.PaymentStatus
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class PaymentRequestOverviewPresenter(
    private val mergedApi: MergedApi,
    private val paymentRequestOverview: PaymentRequestOverviewContract.View,
    override val paymentRequest: PaymentRequest,
    override val conversation: Conversation,
) : PaymentRequestOverviewContract.Presenter {

    /**
     * Goes through the application-wide controller, so the cache is shared beyond this presenter.
     */
    private fun addPaymentRequestToCacheStatus(paymentStatus: PaymentStatus) {
        val controller = MpApplication.getInstance().myChatsController
        controller.addToPaymentStatusCache(paymentStatus)
    }

    /**
     * Returns null when the cache, the entry for this payment request id, or its dispute is
     * missing.
     */
    private fun getDisputeStatusInCache(): String? =
        MpApplication.getInstance().myChatsController.paymentStatusCache?.get(paymentRequest.paymentRequestId)?.dispute?.status

    /**
     * Builds a new snapshot on every read from the request's current status and the current time,
     * so changes made to paymentRequest before the read are included.
     */
    private val paymentStatus: PaymentStatus
        get() = PaymentStatus(this.conversation.id, this.paymentRequest.paymentRequestId, paymentRequest.status, Date())

    /**
     * Only reached for a buyer whose loaded request has no dispute URL; it fetches a URL to start
     * a new dispute and opens the buyer dispute screen with it.
     */
    private fun initiateDispute(paymentRequestId: String) {
        paymentRequestOverview.showProgress(true)

        mergedApi.getInitiateDisputeUrlForPaymentRequest(
            paymentRequestId,
            object : PaymentDataSource.InitiateDisputeUrlCallback {
                override fun onErrorCallback() {
                    // Callbacks may arrive after the screen is gone, so the view is left untouched
                    // then.
                    if (!paymentRequestOverview.isActive) {
                        return
                    }
                    paymentRequestOverview.showProgress(false)
                    paymentRequestOverview.showSomethingWentWrong()
                }

                override fun onInitiateDisputeUrlLoaded(disputeUrl: String) {
                    if (!paymentRequestOverview.isActive) {
                        return
                    }
                    paymentRequestOverview.showProgress(false)
                    paymentRequestOverview.openDisputeScreenBuyer(disputeUrl)
                }
            },
        )
    }

    override fun getPaymentRequestToOpenDispute() {
        val buyer = this.conversation.amIBuyer()

        paymentRequestOverview.showProgress(true)
        mergedApi.getPaymentRequest(paymentRequest.paymentRequestId, object : PaymentDataSource.PaymentRequestCallback {
            override fun onErrorCallback() {
                if (!paymentRequestOverview.isActive) {
                    return
                }
                paymentRequestOverview.showProgress(false)
                paymentRequestOverview.showSomethingWentWrong()
            }

            // The loaded request shadows the presenter's paymentRequest inside this callback, and
            // the presenter's copy is not replaced.
            override fun onPaymentRequestLoaded(paymentRequest: PaymentRequest) {
                if (!paymentRequestOverview.isActive) {
                    return
                }
                paymentRequestOverview.showProgress(false)

                if (isPaymentRequestValidToOpenDispute(paymentRequest)) {
                    val disputeUrl = paymentRequest.escrow?.dispute?.url
                    // A buyer with an existing dispute URL opens it directly, and a buyer without
                    // one first requests a new URL; a seller opens the URL if present, otherwise
                    // the screen built from the request.
                    if (buyer && disputeUrl != null) {
                        paymentRequestOverview.openDisputeScreenBuyer(disputeUrl)
                    } else if (buyer) {
                        this@PaymentRequestOverviewPresenter.initiateDispute(paymentRequest.paymentRequestId)
                    } else {
                        if (disputeUrl != null) {
                            paymentRequestOverview.openDisputeScreenSeller(disputeUrl)
                        } else {
                            paymentRequestOverview.openDisputeScreenSeller(paymentRequest)
                        }
                    }
                } else {
                    paymentRequestOverview.showSomethingWentWrong()
                }
            }
        })
    }

    /**
     * Both reservedDate and adTitle must be set; a null request, or one with a null reservedDate,
     * gives false.
     */
    override fun isPaymentRequestValidToOpenDispute(paymentRequest: PaymentRequest?): Boolean =
        paymentRequest?.reservedDate != null && paymentRequest.adTitle != null

    override fun markAsShippedForEscrowPaymentRequest() {
        trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowSendAttempt")
        paymentRequestOverview.showProgress(true)

        mergedApi.markAsShippedForEscrowPaymentRequest(
            paymentRequest.paymentRequestId,
            object : PaymentDataSource.MarkAsShippedCallback {
                override fun onErrorCallback() {
                    // Tracked before the isActive check, so failures are counted even when nothing
                    // is shown.
                    trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowSendFailed")
                    if (!paymentRequestOverview.isActive) {
                        return
                    }

                    paymentRequestOverview.showProgress(false)
                    paymentRequestOverview.showSomethingWentWrong()
                }

                override fun onMarkAsShippedComplete() {
                    trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowSendSuccess")
                    if (paymentRequestOverview.isActive) {
                        paymentRequestOverview.showProgress(false)

                        // Updates the held request so the seller action views redrawn next see it
                        // as shipped; a request without shipping data stays unchanged.
                        paymentRequest.shipping?.isShipped = true
                        paymentRequestOverview.showPaymentRequestActionViewsForSeller()
                    }

                    // The cache is updated even when the view is no longer active
                    val paymentStatus = paymentStatus
                    paymentStatus.isShipped = true
                    addPaymentRequestToCacheStatus(paymentStatus)
                }
            },
        )
    }

    override fun releaseMoneyToSeller() {
        paymentRequestOverview.showProgress(true)
        mergedApi.releaseMoneyForEscrowPaymentRequest(paymentRequest.paymentRequestId, object : PaymentDataSource.ReleaseMoneyCallback {
            override fun onErrorCallback() {
                trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowReceivedFailed")
                if (!paymentRequestOverview.isActive) {
                    return
                }
                paymentRequestOverview.showProgress(false)
                paymentRequestOverview.showSomethingWentWrong()
            }

            override fun onMoneyReleased() {
                trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowReceivedSuccess")
                // Unlike marking as shipped, the cache is not updated when the view is inactive.
                if (!paymentRequestOverview.isActive) {
                    return
                }
                paymentRequestOverview.showProgress(false)

                // Set before the cache write below, because the paymentStatus getter copies the
                // current status, so the cached entry records PAID.
                paymentRequest.status = "PAID"
                paymentRequestOverview.showPaymentRequestActionViewsForBuyer()
                addPaymentRequestToCacheStatus(paymentStatus)
            }
        })
    }

    /**
     * No dispute on the request and a cached dispute status of CREATED gives true; a dispute
     * already on the request, or any other or missing cached status, gives false.
     */
    override fun shouldUpdatePaymentRequest(): Boolean {
        val hasDispute = paymentRequest.escrow?.dispute != null
        if (hasDispute) {
            return false
        }

        return getDisputeStatusInCache() == "CREATED"
    }

    override fun showPaymentOverviewComponents() {
        val paymentRequestOverview = this.paymentRequestOverview

        paymentRequestOverview.showPaymentCostInfo()
        paymentRequestOverview.showShippingAddress()
        paymentRequestOverview.showEscrowInformation()
        showPaymentRequestActionViews()
        paymentRequestOverview.setupHelpAndInfo()
    }

    override fun showPaymentRequestActionViews() {
        paymentRequestOverview.apply { if (conversation.amIBuyer()) showPaymentRequestActionViewsForBuyer() else showPaymentRequestActionViewsForSeller() }
    }

    override fun trackEvent(category: GAEventCategory, action: String, label: String) =
        MpAnalyticsTracker.trackEvent(category, action, label)

    override fun updateDisputeStatusFromCache() {
        // Does nothing without a cache; with a cache but no entry for this id, an existing
        // escrow's dispute is set to null.
        val paymentStatusCache = MpApplication.getInstance().myChatsController.paymentStatusCache ?: return
        val status = paymentStatusCache[paymentRequest.paymentRequestId]
        paymentRequest.escrow?.dispute = status?.dispute
    }
}
