/*
 * Runs the buyer side of a checkout screen. It reads the conversation item id, the cost info and
 * an optional buyer protection from the host activity's intent, builds a BuyerCheckoutViewModel,
 * and renders that view model's LiveData into the bound views. User input goes to the view model
 * through perform actions or direct setters: pay, the bank row, the address row, the sign-up
 * checkbox and the buyer protection toggle. The bank and address pickers report back through
 * onActivityResult, keyed by the request codes in the companion object. Dialog answers return as
 * sticky EventBus events, and the info modal answers through a fragment result listener. The view
 * model must exist before onViewCreated registers observers, so onCreate runs first.
 */
package nl.brisabex.android.chat.payment.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress
import com.evtetec.android.core.ui.ext.showIf
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import de.greenrobot.event.EventBus
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.EscrowExplanationDialog
import nl.brisabex.android.chat.payment.PaymentTermsConditionsDialog
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import nl.brisabex.android.chat.payment.checkout.widget.BinFooterWidget
import nl.brisabex.android.chat.payment.descriptionResource
import nl.brisabex.android.chat.payment.iconResource
import nl.brisabex.android.chat.payment.nameResource
import nl.brisabex.android.chat.payment.info.InfoModalBottomSheetDialog
import nl.brisabex.android.chat.payment.view.ItemCostViewController
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.databinding.BuyerCheckoutBinding
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.event.app.chat.payment.EscrowExplanationRespondedEvent
import nl.brisabex.android.event.app.chat.payment.PaymentTermsConditionsAcceptedEvent
import nl.brisabex.android.fragment.dialog.termsandconditions.SellerTermsAndConditionDialog
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Holds no checkout state of its own beyond the view model, the analytics tracker and one flag;
 * everything shown is derived from view model LiveData.
 */
class BuyerCheckoutFragment : MpFragment() {

    /**
     * Read once when the fragment instance is constructed, so a change to the feature matrix
     * afterwards does not affect this screen.
     */
    private val isEscrowEnabled = FeatureMatrix.instance().hasEscrow

    private var binding: BuyerCheckoutBinding by viewLifecycleBinding()
    private var itemCostViewController: ItemCostViewController by viewLifecycleBinding()
    /**
     * Each access goes through the current binding, so these shortcuts are only usable after
     * onCreateView has assigned it.
     */
    private val buyerCheckoutComponents get() = binding.buyerCheckoutComponents
    private val progressBar get() = binding.progressBar.progressBar
    private lateinit var viewModel: BuyerCheckoutViewModel
    private lateinit var analyticsTracker: BuyerCheckoutAnalyticsTracker
    private var isTermsAndConditionsDialogVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All inputs come from the host activity's intent, not from fragment arguments.
        val intent = requireActivity().intent
        val conversationItemId = intent.getStringExtra("conversationItemId")
        // The cost info is cast to a non-null type, so the activity must always supply it. Buyer
        // protection uses a safe cast and may be null.
        val paymentCostInfoForBuyer = intent.getSerializableExtra(PAYMENT_COST_INFO_FOR_BUYER) as PaymentCostInfoForBuyer
        val buyerProtection = (intent.getSerializableExtra(BUYER_PROTECTION) as? BuyerProtection)
        analyticsTracker = BuyerCheckoutAnalyticsTracker()
        val viewModelFactory = BuyerCheckoutViewModelFactory(
            conversationItemId!!,
            paymentCostInfoForBuyer,
            buyerProtection
        )
        // The provider is scoped to this fragment, and the factory is only used when no view model
        // exists yet. After a configuration change, the retained view model keeps its original
        // constructor values.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BuyerCheckoutViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BuyerCheckoutBinding.inflate(inflater, container, false)
        // The cost controller wraps the item cost layout of this particular binding, so it is
        // rebuilt on every view creation.
        itemCostViewController = ItemCostViewController(binding.buyerCheckoutComponents.itemCostLayout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pay button starts disabled only on a fresh start. On restore it keeps its restored
        // state until the shouldPayButtonEnabled observer sets it again.
        if (savedInstanceState == null) {
            binding.payButton.isEnabled = false
        }
        // initViews asks the view model whether this is a shipping payment, so it relies on the
        // view model built in onCreate.
        initViews()
        observeViewModel()
        // Paying only sends Action.Pay; the resulting link, loading state or error arrives through
        // the paymentLink observer.
        binding.payButton.setOnClickListener { viewModel.perform(Action.Pay) }
        buyerCheckoutComponents.paymentMethodLayout.setOnClickListener { openIssuerSelectionActivity() }
        buyerCheckoutComponents.shippingAddressView.setOnClickListener { openAddressSelectionActivity() }
        // Each toggle sends one analytics event, on or off, and then mirrors the new checked state
        // into the view model.
        buyerCheckoutComponents.buyerPaymentSignUpCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                MpAnalyticsTracker.trackEvent(
                    GAEventCategory.PAYMENTS,
                    GoogleAnalyticsEvents.BUYER_BANK_VERIFICATION_SWITCH_ON.value, ""
                )
            } else {
                MpAnalyticsTracker.trackEvent(
                    GAEventCategory.PAYMENTS,
                    GoogleAnalyticsEvents.BUYER_BANK_VERIFICATION_SWITCH_OFF.value, ""
                )
            }
            viewModel.isSignedUpForPayment = isChecked
        }
        // The listener is registered with viewLifecycleOwner, so it is dropped with the view and
        // registered again on each onViewCreated.
        setOnInfoModalBottomSheetFragmentResultListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are dropped here, before the request code is
        // checked, so they never reach super.
        if (data == null || resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_FOR_PAYMENT_OPTION -> {
                // BankSelectionActivity returns the chosen issuer under "SelectedIssuer". A null
                // issuer leaves the current bank selection unchanged.
                val issuer = data.getParcelableExtra<PaymentOptionIssuer>("SelectedIssuer")
                issuer?.let { viewModel.updateBankSelection(it) }
            }
            REQUEST_FOR_ADDRESS -> {
                // The remaining address ids may be null, and they are passed on as they are
                // together with the selected address.
                val remainingAddressIds: ArrayList<Int>? = data.getIntegerArrayListExtra("horizon.address.send.remaining.address.list")
                val selectedAddress = data.getSerializableExtra("horizon.address.selected.address") as UserAddress?
                viewModel.onAddressResult(selectedAddress, remainingAddressIds)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region observers
    private fun observeShouldPayButtonEnabled() {
        viewModel.shouldPayButtonEnabled.observe(viewLifecycleOwner) {
            // Null counts as disabled. The text colour switches with the enabled state, so a
            // disabled button also looks inactive.
            val enabled = it == true
            binding.payButton.isEnabled = enabled
            binding.payButton.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (enabled) R.color.buttonPrimaryDefaultInverse else R.color.inputTextHint
                )
            )
        }
    }

    private fun observeSelectedBank() {
        viewModel.selectedBank.observe(viewLifecycleOwner) {
            // Null or empty names are ignored, so the row keeps whatever text it already showed,
            // such as "select your bank" from initPaymentMethodView.
            if (!it.isNullOrEmpty()) {
                buyerCheckoutComponents.paymentMethodBankName.text = it
            }
        }
    }

    private fun observeEnableSelectBank() {
        viewModel.enableSelectBank.observe(viewLifecycleOwner) {
            // Null disables the bank row, which blocks openIssuerSelectionActivity from being
            // reached by a click.
            buyerCheckoutComponents.paymentMethodLayout.isEnabled = it == true
        }
    }

    private fun observeShippingAddressStr() {
        viewModel.shippingAddressStr.observe(viewLifecycleOwner) {
            val isEmpty = it == null || it.isEmpty()
            // With no address, the row falls back to the address list title as a placeholder.
            buyerCheckoutComponents.shippingAddressTextView.text = if (isEmpty) getString(R.string.addressListTitle) else it
        }
    }

    private fun observeShouldShowPaymentSignUpCheckBox() {
        viewModel.shouldShowPaymentSignUpCheckBox.observe(viewLifecycleOwner) {
            val show = it == true
            buyerCheckoutComponents.buyerPaymentSignUpCheckBoxLayout.isVisible = show
            // Sign-up counts only while the checkbox is both visible and checked. Hiding it
            // therefore clears isSignedUpForPayment even when the box stays ticked.
            viewModel.isSignedUpForPayment = show && buyerCheckoutComponents.buyerPaymentSignUpCheckBox.isChecked
        }
    }

    private fun observePaymentMethod() = viewModel.paymentMethod.observe(viewLifecycleOwner) { paymentMethod ->
        if (paymentMethod != null) {
            // A null payment method leaves the method row and pay button logo as they were.
            initPaymentMethodView(paymentMethod)
            initPaymentButton(paymentMethod)
        }
    }

    private fun observeItemCostViewState() = viewModel.itemCostViewState.observe(viewLifecycleOwner) { itemCostViewData ->
        itemCostViewController.setItemCostView(itemCostViewData)
    }

    /**
     * The widget gets two callbacks: the switch passes its new value in SwitchBuyerProtection, and
     * the info tap sends ShowInfoModal.
     */
    private fun observeBuyerProtectionWidgetState() = viewModel.buyerProtectionWidgetState.observe(viewLifecycleOwner) { state ->
        buyerCheckoutComponents.buyerProtectionWidget.show(state,
            { viewModel.perform(Action.SwitchBuyerProtection(it)) },
            { viewModel.perform(Action.ShowInfoModal) }
        )
    }

    private fun observePaymentMethodLoading() = viewModel.paymentMethodLoading.observe(viewLifecycleOwner) { loading ->
        progressBar.isVisible = loading
    }

    /**
     * Any emission, whatever its value, shows a generic error toast and closes the host activity.
     */
    private fun observeNetworkError() = viewModel.networkError.observe(viewLifecycleOwner) {
        Toast.makeText(context, R.string.somethingWentWrongTryAgain, Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    private fun observeTermsAndConditionsState() {
        with(binding) {
            viewModel.termsAndConditionsState.observe(viewLifecycleOwner) { state ->
                obpTermsAndConditionsWidget.show(state, object : TermsAndConditionsWidget.Callback {
                    override fun onClicked(link: TermsAndConditionsWidget.Link) {
                        when (link) {
                            // Payment terms open in a Chrome tab, while the general terms further
                            // down open in the browser.
                            TermsAndConditionsWidget.Link.Payment -> BrowserUtils.openUrlInChromeTab(requireActivity().getString(R.string.paymentInMessagingTermsAndConditionsLinkUrl))
                            TermsAndConditionsWidget.Link.BuyerProtection -> BrowserUtils.openUrlInChromeTab(
                                requireActivity().getString(R.string.buyerProtectionTermsAndConditionsLink)
                            )
                            else -> MpCrashAnalytics.logException(IllegalStateException("We shouldn't show shipping terms of service to buyer"))
                        }
                    }
                })
            }
        }
    }

    private fun observeBinFooterViewState() {
        viewModel.binFooterViewState.observe(viewLifecycleOwner) { state ->
            buyerCheckoutComponents.binFooter.show(
                state,
                object : BinFooterWidget.Listener {
                    // Footer clicks only notify the view model. The URLs come back through the two
                    // open…TermsAndConditionsTrigger observers.
                    override fun generalTermsAndConditionsClicked() = viewModel.generalTermsAndConditionsClicked()
                    override fun saleConditionsClicked() = viewModel.sellerTermsAndConditionsClicked()
                }
            )
        }
    }

    private fun openAddressSelectionActivity() {
        val intent = NavigationActionsAddress.openAddressList(AddressSelectionFlow.BUYER)
        startActivityForResult(intent, REQUEST_FOR_ADDRESS)
    }

    private fun openIssuerSelectionActivity() {
        val intent = Intent(context, BankSelectionActivity::class.java)
        // The current payment method, which may be null, is passed so the picker can list its
        // issuers.
        intent.putExtra("pmWithIssuers", viewModel.paymentMethod.value as Parcelable?)
        intent.putExtra("IsObpFlow", true)
        startActivityForResult(intent, REQUEST_FOR_PAYMENT_OPTION)
    }

    private fun observePaymentLink() {
        viewModel.paymentLink.observe(viewLifecycleOwner) {
            if (it != null) {
                // LOADING shows the spinner. SUCCESS with a non-empty URL opens it in the browser
                // and finishes the activity, while an empty URL only hides the spinner. ERROR
                // shows a snackbar and leaves the screen open.
                when (it.status) {
                    ResourceStatus.LOADING -> progressBar.isVisible = true
                    ResourceStatus.SUCCESS -> {
                        progressBar.isVisible = false
                        if (!it.data.isNullOrEmpty()) {
                            BrowserUtils.openUrlInBrowser(it.data!!)
                            activity?.finish()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        progressBar.isVisible = false
                        // The snackbar is anchored to the payment method row so the user can pick
                        // another bank and retry.
                        Snackbar.make(buyerCheckoutComponents.paymentMethodLayout, getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT)
                            .show()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun observeOpenSellerTermsAndConditions() {
        viewModel.openSellerTermsAndConditionsTrigger.observe(viewLifecycleOwner) { url ->
            SellerTermsAndConditionDialog.show(url, requireActivity().supportFragmentManager)
        }
    }

    private fun observeOpenGeneralTermsAndConditions() {
        viewModel.openGeneralTermsAndConditionsTrigger.observe(viewLifecycleOwner) { url ->
            BrowserUtils.openUrlInBrowser(url)
        }
    }

    private fun observeDialogOnLaunchState() {
        viewModel.dialogOnLaunchState.observe(viewLifecycleOwner) { state: BuyerCheckoutLaunchUseCase.DialogOnLaunchState? ->
            when (state) {
                // The dialog is shown and then at once reported as seen. The user's answer comes
                // back later as a PaymentTermsConditionsAcceptedEvent.
                BuyerCheckoutLaunchUseCase.DialogOnLaunchState.ShowTermsAndConditions -> {
                    progressBar.isVisible = false
                    showTermsAndConditionsDialog()
                    viewModel.onTermsAndConditionsSeen()
                }
                BuyerCheckoutLaunchUseCase.DialogOnLaunchState.ShowEscrowExplanation -> {
                    progressBar.isVisible = false
                    // With escrow disabled, this state only hides the spinner and the view model
                    // is never told the explanation was seen.
                    if (isEscrowEnabled) {
                        showEscrowExplanationDialog()
                        viewModel.onEscrowExplanationSeen()
                    }
                }
                BuyerCheckoutLaunchUseCase.DialogOnLaunchState.Loading -> progressBar.isVisible = true
                BuyerCheckoutLaunchUseCase.DialogOnLaunchState.None -> progressBar.isVisible = false
                // A launch error closes the host activity without any message.
                BuyerCheckoutLaunchUseCase.DialogOnLaunchState.Error -> activity?.finish()
                else -> Unit
            }
        }
    }

    private fun observeOpenBpInfoModal() {
        // The modal is shown on childFragmentManager, the same manager whose result listener is
        // set in setOnInfoModalBottomSheetFragmentResultListener, so its confirm result reaches
        // this fragment.
        viewModel.openBpCostsBreakupInfoModal.observe(viewLifecycleOwner) { state ->
            InfoModalBottomSheetDialog.Builder(state).build().show(childFragmentManager, "InfoModalBottomSheetDialog")
        }
    }

    private fun observeTrackIssuerPaymentLinkActionAttempt() {
        viewModel.trackIssuerPaymentLinkActionAttemptTrigger.observe(viewLifecycleOwner) {
            analyticsTracker.trackIssuerPaymentLinkActionAttempt(it)
        }
    }

    private fun observeTrackIssuerPaymentLinkActionFail() {
        viewModel.trackIssuerPaymentLinkActionFailTrigger.observe(viewLifecycleOwner) {
            analyticsTracker.trackIssuerPaymentLinkActionFail(it)
        }
    }

    private fun observeTrackIssuerSelected() {
        viewModel.trackIssuerSelectedTrigger.observe(viewLifecycleOwner) {
            analyticsTracker.trackIssuerSelected(it)
        }
    }

    private fun observeTrackSeeSellerTermsAndConditions() {
        viewModel.trackSeeSellerTermsAndConditionsTrigger.observe(viewLifecycleOwner) {
            analyticsTracker.trackSeeSellerTermsAndConditions(it)
        }
    }

    private fun initViews() {
        // Shows the address row only for shipping payments; other flows never show it, so they
        // never open the address picker.
        buyerCheckoutComponents.shippingAddressView.showIf(viewModel.isShippingPayment())
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them detach when the view is
     * destroyed and are registered again on the next onViewCreated.
     */
    private fun observeViewModel() {
        observeNetworkError()
        observeItemCostViewState()
        observeBuyerProtectionWidgetState()
        observeTermsAndConditionsState()
        observeDialogOnLaunchState()
        observeShouldShowPaymentSignUpCheckBox()
        observeShippingAddressStr()
        observePaymentMethod()
        observePaymentMethodLoading()
        observeSelectedBank()
        observeEnableSelectBank()
        observeShouldPayButtonEnabled()
        observePaymentLink()
        observeTrackIssuerPaymentLinkActionAttempt()
        observeTrackIssuerPaymentLinkActionFail()
        observeTrackIssuerSelected()
        observeTrackSeeSellerTermsAndConditions()
        observeBinFooterViewState()
        observeOpenSellerTermsAndConditions()
        observeOpenGeneralTermsAndConditions()
        observeOpenBpInfoModal()
    }

    // endregion

    private fun initPaymentMethodView(paymentMethod: PaymentMethod) {
        buyerCheckoutComponents.paymentMethodName.text = getString(paymentMethod.nameResource)
        buyerCheckoutComponents.paymentMethodIcon.setImageResource(paymentMethod.iconResource)
        buyerCheckoutComponents.paymentMethodDescription.apply {
            // A description resource of 0 means there is no description: the text becomes null and
            // the view is hidden.
            val description = paymentMethod.descriptionResource.takeUnless { it == 0 }?.let { getString(it) }
            text = description
            isVisible = description != null
        }

        // Chosen by issuer count, with null counted as 0. With 0 issuers the bank name and arrow
        // are hidden. With 1 issuer its name is shown without an arrow. With 2 or more, "select
        // your bank" is shown with an arrow.
        when (paymentMethod.issuers?.size ?: 0) {
            0 -> {
                buyerCheckoutComponents.paymentMethodBankName.isVisible = false
                buyerCheckoutComponents.paymentMethodArrow.isVisible = false
            }
            1 -> {
                buyerCheckoutComponents.paymentMethodBankName.isVisible = true
                buyerCheckoutComponents.paymentMethodBankName.text = paymentMethod.issuers?.firstOrNull()?.name
                buyerCheckoutComponents.paymentMethodArrow.isVisible = false
            }
            else -> {
                buyerCheckoutComponents.paymentMethodBankName.isVisible = true
                buyerCheckoutComponents.paymentMethodBankName.text = getString(R.string.selectYourBank)
                buyerCheckoutComponents.paymentMethodArrow.isVisible = true
            }
        }
    }

    private fun initPaymentButton(paymentMethod: PaymentMethod) {
        // The pay button logo uses the same icon as the payment method row.
        binding.payButtonLogo.setImageResource(paymentMethod.iconResource)
    }

    private fun showTermsAndConditionsDialog() {
        // The PaymentTermsConditionsAcceptedEvent passed in is the event type handled by the
        // onEventMainThread overload below.
        PaymentTermsConditionsDialog.showWithMessage(activity, null, PaymentTermsConditionsAcceptedEvent())
    }

    private fun showEscrowExplanationDialog() {
        // an already shown dialog is looked up by its generic dialog tag
        val oldFragment = activity?.supportFragmentManager?.findFragmentByTag("GenericDialog")

        // If payment properties have not loaded yet, no escrow dialog is shown at all.
        val paymentProperties = viewModel.paymentProperties.value?.data ?: return

        // don't show the escrow explanation again while one is already there
        if (oldFragment !is EscrowExplanationDialog) {
            EscrowExplanationDialog.showWithMessage(paymentProperties, R.string.iUnderstand, requireActivity(), EscrowExplanationRespondedEvent())
        }
    }

    // sticky event posted once the user has responded to the escrow explanation
    fun onEventMainThread(event: EscrowExplanationRespondedEvent) {
        // The view model is told first; the sticky event is removed afterwards.
        viewModel.onEscrowExplanationResponded()

        // remove the sticky event so it isn't delivered again
        EventBus.getDefault().removeStickyEvent(event)
    }

    // sticky event posted once the user has responded to the payment terms and conditions
    fun onEventMainThread(event: PaymentTermsConditionsAcceptedEvent) {
        // A cancelled terms dialog hides the sign-up checkbox, and the sign-up flag below becomes
        // false whatever the box shows.
        buyerCheckoutComponents.buyerPaymentSignUpCheckBoxLayout.isVisible = !event.isCancelled
        isTermsAndConditionsDialogVisible = false
        viewModel.onPaymentTermsConditionsAccepted(event)
        // Set after the view model has handled the event, using the same visible-and-checked rule
        // as observeShouldShowPaymentSignUpCheckBox.
        viewModel.isSignedUpForPayment = !event.isCancelled && buyerCheckoutComponents.buyerPaymentSignUpCheckBox.isChecked
        // remove the sticky event so it isn't delivered again
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun setOnInfoModalBottomSheetFragmentResultListener() {
        // Buyer protection is switched on only when the bundle value under
        // "InfoModalBottomSheetDialog.ACTION_CONFIRM" is that same string; any other value is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "InfoModalBottomSheetDialog.RESULT",
            viewLifecycleOwner
        ) { _: String, bundle ->
            when (bundle.getString("InfoModalBottomSheetDialog.ACTION_CONFIRM")) {
                "InfoModalBottomSheetDialog.ACTION_CONFIRM" -> viewModel.perform(Action.SwitchBuyerProtection(true))
            }
        }
    }

    companion object {
        /**
         * The simple class name, usable as a tag for this fragment.
         */
        val TAG: String = BuyerCheckoutFragment::class.java.simpleName
        /**
         * Intent extra keys that the host activity must fill for onCreate.
         */
        const val PAYMENT_COST_INFO_FOR_BUYER = "paymentCostInfoForBuyer"
        const val BUYER_PROTECTION = "buyerProtection"
        /**
         * Request codes that onActivityResult uses to tell the bank picker result from the address
         * picker result.
         */
        private const val REQUEST_FOR_PAYMENT_OPTION = 222
        private const val REQUEST_FOR_ADDRESS = 108
    }
}
