/*
 * Runs the bank-account verification screen. It reads a KYC state and a from-settings flag from
 * the host activity's intent, builds a BankVerificationViewModel through its factory, and draws
 * the view model's LiveData into the view binding: payment method, amount, chosen bank, enabled
 * buttons, and the results of account creation and update. User input goes back into the view
 * model: account-type taps, KvK field text, the issuer returned from bank selection, and the pay
 * button. When creation or update succeeds with a verification URL, the URL opens in a browser and
 * the activity finishes. The terms and blocked-account dialogs answer through EventBus events,
 * which the onEventMainThread overloads consume.
 */
package nl.brisabex.android.chat.payment.kyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.core.utils.SimpleTextWatcher
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import de.greenrobot.event.EventBus

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.BankAccountNotAllowedDialog
import nl.brisabex.android.chat.payment.PaymentTermsConditionsDialog
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import nl.brisabex.android.chat.payment.descriptionResource
import nl.brisabex.android.chat.payment.iconResource
import nl.brisabex.android.chat.payment.nameResource
import nl.brisabex.android.databinding.ObpBankVerificationBinding
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.event.app.chat.payment.PaymentTermsConditionsAcceptedEvent
import nl.brisabex.android.event.app.chat.payment.kyc.BankAccountNotAllowedEvent
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class BankVerificationFragment : MpFragment() {

    /**
     * Assigned in onCreate, before any observer or the KvK watcher can reach it.
     */
    private lateinit var viewModel: BankVerificationViewModel

    /**
     * Assigned in onCreateView; every helper that touches views reads it, so those helpers depend
     * on the view having been created.
     */
    private var binding by viewLifecycleBinding<ObpBankVerificationBinding>()

    /**
     * Root of the included progress layout. The state observer and both account-result handlers
     * all set its visibility, so whichever runs last wins.
     */
    private var progressBar: View by viewLifecycleBinding()

    /**
     * Sends the whole field text to the view model on every edit; it is attached to the KvK field
     * in onViewCreated.
     */
    private val kvkWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.setKvkNumber(s.toString())
        }
    }

    /**
     * When enabled, the pay action gets full opacity and the inverse text colour; when disabled it
     * gets DISABLED_ALPHA (0.3) and the normal colour. It does nothing while the fragment has no
     * context.
     */
    private fun enablePayButton(isEnabled: Boolean) {
        val context = context ?: return
        with(binding.performPayActionLayout) {
            alpha = if (isEnabled) 1.0f else DISABLED_ALPHA
            this.isEnabled = isEnabled
            setTextColor(
                if (isEnabled) {
                    ContextCompat.getColor(context, R.color.textAndIconsInverse)
                } else {
                    ContextCompat.getColor(context, R.color.textAndIcons)
                },
            )
        }
    }

    /**
     * Changes only whether the row takes clicks, not how it looks.
     */
    private fun enableSelectBank(enable: Boolean) {
        binding.paymentMethodLayout.isEnabled = enable
    }

    /**
     * Shared success path for account creation and update: open the URL, finish the host activity,
     * then record a KYC_BANK_ATTEMPT event with an empty label.
     */
    private fun handleBankAccountEvent(verificationUrl: String) {
        BrowserUtils.openUrlInBrowser(verificationUrl)
        activity?.finish()
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.KYC_BANK_ATTEMPT.value,
            "",
        )
    }

    private fun initPaymentMethodView(paymentMethod: PaymentMethod) {
        binding.paymentMethodName.setText(getString(paymentMethod.nameResource))
        binding.paymentMethodIcon.setImageResource(paymentMethod.iconResource)

        // A description resource of 0 means there is no description: the text becomes null and the
        // view below is hidden.
        val descriptionText = paymentMethod.descriptionResource.let { descriptionId ->
            if (descriptionId != 0) {
                getString(descriptionId)
            } else {
                null
            }
        }
        binding.paymentMethodDescription.setText(descriptionText)
        binding.paymentMethodDescription.visibility = if (descriptionText != null) View.VISIBLE else View.GONE

        // A null issuer list counts as 0. With 0 issuers the bank row and arrow are hidden. With 1
        // the row is shown without an arrow, and its text comes from the selectedBankName
        // observer. With 3 the row shows the "select your bank" prompt plus an arrow.
        val numberOfIssuers = paymentMethod.issuers?.size ?: 0
        when {
            numberOfIssuers == 0 -> {
                binding.paymentMethodBankName.visibility = View.GONE
                binding.paymentMethodArrow.visibility = View.GONE
            }

            numberOfIssuers == 1 -> {
                binding.paymentMethodBankName.visibility = View.VISIBLE
                binding.paymentMethodArrow.visibility = View.GONE
            }

            else -> {
                binding.paymentMethodBankName.visibility = View.VISIBLE
                binding.paymentMethodBankName.setText(getString(R.string.selectYourBank))
                binding.paymentMethodArrow.visibility = View.VISIBLE
            }
        }
    }

    private fun observeData() {
        // Each listed state triggers a one-time UI action. Error shows a toast and closes the
        // activity. Unlisted states, Loading among them, only affect the progress bar below.
        viewModel.bankVerificationState.observe(this) { bankVerificationState ->
            bankVerificationState ?: return@observe
            when (bankVerificationState) {
                BankVerificationViewModel.BankVerificationState.ShowTermsConditions -> {
                    showTermsAndConditionsDialog()
                }

                // The three blocked variants share one dialog and differ only in the message.
                BankVerificationViewModel.BankVerificationState.ShowMerchantAccountIsBlocked -> {
                    showBankAccountNotAllowedDialog(getText(R.string.suspendedOrBlockedPaymentAccountMessage))
                }

                BankVerificationViewModel.BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountIsBlocked -> {
                    showBankAccountNotAllowedDialog(getText(R.string.unableToUpdateBankAccountNow))
                }

                BankVerificationViewModel.BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountCreationIsNotComplete -> {
                    showBankAccountNotAllowedDialog(getText(R.string.registerBankAccountBeforeUpdating))
                }

                BankVerificationViewModel.BankVerificationState.Error -> {
                    Toast.makeText(context, getString(R.string.errorRetryLater), Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }

                else -> Unit // ignore other states
            }
            // Only Loading shows the bar. Any other non-null state hides it, which can also hide a
            // bar shown by an account-result LOADING.
            progressBar.visibility =
                if (bankVerificationState == BankVerificationViewModel.BankVerificationState.Loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        // Null values are skipped, so the views keep their last content.
        viewModel.paymentMethod.observe(this) { paymentMethod ->
            if (paymentMethod != null) {
                initPaymentMethodView(paymentMethod)
            }
        }
        // A null value is treated as a private account, which hides the KvK field.
        viewModel.isBusinessAccount.observe(this) { isBusinessAccount ->
            showKvkNumberViews(isBusinessAccount == true)
        }
        viewModel.amountToPay.observe(this) { amountToPay ->
            if (amountToPay != null) {
                setCostToPayView(amountToPay)
            }
        }
        // A null name leaves the current text in place, for example the selection prompt.
        viewModel.selectedBankName.observe(this) { selectedBankName ->
            setSelectedBank(selectedBankName)
        }
        viewModel.enableSelectBank.observe(this) { enable ->
            enableSelectBank(enable == true)
        }
        viewModel.enablePayButton.observe(this) { enable ->
            enablePayButton(enable == true)
        }
        viewModel.accountCreated.observe(this) { accountCreationStatus ->
            onAccountCreated(accountCreationStatus)
        }
        viewModel.accountUpdated.observe(this) { accountUpdateStatus ->
            onAccountUpdated(accountUpdateStatus)
        }
        viewModel.accountCreationBlocked.observe(this) { isAccountCreationBlocked ->
            onAccountCreationBlocked(isAccountCreationBlocked == true)
        }
    }

    private fun onAccountCreated(merchantAccountStatus: Resource<MerchantAccountStatus>?) {
        // Null results are ignored. SUCCESS needs both a state and a verification URL. For
        // example, state "x" with an empty URL shows the retry-later snackbar and keeps the screen
        // open.
        merchantAccountStatus ?: return

        when (merchantAccountStatus.status) {
            ResourceStatus.LOADING -> progressBar.visibility = View.VISIBLE

            ResourceStatus.SUCCESS -> {
                progressBar.visibility = View.GONE
                val state = merchantAccountStatus.data?.state ?: ""
                val verificationUrl = merchantAccountStatus.data?.bankAccountVerificationUrl ?: ""
                if (state.isEmpty() || verificationUrl.isEmpty()) {
                    Snackbar.make(
                        binding.performPayActionLayout,
                        getString(R.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT,
                    ).show()
                } else {
                    handleBankAccountEvent(verificationUrl)
                }
            }

            ResourceStatus.ERROR -> {
                progressBar.visibility = View.GONE
                Snackbar.make(
                    binding.performPayActionLayout,
                    getString(R.string.errorRetryLater),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }

            else -> Unit
        }
    }

    /**
     * Only true opens the dialog; false never dismisses one that is already shown.
     */
    private fun onAccountCreationBlocked(isAccountCreationBlocked: Boolean) {
        if (isAccountCreationBlocked) {
            showBankAccountNotAllowedDialog(getText(R.string.suspendedOrBlockedPaymentAccountMessage))
        }
    }

    private fun onAccountUpdated(bankAccountStatus: Resource<BankAccountUpdatedStatus>?) {
        // Works like onAccountCreated, but SUCCESS needs only a non-empty verification URL.
        bankAccountStatus ?: return

        when (bankAccountStatus.status) {
            ResourceStatus.LOADING -> progressBar.visibility = View.VISIBLE

            ResourceStatus.SUCCESS -> {
                progressBar.visibility = View.GONE
                val verificationUrl = bankAccountStatus.data?.verificationUrl ?: ""
                if (verificationUrl.isEmpty()) {
                    Snackbar.make(
                        binding.performPayActionLayout,
                        getString(R.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT,
                    ).show()
                } else {
                    handleBankAccountEvent(verificationUrl)
                }
            }

            ResourceStatus.ERROR -> {
                progressBar.visibility = View.GONE
                Snackbar.make(
                    binding.performPayActionLayout,
                    getString(R.string.errorRetryLater),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }

            else -> Unit
        }
    }

    private fun openBankSelectionActivity() {
        // Passes the flow flag and the current payment method, which may still be null if it has
        // not loaded. The chosen issuer returns through onActivityResult under request code 22.
        val intent = Intent(context, BankSelectionActivity::class.java)
        intent.putExtra("IsObpFlow", true)
        intent.putExtra("pmWithIssuers", viewModel.paymentMethod.value)
        startActivityForResult(intent, REQUEST_CODE_BANK_SELECTION_ACTIVITY)
    }

    private fun setCostToPayView(amountToPay: String) {
        binding.totalCostAmountView.text = amountToPay
    }

    /**
     * A null name is ignored instead of clearing the label.
     */
    private fun setSelectedBank(bankName: String?) {
        if (bankName != null) {
            binding.paymentMethodBankName.text = bankName
        }
    }

    private fun showBankAccountNotAllowedDialog(message: CharSequence) {
        // The analytics event is recorded each time the dialog is shown. The dialog receives a
        // BankAccountNotAllowedEvent, and the onEventMainThread overload for that type finishes
        // the activity.
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED.value,
            "",
        )
        BankAccountNotAllowedDialog.showWithMessage(
            getText(R.string.suspendedOrBlockedPaymentAccountTitle),
            message,
            R.string.okUnderstood,
            requireActivity(),
            null,
            BankAccountNotAllowedEvent(),
        )
    }

    /**
     * Showing the field also focuses it and opens the soft keyboard; hiding it clears focus and
     * closes the keyboard. This runs on every isBusinessAccount emission.
     */
    private fun showKvkNumberViews(show: Boolean) {
        binding.kvkNumberEditText.apply {
            if (show) {
                visibility = View.VISIBLE
                requestFocus()
                KeyboardUtils.showSoftKeyboard(activity, this)
            } else {
                visibility = View.GONE
                clearFocus()
                KeyboardUtils.hideSoftKeyboard(activity, true)
            }
        }
    }

    private fun showTermsAndConditionsDialog() {
        // The user's answer comes back as a PaymentTermsConditionsAcceptedEvent, handled in
        // onEventMainThread.
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
            "",
        )
        PaymentTermsConditionsDialog.showWithMessage(
            requireActivity(),
            null,
            PaymentTermsConditionsAcceptedEvent(),
        )
    }

    private fun startPayment() {
        // A missing conversationId extra reaches the view model as null.
        val conversationId = activity?.intent?.getStringExtra("conversationId")
        viewModel.startPayment(conversationId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with no data, a non-OK result code or another request code are ignored. A
        // missing SelectedIssuer extra leaves the current selection unchanged.
        data ?: return

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BANK_SELECTION_ACTIVITY) {
            val selectedIssuer = data.getParcelableExtra<PaymentOptionIssuer>("SelectedIssuer")
            if (selectedIssuer != null) {
                viewModel.setSelectedIssuer(selectedIssuer)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives a null KYC state and fromSettings = false.
        val kycState = activity?.intent?.getSerializableExtra("MyKycState") as KycState?
        val fromSettings = activity?.intent?.getBooleanExtra(FROM_SETTINGS, false) == true

        // ViewModelProvider calls the factory only when no view model exists for this owner. After
        // recreation, the existing instance keeps the intent values it was first built with.
        viewModel = ViewModelProvider(
            this,
            BankVerificationViewModelFactory(kycState, fromSettings),
        ).get(BankVerificationViewModel::class.java)

        // The start event is recorded only on a fresh creation, not after state restoration.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.KYC_BANK_START.value,
                "",
            )
        }

        // The fragment is the lifecycle owner here. LiveData delivers values only once the
        // fragment has started, which is after onCreateView has set the binding.
        observeData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's layoutInflater property, not the inflater parameter.
        binding = ObpBankVerificationBinding.inflate(layoutInflater, container, false)
        progressBar = binding.progressBar.root
        return binding.root
    }

    /**
     * The view model is told the dialog was handled before either branch runs. Cancelling records
     * two events and finishes the activity; accepting records one event and stays. The sticky
     * event is removed last so it is not delivered again.
     */
    fun onEventMainThread(paymentTermsConditionsAcceptedEvent: PaymentTermsConditionsAcceptedEvent) {
        viewModel.onTermsAndConditionsShown()
        if (paymentTermsConditionsAcceptedEvent.isCancelled) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
                "Cancelled",
            )
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.KYC_BANK_CANCEL.value,
                "",
            )
            requireActivity().finish()
        } else {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
                "Accepted",
            )
        }
        EventBus.getDefault().removeStickyEvent(paymentTermsConditionsAcceptedEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel is handed to the host activity's closeSelf.
        binding.obpToolbar.cancelAction.setOnClickListener {
            (activity as BankVerificationActivity?)?.closeSelf()
        }

        binding.paymentMethodLayout.setOnClickListener { openBankSelectionActivity() }

        // These taps write straight into the view model's LiveData. The isBusinessAccount observer
        // then shows or hides the KvK field.
        binding.privateBankView.setOnClickListener {
            viewModel.isBusinessAccount.value = false
        }
        binding.businessAccountView.setOnClickListener {
            viewModel.isBusinessAccount.value = true
        }

        // The pay action starts payment on every tap it receives; enablePayButton decides whether
        // it takes taps at all.
        binding.performPayActionLayout.setOnClickListener { startPayment() }
        binding.kvkNumberEditText.addTextChangedListener(kvkWatcher)
    }

    fun onEventMainThread(bankAccountNotAllowedEvent: BankAccountNotAllowedEvent) {
        // Removes the sticky event before finishing, so it is not delivered to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(bankAccountNotAllowedEvent)
        requireActivity().finish()
    }

    companion object {
        private const val DISABLED_ALPHA = 0.3f

        /**
         * Must match the request code checked in onActivityResult.
         */
        private const val REQUEST_CODE_BANK_SELECTION_ACTIVITY = 22

        /**
         * Intent extra key read in onCreate to build the view model.
         */
        const val FROM_SETTINGS = "fromSettings"

        const val TAG = "BankVerificationFragment"
    }
}
