/*
 * Renders the payment-request card in a chat conversation, with different content for the buyer
 * and the seller, and wires its actions. Entry goes through setBuyerPaymentRequestMessage or
 * setSellerPaymentRequestMessage: each resets shared parts of the holder, runs the cached-status
 * update and the amount explanation, then branches on the request's status string to a handler.
 * Each handler sets the options icon, the status header, the amount and optionally the
 * description, the action button and the overview button, using the small set* helpers. Click
 * listeners re-read the message when tapped, so they act on the status at that moment rather than
 * at bind time. Taps lead to checkout, the overview screen, a help link or a cancel dialog.
 */
package com.evtetec.android.feature.chat.conversation.helpers

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.feature.chat.ConversationViewModel
import com.evtetec.android.feature.chat.conversation.GenericListDialogFragment
import com.evtetec.android.feature.chat.conversation.event.SendPaymentRequestCancelEvent
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ChatAmountDisplay
import unnamed.ChatAmountDisplayImpl
import unnamed.ChatMessageHolder
import unnamed.CheckoutIntents
import unnamed.ColorRes
import unnamed.ContextResources
import unnamed.DesignResourceIds
import unnamed.DrawableRes
import unnamed.PaymentCacheUpdater
import unnamed.PaymentRequestExplanationHelper
import unnamed.PriceFormatter
import unnamed.ResourceIds
import unnamed.SingleConversationRouter
import unnamed.StringRes
import unnamed.VisibleForTesting
import unnamed.getBuyerProtectionAcceptedAcceptedByBuyer
import unnamed.getBuyerProtectionAllowedBySeller
import unnamed.getBuyerProtectionCost
import unnamed.getBuyerProtectionPercentage
import unnamed.getShippingService
import unnamed.isBrenger
import unnamed.isBuyerProtection
import unnamed.isPaymentStatusReserved
import unnamed.isPickup
import unnamed.openUrlInChromeTab
import unnamed.showWithMessage
import unnamed.textOrGone

/**
 * Binds payment-request chat messages to a ChatMessageHolder for one conversation. When the
 * explanation helper is left at its default, it is built with the same ChatAmountDisplay instance
 * this class uses, so both compute amounts the same way.
 */
class PaymentRequestMessageHelper(
    private val fragmentActivity: FragmentActivity,
    private val singleConversationRouter: SingleConversationRouter,
    private val conversation: Conversation,
    private val conversationViewModel: ConversationViewModel,
    private val displayAmountCalculator: ChatAmountDisplay = ChatAmountDisplayImpl(),
    private val paymentRequestExplanationHelper: PaymentRequestExplanationHelper =
        PaymentRequestExplanationHelper(fragmentActivity, displayAmountCalculator),
) : KoinComponent {

    /**
     * Resolved through Koin by lazy injection, so the lookup happens on first use inside a menu
     * click, not when the helper is constructed.
     */
    private val analyticsHelper: SingleConversationAnalyticsHelper by inject()

    /**
     * Returns null when the buyer's accepted flag is null, so checkout gets no buyer-protection
     * input at all in that case. When the flag is true or false, cost, percentage and the flag are
     * passed together.
     */
    private fun getBuyerProtectionInput(message: Message) = BuyerProtection(
        buyerProtectionCost = message.getBuyerProtectionCost(),
        buyerProtectionPercentage = message.getBuyerProtectionPercentage(),
        accepted = message.getBuyerProtectionAcceptedAcceptedByBuyer(),
    ).takeIf { message.getBuyerProtectionAcceptedAcceptedByBuyer() != null }

    @Suppress("SameParameterValue")
    private fun getHelpAndInfoUrl(message: Message, isBuyer: Boolean): String {
        val context = fragmentActivity
        val paymentStatus = message.attachment.paymentRequest.status
        val isPaid = paymentStatus == "PAID" ||
            paymentStatus == "RESERVED"
        return when {
            isPaid && isBuyer -> context.getString(ResourceIds.string.paymentCardHelpLinkPaidBuyer)
            isPaid -> context.getString(ResourceIds.string.paymentCardHelpLinkPaidSeller)
            else -> context.getString(ResourceIds.string.paymentCardHelpLinkUnpaid)
        }
    }

    /**
     * Builds the analytics label from a fixed prefix, the role and the raw status, with no
     * separators; a buyer tapping on a PAID request gives "MoreInformationBuyerPAID", and a null
     * status is appended as the text "null".
     */
    private fun getLabelForMoreInformationAnalytics(
        isBuyer: Boolean,
        message: Message,
    ): String {
        val prefix = "MoreInformation"
        val postFix = if (isBuyer) "Buyer" else "Seller"
        return prefix + postFix + message.attachment.paymentRequest.status
    }

    /**
     * Cancelled card for the buyer: grey header, the buyer amount in the hint colour to show it is
     * no longer payable, and no pay button.
     */
    private fun handleCancelledPaymentRequestForBuyer(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, isBuyer = true, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusCancelledTitleForBuyer,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), ResourceIds.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * Cancelled card for the seller; the action layout is not touched because the seller entry
     * point has already hidden it.
     */
    private fun handleCancelledPaymentRequestForSeller(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, false, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusCancelledTitleForSeller,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            ResourceIds.color.inputTextHint,
        )
    }

    /**
     * Chargeback for the buyer keeps the overview button visible so the transaction can still be
     * inspected, while the pay action stays hidden.
     */
    private fun handleChargebackPaymentRequestForBuyer(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, true, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusChargebackTitleForBuyer,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), ResourceIds.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)
        // The entry point hides this layout before dispatching, so it has to be made visible again
        // here; the button text and click target are set next.
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, isBuyer = true)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Seller version of the chargeback card: the seller amount in the hint colour, plus the
     * overview button with the seller label.
     */
    private fun handleChargebackPaymentRequestForSeller(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, isBuyer = false, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusChargebackTitleForSeller,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            ResourceIds.color.inputTextHint,
        )
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, isBuyer = false)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Expired card for the buyer: the action layout is hidden and its listener cleared, so a
     * recycled holder cannot start a checkout for an expired request.
     */
    private fun handleExpiredPaymentRequestForBuyer(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, true, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusExpiredTitleForBuyer,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), ResourceIds.color.inputTextHint)
        setPaymentActionLayout(messageHolder, false)
        messageHolder.paymentActionText.setOnClickListener(null)
    }

    /**
     * Expired card for the seller, shown with the seller amount in the hint colour.
     */
    private fun handleExpiredPaymentRequestForSeller(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, false, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.warm_gray_middle_top_rounded_corner,
            ResourceIds.string.paymentStatusExpiredTitleForSeller,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            ResourceIds.color.inputTextHint,
        )
    }

    /**
     * The failed payment card for the buyer keeps the pay button, so the buyer can retry. It uses
     * a red header with inverse text and icon tint.
     */
    private fun handleFailedPaymentRequestForBuyer(
        messageHolder: ChatMessageHolder,
        message: Message,
        disabled: Boolean,
    ) {
        setPaymentOptionMenuClickListener(messageHolder, message, true, ResourceIds.color.textAndIconsInverse)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.red_top_rounded_corner,
            ResourceIds.string.paymentStatusFailedTitleForBuyer,
            ResourceIds.color.textAndIconsInverse,
        )
        // The apply block runs on the Unit result and only groups the action setup. The listener
        // is attached before the layout is made visible, with the pay label and full alpha.
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), DesignResourceIds.color.textPrimary).apply {
            setPaymentActionClickListener(messageHolder, message)
            setPaymentActionLayout(messageHolder, true, ResourceIds.string.paymentRequestPayAction, 1f)
            // Both branches set alpha and enabled explicitly, so a holder reused from a disabled
            // card goes back to full opacity. Disabled means half opacity on the amount and the
            // action text, and the action cannot be tapped.
            if (disabled) {
                messageHolder.paymentAmountLayout.alpha = 0.5f
                messageHolder.paymentActionText.alpha = 0.5f
                messageHolder.paymentActionText.isEnabled = false
            } else {
                messageHolder.paymentAmountLayout.alpha = 1f
                messageHolder.paymentActionText.alpha = 1f
                messageHolder.paymentActionText.isEnabled = true
            }
        }
    }

    /**
     * Reads the payment request from the message only when tapped, so the overview opens with
     * whatever the message holds at that time.
     */
    private fun handleGotoPaymentRequestOverviewClick(messageHolder: ChatMessageHolder, message: Message) {
        messageHolder.gotoOverviewButton.setOnClickListener {
            val paymentRequest = message.attachment.paymentRequest
            singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, true, true)
        }
    }

    /**
     * Initiated card for the buyer: light blue header saying a request was received, the buyer
     * amount, and an active pay button unless disabled.
     */
    private fun handleInitiatedPaymentRequestForBuyer(
        messageHolder: ChatMessageHolder,
        message: Message,
        disabled: Boolean,
    ) {
        val isBuyer = true
        setPaymentOptionMenuClickListener(messageHolder, message, isBuyer, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.blue20_top_rounded_corner,
            ResourceIds.string.paymentRequestReceived,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), DesignResourceIds.color.textPrimary).apply {
            setPaymentActionClickListener(messageHolder, message)
            setPaymentActionLayout(messageHolder, true, ResourceIds.string.paymentRequestPayAction, 1f)
            // The disabled flag comes from the caller. It dims the amount and the pay action and
            // makes the action unclickable, and the else branch restores both for a recycled view.
            if (disabled) {
                messageHolder.paymentAmountLayout.alpha = 0.5f
                messageHolder.paymentActionText.alpha = 0.5f
                messageHolder.paymentActionText.isEnabled = false
            } else {
                messageHolder.paymentAmountLayout.alpha = 1f
                messageHolder.paymentActionText.alpha = 1f
                messageHolder.paymentActionText.isEnabled = true
            }
        }
    }

    /**
     * Used for every not-yet-paid seller status and for unknown ones. When disabled, the header
     * shows the expired title instead of the presented title, and the amount and action are
     * dimmed.
     */
    private fun handleInitiatedPaymentRequestForSeller(
        messageHolder: ChatMessageHolder,
        message: Message,
        disabled: Boolean,
    ) {
        setPaymentOptionMenuClickListener(messageHolder, message, false, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.background_light_top_rounded_corner,
            if (disabled) ResourceIds.string.paymentStatusExpiredTitleForSeller else ResourceIds.string.BuyerProtection_paymentCard_presented_title,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            DesignResourceIds.color.textPrimary,
        )

        // The extra protection line appears only when the seller allows buyer protection.
        // Otherwise null is passed, which clears that line through textOrGone.
        val sellerBuyerProtectionAllowed = message.getBuyerProtectionAllowedBySeller()
        val packageProtectionString = if (sellerBuyerProtectionAllowed) {
            ResourceIds.string.BuyerProtection_paymentCard_seller_buyerProtectionEnabled_description
        } else {
            null
        }

        setPaymentDescription(messageHolder, packageProtectionString, ResourceIds.string.BuyerProtection_paymentCard_seller_description)
        if (disabled) {
            messageHolder.paymentAmountLayout.alpha = 0.5f
            messageHolder.paymentActionText.alpha = 0.5f
            messageHolder.paymentActionText.isEnabled = false
        }
    }

    /**
     * Used for both RESERVED and PAID on the buyer side: green header, a description that depends
     * on the shipping type, no pay button, and the overview button.
     */
    private fun handlePaidPaymentRequestForBuyer(
        messageHolder: ChatMessageHolder,
        message: Message,
    ) {
        val isBuyer = true
        setPaymentOptionMenuClickListener(messageHolder, message, isBuyer, ResourceIds.color.textAndIconsInverse)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.green_top_rounded_corner,
            ResourceIds.string.BuyerProtection_paymentCard_paid_title,
            ResourceIds.color.textAndIconsInverse,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), DesignResourceIds.color.textPrimary)
        // isPickup == false holds only when a shipping service exists and is not pickup, and then
        // the shipping success text is shown. A null service or pickup falls back to the generic
        // paid description.
        setPaymentDescription(
            messageHolder,
            null,
            if (message.getShippingService()?.isPickup == false) {
                ResourceIds.string.BuyerProtection_paymentcardSuccess_bodytext
            } else {
                ResourceIds.string.PaymentCardDescriptionPaid
            },
        )
        setPaymentActionLayout(messageHolder, false)
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, isBuyer)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Seller card for RESERVED and PAID: green header, seller amount, a description picked from
     * shipping type and buyer protection, and the overview button.
     */
    private fun handlePaidPaymentRequestForSeller(
        messageHolder: ChatMessageHolder,
        message: Message,
    ) {
        setPaymentOptionMenuClickListener(messageHolder, message, false, ResourceIds.color.textAndIconsInverse)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.green_top_rounded_corner,
            ResourceIds.string.chatStatusBuyerPaid,
            ResourceIds.color.textAndIconsInverse,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            DesignResourceIds.color.textPrimary,
        )

        // True only when the seller allows protection and the buyer's flag is true; a null flag
        // counts as false. For example, allowed=true with accepted=null gives false.
        val sellerBuyerProtectionAllowed = message.getBuyerProtectionAllowedBySeller()
        val sellerAcceptedBuyerProtection = if (sellerBuyerProtectionAllowed) {
            message.getBuyerProtectionAcceptedAcceptedByBuyer() ?: false
        } else {
            false
        }

        // The order matters: pickup or a missing shipping service wins even if protection was
        // accepted. Protection text appears only for real shipments, and the plain shipped text
        // covers the rest.
        val result = when {
            // Pickup, or no shipping service at all.
            message.getShippingService()?.isPickup != false -> {
                ResourceIds.string.BuyerProtection_paymentCard_seller_buyerPaid_pickup_description
            }

            // Has buyer protection
            sellerAcceptedBuyerProtection -> {
                ResourceIds.string.BuyerProtection_paymentCard_seller_buyerPaid_buyerProtectionEnabled_description
            }

            else -> {
                ResourceIds.string.BuyerProtection_paymentCard_seller_buyerPaid_description
            }
        }

        // The protection badge follows the accepted flag alone, so a pickup with accepted
        // protection shows the badge next to the pickup description.
        setPaymentDescription(
            messageHolder,
            if (sellerAcceptedBuyerProtection) ResourceIds.string.BuyerProtection_paymentCard_seller_buyerPaid_buyerProtectionEnabled else null,
            result,
        )
        // Made visible again after the entry point hid it; the seller button text depends on
        // whether a reserved request has shipped yet.
        messageHolder.gotoOverviewLayout.visibility = View.VISIBLE
        handleGotoPaymentRequestOverview(messageHolder, message, false)
        handleGotoPaymentRequestOverviewClick(messageHolder, message)
    }

    /**
     * Shared by PAYMENT_CREATED and PENDING on the buyer side. The listener is cleared before the
     * layout is hidden, so a tap cannot reach a checkout started earlier from a reused holder.
     */
    private fun handlePendingPaymentRequestForBuyer(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, true, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.blue20_top_rounded_corner,
            ResourceIds.string.paymentStatusPendingTitleForBuyer,
            ResourceIds.color.textAndIcons,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), DesignResourceIds.color.textPrimary)
        messageHolder.paymentActionText.setOnClickListener(null)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * Refunded card for the buyer, using a blue header with inverse text colour, the buyer amount
     * and no action.
     */
    private fun handleRefundedPaymentRequestForBuyer(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, true, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.blue20_top_rounded_corner,
            ResourceIds.string.paymentStatusFailedTitleForBuyer,
            ResourceIds.color.textAndIconsInverse,
        )
        setPaymentAmountLayout(messageHolder, displayAmountCalculator.getBuyerAmountToDisplay(message), DesignResourceIds.color.textPrimary)
        setPaymentActionLayout(messageHolder, false)
    }

    /**
     * Refunded card for the seller, with the same header style as the buyer and the seller amount.
     */
    private fun handleRefundedPaymentRequestForSeller(messageHolder: ChatMessageHolder, message: Message) {
        setPaymentOptionMenuClickListener(messageHolder, message, false, ResourceIds.color.textAndIcons)
        setPaymentStatusLayout(
            messageHolder,
            ResourceIds.drawable.blue20_top_rounded_corner,
            ResourceIds.string.paymentStatusFailedTitleForSeller,
            ResourceIds.color.textAndIconsInverse,
        )
        setPaymentAmountLayout(
            messageHolder,
            displayAmountCalculator.getSellerAmountToDisplayToSeller(message),
            DesignResourceIds.color.textPrimary,
        )
    }

    /**
     * True only for a RESERVED request whose shipping data exists and is not marked shipped. A
     * missing shipping object gives false, so the seller sees the overview label instead of the
     * shipping-information label.
     */
    private fun isReservedStateMessageWithNotShippedForSeller(message: Message): Boolean {
        val paymentRequest = message.attachment.paymentRequest
        val paymentRequestShipping = paymentRequest.shipping ?: return false
        return ("RESERVED" == paymentRequest.status) && !paymentRequestShipping.isShipped
    }

    /**
     * The status is checked twice: once at bind time to decide whether to attach a listener, and
     * again on tap. If the status left INITIATED or PAYMENT_FAILED in between, the tap removes the
     * listener instead of opening checkout.
     */
    private fun setPaymentActionClickListener(messageHolder: ChatMessageHolder, message: Message) {
        if (shouldAllowOpenPayByIdealActivity(message)) {
            messageHolder.paymentActionText.setOnClickListener {
                if (shouldAllowOpenPayByIdealActivity(message)) {
                    conversationViewModel.openBuyerCheckout(message, getBuyerCheckoutIntent(message))
                } else {
                    messageHolder.paymentActionText.setOnClickListener(null)
                }
            }
        } else {
            messageHolder.paymentActionText.setOnClickListener(null)
        }
    }

    /**
     * With the default alpha of INVALID_ALPHA_VALUE (-1), the check alpha > 0f fails, so only
     * visibility changes and the text and alpha are left as they were. The text argument is
     * applied only together with a positive alpha, and setPaymentActionLayout(holder, false)
     * simply sets GONE.
     */
    private fun setPaymentActionLayout(
        messageHolder: ChatMessageHolder,
        visible: Boolean,
        @StringRes text: Int = -1,
        alpha: Float = INVALID_ALPHA_VALUE,
    ) {
        messageHolder.paymentActionLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible && alpha > 0f) {
            messageHolder.paymentActionText.setText(text)
            messageHolder.paymentActionLayout.alpha = alpha
        }
    }

    /**
     * Tints the options icon to suit the header colour. The menu contents are built on tap: the
     * cancel entry is decided from the message's status at that moment, and the chosen index is
     * matched to the order used in getPaymentOptionMenuItems.
     */
    private fun setPaymentOptionMenuClickListener(
        messageHolder: ChatMessageHolder,
        message: Message,
        isBuyer: Boolean,
        @ColorRes staticTintIcon: Int,
    ) {
        messageHolder.paymentOptionMenuIcon.setColorFilter(getColor(staticTintIcon))
        messageHolder.paymentOptionMenuIcon.setOnClickListener {
            val shouldShowCancelPaymentOption = shouldShowCancelPaymentOption(message, isBuyer)
            GenericListDialogFragment.showWithList(
                getPaymentOptionMenuItems(shouldShowCancelPaymentOption),
                null,
                fragmentActivity,
            ) { paymentOptionIndex ->
                when (paymentOptionIndex) {
                    // Index 0 is always "more information". It opens the help link, then sets the
                    // buyer-protection and shipping-code values on the analytics helper before
                    // tracking the navigation event, so the event is sent with them.
                    0 -> {
                        // More information
                        openUrlInChromeTab(getHelpAndInfoUrl(message, isBuyer))
                        analyticsHelper.setBuyerProtection(message.isBuyerProtection())
                        analyticsHelper.setShipping(message.getShippingService()?.code)
                        analyticsHelper.trackPaymentEvent(
                            "P2PPaymentNavigation",
                            getLabelForMoreInformationAnalytics(isBuyer, message),
                        )
                    }
                    // Index 1 exists only when the cancel entry was added. The same flag is
                    // checked again here so a one-item list never reaches the cancel dialog.
                    1 -> {
                        // Cancel payment
                        if (shouldShowCancelPaymentOption) {
                            showCancelPaymentRequestDialog(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checkout may be opened only while the request is INITIATED or PAYMENT_FAILED; any other or
     * null status returns false.
     */
    private fun shouldAllowOpenPayByIdealActivity(message: Message): Boolean {
        val paymentRequestStatus = message.attachment.paymentRequest.status
        return paymentRequestStatus == "INITIATED" ||
            paymentRequestStatus == "PAYMENT_FAILED"
    }

    /**
     * Shows a confirmation dialog with the cancel title, text and positive and negative button
     * labels. The SendPaymentRequestCancelEvent for this message is handed to the dialog, and this
     * helper does nothing more itself.
     */
    private fun showCancelPaymentRequestDialog(message: Message) {
        showWithMessage(
            fragmentActivity.getString(ResourceIds.string.cancelPaymentRequest),
            fragmentActivity.getString(ResourceIds.string.cancelPaymentRequestDialogText),
            ResourceIds.string.cancelPaymentRequestDialogPositiveButton,
            ResourceIds.string.cancelButtonText,
            fragmentActivity.supportFragmentManager,
            null,
            SendPaymentRequestCancelEvent(message),
        )
    }

    @VisibleForTesting
    fun getBuyerCheckoutIntent(
        message: Message,
    ): HzActionIntent = if (
        message.getShippingService().isBrenger &&
        conversationViewModel.isLargeItemsStep3Enabled()
    ) {
        CheckoutIntents.openLargeItemsCheckout(
            paymentCostInfoForBuyer = getPaymentCostInfoForBuyer(message),
            buyerProtection = getBuyerProtectionInput(message),
            accepted = true,
        )
    } else {
        CheckoutIntents.openCheckout(
            paymentCostInfoForBuyer = getPaymentCostInfoForBuyer(message),
            buyerProtection = getBuyerProtectionInput(message),
            accepted = true,
        )
    }

    @VisibleForTesting
    fun getColor(@ColorRes color: Int) = ContextResources.getColor(fragmentActivity, color)

    @VisibleForTesting
    fun getDrawable(@DrawableRes drawable: Int): Drawable? = ContextResources.getDrawable(fragmentActivity, drawable)

    @VisibleForTesting
    fun getPaymentActionItemSize(showCancelPaymentOption: Boolean) = if (showCancelPaymentOption) 2 else 1

    @VisibleForTesting
    fun getPaymentCostInfoForBuyer(message: Message) = PaymentCostInfoForBuyer(
        conversationId = conversation.id,
        paymentRequestId = message.attachment.paymentRequest.paymentRequestId,
        sellerId = conversation.sellerId,
        sellerName = conversation.otherParticipantName,
        itemId = conversation.itemId,
        adTitle = conversation.adTitle.takeUnless { it.isNullOrBlank() } ?: fragmentActivity.getString(ResourceIds.string.chatAdRemoved),
        itemImageUrl = conversation.displayImage,
        costs = message.attachment.paymentRequest.costs,
        buyerProtection = BuyerProtection(
            buyerProtectionCost = message.getBuyerProtectionCost(),
            buyerProtectionPercentage = message.getBuyerProtectionPercentage(),
            accepted = message.getBuyerProtectionAcceptedAcceptedByBuyer(),
        ),
        selectedShippingService = message.attachment.paymentRequest.shippingService,
        paymentFlowType = PaymentFlowType.fromStringWithDefault(message.attachment.paymentRequest.paymentFlowType),
    )

    @Suppress("MagicNumber")
    @VisibleForTesting
    fun getPaymentOptionMenuItems(showCancelPaymentOption: Boolean): Array<String?> {
        val paymentSheetItemSize = getPaymentActionItemSize(showCancelPaymentOption)
        val paymentSheetItems = arrayOfNulls<String>(paymentSheetItemSize)
        paymentSheetItems[0] = fragmentActivity.getString(ResourceIds.string.moreInformation)
        if (showCancelPaymentOption) { // Cancel payment request
            paymentSheetItems[1] = fragmentActivity.getString(ResourceIds.string.cancelPaymentRequest)
        }
        return paymentSheetItems
    }

    @VisibleForTesting
    fun getSpanSummaryForPaymentAmount(formattedPaymentAmount: String, textSizeInPixels: Int): SpannableStringBuilder =
        PriceFormatter.getSpanSummaryForPaymentAmount(formattedPaymentAmount, textSizeInPixels)

    @VisibleForTesting
    fun handleGotoPaymentRequestOverview(messageHolder: ChatMessageHolder, message: Message, isBuyer: Boolean) {
        val textId = if (isBuyer) {
            if (message.isPaymentStatusReserved()) {
                ResourceIds.string.checkStatusOfShipping
            } else {
                ResourceIds.string.BuyerProtection_button_transactionOverview
            }
        } else {
            if (isReservedStateMessageWithNotShippedForSeller(message)) {
                ResourceIds.string.viewShippingInformation
            } else {
                ResourceIds.string.BuyerProtection_paymentCardSeller_buttonTransactionOverview_label
            }
        }

        messageHolder.gotoOverviewButton.setText(textId)
    }

    /**
     * Buyer entry point. It hides the read indicator and the overview layout first, because
     * holders are reused and only some handlers show them again.
     */
    fun setBuyerPaymentRequestMessage(messageHolder: ChatMessageHolder, message: Message, disabled: Boolean) {
        messageHolder.paymentReadIndicator.visibility = View.GONE
        val paymentRequest = message.attachment.paymentRequest ?: return // Not show the view

        // Runs before the status is read below, so the branch is chosen after the cached-value
        // update has had its chance to change the payment request.
        updatePaymentStatusBasedOnCachedValue(message)
        messageHolder.gotoOverviewLayout.visibility = View.GONE

        // The explanation is set with true for the buyer side, before the status handler runs.
        paymentRequestExplanationHelper.setPaymentAmountExplanation(messageHolder, message, true)

        // An unknown or missing status is shown as initiated
        val status = paymentRequest.status
        // Several statuses share a handler. PAYMENT_CREATED and PENDING both show the pending
        // card, RESERVED and PAID both show the paid card, and anything unmatched, including null,
        // falls through to the initiated card.
        when (status) {
            "INITIATED" -> {
                handleInitiatedPaymentRequestForBuyer(messageHolder, message, disabled)
            }
            "PAYMENT_FAILED" -> {
                handleFailedPaymentRequestForBuyer(messageHolder, message, disabled)
            }
            "PAYMENT_CREATED" -> {
                handlePendingPaymentRequestForBuyer(messageHolder, message)
            }
            "RESERVED" -> {
                handlePaidPaymentRequestForBuyer(messageHolder, message)
            }
            "PENDING" -> {
                handlePendingPaymentRequestForBuyer(messageHolder, message)
            }
            "PAID" -> {
                handlePaidPaymentRequestForBuyer(messageHolder, message)
            }
            "REFUNDED" -> {
                handleRefundedPaymentRequestForBuyer(messageHolder, message)
            }
            "CANCELLED" -> {
                handleCancelledPaymentRequestForBuyer(messageHolder, message)
            }
            "EXPIRED" -> {
                handleExpiredPaymentRequestForBuyer(messageHolder, message)
            }
            "CHARGEBACK" -> {
                handleChargebackPaymentRequestForBuyer(messageHolder, message)
            }
            else -> {
                handleInitiatedPaymentRequestForBuyer(messageHolder, message, disabled)
            }
        }
    }

    @VisibleForTesting
    fun setPaymentAmountLayout(
        messageHolder: ChatMessageHolder,
        paymentAmount: Long,
        @ColorRes amountColor: Int,
    ) {
        val priceAsString = PriceFormatter.centsToEuroString(paymentAmount)
        if (paymentAmount % 100 == 0L) {
            messageHolder.paymentAmount.text = priceAsString
        } else {
            val textSize = fragmentActivity.resources.getDimensionPixelSize(ResourceIds.dimen.textExtraLarge)
            val spanTextSummary = getSpanSummaryForPaymentAmount(priceAsString, textSize)
            messageHolder.paymentAmount.text = spanTextSummary
        }

        // The colour is applied in both branches, so callers choose it per status, for example the
        // hint colour for cancelled and expired cards.
        messageHolder.paymentAmount.setTextColor(getColor(amountColor))
    }

    @VisibleForTesting
    fun setPaymentDescription(
        messageHolder: ChatMessageHolder,
        @StringRes buyerProtectionText: Int?,
        @StringRes description: Int,
    ) {
        messageHolder.paymentAmountLabel.setText(description)
        messageHolder.buyerProtectionOffered.textOrGone(buyerProtectionText)
    }

    @VisibleForTesting
    fun setPaymentStatusLayout(
        messageHolder: ChatMessageHolder,
        @DrawableRes background: Int,
        @StringRes text: Int,
        @ColorRes textColor: Int,
    ) {
        messageHolder.paymentStatusLayout.setBackgroundResource(background)
        messageHolder.paymentStatusMessage.apply {
            this.text = fragmentActivity.getString(text)
            setTextColor(getColor(textColor))
        }
    }

    /**
     * Seller entry point. The action layout is hidden here and no seller handler shows it again,
     * so the seller card never shows a pay button. The read indicator is shown, unlike on the
     * buyer side.
     */
    fun setSellerPaymentRequestMessage(messageHolder: ChatMessageHolder, message: Message, disabled: Boolean) {
        messageHolder.paymentActionLayout.visibility = View.GONE
        messageHolder.paymentReadIndicator.visibility = View.VISIBLE
        val paymentRequest = message.attachment.paymentRequest
        // A missing payment request or a null status stops binding before any cached update or
        // handler runs, leaving only the two visibility changes above.
        val status = paymentRequest?.status ?: return

        updatePaymentStatusBasedOnCachedValue(message)
        messageHolder.gotoOverviewLayout.visibility = View.GONE

        // The explanation is set with false for the seller side, after the overview layout has
        // been reset.
        paymentRequestExplanationHelper.setPaymentAmountExplanation(messageHolder, message, false)

        // All pre-payment states (INITIATED, PAYMENT_FAILED, PAYMENT_CREATED, PENDING) and unknown
        // values share the initiated seller card. RESERVED and PAID share the paid card.
        when (status) {
            "INITIATED" -> {
                handleInitiatedPaymentRequestForSeller(messageHolder, message, disabled)
            }
            "PAYMENT_FAILED" -> {
                handleInitiatedPaymentRequestForSeller(messageHolder, message, disabled)
            }
            "PAYMENT_CREATED" -> {
                handleInitiatedPaymentRequestForSeller(messageHolder, message, disabled)
            }
            "PENDING" -> {
                handleInitiatedPaymentRequestForSeller(messageHolder, message, disabled)
            }
            "RESERVED" -> {
                handlePaidPaymentRequestForSeller(messageHolder, message)
            }
            "PAID" -> {
                handlePaidPaymentRequestForSeller(messageHolder, message)
            }
            "REFUNDED" -> {
                handleRefundedPaymentRequestForSeller(messageHolder, message)
            }
            "CANCELLED" -> {
                handleCancelledPaymentRequestForSeller(messageHolder, message)
            }
            "EXPIRED" -> {
                handleExpiredPaymentRequestForSeller(messageHolder, message)
            }
            "CHARGEBACK" -> {
                handleChargebackPaymentRequestForSeller(messageHolder, message)
            }
            else -> {
                handleInitiatedPaymentRequestForSeller(messageHolder, message, disabled)
            }
        }
    }

    @VisibleForTesting
    fun shouldShowCancelPaymentOption(message: Message, isBuyer: Boolean): Boolean {
        val status = message.attachment.paymentRequest.status
        return !isBuyer &&
            ("INITIATED" == status || "PAYMENT_FAILED" == status)
    }

    @VisibleForTesting
    fun updatePaymentStatusBasedOnCachedValue(message: Message) {
        val paymentRequest = message.attachment.paymentRequest ?: return
        PaymentCacheUpdater.updatePaymentDataBasedOnCachedValue(paymentRequest)
    }

    companion object {
        /**
         * The default alpha for setPaymentActionLayout; since it is not above 0, leaving it unset
         * skips setting both the text and the alpha.
         */
        const val INVALID_ALPHA_VALUE = -1f
    }
}
