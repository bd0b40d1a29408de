/*
 * Shows one chat payment request to the buyer or the seller and turns its status, escrow, buyer
 * protection, shipping and dispute fields into visible state: a cost summary, a status title and
 * description with an optional action button, and one of two three-step progress bars. The
 * PaymentRequest comes from the intent or, after recreation, from saved state, and the
 * Conversation comes from the intent; both go into a presenter that is then read back through
 * presenter.paymentRequest and presenter.conversation. The overridden contract View methods each
 * draw one part, while onViewCreated and onResume ask the presenter to start drawing. Escrow
 * payments branch on status strings and dispute presence into setActionViewValues and
 * updateEscrowStatus. Buyer protection payments derive one BuyerProtectionProgressState and draw
 * both the progress bar and the action component from it, and release-money confirmations return
 * as a ReleaseMoneyActionEvent on the EventBus.
 */
package nl.brisabex.android.chat.payment.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.ui.ext.getString
import nl.brisabex.android.utils.setBackgroundResourceAndResetPadding
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.formatter.DateFormatter
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils

import de.greenrobot.event.EventBus

import java.util.Date

import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.chat.payment.SeeSellerPageEventLabel
import nl.brisabex.android.chat.payment.dispute.DisputeIntroActivity
import nl.brisabex.android.chat.payment.view.ItemCostViewController
import nl.brisabex.android.chat.payment.view.ItemCostViewData
import nl.brisabex.android.databinding.PaymentRequestOverviewBinding
import nl.brisabex.android.databinding.PaymentRequestOverviewComponentsBinding
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.Dispute
import nl.brisabex.android.datamodel.chat.payment.Escrow
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.Shipping
import nl.brisabex.android.event.app.chat.payment.ReleaseMoneyActionEvent
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.uielements.ButteryProgressBar
import nl.brisabex.android.uielements.textAndShow
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.htmlFormat
import com.evtetec.android.core.ui.view.MultiScreenHelper
import nl.brisabex.android.utils.multiLine
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

import org.koin.android.ext.android.inject

/**
 * View side of PaymentRequestOverviewContract; every drawing method reads presenter.paymentRequest
 * and presenter.conversation at call time, so a redraw always reflects whatever the presenter
 * holds at that moment.
 */
class PaymentRequestOverviewFragment : MpFragment(), PaymentRequestOverviewContract.View {

    /**
     * Assigned in onCreate and read by nearly every other method, so no drawing or click handling
     * may run before onCreate; a fresh presenter is built on each creation and only the
     * PaymentRequest carries over through saved state.
     */
    override lateinit var presenter: PaymentRequestOverviewContract.Presenter
    /**
     * Koin-injected lazily without synchronization; it is used only to resolve the buyer
     * protection terms link, which happens on the main thread inside a click span.
     */
    private val stringProvider: StringProvider by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * Assigned in onCreateView and read by every drawing method, so drawing must happen after the
     * layout is inflated.
     */
    private var binding: PaymentRequestOverviewBinding by viewLifecycleBinding()
    /**
     * Shortcut to the included components layout that holds almost every view this fragment
     * toggles; the getter re-reads binding on each access.
     */
    private val paymentRequestOverviewComponents: PaymentRequestOverviewComponentsBinding
        get() = binding.paymentRequestOverviewComponents

    // region Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentRequest: PaymentRequest
        // On first creation the request comes from the activity intent; after recreation the saved
        // presenter copy is used, so changes held by the presenter are not lost to the original
        // intent extra.
        paymentRequest = if (savedInstanceState == null) {
            // The hosting activity's intent must carry a PaymentRequest under PAYMENT_REQUEST,
            // because the non-null cast throws when it is missing.
            activity?.intent?.getSerializableExtra(PAYMENT_REQUEST) as PaymentRequest
        } else {
            savedInstanceState.getSerializable(PAYMENT_REQUEST) as PaymentRequest
        }

        // The conversation is never saved; it is always re-read from the intent under the key
        // conversation, the same key used when starting DisputeIntroActivity.
        val conversation: Conversation = activity?.intent?.getSerializableExtra("conversation") as Conversation
        // The presenter gets the merged API, this fragment as its view, and both models.
        presenter = PaymentRequestOverviewPresenter(ApiProvider.getInstance().mergedApi, this, paymentRequest, conversation)
        // Without this the fragment's onCreateOptionsMenu is not called and the ad and user menu
        // items never appear.
        this.setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's current copy so onCreate restores it instead of the intent extra.
        outState.putSerializable(PAYMENT_REQUEST, presenter.paymentRequest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the returned root is attached by the fragment framework.
        binding = PaymentRequestOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title depends only on the conversation role; amIBuyer picks buyer or seller wording
        // here just as it does for links and texts elsewhere in the file.
        setTitle(if (presenter.conversation.amIBuyer()) {
            getString(R.string.BuyerProtection_transactionOverview_buyer_title)
        } else {
            getString(R.string.BuyerProtection_transactionOverview_seller_title)
        })
        // Starts drawing once the views exist; the overridden View methods further down are where
        // that drawing lands.
        presenter.showPaymentOverviewComponents()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.payment_overview_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items fall through to return true; any other item returns the superclass result
        // instead.
        when {
            item.itemId == R.id.adDescription -> openVip(presenter.conversation)
            item.itemId == R.id.userInfo -> openUserPage(presenter.conversation)
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a confirmed dispute, RESULT_OK for REQUEST_CONFIRM_DISPUTE, finishes the hosting
        // activity; a cancelled intro leaves the overview open.
        if (requestCode == REQUEST_CONFIRM_DISPUTE && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Backed by isAdded, so it turns false as soon as the fragment is detached from its activity.
     */
    override val isActive: Boolean get() = isAdded

    // endregion Fragment lifecycle

    // region UI view update methods

    override fun showEscrowInformation() {
        // The detail divider follows escrow presence alone, regardless of the escrow cost.
        this.paymentRequestOverviewComponents.paymentDetailDivider.visibility =
            if (presenter.paymentRequest.escrow != null) View.VISIBLE else View.GONE

        presenter.paymentRequest.escrow?.also { escrow ->
            val cost = escrow.cost
            // A zero or negative escrow cost is treated as no escrow for the divider and help
            // link, the same test showPaymentCostInfo uses for isEscrow.
            if (cost > 0) {
                // The status is compared as a raw string; only exactly PAID counts as paid out.
                val isPayedOut = presenter.paymentRequest.status == "PAID"
                val shippingAddress = presenter.paymentRequest.shipping?.receiverAddress?.completeAddressWithNameAndCompany()
                // The escrow divider is switched on only when a non-empty receiver address exists
                // and the request is not yet paid out; this method never sets it to another value.
                if (shippingAddress?.isNotEmpty() == true && !isPayedOut) {
                    this.paymentRequestOverviewComponents.escrowDivider.visibility = View.VISIBLE
                }
                // The help link is hidden once paid out and shown otherwise.
                populateEscrowHelpLink(this.paymentRequestOverviewComponents, isPayedOut)
            }
        }
    }

    override fun showPaymentCostInfo() {
        // Missing escrow or buyer protection maps to zero cost. Example: escrow absent and
        // protection not accepted gives isEscrow false and PAID display status, even while the
        // request is RESERVED.
        val cost = presenter.paymentRequest.escrow?.cost?.toLong() ?: 0L
        val isEscrow = cost > 0
        val buyerProtectionCost = presenter.paymentRequest.buyerProtection?.cost?.toLong() ?: 0L
        val buyerProtectionAccepted = presenter.paymentRequest.buyerProtection?.accepted ?: false
        val isPayedOut = presenter.paymentRequest.status == "PAID"

        // ON_HOLD means money is being held: escrow or accepted buyer protection, and not paid out
        // yet. Example: escrow cost 500 with status RESERVED gives ON_HOLD; the same escrow with
        // status PAID gives PAID.
        val showOnHoldStatus = (isEscrow || buyerProtectionAccepted) && !isPayedOut

        this.paymentRequestOverviewComponents.itemCostComponentView.also { itemCostComponentBinding ->
            val costViewController = ItemCostViewController(itemCostComponentBinding)
            costViewController.setItemCostView(
                ItemCostViewData(
                    isBuyer = presenter.conversation.amIBuyer(),
                    paymentStatus = if (showOnHoldStatus) {
                        ItemCostViewData.PaymentStatus.ON_HOLD
                    } else {
                        ItemCostViewData.PaymentStatus.PAID
                    },
                    adTitleStr = if (TextUtils.isEmpty(presenter.conversation.adTitle)) {
                        getString(R.string.chatAdRemoved)
                    } else {
                        presenter.conversation.adTitle
                    },
                    imageUrl = presenter.conversation.getDisplayImage(),
                    itemCost = presenter.paymentRequest.costs.item,
                    serviceCost = presenter.paymentRequest.costs.service,
                    escrowAmount = cost,
                    escrowPercentage = presenter.paymentRequest.escrow?.costPercentage ?: 0.0,
                    buyerProtection = if (buyerProtectionAccepted) {
                        BuyerProtection(
                            cost = buyerProtectionCost,
                            percentage = presenter.paymentRequest.buyerProtection?.costPercentage ?: 0.0
                        )
                    } else null,
                    shippingService = presenter.paymentRequest.shippingService,
                    paymentFlowType = PaymentFlowType.fromString(presenter.paymentRequest.paymentFlowType),
                    otherParticipantName = presenter.conversation.otherParticipantName,
                    otherParticipantId = presenter.conversation.sellerId,
                    soldByClickedAnalyticsLabel = SeeSellerPageEventLabel.TransactionOverview
                )
            )
        }
    }

    override fun showShippingAddress() {
        this.paymentRequestOverviewComponents.also { paymentRequestOverviewComponentsBinding ->
            presenter.paymentRequest.shipping?.also { shipping ->
                shipping.receiverAddress?.multiLine()?.also {
                    // Only a non-empty multi-line address reveals the title, text and divider; the
                    // same text also goes into the top address view, whose visibility the seller
                    // escrow states control separately.
                    if (it.isNotEmpty()) {
                        paymentRequestOverviewComponentsBinding.shippingAddressTitleViews.visibility = View.VISIBLE
                        paymentRequestOverviewComponentsBinding.shippingAddressTextView.visibility = View.VISIBLE
                        paymentRequestOverviewComponentsBinding.shippingAddressDivider.visibility = View.VISIBLE
                        paymentRequestOverviewComponentsBinding.shippingAddressTextView.text = it
                        paymentRequestOverviewComponentsBinding.shippingAddressTopTextView.text = it
                    }
                }
            }
        }
    }

    override fun showPaymentRequestActionViewsForSeller() {
        // The no-escrow payout note is hidden first and only brought back by
        // showSellerPaidStateWhenNoEscrow below.
        this.paymentRequestOverviewComponents.payoutInfoNoEscrow.visibility = View.GONE
        val paymentRequest = presenter.paymentRequest

        // Seller escrow and buyer protection views both need shipping; without shipping neither
        // branch draws, and escrow takes precedence when both exist.
        if (paymentRequest.shipping != null) {
            if (paymentRequest.escrow != null) {
                showPaymentRequestActionViewsForSellerWithEscrowAndShipping()
            } else if (paymentRequest.buyerProtection != null) {
                showPaymentRequestActionViewsWithBuyerProtection(buyer = false)
            }
        }

        // Plain payments with neither escrow nor protection only get a seller view once PAID, and
        // that view is the payout note rather than status texts.
        if (paymentRequest.escrow == null && paymentRequest.buyerProtection == null && paymentRequest.status == "PAID") {
            showSellerPaidStateWhenNoEscrow()
        }

        // The refund note is drawn after and independently of the branches above, so it can appear
        // alongside any of their states.
        if (paymentRequest.shipping?.isPaymentRefunded() == true) {
            setShippingRefundStatus(false)
        }
    }

    override fun showPaymentRequestActionViewsForBuyer() {
        val escrow = presenter.paymentRequest.escrow
        val buyerProtection = presenter.paymentRequest.buyerProtection

        // Unlike the seller path, the buyer path does not require shipping; escrow still takes
        // precedence over buyer protection.
        if (escrow != null) {
            showPaymentRequestActionViewsForBuyerWithEscrow(escrow)
        } else if (buyerProtection != null) {
            showPaymentRequestActionViewsWithBuyerProtection(buyer = true)
        }

        if (presenter.paymentRequest.shipping?.isPaymentRefunded() == true) {
            setShippingRefundStatus(buyer = true)
        }
    }

    override fun showSomethingWentWrong() {
        // Anchored to the item cost layout, which gives the snackbar a view from which to find its
        // parent.
        Snackbar.make(this.paymentRequestOverviewComponents.itemCostComponentView.itemCostLayout, getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show()
    }

    // end region UI view update methods

    // region Dispute feature
    override fun openDisputeScreenBuyer(url: String) {
        // Opens the given dispute URL in a custom tab and logs the buyer dispute click with an
        // empty label.
        BrowserUtils.openUrlInChromeTab(url)
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeButtonClicked", "")
    }

    override fun openDisputeScreenSeller(url: String) {
        // Same URL handling as the buyer variant, but logged as a dispute reply click.
        BrowserUtils.openUrlInChromeTab(url)
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeReplyButtonClicked", "")
    }

    /**
     * Opens the dispute's intro, whose button leads on to the dispute form with the same extras, for
     * a result; onActivityResult closes this screen once it is confirmed.
     */
    override fun openDisputeScreenSeller(paymentRequest: PaymentRequest) {
        val disputeFormIntent = Intent(activity, DisputeIntroActivity::class.java).also {
            it.putExtra("conversation", presenter.conversation)
            it.putExtra("paymentRequest", paymentRequest)
        }
        // The request code is what onActivityResult checks to decide whether to close the screen.
        startActivityForResult(disputeFormIntent, REQUEST_CONFIRM_DISPUTE)
        // Logs the same action name as the URL-based seller variant, so both seller dispute paths
        // count together.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeReplyButtonClicked", "")
    }
    // endregion Dispute feature

    // region Help and info

    override fun setupHelpAndInfo() {
        // The link is chosen at click time, so it follows amIBuyer when tapped rather than when
        // the listener was set.
        binding.helpAndInfo.setOnClickListener {
            if (presenter.conversation.amIBuyer()) {
                BrowserUtils.openUrlInChromeTab(getString(R.string.paymentOverviewHelpAndInfoLinkBuyer))
            } else {
                BrowserUtils.openUrlInChromeTab(getString(R.string.paymentOverviewHelpAndInfoLinkSeller))
            }
        }
    }
    // endregion Help and info

    // region UX Helper methods for showing and hiding progress bar

    override fun showProgress(show: Boolean) {
        // Shows or hides the ButteryProgressBar from getProgressBar through MultiScreenHelper,
        // using GONE rather than INVISIBLE when hidden.
        MultiScreenHelper.changeVisibility(this.getProgressBar(), if (show) View.VISIBLE else View.GONE)
    }

    // endregion UX Helper methods for showing and hiding progress bar

    //  region event bus
    private fun openUserPage(conversation: Conversation) {
        // Does nothing when the conversation has no other participant id.
        val sellerId = conversation.otherParticipantId ?: return
        requireActivity().startActivity(AdSearchResultsActivity.startNewSearchForSeller(sellerId, activity))
    }

    private fun openVip(conversation: Conversation) {
        // Items without an id open nothing; otherwise the VIP opens with the item id and ad title
        // and null for the remaining three arguments.
        if (!TextUtils.isEmpty(conversation.itemId)) {
            (activity)?.let { activity ->
                SingleVipFragmentActivity.startVipActivityForItemAndTitle(
                    activity, conversation.itemId,
                    conversation.adTitle, null, null, null
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // On every resume the presenter decides through shouldUpdatePaymentRequest whether to
        // refresh the dispute status from cache and redraw the action views.
        if (presenter.shouldUpdatePaymentRequest()) {
            presenter.updateDisputeStatusFromCache()
            presenter.showPaymentRequestActionViews()
        }
    }

    /**
     * Receives the ReleaseMoneyActionEvent passed to the release money dialogs; isCancelled tells
     * a confirmation from a cancel.
     */
    override fun onEventMainThread(event: ReleaseMoneyActionEvent) {
        if (!event.isCancelled) {
            presenter.releaseMoneyToSeller()
        } else {
            presenter.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowReceivedCancel")
        }
        // Removing the sticky event keeps EventBus from delivering it again on a later
        // registration, which would release money or log a cancel a second time.
        EventBus.getDefault().removeStickyEvent(event)
    }

    // endregion event bus

    // region Helpers

    private fun getTextId(textView: TextView): Int = textView.id
    /**
     * Resolves the string through the view's getString extension rather than the fragment's.
     */
    private fun setTextId(textView: TextView, textRes: Int) {
        textView.text = textView.getString(textRes)
    }

    /**
     * A dispute counts only when its status is non-null and non-empty. Example: dispute with
     * status empty gives false, with status CREATED gives true, and a null escrow gives false.
     */
    private fun hasDispute(escrow: Escrow?): Boolean {
        val dispute: Dispute? = escrow?.dispute
        return dispute != null && (dispute.status?.isNotEmpty() == true)
    }

    /**
     * The inner ButteryProgressBar inside the included progress layout.
     */
    private fun getProgressBar(): ButteryProgressBar = this.paymentRequestOverviewComponents.progressBar.progressBar
    // endregion Helpers

    //region Escrow logic
    private fun showPaymentRequestActionViewsForBuyerWithEscrow(escrow: Escrow) {
        val paymentRequest = presenter.paymentRequest
        // Resets the top escrow views to GONE first, so each state below only turns on what it
        // needs and views from an earlier draw do not linger.
        this.initTopEscrowViewsVisibility()

        // Runs before hasDispute reads the escrow, so any dispute status the presenter updates is
        // seen by the checks below.
        if (presenter.shouldUpdatePaymentRequest()) {
            presenter.updateDisputeStatusFromCache()
        }

        val hasDispute = hasDispute(escrow)
        val isShipped = paymentRequest.shipping?.isShipped ?: false

        // Statuses other than PAID, REFUNDED, CHARGEBACK and RESERVED draw no status texts here.
        when (paymentRequest.status) {
            "PAID" -> showPaidStateForBuyerWithEscrow()

            "REFUNDED",
            "CHARGEBACK" -> showChargeBackStateForBuyerWithEscrow()
            "RESERVED" -> showReservedStateForBuyerWithEscrow()
        }

        // The escrow progress bar is drawn only when there is no dispute; with a dispute this
        // method leaves it untouched.
        if (!hasDispute) {
            updateEscrowStatus(paymentRequest.status, isShipped)
        }
    }

    private fun showPaymentRequestActionViewsForSellerWithEscrowAndShipping() {
        val paymentRequest = presenter.paymentRequest

        this.initTopEscrowViewsVisibility()

        val disputeStatus = paymentRequest.escrow?.dispute?.status
        val disputeCreateDate = paymentRequest.escrow?.dispute?.creationDate
        // The escrow is non-null here because this method is only reached through the escrow
        // branch of showPaymentRequestActionViewsForSeller.
        val hasDispute = hasDispute(paymentRequest.escrow!!)
        val isShipped = paymentRequest.shipping?.isShipped ?: false

        // Order matters: the no-dispute cases come first, then RESERVED with specific dispute
        // statuses, then a RESERVED catch-all. Example: RESERVED with dispute status ON_HOLD but
        // no creation date skips the dated branch and shows the dispute opened texts.
        if (paymentRequest.status == "RESERVED" && !hasDispute) {
            // Shipping is non-null because the seller caller checked it before coming here.
            showSellerReservedStateWhenNoDispute(paymentRequest.shipping!!)
        } else if (paymentRequest.status == "PAID" && !hasDispute) {
            showSellerPaidStateWhenNoDispute()
        } else if ((paymentRequest.status == "CHARGEBACK" || paymentRequest.status == "REFUNDED") && !hasDispute) {
            showSellerChargebackStateWhenNoDispute()
        } else if (paymentRequest.status == "RESERVED" && (disputeStatus == "CREATED" || disputeStatus == "PENDING")) {
            showSellerReservedStateWhenDisputeIsCreated()
        } else if (paymentRequest.status == "RESERVED" && disputeStatus == "ON_HOLD" && disputeCreateDate != null) {
            showSellerReservedStateWhenDisputeInfoIsNeeded(disputeCreateDate)
        } else if (paymentRequest.status == "RESERVED") {
            showSellerReservedStateWhenDisputeIsCreated()
        } else if (paymentRequest.status == "PAID" && hasDispute) {
            showSellerPaidStateWhenDispute()
        } else if ((paymentRequest.status == "CHARGEBACK" || paymentRequest.status == "REFUNDED") && hasDispute) {
            showSellerChargebackStateWhenDispute()
        }

        if (!hasDispute) {
            updateEscrowStatus(paymentRequest.status, isShipped)
        }
    }

    /**
     * For plain paid payments, hides the status title, description and where-is-my-money view and
     * shows only the payout note.
     */
    private fun showSellerPaidStateWhenNoEscrow() {
        paymentRequestOverviewComponents.statusActionTitleView.visibility = View.GONE
        paymentRequestOverviewComponents.statusDescriptionView.visibility = View.GONE
        paymentRequestOverviewComponents.whereIsMyMoneyView.visibility = View.GONE
        paymentRequestOverviewComponents.payoutInfoNoEscrow.visibility = View.VISIBLE
    }

    private fun showSellerPaidStateWhenNoDispute() {
        // No button resource is passed, so setActionViewValues hides the action button; the
        // success view is then shown beneath the texts.
        setActionViewValues(R.string.buyerReceivedShipment, R.string.waitForMoney)

        paymentRequestOverviewComponents.dealSuccessView.visibility = View.VISIBLE
    }

    /**
     * The seller dispute outcomes map PAID to won and chargeback to lost; the buyer methods
     * further down map the same statuses the other way round.
     */
    private fun showSellerPaidStateWhenDispute() {
        setActionViewValues(R.string.disputeWon, R.string.disputeWonDescriptionInSellerScreen)
    }

    private fun showSellerChargebackStateWhenNoDispute() {
        setActionViewValues(R.string.paymentStatusChargebackTitleForSeller, R.string.paymentOverviewChargebackInfoForSeller)
    }

    private fun showSellerChargebackStateWhenDispute() {
        setActionViewValues(R.string.disputeLost, R.string.disputeLostDescriptionInSellerScreen)
    }

    /**
     * REFUNDED and CHARGEBACK share this method; with a dispute the buyer sees the won texts.
     */
    private fun showChargeBackStateForBuyerWithEscrow() {
        if (hasDispute(presenter.paymentRequest.escrow)) {
            showBuyerChargebackStateWhenDispute()
        } else {
            showBuyerChargebackStateWhenNoDispute()
        }
    }

    private fun showPaidStateForBuyerWithEscrow() {
        if (hasDispute(presenter.paymentRequest.escrow)) {
            showBuyerPaidStateWhenDispute()
        } else {
            showBuyerPaidStateWhenNoDispute()
        }
    }

    private fun showReservedStateForBuyerWithEscrow() {
        val paymentRequest = presenter.paymentRequest
        val escrow = paymentRequest.escrow
        val dispute = escrow?.dispute
        val disputeStatus = dispute?.status
        val isShipped = paymentRequest.shipping?.isShipped ?: false

        // The order decides: no dispute first, then CREATED, then PENDING or ON_HOLD; any other
        // non-empty status only logs the exception and draws nothing beyond the earlier reset.
        if (!hasDispute(paymentRequest.escrow)) {
            showBuyerReservedStateWhenNoDispute(isShipped)
        } else if (disputeStatus == "CREATED") {
            // The dispute is non-null here because hasDispute returned true.
            showBuyerReservedStateWhenDisputeIsCreated(dispute!!)
        } else if (disputeStatus == "PENDING" || disputeStatus == "ON_HOLD") {
            showBuyerReservedStateWhenDisputeIsOngoing()
        } else {
            MpCrashAnalytics.logException(
                IllegalStateException("every thing must be handled before")
            )
        }
    }

    private fun showBuyerChargebackStateWhenDispute() {
        setActionViewValues(R.string.disputeWon, R.string.disputeWonDescriptionInBuyerScreen)
    }

    private fun showBuyerChargebackStateWhenNoDispute() {
        setActionViewValues(R.string.paymentOverviewChargebackTitleForBuyer, R.string.paymentOverviewChargebackInfoForBuyer)
    }

    private fun showBuyerPaidStateWhenDispute() {
        setActionViewValues(R.string.disputeLost, R.string.disputeLostDescriptionInBuyerScreen)
    }

    private fun showBuyerPaidStateWhenNoDispute() {
        setActionViewValues(R.string.haveFunWithYourPurchase, R.string.paymentCompleteDescriptionForBuyer)

        paymentRequestOverviewComponents.dealSuccessView.visibility = View.VISIBLE
    }

    private fun showBuyerReservedStateWhenNoDispute(isShipped: Boolean) {

        val paymentRequestOverviewComponentsBinding = paymentRequestOverviewComponents
        // Shipped and not shipped both give the buyer the confirm receipt button; only the title
        // and description differ.
        if (isShipped) {
            setActionViewValues(
                R.string.yourProductIsShipped,
                R.string.waitForShipmentInShippedStateDescriptionForBuyer,
                actionButtonTextRes = R.string.confirmReceiptAction
            )
        } else {
            setActionViewValues(
                R.string.shipmentIsOnItsWay,
                R.string.waitForShipmentDescriptionForBuyer,
                actionButtonTextRes = R.string.confirmReceiptAction
            )
        }

        paymentRequestOverviewComponentsBinding.also {
            it.productNotReceivedLinkView.visibility = View.VISIBLE
            it.productNotReceivedHeaderView.visibility = View.VISIBLE
            it.productNotReceivedLinkIcon.visibility = View.VISIBLE
            // The not-received link hands off to the presenter's dispute flow.
            it.productNotReceivedLinkView.setOnClickListener {
                presenter.getPaymentRequestToOpenDispute()
            }
            // Confirm receipt first tracks the attempt and then shows a confirmation dialog; money
            // is only released once the dialog's ReleaseMoneyActionEvent reaches
            // onEventMainThread.
            it.statusActionView.setOnClickListener {
                presenter.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowReceivedAttempt")
                // release money action
                activity?.also {
                    GenericDialogFragment.newInstance(
                        it.getString(R.string.BuyerProtection_dialog_releaseMoney_title),
                        it.getString(R.string.BuyerProtection_dialog_releaseMoney_description),
                        R.string.BuyerProtection_dialog_releaseMoney_actionReleaseMoney,
                        R.string.BuyerProtection_dialog_releaseMoney_actionCancel,
                        null,
                        ReleaseMoneyActionEvent(),
                        true
                    ).show(it.supportFragmentManager, "GenericDialog")
                }
            }
        }
    }

    private fun showBuyerReservedStateWhenDisputeIsOngoing() {
        setActionViewValues(R.string.disputeOngoing, R.string.paymentDetailsDisputePendingBuyerText)
    }

    private fun showBuyerReservedStateWhenDisputeIsCreated(dispute: Dispute) {
        // The dispute's creation date, formatted, is filled into the description; a missing date
        // leaves the description unformatted.
        setActionViewValues(
            R.string.disputeCreated,
            R.string.disputeCreatedDescriptionForBuyer,
            descriptionDateStr = dispute.creationDate?.let {
                DateFormatter.getFormattedBigDateInDutch(it)
            }
        )
    }

    private fun showSellerReservedStateWhenNoDispute(shipping: Shipping) {
        val paymentRequestOverviewComponentsBinding = paymentRequestOverviewComponents
        // Shipped shows texts only. Not shipped with a supported service adds the top address and
        // track and trace views with no button. Not shipped otherwise also adds a shipped
        // confirmation button that asks the presenter to mark the request shipped.
        if (shipping.isShipped) {
            setActionViewValues(R.string.shipmentIsOnItsWayToBuyer, R.string.paymentDetailsNeedsShippingSellerText)
        } else {
            if (isSupportedDelivery(shipping)) {
                setActionViewValues(R.string.shipProduct, R.string.shipProductDescription)
                paymentRequestOverviewComponentsBinding.shippingAddressTopTextView.visibility = View.VISIBLE
                // c) Track and trace how this works
                paymentRequestOverviewComponentsBinding.trackAndTraceUseView.visibility = View.VISIBLE
            } else {
                setActionViewValues(R.string.shipProduct, R.string.shipProductDescription, actionButtonTextRes = R.string.shippedConfirmation)

                // d) I have shipped the package button
                paymentRequestOverviewComponentsBinding.statusActionView.setOnClickListener {
                    presenter.markAsShippedForEscrowPaymentRequest()
                }
                paymentRequestOverviewComponentsBinding.shippingAddressTopTextView.visibility = View.VISIBLE
                // c) Track and trace how this works
                paymentRequestOverviewComponentsBinding.trackAndTraceUseView.visibility = View.VISIBLE
            }
        }
    }

    private fun showSellerReservedStateWhenDisputeIsCreated() {
        setActionViewValues(R.string.disputeOpened, R.string.paymentDetailsDisputePendingSellerText)
    }

    private fun showSellerReservedStateWhenDisputeInfoIsNeeded(disputeCreateDate: Date) {
        // Passes the formatted creation date, the ticket button text and a separate button
        // background by position; the button then opens the presenter's dispute flow.
        setActionViewValues(
            R.string.disputeOngoing,
            R.string.BuyerProtection_shippingBPcomponentSeller_step3_investigationStarted_description,
            DateFormatter.getFormattedBigDateInDutch(disputeCreateDate),
            R.string.BuyerProtection_button_OPPTicket,
            R.drawable.obp_button_selector
        )
        paymentRequestOverviewComponents.statusActionView.setOnClickListener {
            presenter.getPaymentRequestToOpenDispute()
        }
    }

    private fun setShippingRefundStatus(buyer: Boolean) {
        // Shown on top of whatever state was drawn; buyer and seller only differ in the
        // explanation text.
        paymentRequestOverviewComponents.shippingRefundExplanationView.visibility = View.VISIBLE
        paymentRequestOverviewComponents.shippingRefundExplanationView.text = getString(
            if (buyer) {
                R.string.shippingRefundExplanationBuyer
            } else {
                R.string.shippingRefundExplanationSeller
            }
        )
    }

    private fun updateBuyerProtectionProgressBar(bpState: BuyerProtectionProgressState) {
        // Hides the escrow bar before showing the buyer protection bar, so only one of the two
        // bars is visible after this call.
        paymentRequestOverviewComponents.escrowProgressIndicatorViews.visibility = View.GONE
        paymentRequestOverviewComponents.escrowProgressIndicatorLayout.visibility = View.GONE

        // BP
        paymentRequestOverviewComponents.progressIndicatorViews.visibility = View.VISIBLE
        paymentRequestOverviewComponents.progressIndicatorLayout.visibility  = View.VISIBLE
        paymentRequestOverviewComponents.progressStepIndicatorsLayout.visibility = View.VISIBLE

        // Each step reads the same state on its own, so the three calls do not depend on each
        // other's order.
        updateBuyerProtectionProgressStep1(bpState)
        updateBuyerProtectionProgressStep2(bpState)
        updateBuyerProtectionProgressStep3(bpState)
    }

    private fun updateBuyerProtectionProgressStep1(progressState: BuyerProtectionProgressState) {
        // Step one's indicator shows only in RESERVED; in every later state it is INVISIBLE,
        // keeping its layout space.
        paymentRequestOverviewComponents.progressStepOneIndicatorView.visibility = if (progressState != BuyerProtectionProgressState.RESERVED) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun updateBuyerProtectionProgressStep2(progressState: BuyerProtectionProgressState) {
        // Step two counts as done for every state but RESERVED, including PAID and both
        // investigation states, while its indicator shows only during the two shipped states.
        val stepActive = progressState != BuyerProtectionProgressState.RESERVED

        val indicatorVisibility = when (progressState) {
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL,
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // The label is the same for both shipping kinds; only its colour changes with the state.
        val labelResId = R.string.BuyerProtection_otherShippingStatusBar_step2_label

        val labelColorResId = if (stepActive) {
            R.color.textAndIcons
        } else {
            R.color.metaText
        }

        paymentRequestOverviewComponents.progressStepTwoDoneImageView.visibility = if (stepActive) {
            View.VISIBLE
        } else {
            View.GONE
        }
        paymentRequestOverviewComponents.progressStepTwoIndicatorView.visibility = indicatorVisibility
        paymentRequestOverviewComponents.progressStepTwoTextView.setTextColor(
            ContextCompat.getColor(requireContext(), labelColorResId)
        )
        paymentRequestOverviewComponents.progressStepTwoTextView.setText(labelResId)
        paymentRequestOverviewComponents.progressStepTwoImageView.setColorFilter(
            ContextCompat.getColor(requireContext(), labelColorResId)
        )
    }

    private fun updateBuyerProtectionProgressStep3(progressState: BuyerProtectionProgressState) {
        // Step three is active for PAID and both investigation states; the checkmark shows for
        // PAID and INVESTIGATION_FINISHED only. Example: INVESTIGATION_STARTED gives a visible
        // indicator, no checkmark, the investigation label and the safety_branded icon.
        val stepActive = progressState == BuyerProtectionProgressState.PAID ||
            progressState == BuyerProtectionProgressState.INVESTIGATION_STARTED ||
            progressState == BuyerProtectionProgressState.INVESTIGATION_FINISHED

        val investigationActive = progressState == BuyerProtectionProgressState.INVESTIGATION_STARTED || progressState == BuyerProtectionProgressState.INVESTIGATION_FINISHED

        val checkmarkIndicatorVisibility = if (progressState == BuyerProtectionProgressState.PAID || progressState == BuyerProtectionProgressState.INVESTIGATION_FINISHED) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val indicatorVisibility = if (stepActive) View.VISIBLE else View.INVISIBLE

        val labelResId = if (investigationActive) {
            R.string.BuyerProtection_progress_investigation
        } else {
            R.string.BuyerProtection_progress_paidOut
        }

        val iconResId = if (investigationActive) {
            R.drawable.safety_branded
        } else {
            R.drawable.payment_make
        }

        val labelColorResId = if (stepActive) {
            R.color.textAndIcons
        } else {
            R.color.metaText
        }

        paymentRequestOverviewComponents.progressStepThreeDoneImageView.visibility = checkmarkIndicatorVisibility
        paymentRequestOverviewComponents.progressStepThreeIndicatorView.visibility = indicatorVisibility
        paymentRequestOverviewComponents.progressStepThreeTextView.setText(getString(labelResId))
        paymentRequestOverviewComponents.progressStepThreeTextView.setTextColor(
            ContextCompat.getColor(requireContext(), labelColorResId)
        )

        // The chosen icon resource id is also stored as the view's tag, so it can be read back
        // from the view.
        paymentRequestOverviewComponents.progressStepThreeImageView.setTag(iconResId)
        paymentRequestOverviewComponents.progressStepThreeImageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), iconResId)
        )
        paymentRequestOverviewComponents.progressStepThreeImageView.setColorFilter(
            ContextCompat.getColor(requireContext(), labelColorResId)
        )
    }

    private fun updateBuyerProtectionAction(
        bpState: BuyerProtectionProgressState,
        paymentRequest: PaymentRequest,
        buyer: Boolean
    ) {
        // The action layout is always shown; the state then decides which of its two buttons and
        // the sent package button appear.
        this.paymentRequestOverviewComponents.overviewActionComponent.actionLayout.visibility = View.VISIBLE
        paymentRequestOverviewComponents.overviewActionComponent.also {
            it.title.text = getBuyerProtectionTitleLabel(bpState, buyer)
            it.detailView.text = getBuyerProtectionDescriptionLabel(bpState, paymentRequest, buyer)
        }
        // Sets up or hides the terms widget before the buttons, based on role and state.
        setBuyerProtectionTermsAndConditionsForBuyer(bpState, buyer)

        when (bpState) {
            BuyerProtectionProgressState.RESERVED -> {
                // A request without shipping counts as unsupported, so in RESERVED a buyer then
                // gets both release money and report problem buttons.
                val supportedShippingService = paymentRequest.shipping?.let {
                    isSupportedDelivery(it)
                } ?: false
                if (supportedShippingService) {
                    paymentRequestOverviewComponents.overviewActionComponent.also {
                        it.firstActionView.visibility = View.GONE
                    }
                    addOpenDisputeActionAsSecondaryButton(buyer)
                } else {
                    addReleaseMoneyActionAsPrimaryButton(buyer)
                    addOpenDisputeActionAsSecondaryButton(buyer)
                }
                setIHaveSentThePackageButton(!buyer && !supportedShippingService)
            }
            // With a supported service already shipped, the buyer is only offered the report
            // problem button and cannot release money from here.
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL -> {
                paymentRequestOverviewComponents.overviewActionComponent.also {
                    it.firstActionView.visibility = View.GONE
                }
                addOpenDisputeActionAsSecondaryButton(buyer)
                setIHaveSentThePackageButton(false)
            }
            // Self shipping gives the buyer both release money and report problem, and hides the
            // sent button for either role.
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> {
                addReleaseMoneyActionAsPrimaryButton(buyer)
                addOpenDisputeActionAsSecondaryButton(buyer)
                setIHaveSentThePackageButton(false)
            }
            BuyerProtectionProgressState.PAID -> {
                paymentRequestOverviewComponents.overviewActionComponent.also {
                    it.firstActionView.visibility = View.GONE
                    it.secondActionView.visibility = View.GONE
                }
                setIHaveSentThePackageButton(false)
            }
            BuyerProtectionProgressState.INVESTIGATION_STARTED,
            BuyerProtectionProgressState.INVESTIGATION_FINISHED -> {
                // The ticket button shows only when the protection dispute has a URL; the URL is
                // read again when tapped.
                paymentRequest.buyerProtection?.dispute?.url?.let {
                    paymentRequestOverviewComponents.overviewActionComponent.also { actionComponent ->
                        actionComponent.firstActionView.textAndShow(R.string.BuyerProtection_button_OPPTicket)
                        actionComponent.firstActionView.setOnClickListener {
                            BrowserUtils.openUrlInChromeTab(paymentRequest.buyerProtection?.dispute?.url)
                        }
                    }
                } ?: run {
                    paymentRequestOverviewComponents.overviewActionComponent.also { actionComponent ->
                        actionComponent.firstActionView.visibility = View.GONE
                    }
                }
                paymentRequestOverviewComponents.overviewActionComponent.also { actionComponent ->
                    actionComponent.secondActionView.visibility = View.GONE
                }
                // Every branch sets the sent package button explicitly, so its visibility never
                // carries over from an earlier state.
                setIHaveSentThePackageButton(false)
            }
        }
    }

    private fun addOpenDisputeActionAsSecondaryButton(buyer: Boolean) {
        // Only the buyer gets the report problem button; for a seller the secondary button is
        // hidden.
        paymentRequestOverviewComponents.overviewActionComponent.also {
            if (buyer) {
                it.secondActionView.textAndShow(R.string.BuyerProtection_button_reportProblem)
                it.secondActionView.setOnClickListener {
                    presenter.getPaymentRequestToOpenDispute()
                }
            } else {
                it.secondActionView.visibility = View.GONE
            }
        }
    }

    private fun addReleaseMoneyActionAsPrimaryButton(buyer: Boolean) {
        paymentRequestOverviewComponents.overviewActionComponent.also {
            // Buyers get the same release money dialog and event as the escrow flow, so both paths
            // finish in onEventMainThread.
            if (buyer) {
                // Release money action
                it.firstActionView.textAndShow(R.string.BuyerProtection_button_releaseMoney)
                it.firstActionView.setOnClickListener {
                    activity?.also {
                        GenericDialogFragment.newInstance(
                            getString(R.string.BuyerProtection_dialog_releaseMoney_title),
                            getString(R.string.BuyerProtection_dialog_releaseMoney_description),
                            R.string.BuyerProtection_dialog_releaseMoney_actionReleaseMoney,
                            R.string.BuyerProtection_dialog_releaseMoney_actionCancel,
                            null,
                            ReleaseMoneyActionEvent(),
                            true
                        ).show(it.supportFragmentManager, "GenericDialog")
                    }
                }
            } else {
                it.firstActionView.visibility = View.GONE
            }
        }
    }

    private fun getBuyerProtectionTitleLabel(
        bpState: BuyerProtectionProgressState,
        buyer: Boolean
    ): String {
        // The when covers every enum value because its result is assigned, so adding a state
        // forces a title choice here; sellers share one title for both shipped kinds.
        val resId = when (bpState) {
            BuyerProtectionProgressState.RESERVED -> if (buyer) {
                R.string.BuyerProtection_integratedShippingBPcomponent_step1_title
            } else {
                R.string.BuyerProtection_integratedShippingBPcomponentSeller_step1_title
            }
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL -> if (buyer) {
                R.string.BuyerProtection_integratedShippingBPcomponent_step2_title
            } else {
                R.string.BuyerProtection_integratedShippingBPcomponentSeller_step2_title
            }
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> if (buyer) {
                R.string.BuyerProtection_otherShippingBPcomponent_step2_title
            } else {
                R.string.BuyerProtection_integratedShippingBPcomponentSeller_step2_title
            }
            BuyerProtectionProgressState.PAID -> if (buyer) {
                R.string.BuyerProtection_shippingBPcomponent_step3_title
            } else {
                R.string.BuyerProtection_shippingBPcomponentSeller_step3_title
            }
            BuyerProtectionProgressState.INVESTIGATION_STARTED -> if (buyer) {
                R.string.BuyerProtection_shippingBPcomponent_step3_investigationStarted_title
            } else {
                R.string.BuyerProtection_shippingBPcomponentSeller_step3_investigationStarted_title
            }
            BuyerProtectionProgressState.INVESTIGATION_FINISHED -> if (buyer) {
                R.string.BuyerProtection_shippingBPcomponent_step3_investigationCleared_title
            } else {
                R.string.BuyerProtection_shippingBPcomponentSeller_step3_investigationCleared_title
            }
        }
        return getString(resId)
    }

    private fun getBuyerProtectionDescriptionLabel(
        bpState: BuyerProtectionProgressState,
        paymentRequest: PaymentRequest,
        buyer: Boolean
    ): String {
        // Also covers every enum value, dispatching to one helper per state or pair of states.
        return when (bpState) {
            BuyerProtectionProgressState.RESERVED -> {
                getBuyerProtectionDescriptionLabelForReserved(buyer, paymentRequest)
            }
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL,
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> {
                getBuyerProtectionDescriptionLabelForShipped(buyer, bpState)
            }
            BuyerProtectionProgressState.PAID -> {
                getBuyerProtectionDescriptionLabelForPaid(buyer)
            }
            BuyerProtectionProgressState.INVESTIGATION_STARTED -> {
                getBuyerProtectionDescriptionLabelForInvestigationStarted(paymentRequest, buyer)
            }
            BuyerProtectionProgressState.INVESTIGATION_FINISHED -> {
                getBuyerProtectionDescriptionLabelForInvestigationFinished(buyer)
            }
        }
    }

    private fun getBuyerProtectionDescriptionLabelForInvestigationFinished(
        buyer: Boolean
    ): String {
        return if (buyer) {
            getString(R.string.BuyerProtection_shippingBPcomponent_step3_investigationCleared_description)
        } else {
            getString(R.string.BuyerProtection_shippingBPcomponentSeller_step3_investigationCleared_description)
        }
    }

    private fun getBuyerProtectionDescriptionLabelForInvestigationStarted(
        paymentRequest: PaymentRequest,
        buyer: Boolean
    ): String {
        // The dispute creation date, formatted, is filled into the description for the matching
        // role.
        val creationDate = paymentRequest.buyerProtection?.dispute?.creationDate
        return if (creationDate != null) {
            getString(
                if (buyer) {
                    R.string.BuyerProtection_shippingBPcomponent_step3_investigationStarted_description
                } else {
                    R.string.BuyerProtection_shippingBPcomponentSeller_step3_investigationStarted_description
                },
                DateFormatter.getFormattedDateInDutch(creationDate)
            )
        } else {
            // Log the error, this combination we don't want to happen.
            MpCrashAnalytics.logException(IllegalStateException("INVESTIGATION_STARTED with no creation date"))
            // Without a creation date the current date and time is formatted into the description
            // instead, after logging the exception above.
            getString(
                R.string.BuyerProtection_shippingBPcomponent_step3_investigationStarted_description,
                DateFormatter.getFormattedDateTimeInDutch(Date())
            )
        }
    }

    private fun getBuyerProtectionDescriptionLabelForPaid(buyer: Boolean): String {
        return if (buyer) {
            getString(R.string.BuyerProtection_shippingBPcomponent_step3_description)
        } else {
            getString(R.string.BuyerProtection_shippingBPcomponentSeller_step3_description)
        }
    }

    private fun getBuyerProtectionDescriptionLabelForShipped(
        buyer: Boolean,
        bpState: BuyerProtectionProgressState
    ): String {
        // Picks one of four texts: buyer or seller, combined with SHIPPED_BY_POST_NL or self
        // shipping.
        return if (buyer) {
            if (bpState == BuyerProtectionProgressState.SHIPPED_BY_POST_NL) {
                getString(R.string.BuyerProtection_shippingBPcomponent_description)
            } else {
                getString(R.string.BuyerProtection_otherShippingBPcomponent_step2_description)
            }
        } else {
            if (bpState == BuyerProtectionProgressState.SHIPPED_BY_POST_NL) {
                getString(R.string.BuyerProtection_integratedShippingBPcomponentSeller_step2_description)
            } else {
                getString(R.string.BuyerProtection_shippingBPcomponentSeller_step2_description)
            }
        }
    }

    private fun getBuyerProtectionDescriptionLabelForReserved(
        buyer: Boolean,
        paymentRequest: PaymentRequest
    ): String {
        // A buyer's text depends on whether the shipping service is supported, with missing
        // shipping treated as unsupported; a seller always gets the same step one text.
        return if (buyer) {
            paymentRequest.shipping?.let {
                if (isSupportedDelivery(it)) {
                    getString(R.string.BuyerProtection_integratedShippingBPcomponent_step1_description)
                } else {
                    getString(R.string.BuyerProtection_shippingBPcomponent_description)
                }
            } ?: getString(R.string.BuyerProtection_shippingBPcomponent_description)
        } else {
            getString(R.string.BuyerProtection_integratedShippingBPcomponentSeller_step1_description)
        }
    }

    private fun setBuyerProtectionTermsAndConditionsForBuyer(
        bpState: BuyerProtectionProgressState,
        buyer: Boolean
    ) {
        // Sellers never see the terms widget. For a buyer before payout the widget's link
        // annotations become a span that opens the translated terms link in a browser, and its
        // visibility is left as it is.
        if (!buyer) {
            paymentRequestOverviewComponents.overviewActionComponent.also { it.obpTermsAndConditionsWidget.visibility = View.GONE }
        } else {
            when (bpState) {
                BuyerProtectionProgressState.RESERVED,
                BuyerProtectionProgressState.SHIPPED_BY_POST_NL,
                BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> {
                    paymentRequestOverviewComponents.overviewActionComponent.also {
                        MpTextUtils.processLinkAnnotations(
                            it.obpTermsAndConditionsWidget,
                            ClickableSpanWrapper {
                                BrowserUtils.openUrlInBrowser(
                                    stringProvider.getTranslatedString(R.string.sendMessageTermsAndConditionsPrivacyLinkBuyerProtection)
                                )
                            }
                        )
                    }
                }
                BuyerProtectionProgressState.PAID,
                BuyerProtectionProgressState.INVESTIGATION_STARTED,
                BuyerProtectionProgressState.INVESTIGATION_FINISHED -> {
                    paymentRequestOverviewComponents.overviewActionComponent.also { it.obpTermsAndConditionsWidget.visibility = View.GONE }
                }
            }
        }
    }

    private fun setIHaveSentThePackageButton(visible: Boolean) {
        paymentRequestOverviewComponents.overviewActionComponent.also {
            // The click listener is set even when the button is hidden, so only its visibility
            // decides whether it can be tapped.
            it.iHaveSentThePackageButton.visibility = if (visible) View.VISIBLE else View.GONE
            it.iHaveSentThePackageButton.setOnClickListener {
                presenter.markAsShippedForEscrowPaymentRequest()
            }
        }
    }

    private fun getBuyerProtectionStateFromPaymentRequest(): BuyerProtectionProgressState {
        val paymentRequest = presenter.paymentRequest
        val buyerProtection = paymentRequest.buyerProtection
        val paymentRequestStatus = paymentRequest.status
        // Priority decides the state: any dispute first, then PAID status, then shipped, then
        // RESERVED as the default. Example: status PAID with a dispute of status PENDING gives
        // INVESTIGATION_STARTED, not PAID.
        return if (buyerProtection?.dispute != null) {
            // If there is a dispute, we don't even have to look at any other fields to determine the correct state
            if (buyerProtection.dispute?.status == "RESOLVED") {
                BuyerProtectionProgressState.INVESTIGATION_FINISHED
            } else {
                // For any other dispute status: Just treat is as though the investigation is ongoing.
                BuyerProtectionProgressState.INVESTIGATION_STARTED
            }
        } else if (paymentRequestStatus == "PAID") {
            BuyerProtectionProgressState.PAID
        } else if (paymentRequest.shipping?.isShipped == true) {
            if (paymentRequest.shipping?.let { isSupportedDelivery(it) } == true) {
                BuyerProtectionProgressState.SHIPPED_BY_POST_NL
            } else {
                BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING
            }
        } else {
            BuyerProtectionProgressState.RESERVED
        }
    }
    //endregion Escrow logic

    //region help functions
    private fun isSupportedDelivery(shipping: Shipping) =
        shipping.service?.isShippingOptionSupported() ?: false
    // endregion help functions

    // region Escrow helper methods
    private fun showPaymentRequestActionViewsWithBuyerProtection(buyer: Boolean) {
        val paymentRequest = presenter.paymentRequest
        // The state is computed once and passed to both the bar and the action component, so the
        // two always show the same state.
        val bpProgressState = getBuyerProtectionStateFromPaymentRequest()

        updateBuyerProtectionProgressBar(bpProgressState)
        updateBuyerProtectionAction(bpProgressState, paymentRequest, buyer)
    }

    /**
     * This will set the action view values
     * @param titleRes - The title text to show in the action view
     * @param descriptionRes - The description text to show in the action view
     * @param descriptionDateStr - The date, associated with the description to show
     * @param actionButtonTextRes - The text for the action button below the description
     * @param actionButtonBackgroundRes - The background for the action button
     */
    private fun setActionViewValues(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        descriptionDateStr: String? = null,
        @StringRes actionButtonTextRes: Int = INVALID_RES,
        @DrawableRes actionButtonBackgroundRes: Int = R.drawable.primary_button_rounded
    ) {
        this.paymentRequestOverviewComponents.also {
            it.statusActionTitleView.visibility = View.VISIBLE
            setTextId(it.statusActionTitleView, titleRes)
            it.statusDescriptionView.visibility = View.VISIBLE
            // A non-empty date is formatted into the description resource; a null or empty date
            // uses the resource as plain HTML text.
            it.statusDescriptionView.text = if (descriptionDateStr.isNullOrEmpty()) {
                getText(descriptionRes).htmlFormat()
            } else {
                getText(descriptionRes).htmlFormat(descriptionDateStr)
            }
            it.statusActionView.apply {
                // INVALID_RES as the default means no button, so the action view is hidden instead
                // of keeping an earlier label.
                if (actionButtonTextRes != INVALID_RES) {
                    visibility = View.VISIBLE
                    setTextId(this, actionButtonTextRes)
                    setBackgroundResourceAndResetPadding(actionButtonBackgroundRes)
                } else {
                    visibility = View.GONE
                }
            }
        }
        // Each status update also reveals the shipping guarantee info unless the request is paid.
        setMoreShippingInfoView()
    }

    private fun setMoreShippingInfoView() {
        // For a PAID request this method changes nothing; otherwise it shows the more info views
        // and wires the role-specific guarantee link.
        if (presenter.paymentRequest.status != "PAID") {
            paymentRequestOverviewComponents.shippingGuaranteeMoreInfoView.visibility = View.VISIBLE
            paymentRequestOverviewComponents.moreInfoHeaderView.visibility = View.VISIBLE

            paymentRequestOverviewComponents.shippingGuaranteeMoreInfoView.setOnClickListener {
                BrowserUtils.openUrlInChromeTab(
                    getString(
                        if (presenter.conversation.amIBuyer()) {
                            R.string.escrowShippingGuaranteeLinkBuyer
                        } else {
                            R.string.escrowShippingGuaranteeLinkSeller
                        }
                    )
                )
            }
        }
    }

    /**
     * Resets the top status area at the start of both escrow paths: success, top address, track
     * and trace and the action button all start hidden.
     */
    private fun initTopEscrowViewsVisibility() {
        paymentRequestOverviewComponents.also {
            it.dealSuccessView.visibility = View.GONE
            it.shippingAddressTopTextView.visibility = View.GONE
            it.trackAndTraceUseView.visibility = View.GONE
            it.statusActionView.visibility = View.GONE
            // hiding the 'Product is not received' views
            it.productNotReceivedHeaderView.visibility = View.GONE
            it.productNotReceivedLinkView.visibility = View.GONE
            it.productNotReceivedLinkIcon.visibility = View.GONE
        }
    }

    private fun updateEscrowStatus(status: String?, isShipped: Boolean) {
        paymentRequestOverviewComponents.also { controller ->
            controller.escrowProgressIndicatorViews.visibility = View.VISIBLE
            controller.escrowProgressIndicatorLayout.visibility = View.VISIBLE
            // PAID wins over shipped, and anything else counts as not shipped. Example: status
            // RESERVED with isShipped true draws step two done and step three as the current bold
            // step.
            when {
                "PAID" == status -> updateEscrowStatusForPaid()
                isShipped -> updateEscrowStatusForShipped()
                else -> updateEscrowStatusForNotShipped()
            }
        }
    }

    private fun updateEscrowStatusForNotShipped() {
        // Step one is done, step two is the current bold step and step three waits with its
        // indicator hidden.
        paymentRequestOverviewComponents.escrowStepIndicatorsLayout.visibility = View.VISIBLE
        updateEscrowProgressStep1()
        updateEscrowProgressStep2(View.GONE, View.VISIBLE, Typeface.BOLD, R.color.textAndIcons)
        updateEscrowProgressStep3(View.GONE, View.INVISIBLE, Typeface.NORMAL, R.color.textAndIcons)
    }

    private fun updateEscrowStatusForShipped() {
        paymentRequestOverviewComponents.escrowStepIndicatorsLayout.visibility = View.VISIBLE
        updateEscrowProgressStep1()
        updateEscrowProgressStep2(View.VISIBLE, View.INVISIBLE, Typeface.NORMAL, R.color.textAndIcons)
        updateEscrowProgressStep3(View.GONE, View.VISIBLE, Typeface.BOLD, R.color.metaText)
    }

    private fun updateEscrowStatusForPaid() {
        // Paid hides the step indicator layout and marks steps two and three done.
        paymentRequestOverviewComponents.escrowStepIndicatorsLayout.visibility = View.GONE
        updateEscrowProgressStep1()
        updateEscrowProgressStep2(View.VISIBLE, View.INVISIBLE, Typeface.NORMAL, R.color.textAndIcons)
        updateEscrowProgressStep3(View.VISIBLE, View.VISIBLE, Typeface.NORMAL, R.color.textAndIcons)
    }

    /**
     * Step one is shown as done in every escrow state.
     */
    private fun updateEscrowProgressStep1() {
        paymentRequestOverviewComponents.also {
            it.escrowStepOneDoneImageView.visibility = View.VISIBLE
            it.escrowStepOneIndicatorView.visibility = View.INVISIBLE
            it.escrowStepOneTextView.setTypeface(it.escrowStepOneTextView.typeface, Typeface.NORMAL)
        }
    }

    private fun updateEscrowProgressStep2(
        doneVisibility: Int,
        indicatorVisibility: Int,
        typeface: Int,
        labelColorResId: Int
    ) {
        paymentRequestOverviewComponents.also {
            it.escrowStepTwoDoneImageView.visibility = doneVisibility
            it.escrowStepTwoIndicatorView.visibility = indicatorVisibility
            it.escrowStepTwoTextView.setTypeface(it.escrowStepTwoTextView.typeface, typeface)
            // The colour tints the step's icon only; the label keeps its own colour.
            it.escrowStepTwoImageView.setColorFilter(
                ContextCompat.getColor(requireContext(), labelColorResId)
            )
        }
    }

    private fun updateEscrowProgressStep3(
        doneVisibility: Int,
        indicatorVisibility: Int,
        typeface: Int,
        labelColorResId: Int
    ) {
        paymentRequestOverviewComponents.also {
            it.escrowStepThreeDoneImageView.visibility = doneVisibility
            it.escrowStepThreeIndicatorView.visibility = indicatorVisibility
            it.escrowStepThreeTextView.setTypeface(it.escrowStepThreeTextView.typeface, typeface)
            it.escrowStepThreeImageView.setColorFilter(
                ContextCompat.getColor(requireContext(), labelColorResId)
            )
        }
    }

    private fun populateEscrowHelpLink(components: PaymentRequestOverviewComponentsBinding, isPayedOut: Boolean) {
        // Visibility follows payout only, while the buyer or seller guarantee link is chosen when
        // tapped.
        components.escrowHelpLink.visibility = if (isPayedOut) {
            View.GONE
        } else {
            View.VISIBLE
        }

        components.escrowHelpLink.setOnClickListener {
            BrowserUtils.openUrlInChromeTab(
                if (presenter.conversation.amIBuyer()) {
                    getString(R.string.escrowShippingGuaranteeLinkBuyer)
                } else {
                    getString(R.string.escrowShippingGuaranteeLinkSeller)
                }
            )
        }
    }
    // endregion Escrow helper methods

    enum class BuyerProtectionProgressState {
        /**
         * Chosen only by getBuyerProtectionStateFromPaymentRequest; no logic here depends on
         * declaration order.
         */
        RESERVED,
        SHIPPED_BY_SELF_SHIPPING,
        /**
         * Shipped with a service that isSupportedDelivery accepts.
         */
        SHIPPED_BY_POST_NL,
        PAID,
        /**
         * Any dispute whose status is not RESOLVED.
         */
        INVESTIGATION_STARTED,
        INVESTIGATION_FINISHED
    }

    companion object {
        val TAG = PaymentRequestOverviewFragment::class.java.simpleName
        /**
         * Intent extra and saved-state key for the PaymentRequest read in onCreate.
         */
        const val PAYMENT_REQUEST = "paymentRequest"
        const val PAYMENT_REQUEST_ID = "paymentRequestId"
        /**
         * Sentinel for no action button in setActionViewValues; -1 is never a valid resource id.
         */
        private const val INVALID_RES = -1
        /**
         * Request code for the dispute intro, matched in onActivityResult.
         */
        private const val REQUEST_CONFIRM_DISPUTE = 89
        const val PAYMENT_REQUEST_STATUS = "paymentRequestStatus"
        const val PAYMENT_REQUEST_OVERVIEW = "transaction-overview"
    }
}
