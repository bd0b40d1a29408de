/*
 * Binds a chat payment-request message to its card view, choosing header colour and title, amount
 * text, description lines and buttons from the request's status string and from whether the viewer
 * is the buyer or the seller. setBuyerPaymentRequestMessage and setSellerPaymentRequestMessage
 * first reset the shared rows, refresh the request from a cached status and fill the amount
 * explanation, then dispatch to exactly one per-status handler. Any status they do not match falls
 * back to the initiated layout. The handlers share the extension setters on
 * PaymentRequestViewHolder. Their click listeners open checkout through the view model with an
 * intent built here, open the transaction overview through the router, or show an options list
 * whose positions must match getPaymentOptionMenuItems.
 */
package nl.brisabex.android.chat.payment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.payment.checkout.BuyerCheckoutActivity
import nl.brisabex.android.chat.payment.request.getBuyerProtectionAcceptedAcceptedByBuyer
import nl.brisabex.android.chat.payment.request.getBuyerProtectionAllowedBySeller
import nl.brisabex.android.chat.payment.request.getBuyerProtectionCost
import nl.brisabex.android.chat.payment.request.getBuyerProtectionPercentage
import nl.brisabex.android.chat.payment.request.getEscrowCost
import nl.brisabex.android.chat.payment.request.getEscrowPercentage
import nl.brisabex.android.chat.payment.request.getShouldShowEscrowCostInfo
import nl.brisabex.android.chat.payment.request.isPaymentStatusReserved
import nl.brisabex.android.chat.payment.request.PaymentRequestDisplayAmountCalculatorImpl
import nl.brisabex.android.chat.views.PaymentRequestViewHolder
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.event.app.chat.payment.SendPaymentRequestCancelEvent
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.fragment.dialog.GenericListDialogFragment
import nl.brisabex.android.surveys.SurveyWrapper
import nl.brisabex.android.uielements.textOrGone
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Holds the activity, router, conversation and view model for one conversation screen. The amount
 * calculator defaults to PaymentRequestDisplayAmountCalculatorImpl and is shared with the default
 * explanation helper, so the amount and its explanation come from the same calculator.
 */
class PaymentRequestMessageHelper(
    private val fragmentActivity: FragmentActivity,
    private val singleConversationRouter: SingleConversationRouter,
    private val conversation: Conversation,
    private val conversationViewModel: ConversationViewModel,
    private val displayAmountCalculator: DisplayAmountCalculator = PaymentRequestDisplayAmountCalculatorImpl(),
    private val paymentRequestExplanationHelper: PaymentExplanationHelper = PaymentExplanationHelper(fragmentActivity, displayAmountCalculator),
) {

    /**
     * Builds the buyer-protection input for checkout but returns null whenever the buyer's
     * acceptance flag is null, so checkout only receives it once acceptance is known (true or
     * false). The cost is widened to Long to match BuyerProtection.
     */
    private fun getBuyerProtectionInput(message: Message): BuyerProtection? =
        BuyerProtection(
            cost = message.getBuyerProtectionCost().toLong(),
            percentage = message.getBuyerProtectionPercentage(),
            accepted = message.getBuyerProtectionAcceptedAcceptedByBuyer(),
        ).takeIf { message.getBuyerProtectionAcceptedAcceptedByBuyer() != null }

    /**
     * Picks the help link. Escrow cost info wins over payment state, and RESERVED counts as paid.
     * Example: RESERVED, buyer, no escrow info gives paymentCardHelpLinkPaidBuyer, and INITIATED
     * for either role gives the unpaid link.
     */
    internal fun getHelpAndInfoUrl(message: Message, isBuyer: Boolean): String {
        val shouldShowEscrowCostInfo = message.getShouldShowEscrowCostInfo()
        val status = message.attachment.paymentRequest.status
        val isPaid = status == "PAID" || status == "RESERVED"
        return when {
            shouldShowEscrowCostInfo && isBuyer -> fragmentActivity.getString(R.string.escrowShippingGuaranteeLinkBuyer)
            shouldShowEscrowCostInfo -> fragmentActivity.getString(R.string.escrowShippingGuaranteeLinkSeller)
            isPaid && isBuyer -> fragmentActivity.getString(R.string.paymentCardHelpLinkPaidBuyer)
            isPaid -> fragmentActivity.getString(R.string.paymentCardHelpLinkPaidSeller)
            else -> fragmentActivity.getString(R.string.paymentCardHelpLinkUnpaid)
        }
    }

    /**
     * Role and raw status are concatenated: a buyer viewing PAID yields
     * "MoreInformationBuyerPAID". A null status is interpolated as the text "null".
     */
    internal fun getLabelForMoreInformationAnalytics(isBuyer: Boolean, message: Message): String {
        val role = if (isBuyer) "Buyer" else "Seller"
        return "MoreInformation$role${message.attachment.paymentRequest.status}"
    }

    /**
     * Cancelled card for the buyer: grey header, amount in the hint colour, and no pay action.
     */
    private fun handleCancelledPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusCancelledTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.inputTextHint,
        )
        messageHolder.setPaymentActionLayout(false)
    }

    /**
     * Seller variant has no action-layout call because setSellerPaymentRequestMessage already
     * hides the action row for every seller status.
     */
    private fun handleCancelledPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, false, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusCancelledTitleForSeller,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.inputTextHint,
        )
    }

    /**
     * Chargeback for the buyer shows the overview row as well as the greyed amount, so the buyer
     * can still open the transaction details.
     */
    private fun handleChargebackPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusChargebackTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.inputTextHint,
        )
        messageHolder.setPaymentActionLayout(false)
        // Must be made visible here because the entry point hid the overview row before
        // dispatching.
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        messageHolder.handleGotoPaymentRequestOverview(message, isBuyer = true)
        messageHolder.handleGotoPaymentRequestOverviewClick(message)
    }

    /**
     * Seller chargeback mirrors the buyer version, with the seller amount and the seller button
     * label chosen by handleGotoPaymentRequestOverview.
     */
    private fun handleChargebackPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, false, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusChargebackTitleForSeller,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.inputTextHint,
        )
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        messageHolder.handleGotoPaymentRequestOverview(message, isBuyer = false)
        messageHolder.handleGotoPaymentRequestOverviewClick(message)
    }

    /**
     * Expired card for the buyer: grey header, hint-coloured amount, and the action row is hidden.
     */
    private fun handleExpiredPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusExpiredTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.inputTextHint,
        )
        messageHolder.setPaymentActionLayout(false)
        // The listener is also removed, so a pay listener set on this holder by an earlier bind
        // cannot start checkout for an expired request.
        messageHolder.paymentActionText.setOnClickListener(null)
    }

    /**
     * Seller expired card sets only the header and amount; the action row was already hidden by
     * the seller entry point.
     */
    private fun handleExpiredPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, false, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.warm_gray_middle_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusExpiredTitleForSeller,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.inputTextHint,
        )
    }

    /**
     * Failed payment for the buyer uses a red header with inverse text and brings the pay action
     * back at full opacity so the buyer can retry. shouldAllowOpenPayByIdealActivity accepts
     * PAYMENT_FAILED, so the listener is live.
     */
    private fun handleFailedPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIconsInverse
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.red_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusFailedTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.textPrimary,
        )
        // The listener is attached before the row is shown, so the visible button is never left
        // with a stale listener.
        messageHolder.setPaymentActionClickListener(message)
        messageHolder.setPaymentActionLayout(true, actionText = R.string.paymentRequestPayAction, alpha = 1.0f)
    }

    /**
     * Opens the overview screen for this request and conversation through the router when the
     * overview button is tapped. The lookup of the payment request happens at tap time, not at
     * bind time.
     */
    private fun PaymentRequestViewHolder.handleGotoPaymentRequestOverviewClick(message: Message) {
        gotoOverviewButton.setOnClickListener {
            val paymentRequest = message.attachment.paymentRequest
            singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, true, true)
        }
    }

    /**
     * Initiated card for the buyer, and also the layout used when the status is null or
     * unrecognised. It shows the pay action at full opacity.
     */
    private fun handleInitiatedPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.blue20_top_rounded_corner,
            paymentStatusTitle = R.string.paymentRequestReceived,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.textPrimary,
        )
        messageHolder.setPaymentActionClickListener(message)
        messageHolder.setPaymentActionLayout(true, actionText = R.string.paymentRequestPayAction, alpha = 1.0f)
    }

    /**
     * Initiated card for the seller, also reached for every status the seller dispatch does not
     * match, such as PAYMENT_FAILED or PENDING.
     */
    private fun handleInitiatedPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, isBuyer = false, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.background_light_top_rounded_corner,
            paymentStatusTitle = R.string.BuyerProtection_paymentCard_presented_title,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.textPrimary,
        )
        val description = R.string.BuyerProtection_paymentCard_seller_description
        // Resolves to the buyer-protection resource id only when the seller allowed protection,
        // otherwise to null, and setPaymentDescription passes that nullable id to textOrGone.
        val buyerProtectionDescription = R.string.BuyerProtection_paymentCard_seller_buyerProtectionEnabled_description.takeIf {
            message.getBuyerProtectionAllowedBySeller()
        }
        messageHolder.setPaymentDescription(buyerProtectionDescription, description)
    }

    /**
     * Paid card for the buyer, also used for RESERVED: green header, inverse text, pay action
     * hidden and overview row shown, with the button text varying by reserved state.
     */
    private fun handlePaidPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIconsInverse
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.green_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusPaidTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.textPrimary,
        )
        messageHolder.setPaymentActionLayout(false)
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        messageHolder.handleGotoPaymentRequestOverview(message, isBuyer = true)
        messageHolder.handleGotoPaymentRequestOverviewClick(message)
    }

    /**
     * Paid card for the seller, also used for RESERVED, with the buyer-paid title and the overview
     * row.
     */
    private fun handlePaidPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIconsInverse
        messageHolder.setPaymentOptionMenuClickListener(message, false, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.green_top_rounded_corner,
            paymentStatusTitle = R.string.chatStatusBuyerPaid,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.textPrimary,
        )
        // The first two branches choose the same resource, so the main description depends only on
        // whether the seller allowed buyer protection.
        val paymentCardDescription = when {
            message.getBuyerProtectionAllowedBySeller()
                && message.getBuyerProtectionAcceptedAcceptedByBuyer() == true -> R.string.BuyerProtection_paymentCard_seller_buyerPaid_buyerProtectionEnabled_description
            message.getBuyerProtectionAllowedBySeller() -> R.string.BuyerProtection_paymentCard_seller_buyerPaid_buyerProtectionEnabled_description
            else -> R.string.BuyerProtection_paymentCard_seller_buyerPaid_description
        }
        // The extra buyer-protection line needs both the seller's permission and an acceptance of
        // exactly true. A null acceptance counts as not accepted, so the line is omitted.
        val isBuyerProtectionEnabledForSeller = message.getBuyerProtectionAllowedBySeller()
            && message.getBuyerProtectionAcceptedAcceptedByBuyer() == true
        val buyerProtectionMessage = R.string.BuyerProtection_paymentCard_seller_buyerPaid_buyerProtectionEnabled
            .takeIf { isBuyerProtectionEnabledForSeller }
        messageHolder.setPaymentDescription(buyerProtectionMessage, paymentCardDescription)
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        messageHolder.handleGotoPaymentRequestOverview(message, isBuyer = false)
        messageHolder.handleGotoPaymentRequestOverviewClick(message)
    }

    /**
     * Pending card for the buyer, used for both PAYMENT_CREATED and PENDING. It clears the pay
     * listener before hiding the row, so no checkout can start while a payment is in progress.
     */
    private fun handlePendingPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        val colorText = R.color.textAndIcons
        messageHolder.setPaymentOptionMenuClickListener(message, true, colorText)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.blue20_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusPendingTitleForBuyer,
            paymentStatusTitleTextColor = colorText,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.textPrimary,
        )
        messageHolder.paymentActionText.setOnClickListener(null)
        messageHolder.setPaymentActionLayout(false)
    }

    /**
     * Refunded card for the buyer: the menu icon uses the normal icon colour, while the title text
     * uses the inverse colour on the blue header and the failed-title resource.
     */
    private fun handleRefundedPaymentRequestForBuyer(messageHolder: PaymentRequestViewHolder, message: Message) {
        messageHolder.setPaymentOptionMenuClickListener(message, true, R.color.textAndIcons)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.blue20_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusFailedTitleForBuyer,
            paymentStatusTitleTextColor = R.color.textAndIconsInverse,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getBuyerAmountToDisplay(message),
            amountTextColor = R.color.textPrimary,
        )
        messageHolder.setPaymentActionLayout(false)
    }

    /**
     * True only when a shipping record exists, the status is RESERVED and the item is not yet
     * shipped. A missing shipping record gives false, so the seller sees the plain overview label.
     */
    private fun isReservedStateMessageWithNotShippedForSeller(sellerMessage: Message): Boolean {
        val paymentRequest = sellerMessage.attachment.paymentRequest
        val shipping = paymentRequest.shipping ?: return false
        return "RESERVED" == paymentRequest.status && !shipping.isShipped
    }

    /**
     * Refunded card for the seller, with the seller failed-title resource and the seller amount.
     */
    private fun handleRefundedPaymentRequestForSeller(messageHolder: PaymentRequestViewHolder, message: Message) {
        messageHolder.setPaymentOptionMenuClickListener(message, false, R.color.textAndIcons)
        messageHolder.setPaymentStatusLayout(
            paymentStatusBackground = R.drawable.blue20_top_rounded_corner,
            paymentStatusTitle = R.string.paymentStatusFailedTitleForSeller,
            paymentStatusTitleTextColor = R.color.textAndIconsInverse,
        )
        messageHolder.setPaymentAmountLayout(
            amountInCents = displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            amountTextColor = R.color.textPrimary,
        )
    }

    /**
     * Attaches the checkout listener only for INITIATED or PAYMENT_FAILED. Otherwise it removes
     * any listener left on the view.
     */
    private fun PaymentRequestViewHolder.setPaymentActionClickListener(message: Message) {
        if (message.shouldAllowOpenPayByIdealActivity()) {
            paymentActionText.setOnClickListener {
                // The status is checked again at tap time because the message's payment request
                // can be updated after binding. If the status no longer allows payment, the tap
                // only removes the listener.
                if (message.shouldAllowOpenPayByIdealActivity()) {
                    conversationViewModel.openBuyerCheckout(message, getBuyerCheckoutIntent(message))
                } else {
                    paymentActionText.setOnClickListener(null)
                }
            }
        } else {
            paymentActionText.setOnClickListener(null)
        }
    }

    /**
     * Sets visibility first. Text and opacity are applied only when the row is shown and alpha is
     * above zero, so the default -1 leaves the previous text and opacity untouched; callers that
     * hide the row pass only false.
     */
    private fun PaymentRequestViewHolder.setPaymentActionLayout(
        isActionToShow: Boolean,
        @StringRes actionText: Int = -1,
        alpha: Float = -1f,
    ) {
        paymentActionLayout.visibility = if (isActionToShow) View.VISIBLE else View.GONE
        if (isActionToShow && alpha > 0) {
            paymentActionText.setText(actionText)
            paymentActionLayout.alpha = alpha
        }
    }

    /**
     * Tints the overflow icon and, on tap, shows an options list. The click callback maps
     * positions to actions, and those positions must line up with the array built by
     * getPaymentOptionMenuItems.
     */
    private fun PaymentRequestViewHolder.setPaymentOptionMenuClickListener(
        message: Message,
        isBuyer: Boolean,
        @ColorRes iconColorResource: Int,
    ) {
        paymentOptionMenuIcon.setColorFilter(getColor(iconColorResource))
        paymentOptionMenuIcon.setOnClickListener {
            // Evaluated at tap time, so the menu reflects the request status at that moment rather
            // than at bind time.
            val shouldShowPaymentOption = shouldShowCancelPaymentOption(message, isBuyer)
            // Menu items: more information, then optionally cancel, then optionally the feedback survey
            val callback = object : GenericListDialogFragment.ItemClickListener {
                override fun onItemClicked(item: Int) {
                    when (item) {
                        0 -> {
                            // Position 0 is always more information: it opens the help link in a
                            // Chrome tab and tracks the navigation with the role and status label.
                            BrowserUtils.openUrlInChromeTab(getHelpAndInfoUrl(message, isBuyer))
                            trackEventForAd(
                                message,
                                GoogleAnalyticsEvents.PAYMENT_NAVIGATION.value,
                                getLabelForMoreInformationAnalytics(isBuyer, message),
                            )
                        }
                        1 -> {
                            // Position 1 means cancel when cancel is offered. Otherwise the list
                            // holds at most more information and feedback, so position 1 can only
                            // be feedback.
                            if (shouldShowPaymentOption) {
                                showCancelPaymentRequestDialog(message)
                            } else {
                                SurveyWrapper.triggerEvent(fragmentActivity, "show_payments_survey")
                            }
                        }
                        // Position 2 exists only when both cancel and the survey are present, and
                        // the last item is always feedback.
                        2 -> SurveyWrapper.triggerEvent(fragmentActivity, "show_payments_survey")
                    }
                }
            }
            // The dialog receives the item array built for the same cancel decision that the
            // callback above uses.
            GenericListDialogFragment.showWithList(getPaymentOptionMenuItems(shouldShowPaymentOption), null, fragmentActivity, callback)
        }
    }

    /**
     * Allows opening the pay flow only for INITIATED or PAYMENT_FAILED. Any other status,
     * including null, returns false.
     */
    private fun Message.shouldAllowOpenPayByIdealActivity(): Boolean {
        val messagePaymentStatus = this.attachment.paymentRequest.status
        return "INITIATED" == messagePaymentStatus ||
            "PAYMENT_FAILED" == messagePaymentStatus
    }

    /**
     * Shows a confirm dialog with cancel wording. It hands the dialog a
     * SendPaymentRequestCancelEvent built from this message, together with the positive and
     * negative button labels.
     */
    internal fun showCancelPaymentRequestDialog(message: Message) {
        GenericDialogFragment.showWithMessage(
            fragmentActivity.getString(R.string.cancelPaymentRequest),
            fragmentActivity.getString(R.string.cancelPaymentRequestDialogText),
            R.string.cancelPaymentRequestDialogPositiveButton,
            R.string.cancelButtonText,
            fragmentActivity,
            null,
            SendPaymentRequestCancelEvent(message),
        )
    }

    /**
     * Builds the checkout intent with four extras: the full cost summary, the optional
     * buyer-protection input (null while acceptance is unknown), an exit-animation flag and the
     * conversation's item id.
     */
    @VisibleForTesting
    fun getBuyerCheckoutIntent(message: Message): Intent =
        Intent(fragmentActivity, BuyerCheckoutActivity::class.java).apply {
            putExtra("paymentCostInfoForBuyer", getPaymentCostInfoForBuyer(message))
            putExtra("buyerProtection", getBuyerProtectionInput(message))
            putExtra("exit_with_animation", true)
            putExtra("conversationItemId", conversation.itemId)
        }

    /**
     * Resolves a colour resource against the activity, so themed colours follow the activity's
     * configuration.
     */
    @VisibleForTesting
    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(fragmentActivity, colorRes)

    /**
     * Resolves a drawable resource against the activity and may return null if the resource cannot
     * be loaded.
     */
    @VisibleForTesting
    fun getDrawable(@DrawableRes drawableIcon: Int): Drawable? = ContextCompat.getDrawable(fragmentActivity, drawableIcon)

    /**
     * Counts menu entries. Cancel plus survey gives 3, exactly one of them gives 2, and neither
     * gives 1, because more information is always present.
     */
    @VisibleForTesting
    fun getPaymentActionItemSize(shouldShowCancel: Boolean) =
        when {
            shouldShowCancel && hasApptentiveSurvey() -> 3
            shouldShowCancel || hasApptentiveSurvey() -> 2
            else -> 1
        }

    /**
     * Collects the data the checkout screen needs from the conversation and the message. Unlike
     * getBuyerProtectionInput, buyerProtection here is always a non-null object, even when
     * acceptance is null.
     */
    @VisibleForTesting
    fun getPaymentCostInfoForBuyer(message: Message): PaymentCostInfoForBuyer =
        PaymentCostInfoForBuyer(
            conversationId = conversation.id,
            paymentRequestId = message.attachment.paymentRequest.paymentRequestId,
            sellerId = conversation.sellerId,
            sellerName = conversation.otherParticipantName,
            adId = conversation.itemId,
            adTitle = if (conversation.adTitle.isNullOrBlank()) {
                // A null or blank ad title is replaced with the ad-removed text, so checkout never
                // shows an empty title.
                fragmentActivity.getString(R.string.chatAdRemoved)
            } else {
                conversation.adTitle
            },
            imageUri = conversation.displayImage,
            costs = message.attachment.paymentRequest.costs,
            escrowAmount = message.getEscrowCost(),
            escrowPercentage = message.getEscrowPercentage(),
            buyerProtection = BuyerProtection(
                cost = message.getBuyerProtectionCost().toLong(),
                percentage = message.getBuyerProtectionPercentage(),
                accepted = message.getBuyerProtectionAcceptedAcceptedByBuyer(),
            ),
            shippingService = message.attachment.paymentRequest.shippingService,
            paymentFlowType = PaymentFlowType.fromStringWithDefault(message.attachment.paymentRequest.paymentFlowType),
        )

    /**
     * Fills an array sized by getPaymentActionItemSize. More information goes at 0, cancel at 1
     * when shown, and feedback in the last slot. Example: no cancel with a survey gives size 2,
     * namely more information and give feedback.
     */
    @VisibleForTesting
    fun getPaymentOptionMenuItems(shouldShowCancel: Boolean): Array<String?> {
        val result = arrayOfNulls<String>(getPaymentActionItemSize(shouldShowCancel))

        result[0] = fragmentActivity.getString(R.string.moreInformation)
        if (shouldShowCancel) {
            result[1] = fragmentActivity.getString(R.string.cancelPaymentRequest)
        }
        if (hasApptentiveSurvey()) {
            // Writing to the last index puts feedback at 1 or 2, depending on whether cancel took
            // position 1.
            result[result.size - 1] = fragmentActivity.getString(R.string.giveFeedback)
        }
        return result
    }

    /**
     * Delegates to PriceUtils to build the amount text with separately sized cents.
     */
    @VisibleForTesting
    fun getSpanSummaryForPaymentAmount(formattedPaymentAmount: String, centsTextSize: Int): SpannableStringBuilder =
        PriceUtils.getSpanSummaryForPaymentAmount(formattedPaymentAmount, centsTextSize)

    /**
     * Chooses the overview button text. A buyer with a RESERVED request gets the shipping-status
     * text, any other buyer gets the transaction overview. A seller with a reserved, unshipped
     * request gets the shipping-information text, and otherwise the seller overview label.
     */
    @VisibleForTesting
    fun PaymentRequestViewHolder.handleGotoPaymentRequestOverview(message: Message, isBuyer: Boolean) {
        gotoOverviewButton.setText(
            when {
                isBuyer && message.isPaymentStatusReserved() -> R.string.checkStatusOfShipping
                isBuyer -> R.string.BuyerProtection_button_transactionOverview
                isReservedStateMessageWithNotShippedForSeller(message) -> R.string.viewShippingInformation
                else -> R.string.BuyerProtection_paymentCardSeller_buttonTransactionOverview_label
            },
        )
    }

    /**
     * Asks SurveyWrapper whether a survey exists for the same event name that the menu later
     * triggers, so the feedback item only appears when triggering it can show something.
     */
    @VisibleForTesting
    fun hasApptentiveSurvey() = SurveyWrapper.hasSurvey("show_payments_survey")

    /**
     * Buyer entry point. It hides the read indicator, then stops if the message has no payment
     * request; the remaining rows are bound only when a request exists.
     */
    fun setBuyerPaymentRequestMessage(messageHolder: PaymentRequestViewHolder, message: Message) {
        messageHolder.paymentReadIndicator.visibility = View.GONE
        val paymentRequest = message.attachment.paymentRequest ?: return
        // The cached status is applied before the status is read below, so the dispatch uses the
        // refreshed value.
        updatePaymentStatusForBuyerBasedOnCachedValue(message)
        // The overview row is hidden for every status here, and only the paid, reserved and
        // chargeback handlers show it again.
        messageHolder.gotoOverviewLayout.visibility = View.GONE
        // The explanation is filled before the status handler runs, and the handlers then set the
        // amount and the status layout.
        paymentRequestExplanationHelper.setPaymentAmountExplanation(messageHolder, message, isBuyer = true)
        val status = paymentRequest.status
        // A null status, or any string not listed below, skips the when block and reaches the
        // initiated fallback at the end.
        if (status != null) {
            when (status) {
                "INITIATED" -> {
                    handleInitiatedPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "CANCELLED" -> {
                    handleCancelledPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "PAYMENT_FAILED" -> {
                    handleFailedPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "PAYMENT_CREATED" -> {
                    handlePendingPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "EXPIRED" -> {
                    handleExpiredPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "PAID" -> {
                    handlePaidPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "PENDING" -> {
                    handlePendingPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "REFUNDED" -> {
                    handleRefundedPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "RESERVED" -> {
                    handlePaidPaymentRequestForBuyer(messageHolder, message)
                    return
                }
                "CHARGEBACK" -> {
                    handleChargebackPaymentRequestForBuyer(messageHolder, message)
                    return
                }
            }
        }
        // Fallback: unknown or null statuses render as a fresh request, which includes a live pay
        // action when shouldAllowOpenPayByIdealActivity allows it.
        handleInitiatedPaymentRequestForBuyer(messageHolder, message)
    }

    /**
     * Formats cents as euros. Whole amounts are shown as plain text, while amounts with cents get
     * a span sized from the textExtraLarge dimension. Example: 1500 shows the plain string, and
     * 1599 (remainder 99) shows the spanned string.
     */
    @VisibleForTesting
    fun PaymentRequestViewHolder.setPaymentAmountLayout(amountInCents: Long, @ColorRes amountTextColor: Int) {
        val paymentAmountString = PriceUtils.centsToEuroString(amountInCents)
        // For negative amounts Kotlin's % keeps the sign, so -150 gives -50, which is non-zero,
        // and the spanned branch is used.
        if (amountInCents % 100 == 0L) {
            paymentAmount.text = paymentAmountString
        } else {
            val spanStringToShow = getSpanSummaryForPaymentAmount(
                paymentAmountString,
                fragmentActivity.resources.getDimensionPixelSize(R.dimen.textExtraLarge),
            )
            paymentAmount.text = spanStringToShow
        }

        paymentAmount.setTextColor(getColor(amountTextColor))
    }

    /**
     * Sets the main description label and passes the optional buyer-protection label, which may be
     * null, to textOrGone on buyerProtectionOffered.
     */
    @VisibleForTesting
    fun PaymentRequestViewHolder.setPaymentDescription(
        @StringRes buyerProtectionLabel: Int?,
        @StringRes labelText: Int,
    ) {
        paymentAmountLabel.setText(labelText)
        buyerProtectionOffered.textOrGone(buyerProtectionLabel)
    }

    /**
     * Applies the header background drawable, resolves the title string through the activity and
     * tints it with the given colour resource.
     */
    @VisibleForTesting
    fun PaymentRequestViewHolder.setPaymentStatusLayout(
        @DrawableRes paymentStatusBackground: Int,
        @StringRes paymentStatusTitle: Int,
        @ColorRes paymentStatusTitleTextColor: Int,
    ) {
        paymentStatusLayout.setBackgroundResource(paymentStatusBackground)
        paymentStatusMessage.apply {
            text = fragmentActivity.getString(paymentStatusTitle)
            setTextColor(getColor(paymentStatusTitleTextColor))
        }
    }

    /**
     * Seller entry point. The action row is always hidden for sellers and the read indicator
     * shown. Unlike the buyer path, a null request or status returns here before any other rows
     * are updated.
     */
    fun setSellerPaymentRequestMessage(messageHolder: PaymentRequestViewHolder, message: Message) {
        messageHolder.paymentActionLayout.visibility = View.GONE
        messageHolder.paymentReadIndicator.visibility = View.VISIBLE
        val status = message.attachment.paymentRequest?.status ?: return
        // The cache refresh runs after the status has been read, so this dispatch uses the status
        // captured before the refresh.
        updateShippingStatusForSellerBasedOnCacheValue(message)
        messageHolder.gotoOverviewLayout.visibility = View.GONE

        // The explanation uses the seller role, and then exactly one handler below runs.
        paymentRequestExplanationHelper.setPaymentAmountExplanation(messageHolder, message, isBuyer = false)

        // Only six statuses get their own seller layout. INITIATED, PAYMENT_FAILED,
        // PAYMENT_CREATED, PENDING and any unknown value all reach the initiated seller layout at
        // the end.
        when (status) {
            "CANCELLED" -> {
                handleCancelledPaymentRequestForSeller(messageHolder, message)
                return
            }
            "EXPIRED" -> {
                handleExpiredPaymentRequestForSeller(messageHolder, message)
                return
            }
            "PAID" -> {
                handlePaidPaymentRequestForSeller(messageHolder, message)
                return
            }
            "REFUNDED" -> {
                handleRefundedPaymentRequestForSeller(messageHolder, message)
                return
            }
            "RESERVED" -> {
                handlePaidPaymentRequestForSeller(messageHolder, message)
                return
            }
            "CHARGEBACK" -> {
                handleChargebackPaymentRequestForSeller(messageHolder, message)
                return
            }
        }
        handleInitiatedPaymentRequestForSeller(messageHolder, message)
    }

    /**
     * Cancel is offered only to the seller and only while the request is INITIATED or
     * PAYMENT_FAILED. A buyer never sees it, whatever the status.
     */
    @VisibleForTesting
    fun shouldShowCancelPaymentOption(message: Message, isBuyer: Boolean): Boolean {
        val status = message.attachment.paymentRequest.status
        return !isBuyer &&
            ("INITIATED" == status || "PAYMENT_FAILED" == status)
    }

    /**
     * Sets the escrow custom dimension to "1" or "0" from the message's escrow-info flag before
     * tracking the payments event for the conversation's item.
     */
    @VisibleForTesting
    fun trackEventForAd(message: Message, action: String, label: String) {
        MpAnalyticsTracker.setCustomDimension(
            CustomDimension.PAYMENT_REQUEST_WITH_ESCROW,
            if (message.getShouldShowEscrowCostInfo()) "1" else "0",
        )
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.PAYMENTS, action, label, conversation.itemId)
    }

    /**
     * Applies any cached payment data to the buyer's request in place. A null payment request does
     * nothing.
     */
    @VisibleForTesting
    fun updatePaymentStatusForBuyerBasedOnCachedValue(message: Message) {
        val paymentRequest = message.attachment.paymentRequest ?: return
        PaymentRequestStatusUtil.updatePaymentDataBasedOnCachedValue(paymentRequest)
    }

    /**
     * Same cached update for the seller path, which calls the same PaymentRequestStatusUtil method
     * as the buyer path.
     */
    @VisibleForTesting
    fun updateShippingStatusForSellerBasedOnCacheValue(message: Message) {
        val paymentRequest = message.attachment.paymentRequest ?: return
        PaymentRequestStatusUtil.updatePaymentDataBasedOnCachedValue(paymentRequest)
    }

    companion object {
        /**
         * -1.0f is not above zero, so passing it as alpha to setPaymentActionLayout leaves the
         * action text and opacity unchanged.
         */
        const val INVALID_ALPHA_VALUE = -1.0f
    }
}
