/*
 * Binds a payment-request chat message onto a PaymentMessageViewHolder, from either the buyer's or
 * the seller's side. setBuyerPaymentMessage and setSellerPaymentMessage first reset the shared
 * views and refresh the request from a cached value. They then dispatch on the request's status
 * string to a per-status handler. Each handler combines the same building blocks: it tints and
 * wires the options menu icon, sets the status banner background and title, formats the amount,
 * and shows or hides the pay action and the overview button. Click listeners then open checkout, a
 * help URL, a cancel dialog, a survey or the transaction overview, and log analytics for the ad.
 */
package nl.brisabex.android.chat.payment

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.payment.checkout.BuyerCheckoutActivity
import nl.brisabex.android.chat.payment.request.PaymentRequestDisplayAmountCalculatorImpl
import nl.brisabex.android.chat.payment.request.escrowCost
import nl.brisabex.android.chat.payment.request.escrowPercentage
import nl.brisabex.android.chat.payment.request.isPaymentStatusReserved
import nl.brisabex.android.chat.payment.request.shouldShowEscrowCostInfo
import nl.brisabex.android.chat.views.PaymentMessageViewHolder
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.event.app.chat.payment.SendPaymentRequestCancelEvent
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.fragment.dialog.GenericListDialogFragment
import nl.brisabex.android.surveys.SurveyWrapper
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Holds no per-message state, so one instance can bind any number of messages in this
 * conversation. When no paymentExplanationHelper is passed, the default one receives the same
 * displayAmountCalculator instance used for the amounts here, so the explanation and the big
 * amount are computed by the same calculator.
 */
class PaymentMessageHelper(
    internal val fragmentActivity: FragmentActivity,
    private val singleConversationRouter: SingleConversationRouter,
    private val conversation: Conversation,
    private val conversationViewModel: ConversationViewModel,
    private val displayAmountCalculator: DisplayAmountCalculator = PaymentRequestDisplayAmountCalculatorImpl(),
    private val paymentExplanationHelper: PaymentExplanationHelper = PaymentExplanationHelper(fragmentActivity, displayAmountCalculator)
) {

    companion object {
        /**
         * Sentinel alpha for setPaymentActionLayout. Any alpha that is not above 0, this one
         * included, makes that method leave the action text and alpha as they were.
         */
        const val INVALID_ALPHA_VALUE = -1f
    }

    /**
     * The order of the branches decides the URL. Escrow cost info wins over the paid state, so a
     * RESERVED request with escrow info shown to the buyer gets escrowShippingGuaranteeLinkBuyer,
     * not paymentCardHelpLinkPaidBuyer. Every status other than PAID or RESERVED without escrow
     * info falls to the single unpaid link, whichever side is asking.
     */
    internal fun getHelpAndInfoUrl(message: Message, isBuyer: Boolean) =
        when {
            message.shouldShowEscrowCostInfo && isBuyer -> fragmentActivity.getString(R.string.escrowShippingGuaranteeLinkBuyer)
            message.shouldShowEscrowCostInfo -> fragmentActivity.getString(R.string.escrowShippingGuaranteeLinkSeller)
            message.attachment.paymentRequest.status.let { it == "PAID" || it == "RESERVED" } && isBuyer -> fragmentActivity.getString(R.string.paymentCardHelpLinkPaidBuyer)
            message.attachment.paymentRequest.status.let { it == "PAID" || it == "RESERVED" } -> fragmentActivity.getString(R.string.paymentCardHelpLinkPaidSeller)
            else -> fragmentActivity.getString(R.string.paymentCardHelpLinkUnpaid)
        }

    /**
     * Concatenates side and raw status, e.g. a buyer on a PAID request gives
     * "MoreInformationBuyerPAID". An unexpected status string goes into the label unchanged.
     */
    internal fun getLabelForMoreInformationAnalytics(isBuyer: Boolean, message: Message) =
        "MoreInformation${if (isBuyer) "Buyer" else "Seller"}${message.attachment.paymentRequest.status}"

    /**
     * Greyed card: warm-gray banner, hint-coloured amount, and the pay action hidden. The menu
     * still opens, with the buyer's items.
     */
    private fun handleCancelledPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val cancelledTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, true, cancelledTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusCancelledTitleForBuyer,
            cancelledTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * Seller variant of the cancelled card. It does not touch the pay action because
     * setSellerPaymentMessage has already hidden it.
     */
    private fun handleCancelledPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val cancelledTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, false, cancelledTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusCancelledTitleForSeller,
            cancelledTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.inputTextHint)
    }

    /**
     * Besides the greyed banner, this state shows the overview button. Its label comes from
     * handleGotoPaymentRequestOverview, and its click opens the transaction overview.
     */
    private fun handleChargebackPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val chargebackTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, true, chargebackTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusChargebackTitleForBuyer,
            chargebackTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)

        // setBuyerPaymentMessage hides this layout before dispatching, so only the handlers that
        // set it back to VISIBLE show it.
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, true)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Seller variant of the chargeback card. It shows the seller-side amount and the overview
     * button, whose label can differ for reserved, unshipped requests.
     */
    private fun handleChargebackPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val chargebackTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, false, chargebackTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusChargebackTitleForSeller,
            chargebackTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.inputTextHint)

        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, false)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Unlike the cancelled case, this also clears any click listener left on the action text, so a
     * hidden pay button holds no stale checkout handler.
     */
    private fun handleExpiredPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val expiredTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, true, expiredTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusExpiredTitleForBuyer,
            expiredTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)
        messageHolder.paymentActionText.setOnClickListener(null)
    }

    private fun handleExpiredPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val expiredTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, false, expiredTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.warm_gray_middle_top_rounded_corner,
            R.string.paymentStatusExpiredTitleForSeller,
            expiredTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.inputTextHint)
    }

    /**
     * Red banner with inverse text. The pay action is wired before it is shown at full alpha, so
     * the buyer can retry the checkout.
     */
    private fun handleFailedPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val failedBackgroundColor = R.drawable.red_top_rounded_corner
        val failedTextColor = R.color.textAndIconsInverse
        setPaymentOptionMenuClickListener(messageHolder, message, true, failedTextColor)
        setPaymentStatusLayout(
            messageHolder,
            failedBackgroundColor,
            R.string.paymentStatusFailedTitleForBuyer,
            failedTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.signalActiondefault)
        setPaymentActionClickListener(messageHolder, message)
        setPaymentActionLayout(messageHolder, true, R.string.paymentRequestPayAction, 1f)
    }

    /**
     * The click listener captures this message and the helper's conversation. Binding again
     * replaces it.
     */
    private fun handleGotoPaymentRequestOverviewClick(messageHolder: PaymentMessageViewHolder, message: Message) {
        messageHolder.gotoOverviewButton.setOnClickListener {
            singleConversationRouter.startPaymentRequestOverviewActivity(message.attachment.paymentRequest, conversation, true, true)
        }
    }

    /**
     * Default buyer card, also used for unknown statuses. Blue banner with the generic
     * payment-request title, the buyer amount, and an active pay action.
     */
    private fun handleInitiatedPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val initiatedTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, true, initiatedTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.blue20_top_rounded_corner,
            R.string.paymentRequest,
            initiatedTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.signalActiondefault)
        setPaymentActionClickListener(messageHolder, message)
        setPaymentActionLayout(messageHolder, true, R.string.paymentRequestPayAction, 1f)
    }

    /**
     * Default seller card for any status without its own seller branch, including INITIATED and
     * PAYMENT_FAILED. No pay action is shown.
     */
    private fun handleInitiatedPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val initiatedTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, false, initiatedTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.blue20_top_rounded_corner,
            R.string.paymentStatusInitiatedTitleForSeller,
            initiatedTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.signalActiondefault)
    }

    /**
     * Used for both PAID and RESERVED. The overview button text switches to the shipping-status
     * label when the request is reserved.
     */
    private fun handlePaidPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val paidBackgroundColor = R.drawable.green_top_rounded_corner
        val paidTextColor = R.color.textAndIconsInverse
        setPaymentOptionMenuClickListener(messageHolder, message, true, paidTextColor)
        setPaymentStatusLayout(
            messageHolder,
            paidBackgroundColor,
            R.string.paymentStatusPaidTitleForBuyer,
            paidTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.signalActiondefault)
        setPaymentActionLayout(messageHolder, false)

        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, true)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Used for both PAID and RESERVED on the seller side. The overview button reads "view shipping
     * information" only while a reserved request's shipping is not yet marked shipped.
     */
    private fun handlePaidPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val paidBackgroundColor = R.drawable.green_top_rounded_corner
        val paidTextColor = R.color.textAndIconsInverse
        setPaymentOptionMenuClickListener(messageHolder, message, false, paidTextColor)
        setPaymentStatusLayout(
            messageHolder,
            paidBackgroundColor,
            R.string.chatStatusBuyerPaid,
            paidTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.signalActiondefault)

        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, false)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Shared by PENDING and PAYMENT_CREATED. The listener is cleared before the action layout is
     * hidden, so no checkout can start from this card.
     */
    private fun handlePendingPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val pendingTextColor = R.color.textAndIcons
        setPaymentOptionMenuClickListener(messageHolder, message, true, pendingTextColor)
        setPaymentStatusLayout(
            messageHolder,
            R.drawable.blue20_top_rounded_corner,
            R.string.paymentStatusPendingTitleForBuyer,
            pendingTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.signalActiondefault)

        messageHolder.paymentActionText.setOnClickListener(null)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * The menu icon is tinted textAndIcons, while the banner title uses textAndIconsInverse on the
     * blue background.
     */
    private fun handleRefundedPaymentRequestForBuyer(messageHolder: PaymentMessageViewHolder, message: Message) {
        val failedBackgroundColor = R.drawable.blue20_top_rounded_corner
        val failedTextColor = R.color.textAndIconsInverse

        setPaymentOptionMenuClickListener(messageHolder, message, true, R.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            failedBackgroundColor,
            R.string.paymentStatusFailedTitleForBuyer,
            failedTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), R.color.signalActiondefault)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * Seller refunded card. It has the same colours as the buyer's, with the seller title and
     * amount.
     */
    private fun handleRefundedPaymentRequestForSeller(messageHolder: PaymentMessageViewHolder, message: Message) {
        val failedBackgroundColor = R.drawable.blue20_top_rounded_corner
        val failedTextColor = R.color.textAndIconsInverse

        setPaymentOptionMenuClickListener(messageHolder, message, false, R.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            failedBackgroundColor,
            R.string.paymentStatusFailedTitleForSeller,
            failedTextColor
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getSellerAmountToDisplayToSeller(message), R.color.signalActiondefault)
    }

    /**
     * False when the request has no shipping object. Inside run, `it` is still the payment request
     * from let, so the status comes from the request and isShipped comes from the shipping data.
     */
    private fun isReservedStateMessageWithNotShippedForSeller(sellerMessage: Message) =
        sellerMessage.attachment.paymentRequest.let {
            it.shipping?.run { "RESERVED" == it.status && !isShipped } ?: false
        }

    /**
     * The status is checked twice: once now, to decide whether to attach a listener, and again
     * when the user taps.
     */
    private fun setPaymentActionClickListener(messageHolder: PaymentMessageViewHolder, message: Message) {
        if (shouldAllowOpenPayByIdealActivity(message)) {
            messageHolder.paymentActionText.setOnClickListener {
                // The status may have changed since the listener was set
                if (shouldAllowOpenPayByIdealActivity(message)) {
                    conversationViewModel.openBuyerCheckout(message, getBuyerCheckoutIntent(message))
                } else {
                    // Clearing the listener on a tap that is no longer allowed means later taps do
                    // nothing, without needing a rebind.
                    messageHolder.paymentActionText.setOnClickListener(null)
                }
            }
        } else {
            messageHolder.paymentActionText.setOnClickListener(null)
        }
    }

    /**
     * show=false always hides the layout. With show=true, the text and alpha are applied only when
     * a positive alpha is passed, so the default -1 keeps whatever text and alpha were set before.
     */
    private fun setPaymentActionLayout(
        messageHolder: PaymentMessageViewHolder,
        show: Boolean,
        @StringRes actionText: Int = -1,
        alpha: Float = INVALID_ALPHA_VALUE
    ) {
        messageHolder.paymentActionLayout.visibility = if (show) View.VISIBLE else View.GONE
        if (show && alpha > 0) {
            messageHolder.paymentActionText.setText(actionText)
            messageHolder.paymentActionLayout.alpha = alpha
        }
    }

    /**
     * The tint is applied immediately. shouldShowCancel and the item list are computed only on
     * tap, so the menu reflects the status at that moment.
     */
    private fun setPaymentOptionMenuClickListener(
        messageHolder: PaymentMessageViewHolder,
        message: Message,
        isBuyer: Boolean,
        @ColorRes colorRes: Int
    ) {
        messageHolder.paymentOptionMenuIcon.setColorFilter(getColor(colorRes))
        messageHolder.paymentOptionMenuIcon.setOnClickListener {
            val shouldShowCancel = shouldShowCancelPaymentOption(message, isBuyer)

            GenericListDialogFragment.showWithList(
                getPaymentOptionMenuItems(shouldShowCancel),
                null,
                fragmentActivity,
                object : GenericListDialogFragment.ItemClickListener {
                    override fun onItemClicked(itemIndex: Int) {
                        // The indices match the order in getPaymentOptionMenuItems: 0 is always
                        // "more information". 1 is cancel when cancel is offered, otherwise
                        // feedback. 2 exists only when both cancel and a survey are present, and
                        // it is feedback.
                        when (itemIndex) {
                            0 -> {
                                BrowserUtils.openUrlInChromeTab(getHelpAndInfoUrl(message, isBuyer))
                                // Opening the browser and tracking both use the same isBuyer, so
                                // the URL and the analytics label describe the same side.
                                trackEventForAd(message, GoogleAnalyticsEvents.PAYMENT_NAVIGATION.value, getLabelForMoreInformationAnalytics(isBuyer, message))
                            }
                            1 -> if (shouldShowCancel) showCancelPaymentRequestDialog(message) else SurveyWrapper.triggerEvent(
                                fragmentActivity,
                                "show_payments_survey"
                            )
                            2 -> SurveyWrapper.triggerEvent(fragmentActivity, "show_payments_survey")
                        }
                    }
                }
            )
        }
    }

    /**
     * Checkout may open only for INITIATED and PAYMENT_FAILED. Every other status, including null,
     * gives false.
     */
    private fun shouldAllowOpenPayByIdealActivity(message: Message) =
        message.attachment.paymentRequest.status.let { it == "INITIATED" || it == "PAYMENT_FAILED" }

    /**
     * The dialog gets the cancel event for this message, together with the positive and cancel
     * button texts. The null argument is passed through to GenericDialogFragment unchanged.
     */
    internal fun showCancelPaymentRequestDialog(message: Message) {
        GenericDialogFragment.showWithMessage(
            fragmentActivity.getString(R.string.cancelPaymentRequest),
            fragmentActivity.getString(R.string.cancelPaymentRequestDialogText),
            R.string.cancelPaymentRequestDialogPositiveButton,
            R.string.cancelButtonText,
            fragmentActivity,
            null,
            SendPaymentRequestCancelEvent(message)
        )
    }

    /**
     * The extras are keyed by plain strings, so whoever reads them must use exactly these names.
     * The item id comes from the helper's conversation, not from the message.
     */
    @VisibleForTesting
    fun getBuyerCheckoutIntent(message: Message) =
        Intent(fragmentActivity, BuyerCheckoutActivity::class.java).apply {
            putExtra("paymentCostInfoForBuyer", getPaymentCostInfoForBuyer(message))
            putExtra("exit_with_animation", true)
            putExtra("conversationItemId", conversation.itemId)
        }

    /**
     * Resolves a colour resource through ContextCompat against the activity's resources and theme.
     */
    @VisibleForTesting
    fun getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(fragmentActivity, colorRes)

    @VisibleForTesting
    fun getDrawable(@DrawableRes drawableIcon: Int) = ContextCompat.getDrawable(fragmentActivity, drawableIcon)

    /**
     * One slot for "more information", plus one each for cancel and the survey. Cancel and survey
     * gives 3, either one alone gives 2, and neither gives 1.
     */
    @VisibleForTesting
    fun getPaymentActionItemSize(shouldShowCancel: Boolean) =
        when {
            shouldShowCancel && hasApptentiveSurvey() -> 3
            shouldShowCancel || hasApptentiveSurvey() -> 2
            else -> 1
        }

    /**
     * Mixes conversation-level data (ids, seller name, image, title) with request-level data
     * (costs, escrow, shipping, flow type). A null or blank ad title is replaced by the
     * chatAdRemoved string. An unrecognised flow type string goes through fromStringWithDefault
     * rather than failing.
     */
    @VisibleForTesting
    fun getPaymentCostInfoForBuyer(message: Message) =
        PaymentCostInfoForBuyer(
            conversationId = conversation.id,
            paymentRequestId = message.attachment.paymentRequest.paymentRequestId,
            sellerId = conversation.sellerId,
            sellerName = conversation.otherParticipantName,
            itemId = conversation.itemId,
            adTitle = conversation.adTitle.let { adTitle -> if (adTitle.isNullOrBlank()) fragmentActivity.getString(R.string.chatAdRemoved) else conversation.adTitle },
            displayImage = conversation.displayImage,
            costs = message.attachment.paymentRequest.costs,
            escrowCost = message.escrowCost,
            escrowPercentage = message.escrowPercentage,
            shipping = message.attachment.paymentRequest.shippingService,
            paymentFlowType = PaymentFlowType.fromStringWithDefault(message.attachment.paymentRequest.paymentFlowType)
        )

    @VisibleForTesting
    fun getPaymentOptionMenuItems(shouldShowCancel: Boolean) =
        arrayOfNulls<String>(getPaymentActionItemSize(shouldShowCancel)).apply {
            var idx = 0
            this[idx++] = fragmentActivity.getString(R.string.moreInformation)
            if (shouldShowCancel) {
                this[idx++] = fragmentActivity.getString(R.string.cancelPaymentRequest)
            }
            if (hasApptentiveSurvey()) {
                // idx is not incremented here because this is always the last slot: index 1
                // without cancel, index 2 with it.
                this[idx] = fragmentActivity.getString(R.string.giveFeedback)
            }
        }.requireNoNulls()

    @VisibleForTesting
    fun getSpanSummaryForPaymentAmount(formattedPaymentAmount: String, centsTextSize: Int): SpannableStringBuilder =
        PriceUtils.getSpanSummaryForPaymentAmount(formattedPaymentAmount, centsTextSize)

    /**
     * Buyer with a reserved request gets the shipping-status label. Seller with a reserved,
     * unshipped request gets the shipping-information label. Every other case gets the transaction
     * overview label.
     */
    @VisibleForTesting
    fun handleGotoPaymentRequestOverview(messageHolder: PaymentMessageViewHolder, message: Message, isBuyer: Boolean) =
        if (isBuyer && message.isPaymentStatusReserved) {
            messageHolder.gotoOverviewButton.setText(R.string.checkStatusOfShipping)
        } else if (!isBuyer && isReservedStateMessageWithNotShippedForSeller(message)) {
            messageHolder.gotoOverviewButton.setText(R.string.viewShippingInformation)
        } else {
            messageHolder.gotoOverviewButton.setText(R.string.gotoTransactionOverview)
        }

    /**
     * Queried each time it is called, so the menu size and its contents may both vary between
     * taps.
     */
    @VisibleForTesting
    fun hasApptentiveSurvey() = SurveyWrapper.hasSurvey("show_payments_survey")

    /**
     * The read indicator is hidden before the null check, so even a message without a payment
     * request leaves it hidden on the buyer side.
     */
    fun setBuyerPaymentMessage(messageHolder: PaymentMessageViewHolder, message: Message) {
        messageHolder.paymentReadIndicator.visibility = View.GONE
        val paymentRequest = message.attachment.paymentRequest ?: return

        // Runs before the status is read for the branch, so the branch uses the request after the
        // cached-value update. The overview layout is then hidden so that only paid, reserved and
        // chargeback cards show it again.
        updatePaymentStatusForBuyerBasedOnCachedValue(message)
        messageHolder.gotoOverviewLayout.visibility = View.GONE
        paymentExplanationHelper.setPaymentAmountExplanation(messageHolder, message, isBuyer = true)

        // PAYMENT_CREATED and PENDING share the pending card, RESERVED shares the paid card, and
        // any unlisted status, including null, falls back to the initiated card with an active pay
        // action.
        when (paymentRequest.status) {
            "INITIATED" -> handleInitiatedPaymentRequestForBuyer(messageHolder, message)
            "CANCELLED" -> handleCancelledPaymentRequestForBuyer(messageHolder, message)
            "PAYMENT_FAILED" -> handleFailedPaymentRequestForBuyer(messageHolder, message)
            "PAYMENT_CREATED" -> handlePendingPaymentRequestForBuyer(messageHolder, message)
            "EXPIRED" -> handleExpiredPaymentRequestForBuyer(messageHolder, message)
            "PAID" -> handlePaidPaymentRequestForBuyer(messageHolder, message)
            "PENDING" -> handlePendingPaymentRequestForBuyer(messageHolder, message)
            "REFUNDED" -> handleRefundedPaymentRequestForBuyer(messageHolder, message)
            "RESERVED" -> handlePaidPaymentRequestForBuyer(messageHolder, message)
            "CHARGEBACK" -> handleChargebackPaymentRequestForBuyer(messageHolder, message)
            else -> handleInitiatedPaymentRequestForBuyer(messageHolder, message)
        }
    }

    /**
     * The amount is an integer in cents. A whole multiple of 100, such as 1200, is shown as the
     * plain formatted string. Otherwise, e.g. 1250 (1250 % 100 = 50), it goes through the span
     * builder with the extra-large text dimension applied to the cents.
     */
    @VisibleForTesting
    fun setPaymentAmountLayout(messageHolder: PaymentMessageViewHolder, amountInCents: Long, @ColorRes amountTextColor: Int) {
        val formattedAmount = PaymentAmountFormatter.trailingZerosToDash(amountInCents)
        if (amountInCents % 100 == 0L) {
            messageHolder.paymentAmount.text = formattedAmount
        } else {
            messageHolder.paymentAmount.text = getSpanSummaryForPaymentAmount(formattedAmount, fragmentActivity.resources.getDimensionPixelSize(R.dimen.textExtraLarge))
        }

        messageHolder.paymentAmount.setTextColor(getColor(amountTextColor))
    }

    /**
     * The background is a drawable resource, not a colour. The title and its colour are resolved
     * from the activity's resources on every call.
     */
    @VisibleForTesting
    fun setPaymentStatusLayout(
        messageHolder: PaymentMessageViewHolder,
        @DrawableRes paymentStatusBackground: Int,
        @StringRes paymentStatusTitle: Int,
        @ColorRes paymentStatusTitleTextColor: Int
    ) {
        messageHolder.paymentStatusLayout.setBackgroundResource(paymentStatusBackground)
        messageHolder.paymentStatusMessage.apply {
            text = fragmentActivity.getString(paymentStatusTitle)
            setTextColor(getColor(paymentStatusTitleTextColor))
        }
    }

    /**
     * No seller handler shows the pay action, so hiding it here keeps it hidden for every seller
     * status. The read indicator is made visible before the null check, so it stays visible even
     * when there is no request.
     */
    fun setSellerPaymentMessage(messageHolder: PaymentMessageViewHolder, message: Message) {
        messageHolder.paymentActionLayout.visibility = View.GONE
        messageHolder.paymentReadIndicator.visibility = View.VISIBLE
        // The status used for the dispatch below is captured here, before the cache update call
        // that follows.
        val paymentStatus = message.attachment.paymentRequest?.status ?: return

        updateShippingStatusForSellerBasedOnCacheValue(message)
        messageHolder.gotoOverviewLayout.visibility = View.GONE
        paymentExplanationHelper.setPaymentAmountExplanation(messageHolder, message, isBuyer = false)

        // INITIATED, PAYMENT_FAILED, PENDING, PAYMENT_CREATED and any unknown status all reach the
        // initiated seller card.
        when (paymentStatus) {
            "CANCELLED" -> handleCancelledPaymentRequestForSeller(messageHolder, message)
            "EXPIRED" -> handleExpiredPaymentRequestForSeller(messageHolder, message)
            "PAID" -> handlePaidPaymentRequestForSeller(messageHolder, message)
            "REFUNDED" -> handleRefundedPaymentRequestForSeller(messageHolder, message)
            "RESERVED" -> handlePaidPaymentRequestForSeller(messageHolder, message)
            "CHARGEBACK" -> handleChargebackPaymentRequestForSeller(messageHolder, message)
            else -> handleInitiatedPaymentRequestForSeller(messageHolder, message)
        }
    }

    /**
     * Only the seller can cancel, and only while the request is still INITIATED or PAYMENT_FAILED.
     * A buyer always gets false, so the buyer menu never contains a cancel item.
     */
    @VisibleForTesting
    fun shouldShowCancelPaymentOption(
        message: Message,
        isBuyer: Boolean
    ) = message.attachment.paymentRequest.status.let {
        !isBuyer && ("INITIATED" == it || "PAYMENT_FAILED" == it)
    }

    /**
     * The escrow dimension is set before the event call, as "1" when escrow cost info applies and
     * "0" otherwise. The event is tied to the conversation's item id.
     */
    @VisibleForTesting
    fun trackEventForAd(message: Message, action: String, label: String) {
        MpAnalyticsTracker.setCustomDimension(CustomDimension.PAYMENT_REQUEST_WITH_ESCROW, if (message.shouldShowEscrowCostInfo) "1" else "0")
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS,
            action,
            label,
            conversation.itemId
        )
    }

    /**
     * Hands the request, if there is one, to PaymentRequestStatusUtil. A message without a payment
     * request is left as it is.
     */
    @VisibleForTesting
    fun updatePaymentStatusForBuyerBasedOnCachedValue(message: Message) {
        message.attachment.paymentRequest?.apply {
            PaymentRequestStatusUtil.updatePaymentDataBasedOnCachedValue(this)
        }
    }

    /**
     * Same call as the buyer variant. It is used by setSellerPaymentMessage after the seller's
     * status has already been read.
     */
    @VisibleForTesting
    fun updateShippingStatusForSellerBasedOnCacheValue(message: Message) {
        message.attachment.paymentRequest?.apply {
            PaymentRequestStatusUtil.updatePaymentDataBasedOnCachedValue(this)
        }
    }
}
