/*
 * Creates the intents for the P2P payment screens, each from a fixed action string given to
 * HzActionIntent plus extras under namespaced keys. The builders keep no state and do not depend
 * on each other, so the receiving screens must read back the same key strings. Most builders also
 * set the shared exit_with_animation extra, either always true or from a parameter.
 */
package com.evtetec.android.core.navigation.feature.p2ppayments

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent
import java.io.Serializable
import org.koin.core.component.KoinComponent

/*
  Builds the intents that open the P2P payment screens (for example Checkout
  or Payment Overview).
*/
public object NavigationActionsP2PPayments : KoinComponent {

    /**
     * Every argument becomes an extra, and exit_with_animation is fixed to true here, so callers
     * cannot turn the exit animation off for this screen.
     */
    public fun openMakePaymentRequest(
        conversationId: String,
        otherParticipantId: String,
        adId: String,
        initPaymentProposal: Serializable,
        buyerProtectionAllowed: Boolean,
        buyerProtectionBlacklisted: Boolean,
        openShippingOnTop: Boolean,
    ): Intent =
        HzActionIntent("horizon.action.p2ppayments.request").apply {
            putExtra("horizon.p2ppayments.request.conversationId", conversationId)
            putExtra("horizon.p2ppayments.request.otherParticipantId", otherParticipantId)
            putExtra("horizon.p2ppayments.request.adId", adId)
            putExtra("horizon.p2ppayments.request.initPaymentProposal", initPaymentProposal)
            putExtra("horizon.p2ppayments.request.bpAllowed", buyerProtectionAllowed)
            putExtra("horizon.p2ppayments.request.bpBlacklisted", buyerProtectionBlacklisted)
            putExtra("horizon.p2ppayments.request.openShippingOnTop", openShippingOnTop)
            putExtra("exit_with_animation", true)
        }

    /**
     * conversationId is nullable and is written even when null, so the key is still present and
     * holds a null value.
     */
    public fun openMakePaymentProposal(
        conversationId: String?,
        adId: String,
        otherParticipantId: String,
        buyerProtectionAllowed: Boolean,
        shouldOpenShippingOnTop: Boolean,
        defaultPrice: Long? = null,
    ): Intent =
        HzActionIntent("horizon.action.p2ppayments.proposal").apply {
            putExtra("horizon.p2ppayments.proposal.conversationId", conversationId)
            putExtra("horizon.p2ppayments.proposal.adId", adId)
            putExtra("horizon.p2ppayments.proposal.otherParticipantId", otherParticipantId)
            putExtra("horizon.p2ppayments.proposal.buyerProtectionAllowed", buyerProtectionAllowed)
            // defaultPrice is a Long?, which matches putExtra's Serializable overload rather than
            // the primitive long one, so a price such as 1500 is stored boxed and null leaves a
            // null value under the key.
            putExtra("horizon.p2ppayments.request.defaultPrice", defaultPrice)
            // This key is the same string that openMakePaymentRequest uses for its shipping flag,
            // so the two builders share one extra name.
            putExtra("horizon.p2ppayments.request.openShippingOnTop", shouldOpenShippingOnTop)
            putExtra("exit_with_animation", true)
        }

    @JvmOverloads
    public fun openBuyNowCheckout(adId: String, exitWithAnimation: Boolean = false, isPaymentFailed: Boolean = false): HzActionIntent = HzActionIntent("horizon.action.p2ppayments.buynow.checkout").apply {
        putExtra("horizon.p2ppayments.buynow.checkout.adId", adId)
        putExtra("horizon.p2ppayments.buynow.checkout.paymentFailed", isPaymentFailed)
        putExtra("exit_with_animation", exitWithAnimation)
    }

    /**
     * Unlike the other checkout builders, this one sets no exit_with_animation extra and carries
     * only the payment request id.
     */
    public fun openBuyNowCheckoutSuccess(paymentRequestId: String): HzActionIntent =
        HzActionIntent("horizon.action.p2ppayments.buynow.checkout.success").apply {
            putExtra("horizon.p2ppayments.buynow.checkout.success.paymentRequestId", paymentRequestId)
        }

    public fun openCheckout(paymentCostInfoForBuyer: Serializable, buyerProtection: Serializable?, exitWithAnimation: Boolean = false): HzActionIntent =
        HzActionIntent("horizon.action.p2ppayments.checkout").apply {
            putExtra("horizon.p2ppayments.checkout.paymentCostInfo", paymentCostInfoForBuyer)
            // buyerProtection may be null, and in that case the key is still written with a null
            // Serializable value.
            putExtra("horizon.p2ppayments.checkout.buyerProtection", buyerProtection)
            putExtra("exit_with_animation", exitWithAnimation)
        }

    public fun openPaymentOverview(paymentRequest: Serializable, conversation: Serializable, withAnimation: Boolean): Intent =
        HzActionIntent("horizon.action.p2ppayments.overview").apply {
            putExtra("horizon.p2ppayments.overview.paymentRequest", paymentRequest)
            putExtra("horizon.p2ppayments.overview.conversation", conversation)
            // The withAnimation argument is stored under the shared exit_with_animation key, the
            // same key the other builders use.
            putExtra("exit_with_animation", withAnimation)
        }

    /**
     * Opens a buyerProtection info modal with the given values.
     *
     * @param isBuyProtectionActive whether the seller have put their ad to accept the action.
     * @param buyerProtectionPercentage percentage of the buyer protection fee.
     * @param buyerProtectionPriceInCent price in cents that the buyer will pay.
     * @param isInitiatedByBuyer whether the action is being owner by the buyer or the seller.
     * @param isOfferedByYouInSyi identifies if UI should be BP offered by you
     * @param isExpanded show the modal already expanded.
     * @param fromSyi whether the modal is being shown from the syi or another already opened modal.
     */
    public fun openBpInfoModal(
        isBuyProtectionActive: Boolean,
        buyerProtectionPercentage: Double = 0.0,
        buyerProtectionPriceInCent: Long = 0L,
        isInitiatedByBuyer: Boolean = false,
        isOfferedByYouInSyi: Boolean = false,
        isExpanded: Boolean = false,
        fromSyi: Boolean = false,
    ): Intent =
        HzActionIntent("horizon.action.p2ppayments.bpinfo").apply {
            // Every flag and amount is written even when left at its default, so a call that gives
            // only isBuyProtectionActive sends 0.0 percent, a price of 0 cents and all other flags
            // false.
            putExtra("horizon.p2ppayments.bpInfo.isBpActive", isBuyProtectionActive)
            putExtra(
                "horizon.p2ppayments.bpInfo.buyerProtectionPercentage",
                buyerProtectionPercentage
            )
            putExtra(
                "horizon.p2ppayments.bpInfo.buyerProtectionPriceInCent",
                buyerProtectionPriceInCent
            )
            putExtra("horizon.p2ppayments.bpInfo.isInitiatedByBuyer", isInitiatedByBuyer)
            putExtra("horizon.p2ppayments.bpInfo.isOfferedByYouInSyi", isOfferedByYouInSyi)
            putExtra("horizon.p2ppayments.bpInfo.isExpanded", isExpanded)
            putExtra("horizon.p2ppayments.bpInfo.fromSyi", fromSyi)
        }
}
