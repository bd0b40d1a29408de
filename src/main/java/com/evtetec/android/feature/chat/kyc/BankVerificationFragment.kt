/*
 * Drives a bank-account verification screen for a payment flow. It shows the chosen payment method
 * and amount, lets the user pick a bank and a private or business account with a KvK number,
 * starts the payment through the view model, and then opens the returned verification URL in a
 * browser and closes the activity. onCreate builds the view model from the host intent's extras
 * and subscribes to its LiveData before any view exists. onViewCreated wires clicks and text input
 * back into the view model. Dialog outcomes reach the fragment as EventBus events, handled by the
 * two onEventMainThread methods, which remove the sticky event and may finish the activity.
 */
package com.evtetec.android.feature.chat.kyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.eventbus.chat.kyc.BankAccountNotAllowedEvent
import com.evtetec.android.core.eventbus.chat.kyc.PaymentTermsAcceptedEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.android.feature.chat.databinding.ObpBankVerificationBinding
import com.evtetec.android.feature.chat.kyc.BankVerificationViewModel.BankVerificationState

import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus

import org.koin.android.ext.android.inject

import unnamed.AnalyticsTracker
import unnamed.BaseFragment
import unnamed.DialogUtils
import de.greenrobot.event.EventBus
import unnamed.GetPaymentMethodDescription
import unnamed.GetPaymentMethodIcon
import unnamed.GetPaymentMethodName
import unnamed.KeyboardUtils
import unnamed.PaymentDialogs
import unnamed.R
import unnamed.Resource
import unnamed.TextWatcherAdapter
import unnamed.openUrlInBrowser

class BankVerificationFragment : BaseFragment() {

    /**
     * Assigned in onCreate before observeData runs, so every observer and the KvK watcher can use
     * it; touching it earlier throws an UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BankVerificationViewModel
    private var binding by viewLifecycleBinding<ObpBankVerificationBinding>()
    /**
     * Holds the root of the included progress layout, set in onCreateView. Both the state observer
     * and the account-result handlers toggle it.
     */
    private var progressBar by viewLifecycleBinding<View>()

    private val paymentMethodIconProvider: GetPaymentMethodIcon by inject()
    private val paymentMethodNameProvider: GetPaymentMethodName by inject()
    private val paymentMethodDescriptionProvider: GetPaymentMethodDescription by inject()

    /**
     * Sends every edit of the KvK field to the view model as a plain string. It is attached in
     * onViewCreated, which runs after onCreate has assigned viewModel.
     */
    private val kvkWatcher =
        object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                viewModel.setKvkNumber(s.toString())
            }
        }
    private val analyticsTracker: AnalyticsTracker by inject()

    // Handle the terms and conditions event
    fun onEventMainThread(event: PaymentTermsAcceptedEvent) {
        viewModel.onTermsAndConditionsShown()

        if (event.isCancelled) {
            analyticsTracker.sendEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
                "Cancelled",
            )
            analyticsTracker.sendEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.KYC_BANK_CANCEL.value,
                "",
            )
            requireActivity().finish()
        } else {
            analyticsTracker.sendEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
                "Accepted",
            )
        }
        // Removing the sticky event stops EventBus from handing the same answer again to a later
        // subscriber, for example after the fragment is recreated.
        EventBus.getDefault().removeStickyEvent(event)
    }

    // Handle the bank account not allowed event
    fun onEventMainThread(event: BankAccountNotAllowedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        requireActivity().finish()
    }

    /**
     * The observers are tied to the fragment lifecycle, not the view lifecycle, because they are
     * registered in onCreate. Their callbacks reach binding-backed views, so they only work while
     * a view exists.
     */
    private fun observeData() {
        viewModel.bankVerificationState.observe(
            this,
            Observer { state ->
                if (state == null) {
                    return@Observer
                }

                // Only the terms, blocked and error states cause an action here. Other states,
                // including Loading, fall to the empty branch and only change the progress bar
                // below.
                when (state) {
                    BankVerificationState.ShowTermsConditions ->
                        showTermsAndConditionsDialog()

                    BankVerificationState.ShowMerchantAccountIsBlocked ->
                        showBankAccountNotAllowedDialog(getText(R.string.suspendedOrBlockedPaymentAccountMessage))

                    BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountIsBlocked ->
                        showBankAccountNotAllowedDialog(getText(R.string.unableToUpdateBankAccountNow))

                    BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountCreationIsNotComplete ->
                        showBankAccountNotAllowedDialog(getText(R.string.registerBankAccountBeforeUpdating))

                    BankVerificationState.Error ->
                        run {
                            Toast.makeText(context, getString(R.string.errorRetryLater), Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        }

                    else -> {}
                }
                // Runs after the when for every non-null state, so any state other than Loading
                // hides the spinner, Error included.
                progressBar.visibility = if (state == BankVerificationState.Loading) VISIBLE else GONE
            },
        )
        viewModel.paymentMethod.observe(
            this,
            Observer { method ->
                if (method == null) {
                    return@Observer
                }
                initPaymentMethodView(method)
            },
        )
        viewModel.isBusinessAccount.observe(
            this,
            Observer { isBusinessAccount ->
                showKvkNumberViews(isBusinessAccount ?: false)
            },
        )
        viewModel.amountToPay.observe(
            this,
            Observer { cost ->
                if (cost == null) {
                    return@Observer
                }
                setCostToPayView(cost)
            },
        )
        viewModel.selectedBankName.observe(
            this,
            Observer { bankName ->
                setSelectedBank(bankName)
            },
        )
        viewModel.enableSelectBank.observe(
            this,
            Observer { shouldEnable ->
                enableSelectBank(shouldEnable ?: false)
            },
        )
        viewModel.enablePayButton.observe(
            this,
            Observer { shouldEnable ->
                enablePayButton(shouldEnable ?: false)
            },
        )
        viewModel.accountCreated.observe(
            this,
            Observer { resource ->
                onAccountCreated(resource)
            },
        )
        viewModel.accountUpdated.observe(
            this,
            Observer { resource ->
                onAccountUpdated(resource)
            },
        )
        viewModel.accountCreationBlocked.observe(
            this,
            Observer { isBlocked ->
                onAccountCreationBlocked(isBlocked ?: false)
            },
        )
    }

    /**
     * LOADING shows the spinner. SUCCESS needs both a non-empty state and a non-empty verification
     * URL: for example, a state of "X" with an empty URL gives a snackbar and the screen stays
     * open. Only when both are present does it move to the browser. ERROR hides the spinner and
     * shows the same snackbar.
     */
    private fun onAccountCreated(resource: Resource<out MerchantAccountStatus>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            ResourceStatus.LOADING -> progressBar.visibility = VISIBLE
            ResourceStatus.SUCCESS -> {
                progressBar.visibility = GONE
                val state = resource.data?.state ?: ""
                val url = resource.data?.bankAccountVerificationUrl ?: ""

                if (state.isEmpty() || url.isEmpty()) {
                    Snackbar.make(
                        binding.performPayActionLayout,
                        getString(R.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT,
                    ).show()
                    return
                }
                handleBankAccountEvent(url)
            }
            ResourceStatus.ERROR -> {
                progressBar.visibility = GONE
                Snackbar.make(
                    binding.performPayActionLayout,
                    getString(R.string.errorRetryLater),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
            else -> {}
        }
    }

    private fun onAccountCreationBlocked(isBlocked: Boolean) {
        if (isBlocked) {
            showBankAccountNotAllowedDialog(getText(R.string.suspendedOrBlockedPaymentAccountMessage))
        }
    }

    /**
     * Works like onAccountCreated, except that success needs only a non-empty verificationUrl.
     */
    private fun onAccountUpdated(resource: Resource<BankAccountUpdatedStatus>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            ResourceStatus.LOADING -> progressBar.visibility = VISIBLE
            ResourceStatus.SUCCESS -> {
                progressBar.visibility = GONE
                val url = resource.data?.verificationUrl ?: ""
                if (url.isEmpty()) {
                    Snackbar.make(
                        binding.performPayActionLayout,
                        getString(R.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT,
                    ).show()
                    return
                }
                handleBankAccountEvent(url)
            }
            ResourceStatus.ERROR -> {
                progressBar.visibility = GONE
                Snackbar.make(
                    binding.performPayActionLayout,
                    getString(R.string.errorRetryLater),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
            else -> {}
        }
    }

    /**
     * The description provider returns 0 when there is no description. That value is turned into
     * null instead of being passed to getString, which would fail on resource id 0, and the view
     * is hidden.
     */
    private fun initPaymentMethodView(method: PaymentMethod) {
        binding.paymentMethodName.text = getString(paymentMethodNameProvider(method))
        binding.paymentMethodIcon.setImageResource(paymentMethodIconProvider(method))
        val descriptionValue = paymentMethodDescriptionProvider(method)
        val description = if (descriptionValue != 0) getString(descriptionValue) else null
        binding.paymentMethodDescription.text = description
        binding.paymentMethodDescription.visibility = if (description != null) VISIBLE else GONE

        (method.issuers?.size ?: 0).let {
            when (it) {
                0 -> {
                    binding.paymentMethodBankName.visibility = GONE
                    binding.paymentMethodArrow.visibility = GONE
                }
                1 -> {
                    binding.paymentMethodBankName.visibility = VISIBLE
                    binding.paymentMethodArrow.visibility = GONE
                }
                else -> {
                    binding.paymentMethodBankName.visibility = VISIBLE
                    binding.paymentMethodBankName.text = getString(R.string.selectYourBank)
                    binding.paymentMethodArrow.visibility = VISIBLE
                }
            }
        }
    }

    private fun setCostToPayView(cost: String) {
        binding.totalCostAmountView.text = cost
    }

    private fun openBankSelectionActivity() {
        val intent = Intent(context, BankSelectionActivity::class.java)
        // Passes the current payment method with its issuers so the selection screen can list
        // them. The chosen issuer comes back under "SelectedIssuer" in onActivityResult.
        intent.putExtra("IsObpFlow", true)
        intent.putExtra("pmWithIssuers", viewModel.paymentMethod.value)
        // Request code for the bank selection result
        startActivityForResult(intent, 22)
    }

    /**
     * A null name leaves the current text in place, for example the "select your bank" prompt set
     * by initPaymentMethodView.
     */
    private fun setSelectedBank(bankName: String?) {
        if (bankName != null) {
            binding.paymentMethodBankName.text = bankName
        }
    }

    /**
     * Only the enabled flag changes. The click listener set in onViewCreated stays attached.
     */
    private fun enableSelectBank(shouldEnable: Boolean) {
        binding.paymentMethodLayout.isEnabled = shouldEnable
    }

    private fun enablePayButton(shouldEnable: Boolean) {
        // ContextCompat needs a context to resolve the colours, so the call does nothing while the
        // fragment is detached.
        val context = context ?: return

        binding.performPayActionLayout.run {
            // A disabled button is drawn at 0.3 alpha with the non-inverse text colour. An enabled
            // one is fully opaque with the inverse colour.
            alpha = if (shouldEnable) 1f else DISABLED_ALPHA
            isEnabled = shouldEnable
            setTextColor(
                if (shouldEnable) {
                    ContextCompat.getColor(context, R.color.textAndIconsInverse)
                } else {
                    ContextCompat.getColor(context, R.color.textAndIcons)
                },
            )
        }
    }

    private fun showKvkNumberViews(isBusinessAccount: Boolean) {
        // Showing the field also focuses it and opens the soft keyboard. Hiding it clears focus
        // and closes the keyboard, so no input stays bound to a hidden field.
        binding.kvkNumberEditText.run {
            if (isBusinessAccount) {
                this.visibility = VISIBLE
                this.requestFocus()
                KeyboardUtils.showSoftKeyboard(activity, this)
            } else {
                this.visibility = GONE
                this.clearFocus()
                KeyboardUtils.hideSoftKeyboard(activity, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The progress bar reference has to come from this binding, so it is assigned right after
        // inflation and before the view is returned.
        binding = ObpBankVerificationBinding.inflate(layoutInflater, container, false)
        progressBar = binding.progressBar.root
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.obpToolbar.cancelAction.setOnClickListener {
            (activity as BankVerificationActivity?)?.closeSelf()
        }

        binding.paymentMethodLayout.setOnClickListener {
            openBankSelectionActivity()
        }

        binding.privateBankView.setOnClickListener {
            // Writing the LiveData directly fires the isBusinessAccount observer, which then shows
            // or hides the KvK field.
            viewModel.isBusinessAccount.value = false
        }

        binding.businessAccountView.setOnClickListener {
            viewModel.isBusinessAccount.value = true
        }

        binding.performPayActionLayout.setOnClickListener {
            startPayment()
        }

        binding.kvkNumberEditText.addTextChangedListener(kvkWatcher)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A missing result intent returns before the result code is checked, so a cancelled
        // selection that carries no data changes nothing. Only RESULT_OK with code 22 and a
        // non-null issuer updates the view model.
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                22 -> {
                    val issuer = data.getParcelableExtra<PaymentOptionIssuer>("SelectedIssuer")
                    if (issuer != null) {
                        viewModel.setSelectedIssuer(issuer)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are optional. A missing "MyKycState" gives null, and a missing
        // "fromSettings" gives false. The factory receives them as they are.
        val kycState: KycState? = activity?.intent?.getSerializableExtra("MyKycState") as KycState?
        val fromSettings = activity?.intent?.getBooleanExtra("fromSettings", false) ?: false

        viewModel =
            ViewModelProvider(
                this,
                BankVerificationFactory(kycState, fromSettings),
            ).get<BankVerificationViewModel>(BankVerificationViewModel::class.java)

        // On recreation savedInstanceState is non-null, so the start event is sent only once per
        // flow and not after each configuration change.
        if (savedInstanceState == null) {
            // Only track the start on a fresh creation
            analyticsTracker.sendEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.KYC_BANK_START.value,
                "",
            )
        }
        // Must follow the viewModel assignment, since every observer reads it.
        observeData()
    }

    private fun startPayment() {
        // The conversation id may be null if the host intent lacks it. It is passed to the view
        // model unchanged.
        val conversationId: String? = activity?.intent?.getStringExtra("conversationId")
        viewModel.startPayment(conversationId)
    }

    /**
     * The browser is opened before the activity finishes, so the user leaves this screen for the
     * verification page. The attempt is tracked last, which still runs because finish() does not
     * stop the current method.
     */
    private fun handleBankAccountEvent(url: String) {
        openUrlInBrowser(url)
        activity?.finish()
        analyticsTracker.sendEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.KYC_BANK_ATTEMPT.value,
            "",
        )
    }

    /**
     * Every variant shares one title and differs only by the subtitle. Each time it is shown, a
     * blocked-or-suspended analytics event is recorded.
     */
    private fun showBankAccountNotAllowedDialog(subTitle: CharSequence) {
        analyticsTracker.sendEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED.value,
            "",
        )
        DialogUtils.showWithMessage(
            getText(R.string.suspendedOrBlockedPaymentAccountTitle),
            subTitle,
            R.string.okUnderstood,
            requireActivity(),
            null,
            BankAccountNotAllowedEvent(),
        )
    }

    /**
     * The dialog gets a PaymentTermsAcceptedEvent, the type whose handler above records accept or
     * cancel and may close the activity.
     */
    private fun showTermsAndConditionsDialog() {
        analyticsTracker.sendEvent(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.value,
            "",
        )
        PaymentDialogs.showWithMessage(
            requireActivity(),
            null,
            PaymentTermsAcceptedEvent(),
        )
    }

    companion object {
        const val TAG = "BankVerificationFragment"
        /**
         * Alpha applied to the pay button while it is disabled.
         */
        private const val DISABLED_ALPHA = 0.3f
    }
}
