/*
 * Shows the overview of a payment request: its item costs, the shipping address, and, when buyer
 * protection was accepted, a three-step progress bar with an action panel that differs for buyer
 * and seller. onCreate reads the request and conversation and builds the presenter. onViewCreated
 * sets the title and asks the presenter to show the components, and the presenter then drives the
 * overridden view methods. getBuyerProtectionStateFromPaymentRequest reduces the request to one of
 * six states, and that one state feeds both the progress bar and the action panel. Confirming or
 * cancelling the release-money dialog comes back as a ReleaseMoneyActionEvent, which
 * onEventMainThread turns into a presenter call.
 */
package com.evtetec.android.feature.p2ppayments.overview

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest
import com.evtetec.android.core.datamodel.p2ppayments.Shipping
import com.evtetec.android.core.datamodel.shipping.DeliveryMethod
import com.evtetec.android.core.eventbus.chat.payment.ReleaseMoneyActionEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.core.ui.view.ButteryProgressBar
import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import com.evtetec.android.feature.p2ppayments.overview.PaymentOverviewContract.PaymentOverviewPresenter
import com.evtetec.android.feature.p2ppayments.overview.PaymentOverviewContract.PaymentOverviewView
import com.evtetec.android.feature.p2ppayments.view.ItemCostViewBinder
import com.evtetec.android.feature.p2ppayments.view.ItemCostViewData
import de.greenrobot.event.EventBus
import nl.brisabex.android.activity.search.LrpActivity
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.AddressFormatter
import unnamed.ApiHolder
import unnamed.AppResources
import unnamed.BaseFragment
import unnamed.ColorResources
import unnamed.DialogUtils
import unnamed.DrawableResources
import unnamed.HzDateFormatter
import unnamed.LinkSpan
import unnamed.PaymentRequestOverviewBinding
import unnamed.R
import unnamed.ResourceIds
import unnamed.StringProvider
import unnamed.UrlUtils
import unnamed.changeVisibility
import unnamed.processLinkAnnotations
import unnamed.textAndShow
import unnamed.viewLifecycleBinding
import java.util.Date

/**
 * Fragment that shows an overview of the request money process, also contains information about the buyer protection
 */
class PaymentRequestOverviewFragment : BaseFragment(), PaymentOverviewView {

    companion object {
        val TAG: String = PaymentRequestOverviewFragment::class.java.simpleName
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, and
     * resProvider and every view callback depend on it.
     */
    override lateinit var presenter: PaymentOverviewPresenter

    private val stringProvider: StringProvider by inject()

    /**
     * Assigned in onCreateView; every method that updates views reads the layout through this
     * delegate, so they need the view to have been created.
     */
    private var binding: PaymentRequestOverviewBinding by viewLifecycleBinding()

    /**
     * Lazy because it needs the presenter, which only exists after onCreate; first used for the
     * title in onViewCreated. The buyer or seller string set is chosen once from amIBuyer() and
     * then cached.
     */
    private val resProvider by lazy { BuyerProtectionResources.create(presenter.conversation.amIBuyer()) }

    private val moduleConfig: P2pPaymentFeatures by inject()

    /**
     * Resolved through binding on every read, so it always points at the progress bar of the
     * currently inflated layout.
     */
    private val progressBar: ButteryProgressBar
        get() = binding.paymentRequestOverviewComponents.progressBar.progressBar

    /**
     * Follows isAdded, so it is true while the fragment is added to an activity, whether or not
     * its view currently exists.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * The six states map onto three progress steps: RESERVED is step one, the two shipped states
     * are step two, and PAID plus both investigation states fall on step three.
     */
    enum class BuyerProtectionProgressState {
        RESERVED, SHIPPED_BY_SELF_SHIPPING, SHIPPED_BY_POST_NL, PAID, INVESTIGATION_STARTED, INVESTIGATION_FINISHED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the request comes from the activity intent; after recreation it comes
        // from the bundle written in onSaveInstanceState, which keeps the presenter's latest
        // request instead of the intent's original. The cast is non-null, so a missing extra
        // throws here.
        val paymentRequest = if (savedInstanceState == null) {
            activity?.intent?.getSerializableExtra("horizon.p2ppayments.overview.paymentRequest") as PaymentRequest
        } else {
            savedInstanceState.getSerializable("horizon.p2ppayments.overview.paymentRequest") as PaymentRequest
        }
        // The conversation is not saved in the bundle and is always re-read from the intent, which
        // outlives recreation of the fragment.
        val conversation = activity?.intent?.getSerializableExtra("horizon.p2ppayments.overview.conversation") as Conversation

        // The last two arguments are resolved from Koin by the types the presenter constructor
        // expects.
        presenter = PaymentRequestOverviewPresenter(
                ApiHolder.getInstance().mergedApi,
                this,
                paymentRequest,
                conversation,
                get(),
                get()
        )

        // Needed, or onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true)
    }

    /**
     * The menu item ids are handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.payment_overview_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentRequestOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first access creates resProvider, so the presenter must already exist, as onCreate
        // guarantees.
        title = getString(resProvider.title)
        presenter.showPaymentOverviewComponents()
    }

    /**
     * Checks run in priority order: dispute, then status "PAID", then shipped, else RESERVED.
     * Example: status "PAID" with a dispute whose status is not "RESOLVED" gives
     * INVESTIGATION_STARTED, because the dispute wins. A shipped request whose service supports
     * the shipping option gives the supported-delivery shipped state; one with no service, or an
     * unsupported one, gives SHIPPED_BY_SELF_SHIPPING.
     */
    private fun getBuyerProtectionStateFromPaymentRequest(): BuyerProtectionProgressState {
        with(presenter.paymentRequest) {
            val dispute = buyerProtection?.dispute
            return when {
                dispute != null -> when (dispute.status) {
                    "RESOLVED" -> BuyerProtectionProgressState.INVESTIGATION_FINISHED
                    else -> BuyerProtectionProgressState.INVESTIGATION_STARTED
                }
                status == "PAID" -> BuyerProtectionProgressState.PAID
                shipping?.isShipped == true -> when {
                    shipping?.isSupportedDelivery() == true -> BuyerProtectionProgressState.SHIPPED_BY_POST_NL
                    else -> BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING
                }
                else -> BuyerProtectionProgressState.RESERVED
            }
        }
    }

    /**
     * The three containers are shown first, then every step is recomputed for the given state, so
     * a later redraw with a different state overwrites all three.
     */
    private fun updateBuyerProtectionProgressBar(buyerProtectionState: BuyerProtectionProgressState) {
        with(binding.paymentRequestOverviewComponents) {
            progressIndicatorViews.visibility = View.VISIBLE
            progressIndicatorLayout.visibility = View.VISIBLE
            progressStepIndicatorsLayout.visibility = View.VISIBLE

            updateBuyerProtectionProgressStep1(buyerProtectionState)
            updateBuyerProtectionProgressStep2(buyerProtectionState)
            updateBuyerProtectionProgressStep3(buyerProtectionState)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so the step layout does not shift
     * between states.
     */
    private fun updateBuyerProtectionProgressStep1(progressState: BuyerProtectionProgressState) {
        binding.paymentRequestOverviewComponents.progressStepOneIndicatorView.visibility = when (progressState) {
            BuyerProtectionProgressState.RESERVED -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    /**
     * Every state past RESERVED counts as having reached step two: it shows the done image and the
     * highlight colour. The step-two indicator itself appears only in the two shipped states.
     */
    private fun updateBuyerProtectionProgressStep2(buyerProtectionState: BuyerProtectionProgressState) {
        with(binding.paymentRequestOverviewComponents) {
            val showDoneImage = buyerProtectionState != BuyerProtectionProgressState.RESERVED
            progressStepTwoDoneImageView.visibility = if (showDoneImage) View.VISIBLE else View.GONE
            progressStepTwoIndicatorView.visibility = when (buyerProtectionState) {
                BuyerProtectionProgressState.SHIPPED_BY_POST_NL, BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> View.VISIBLE
                else -> View.INVISIBLE
            }
            // && binds tighter than ||, so the integrated label is used for PAID whatever the
            // role, or for a buyer in the supported-delivery shipped state. Example: a seller in
            // that same state gets the other-shipping label.
            val buyerProtectionProgressText = if (presenter.conversation.amIBuyer() && buyerProtectionState == BuyerProtectionProgressState.SHIPPED_BY_POST_NL ||
                    buyerProtectionState == BuyerProtectionProgressState.PAID) {
                ResourceIds.StringIds.BuyerProtection_integratedShippingStatusBar_step2_label
            } else {
                ResourceIds.StringIds.BuyerProtection_otherShippingStatusBar_step2_label
            }
            val color = if (showDoneImage) ResourceIds.ColorIds.textAndIcons else ResourceIds.ColorIds.metaText

            progressStepTwoTextView.setTextColor(ColorResources.getColor(requireContext(), color))
            progressStepTwoTextView.setText(buyerProtectionProgressText)
            progressStepTwoImageView.setColorFilter(ColorResources.getColor(requireContext(), color))
        }
    }

    /**
     * Step three highlights in PAID and both investigation states, but its done image shows only
     * in PAID and INVESTIGATION_FINISHED. Example: INVESTIGATION_STARTED shows the indicator, the
     * investigation text and the safety icon with no done image. RESERVED and the shipped states
     * keep the paid-out text in the meta colour.
     */
    private fun updateBuyerProtectionProgressStep3(buyerProtectionState: BuyerProtectionProgressState) {
        with(binding.paymentRequestOverviewComponents) {
            progressStepThreeDoneImageView.visibility = when (buyerProtectionState) {
                BuyerProtectionProgressState.PAID, BuyerProtectionProgressState.INVESTIGATION_FINISHED -> View.VISIBLE
                else -> View.GONE
            }
            progressStepThreeIndicatorView.visibility = when (buyerProtectionState) {
                BuyerProtectionProgressState.PAID, BuyerProtectionProgressState.INVESTIGATION_STARTED,
                BuyerProtectionProgressState.INVESTIGATION_FINISHED -> View.VISIBLE
                else -> View.INVISIBLE
            }
            val color = when (buyerProtectionState) {
                BuyerProtectionProgressState.PAID, BuyerProtectionProgressState.INVESTIGATION_STARTED,
                BuyerProtectionProgressState.INVESTIGATION_FINISHED -> ResourceIds.ColorIds.textAndIcons
                else -> ResourceIds.ColorIds.metaText
            }
            val progressText = when (buyerProtectionState) {
                BuyerProtectionProgressState.INVESTIGATION_STARTED, BuyerProtectionProgressState.INVESTIGATION_FINISHED ->
                    ResourceIds.StringIds.BuyerProtection_progress_investigation
                else -> ResourceIds.StringIds.BuyerProtection_progress_paidOut
            }
            val progressColor = when (buyerProtectionState) {
                BuyerProtectionProgressState.INVESTIGATION_STARTED, BuyerProtectionProgressState.INVESTIGATION_FINISHED ->
                    DrawableResources.DrawableIds.safety_branded
                else -> DrawableResources.DrawableIds.payment_make
            }

            progressStepThreeTextView.setText(getString(progressText))
            progressStepThreeTextView.setTextColor(ColorResources.getColor(requireContext(), color))
            // Records the chosen drawable id on the view, since the ImageView cannot report which
            // resource it was given.
            progressStepThreeImageView.tag = progressColor
            progressStepThreeImageView.setImageDrawable(ColorResources.getDrawable(requireContext(), progressColor))
            progressStepThreeImageView.setColorFilter(ColorResources.getColor(requireContext(), color))
        }
    }

    /**
     * Fills the action panel for one state. forBuyer decides which buttons appear; for a seller
     * the add* helpers hide the buttons instead of wiring them.
     */
    private fun updateBuyerProtectionAction(buyerProtectionState: BuyerProtectionProgressState, paymentRequest: PaymentRequest, forBuyer: Boolean) {
        with(binding.paymentRequestOverviewComponents) {
            overviewActionComponent.actionLayout.visibility = View.VISIBLE
            overviewActionComponent.title.text = getBuyerProtectionTitleLabel(buyerProtectionState)
            overviewActionComponent.detailView.text = getBuyerProtectionDescriptionLabel(buyerProtectionState)

            setBuyerProtectionTermsAndConditionsForBuyer(buyerProtectionState, forBuyer)

            when (buyerProtectionState) {
                BuyerProtectionProgressState.RESERVED -> {
                    // A request without shipping is treated as unsupported delivery.
                    val isSupportedDelivery = paymentRequest.shipping?.isSupportedDelivery() ?: false
                    // With supported delivery the buyer can only report a problem, as the primary
                    // button, and there is no release option yet; otherwise release money is
                    // primary and report a problem is secondary.
                    if (isSupportedDelivery) {
                        addOpenDisputeActionAsPrimaryButton(forBuyer)
                        overviewActionComponent.secondActionView.visibility = View.GONE
                    } else {
                        addReleaseMoneyActionAsPrimaryButton(forBuyer)
                        addOpenDisputeActionAsSecondaryButton(forBuyer)
                    }
                    // Shown only to a seller in RESERVED without supported delivery; every other
                    // branch hides it.
                    setIHaveSentThePackageButton(!forBuyer && !isSupportedDelivery)
                }
                BuyerProtectionProgressState.SHIPPED_BY_POST_NL, BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> {
                    addReleaseMoneyActionAsPrimaryButton(forBuyer)
                    addOpenDisputeActionAsSecondaryButton(forBuyer)
                    setIHaveSentThePackageButton(false)
                }
                BuyerProtectionProgressState.PAID -> {
                    overviewActionComponent.firstActionView.visibility = View.GONE
                    overviewActionComponent.secondActionView.visibility = View.GONE
                    setIHaveSentThePackageButton(false)
                }

                // The dispute ticket button appears only when the dispute carries a URL; both
                // investigation states share this panel and differ only in title and description.
                BuyerProtectionProgressState.INVESTIGATION_STARTED, BuyerProtectionProgressState.INVESTIGATION_FINISHED -> {
                    val disputeUrl = paymentRequest.buyerProtection?.dispute?.url

                    if (disputeUrl != null) {
                        overviewActionComponent.firstActionView.textAndShow(ResourceIds.StringIds.BuyerProtection_button_OPPTicket)
                        overviewActionComponent.firstActionView.setOnClickListener {
                            val url = paymentRequest.buyerProtection?.dispute?.url
                            UrlUtils.openUrlInChromeTab(url)
                        }
                    } else {
                        overviewActionComponent.firstActionView.visibility = View.GONE
                    }

                    overviewActionComponent.secondActionView.visibility = View.GONE

                    setIHaveSentThePackageButton(false)
                }
            }
        }
    }

    /**
     * The when has no else branch, so adding a state to the enum fails to compile here until it is
     * mapped.
     */
    private fun getBuyerProtectionTitleLabel(buyerProtectionState: BuyerProtectionProgressState): String {
        val titleId = when (buyerProtectionState) {
            BuyerProtectionProgressState.RESERVED -> resProvider.bpReservedTitle
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL -> resProvider.bpShippedTitleForIntegratedShipping
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> resProvider.bpShippedTitleForSelfShipping
            BuyerProtectionProgressState.PAID -> resProvider.bpPaidTitle
            BuyerProtectionProgressState.INVESTIGATION_STARTED -> resProvider.bpInvestigationStartedTitle
            BuyerProtectionProgressState.INVESTIGATION_FINISHED -> resProvider.bpInvestigationFinishedTitle
        }
        return getString(titleId)
    }

    /**
     * A missing shipping block falls back to the self-shipping description, like an unsupported
     * service.
     */
    private fun getBuyerProtectionDescriptionForReserved(): Int {
        val paymentShipping = presenter.paymentRequest.shipping

        return if (paymentShipping == null || !paymentShipping.isSupportedDelivery()) {
            resProvider.bpReservedDescriptionForSelfShipping
        } else {
            resProvider.bpReservedDescriptionForIntegratedShipping
        }
    }

    private fun getBuyerProtectionDescriptionLabel(buyerProtectionState: BuyerProtectionProgressState): String {
        return when (buyerProtectionState) {
            BuyerProtectionProgressState.RESERVED -> getString(getBuyerProtectionDescriptionForReserved())
            BuyerProtectionProgressState.SHIPPED_BY_POST_NL -> getString(resProvider.bpShippedDescriptionForIntegratedShipping)
            BuyerProtectionProgressState.SHIPPED_BY_SELF_SHIPPING -> getString(resProvider.bpShippedDescriptionForSelfShipping)
            BuyerProtectionProgressState.PAID -> getString(resProvider.bpPaidDescription)
            BuyerProtectionProgressState.INVESTIGATION_STARTED -> getBuyerProtectionDescriptionLabelForInvestigationStarted()
            BuyerProtectionProgressState.INVESTIGATION_FINISHED -> getString(resProvider.bpInvestigationFinishedDescription)
        }
    }

    /**
     * Formats the dispute's creation date into the description. If the date is missing, it logs an
     * IllegalStateException to crash analytics and uses a different string with the current date
     * and time, so the panel still shows text.
     */
    private fun getBuyerProtectionDescriptionLabelForInvestigationStarted(): String {
        return presenter.paymentRequest.buyerProtection?.dispute?.creationDate?.let {
            getString(resProvider.bpInvestigationStartedDescription,
                    get<HzDateFormatter>().getFormattedDateInDutch(it))
        } ?: run {
            MpCrashAnalytics.logException(IllegalStateException("INVESTIGATION_STARTED with no creation date"))
            getString(ResourceIds.StringIds.BuyerProtection_shippingBPcomponent_step3_investigationStarted_description,
                    get<HzDateFormatter>().getFormattedDateTimeInDutch(Date()))
        }
    }

    /**
     * For a buyer it shows the button and routes the tap to the presenter; for a seller it hides
     * the view. The secondary variant below works the same way.
     */
    private fun addOpenDisputeActionAsPrimaryButton(forBuyer: Boolean) {
        binding.paymentRequestOverviewComponents.overviewActionComponent.run {
            if (forBuyer) {
                firstActionView.textAndShow(ResourceIds.StringIds.BuyerProtection_button_reportProblem)
                firstActionView.setOnClickListener { presenter.getPaymentRequestToOpenDispute() }
            } else {
                firstActionView.visibility = View.GONE
            }
        }
    }

    private fun addOpenDisputeActionAsSecondaryButton(forBuyer: Boolean) {
        binding.paymentRequestOverviewComponents.overviewActionComponent.run {
            if (forBuyer) {
                secondActionView.textAndShow(ResourceIds.StringIds.BuyerProtection_button_reportProblem)
                secondActionView.setOnClickListener { presenter.getPaymentRequestToOpenDispute() }
            } else {
                secondActionView.visibility = View.GONE
            }
        }
    }

    /**
     * For a buyer the tap opens a confirmation dialog carrying a ReleaseMoneyActionEvent, and the
     * outcome is handled in onEventMainThread. If the fragment has no activity, the tap does
     * nothing.
     */
    private fun addReleaseMoneyActionAsPrimaryButton(forBuyer: Boolean) {
        binding.paymentRequestOverviewComponents.overviewActionComponent.run {
            if (forBuyer) {
                firstActionView.textAndShow(ResourceIds.StringIds.BuyerProtection_button_releaseMoney)
                firstActionView.setOnClickListener {
                    activity?.let {
                        DialogUtils.showWithMessage(
                                getString(ResourceIds.StringIds.BuyerProtection_dialog_releaseMoney_title),
                                getString(ResourceIds.StringIds.BuyerProtection_dialog_releaseMoney_description),
                                ResourceIds.StringIds.BuyerProtection_dialog_releaseMoney_actionReleaseMoney,
                                ResourceIds.StringIds.BuyerProtection_dialog_releaseMoney_actionCancel,
                                it.supportFragmentManager,
                                null,
                                ReleaseMoneyActionEvent(), true)
                    }
                }
            } else {
                firstActionView.visibility = View.GONE
            }
        }
    }

    /**
     * The terms widget is hidden for sellers and once the money is paid out or under
     * investigation. In the remaining cases its visibility is left as the layout sets it, and its
     * annotated link opens the translated terms URL in a browser.
     */
    private fun setBuyerProtectionTermsAndConditionsForBuyer(buyerProtectionState: BuyerProtectionProgressState, forBuyer: Boolean) {
        with(binding.paymentRequestOverviewComponents) {
            when {
                !forBuyer -> overviewActionComponent.obpTermsAndConditionsWidget.visibility = View.GONE
                else -> when (buyerProtectionState) {
                    BuyerProtectionProgressState.PAID,
                    BuyerProtectionProgressState.INVESTIGATION_STARTED,
                    BuyerProtectionProgressState.INVESTIGATION_FINISHED -> overviewActionComponent.obpTermsAndConditionsWidget.visibility = View.GONE
                    else -> with(overviewActionComponent.obpTermsAndConditionsWidget) {
                        processLinkAnnotations(LinkSpan {
                            UrlUtils.openUrlInBrowser(stringProvider.getTranslatedString(ResourceIds.StringIds.sendMessageTermsAndConditionsPrivacyLinkBuyerProtection))
                        })
                    }
                }
            }
        }
    }

    /**
     * The listener is set even when the button is hidden; a tap asks the presenter to mark the
     * request as shipped.
     */
    private fun setIHaveSentThePackageButton(show: Boolean) {
        with(binding.paymentRequestOverviewComponents) {
            overviewActionComponent.iHaveSentThePackageButton.visibility = if (show) View.VISIBLE else View.GONE
            overviewActionComponent.iHaveSentThePackageButton.setOnClickListener {
                presenter.markAsShippedPaymentRequest()
            }
        }
    }

    /**
     * Stores the presenter's current request under the same key that onCreate reads after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("horizon.p2ppayments.overview.paymentRequest", presenter.paymentRequest)
    }

    /**
     * The address views appear only when there is shipping, the delivery method is DELIVERY,
     * receiverAddress is non-null and the formatted text is not empty. Otherwise the views are
     * left untouched.
     */
    override fun showShippingAddress() {
        with(binding.paymentRequestOverviewComponents) {
            presenter.paymentRequest.shipping?.run {
                if (service?.deliveryMethod == DeliveryMethod.DELIVERY) {
                    val address = receiverAddress
                    if (address != null) {
                        val addressText = AddressFormatter.multiLine(address)
                        if (addressText.isNotEmpty()) {
                            shippingAddressTitleViews.visibility = View.VISIBLE
                            shippingAddressTextView.visibility = View.VISIBLE
                            shippingAddressDivider.visibility = View.VISIBLE
                            shippingAddressTextView.text = addressText
                        }
                    }
                }
            }
        }
    }

    /**
     * The no-protection payout note is hidden first, then shown only when protection is not
     * accepted (false or null) and the status is "PAID". The protected flow runs only when there
     * is shipping and protection is accepted. Example: accepted protection with no shipping shows
     * neither.
     */
    override fun showPaymentRequestActionViewsForSeller() {
        binding.paymentRequestOverviewComponents.payoutInfoNoBP.visibility = View.GONE
        with(presenter.paymentRequest) {
            if (shipping != null) {
                if (buyerProtection?.accepted == true) {
                    showPaymentRequestActionViewsWithBuyerProtection(false)
                }
            }
            // Buyer Protection is not accepted by buyer
            when {
                buyerProtection?.accepted != true && status == "PAID" ->
                    binding.paymentRequestOverviewComponents.payoutInfoNoBP.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Buyers get no payout note; the panel is drawn only when protection exists and accepted is
     * true.
     */
    override fun showPaymentRequestActionViewsForBuyer() {
        presenter.paymentRequest.buyerProtection?.run {
            if (accepted == true) {
                showPaymentRequestActionViewsWithBuyerProtection(true)
            }
        }
    }

    /**
     * The state is computed once and passed to both the bar and the panel, so the two always
     * agree.
     */
    private fun showPaymentRequestActionViewsWithBuyerProtection(forBuyer: Boolean) {
        val paymentRequest = presenter.paymentRequest
        val buyerProtectionState = getBuyerProtectionStateFromPaymentRequest()
        updateBuyerProtectionProgressBar(buyerProtectionState)
        updateBuyerProtectionAction(buyerProtectionState, paymentRequest, forBuyer)
    }

    override fun openDisputeScreen(url: String) {
        // Open the dispute screen
        UrlUtils.openUrlInChromeTab(url)
        // Track pushing the dispute button
        presenter.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeButtonClicked", "")
    }

    /**
     * On hold only when protection is accepted and the status is not "PAID"; every other case
     * shows as paid. Escrow cost defaults to 0 and the percentage to 0.0, and escrow is omitted
     * when protection is not accepted. The !! on adTitle is only reached when isEmpty returned
     * false, which rules out null.
     */
    override fun showPaymentCostInfo() {
        val escrow = presenter.paymentRequest.buyerProtection?.cost ?: 0L
        val isBuyerProtectionAccepted = presenter.paymentRequest.buyerProtection?.accepted == true
        val buyerProtection = isBuyerProtectionAccepted &&
                presenter.paymentRequest.status != "PAID"

        ItemCostViewBinder(binding.paymentRequestOverviewComponents.itemCostComponentView, moduleConfig).setItemCostView(
                ItemCostViewData(
                        amIbuyer = presenter.conversation.amIBuyer(),
                        status = if (buyerProtection) ItemCostViewData.PaymentStatus.ON_HOLD else ItemCostViewData.PaymentStatus.PAID,
                        itemName = if (TextUtils.isEmpty(presenter.conversation.adTitle)) getString(AppResources.StringIds.chatAdRemoved) else presenter.conversation.adTitle!!,
                        itemImageUrl = presenter.conversation.displayImage,
                        itemCosts = presenter.paymentRequest.costs.item,
                        serviceCost = presenter.paymentRequest.costs.service,
                        escrow = if (isBuyerProtectionAccepted) BuyerProtection(escrow, presenter.paymentRequest.buyerProtection?.costPercentage ?: 0.0) else null,
                        shippingService = presenter.paymentRequest.shippingService,
                        paymentFlowType = PaymentFlowType.fromString(presenter.paymentRequest.paymentFlowType),
                        sellerName = presenter.conversation.otherParticipantName,
                        sellerId = presenter.conversation.sellerId
                )
        )
    }

    /**
     * Hides with GONE, so the progress bar gives up its space when not loading.
     */
    override fun showProgress(show: Boolean) {
        progressBar.changeVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Anchored to the item cost layout, which is part of every overview.
     */
    override fun showSomethingWentWrong() {
        val snackbar = Snackbar.make(binding.paymentRequestOverviewComponents.itemCostComponentView.itemCostLayout, getString(AppResources.StringIds.somethingWentWrong), Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    /**
     * The link is chosen at tap time from the conversation role.
     */
    override fun setupHelpAndInfo() {
        binding.helpAndInfo.setOnClickListener {
            if (presenter.conversation.amIBuyer()) {
                UrlUtils.openUrlInChromeTab(getString(AppResources.StringIds.paymentOverviewHelpAndInfoLinkBuyer))
            } else {
                UrlUtils.openUrlInChromeTab(getString(AppResources.StringIds.paymentOverviewHelpAndInfoLinkSeller))
            }
        }
    }

    /**
     * A confirmed dialog releases the money, and a cancelled one is only tracked. Removing the
     * sticky event stops the bus from delivering the same outcome again to a later registration.
     */
    override fun onEventMainThread(event: ReleaseMoneyActionEvent) {
        if (event.isCancelled.not()) {
            presenter.releaseMoneyToSeller()
        } else {
            presenter.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowReceivedCancel")
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * A shipping without a service counts as unsupported.
     */
    private fun Shipping.isSupportedDelivery() = service?.isShippingOptionSupported ?: false

    /**
     * Both handled items return true to consume the click; other ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.adDescription -> {
                openVip(presenter.conversation)
                return true
            }

            R.id.userInfo -> {
                openUserPage(presenter.conversation)
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Redraws the action views only when the presenter reports the request needs updating, after
     * refreshing the dispute status from its cache.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.shouldUpdatePaymentRequest()) {
            presenter.updateDisputeStatusFromCache()
            presenter.showPaymentRequestActionViews()
        }
    }

    /**
     * Does nothing when the other participant's id is null or the fragment has no activity.
     */
    private fun openUserPage(conversation: Conversation) {
        conversation.otherParticipantId?.run {
            activity?.let { startActivity(LrpActivity.startNewSearchForSeller(this, it)) }
        }
    }

    /**
     * Opens the item screen only when the conversation has a non-empty itemId; the three trailing
     * arguments are passed as null.
     */
    private fun openVip(conversation: Conversation) {
        if (!TextUtils.isEmpty(conversation.itemId)) {
            activity?.run {
                SingleVipFragmentActivity.startVipActivityForItemAndTitle(this, conversation.itemId,
                        conversation.adTitle, null, null, null)
            }
        }
    }
}
