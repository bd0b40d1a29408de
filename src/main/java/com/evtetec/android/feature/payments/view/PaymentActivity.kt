/*
 * Runs a checkout screen where the user reviews an order summary, picks a payment method and pays.
 * A PaymentViewModel holds the payment state and makes the decisions. The activity wires the view
 * model's LiveData streams to views, dialogs, navigation and three Adyen action components
 * (redirect, QR code, 3DS2). It sends user input and component results back through
 * viewModel.perform or the view model's handlers. Card, Bancontact card and iDEAL issuer entry run
 * in separate activities, and their results return through activity-result launchers. onCreate
 * creates the components and registers every observer before it calls viewModel.init, and it
 * restores saved view state only when the launching intent has no "params" extra.
 */
package com.evtetec.android.feature.payments.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.Issuer
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.qrcode.QRCodeConfiguration
import com.adyen.checkout.redirect.RedirectConfiguration
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.datamodel.payments.PaymentActivityParamsAdyen
import com.evtetec.android.core.datamodel.payments.PaymentItemType
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.dialog.HzGenericDialogCompose
import com.evtetec.android.core.ui.dialog.rememberDialogState
import com.evtetec.android.feature.payments.bancontact.BancontactCardDetailsInputActivity
import com.evtetec.android.feature.payments.cardDetails.CardDetailInputActivity
import com.evtetec.android.feature.payments.cardDetails.CardDetailInputActivityFinishData
import com.evtetec.android.feature.payments.idealIssuerSelection.view.BankSelectionActivity
import com.evtetec.android.feature.payments.view.widget.PaymentButtonPanel
import com.evtetec.android.feature.payments.view.widget.PaymentMethodsWidget
import com.evtetec.android.feature.payments.viewmodel.PaymentViewModel
import nl.brisabex.android.config.AppConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdLogger
import unnamed.BaseActivity
import unnamed.ComponentError
import unnamed.LinkUtils
import unnamed.MenuResourceIds
import unnamed.NavigationIntents
import unnamed.OcpConfirmationDialog
import unnamed.PaymentActivityBinding
import unnamed.PaymentComponentListener
import unnamed.PaymentEventListener
import unnamed.PaymentFinishResult
import unnamed.PaymentGaEvent
import unnamed.PaymentNavigation
import unnamed.PaymentTracking
import unnamed.QrCodeComponent
import unnamed.RedirectComponent
import unnamed.ResourceIds
import unnamed.ThreeDsComponent
import unnamed.ViewResourceIds
import unnamed.IssuerInfoDialog
import unnamed.openUrlInBrowser

/**
 * Payment screen, you can use this activity to payment for 1 ad or for multiple ads (cart payment)
 */
internal class PaymentActivity :
    BaseActivity(),
    PaymentMethodsWidget.Listener,
    PaymentButtonPanel.Listener,
    PaymentEventListener,
    DeleteMessageDialogFragment.Listener {

    /**
     * Every launcher result, component callback and click below sends its input to this one view
     * model instance.
     */
    private val viewModel: PaymentViewModel by viewModel()
    /**
     * Read only in onPrepareOptionsMenu, where it decides whether the close item is shown.
     */
    private val monolithConfig: AppConfig by inject()
    /**
     * Built on first access, which happens in onCreate when its delete and finish listeners are
     * set.
     */
    private val actionMode by lazy { PaymentActionMode(this) }
    /**
     * Assigned in onCreate before any view is touched, and every observer and listener depends on
     * it.
     */
    private lateinit var binding: PaymentActivityBinding

    /**
     * Result launchers must be registered before the activity is started, so they are set up as
     * field initializers. A cancelled or non-OK result is ignored. A missing "cardData" extra
     * reaches the view model as null.
     */
    private val cardDetailsInputActivityForResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data?.getParcelableExtra<CardDetailInputActivityFinishData>(
                "cardData",
            )
            viewModel.perform(PaymentViewModel.Action.CardDetailsSubmitted(data))
        }
    }

    /**
     * An OK result hands the bank the user chose in BankSelectionActivity to the view model.
     */
    private val idealIssuerSelectionActivityForResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            val issuer = it.data?.getParcelableExtra<Issuer>("SelectedIssuer")
            viewModel.perform(PaymentViewModel.Action.IssuerSelected(issuer!!))
        }
    }

    /**
     * An OK result hands the Bancontact card payment method from the "cardData" extra to the view
     * model. That value may be null.
     */
    private val bancontactCardDetailsInputActivityForResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data?.getParcelableExtra<CardPaymentMethod>(
                "cardData",
            )
            viewModel.perform(PaymentViewModel.Action.BancontactCardSubmitted(data))
        }
    }

    /**
     * Created in onCreate. The actionTrigger observer and onNewIntent call into it.
     */
    private lateinit var redirectComponent: RedirectComponent
    /**
     * Created in onCreate. The qrCodeActionTrigger observer and onNewIntent call into it.
     */
    private lateinit var qrCodeComponent: QrCodeComponent

    /**
     * Created in onCreate and used only by the threedsTrigger observer.
     */
    private lateinit var threedsComponent: ThreeDsComponent

    /**
     * An SMB_BUNDLE purchase simply returns RESULT_OK to the caller. Every other item type is
     * turned into an ad-placed event and passed to PaymentNavigation for placement-result
     * handling.
     */
    private fun finishFlow(result: PaymentFinishResult) {
        if (result.paymentType == PaymentItemType.SMB_BUNDLE) {
            finishWithResult(RESULT_OK)
        } else {
            PaymentNavigation.handlePlacementResult(
                result.toAdPlacedEvent(),
                this,
                true,
            )
        }
    }

    private fun setPayingSafelyText() {
        findViewById<View>(ViewResourceIds.Id.payingSafely).setOnClickListener {
            // Each click sets new Compose content on the dialog host, so a fresh dialog state is
            // remembered and shown at once.
            binding.dialog.setContent {
                val dialogState = rememberDialogState()
                dialogState.show()
                val payingSafelySubtitle = this.getString(ResourceIds.StringIds.payingSafeWithTenant)
                val payingSafelyTitle = this.getString(ResourceIds.StringIds.payingSafelySecureConnection)
                val okString = this.getString(ResourceIds.StringIds.ok)
                val okConfig = ButtonConfig(okString)
                HzGenericDialogCompose(
                    title = payingSafelyTitle,
                    subtitle = payingSafelySubtitle,
                    dialogState = dialogState,
                    okConfig = okConfig,
                )
            }
        }
    }

    // show right depending on the type of product
    private fun setPaymentTermsText(order: Order?) {
        findViewById<TextView>(ViewResourceIds.Id.paymentRightOfWithdrawalText).apply {
            val withdrawalToSection: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrlInBrowser(resources.getString(ResourceIds.StringIds.euStuffsWithdrawalLink))
                }
            }
            val howRunningSubscriptionToSection = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    InfoDialogFragment.showWithMessage(
                        ResourceIds.StringIds.runningSubscriptionsAgreeHeader,
                        ResourceIds.StringIds.runningSubscriptionsAgreeMessage,
                        this@PaymentActivity,
                    )
                    // The SEPA page view is tracked every time the running-subscription info
                    // dialog is opened from the link.
                    PaymentTracking.trackSepaPageView(analyticsTracker)
                }
            }

            // A null order or a false flag both take the else branch. That branch shows only the
            // withdrawal-right text with its single link. A running subscription adds the SEPA and
            // running-subscription link in front of the withdrawal link.
            if (order?.containsRunningSubscription == true) {
                LinkUtils.processLinkAnnotations(
                    this,
                    ResourceIds.StringIds.paymentsTermsWithdrawalandSEPA,
                    arrayOf(
                        howRunningSubscriptionToSection,
                        withdrawalToSection,
                    ),
                )
            } else {
                LinkUtils.processLinkAnnotations(
                    this,
                    ResourceIds.StringIds.euStuffsWithdrawalRight,
                    arrayOf(
                        withdrawalToSection,
                    ),
                )
            }
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans
            // above.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The params extra is read from the launching intent and is null when the caller did not
        // supply one.
        val paymentParams: PaymentActivityParamsAdyen? = intent.getParcelableExtra("params")
        // This is null on a first launch and holds whatever onSaveInstanceState stored under
        // EXTRA_VIEW_STATE after a recreation.
        val paymentViewState: Parcelable? = savedInstanceState?.getParcelable(EXTRA_VIEW_STATE)

        binding = PaymentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each component gets its configuration from Koin. All three listeners send their
        // ActionComponentData as the same AdditionalDetails action, so the view model gets
        // redirect, QR and 3DS2 details the same way. Component errors are only logged.
        redirectComponent = RedirectComponent.PROVIDER.get(
            this,
            get<RedirectConfiguration>(),
            object : PaymentComponentListener {
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    AdLogger.d("Adyen onAdditionalDetails: $actionComponentData")
                    viewModel.perform(PaymentViewModel.Action.AdditionalDetails(actionComponentData))
                }

                override fun onError(componentError: ComponentError) {
                    AdLogger.d("Adyen componentError: $componentError")
                }
            },
        )

        qrCodeComponent = QrCodeComponent.PROVIDER.get(
            this,
            get<QRCodeConfiguration>(),
            object : PaymentComponentListener {
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    AdLogger.d("Adyen qrCodeComponent onAdditionalDetails: $actionComponentData")
                    viewModel.perform(PaymentViewModel.Action.AdditionalDetails(actionComponentData))
                }

                override fun onError(componentError: ComponentError) {
                    AdLogger.d("Adyen qrCodeComponent onError: $componentError")
                }
            },
        )

        threedsComponent = ThreeDsComponent.PROVIDER.get(
            this,
            get<Adyen3DS2Configuration>(),
            object : PaymentComponentListener {
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    AdLogger.d("Adyen threedsComponent onAdditionalDetails: $actionComponentData")
                    viewModel.perform(PaymentViewModel.Action.AdditionalDetails(actionComponentData))
                }

                override fun onError(componentError: ComponentError) {
                    AdLogger.d("Adyen threedsComponent onError: $componentError")
                }
            },
        )

        // The up arrow is handled in onOptionsItemSelected as a back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.paymentsMethods.setListener(this)
        binding.paymentOrderPayButton.setListener(this)
        setPayingSafelyText()
        // Taps and long taps on summary items go to the view model. Long taps drive the
        // item-selection action mode used for deleting.
        binding.summary.setOnItemClick { viewModel.onItemClick(it) }
        binding.summary.setOnLongItemClick { viewModel.onLongItemClick(it) }
        // Deleting from the action mode asks the view model to start the delete flow. Closing the
        // mode cancels the selection.
        actionMode.setOnDeleteListener { viewModel.onDeleteClick() }
        actionMode.setOnFinishListener { viewModel.onDeleteCancel() }

        // The selected delete items are copied into a list before they go to the action mode.
        viewModel.deleteItemsState.observe(this) { deleteItems ->
            actionMode.update(deleteItems.toList())
        }
        viewModel.paymentSummaryState.observe(this) { summary ->
            binding.summary.setSummary(summary)
        }
        viewModel.paymentTermsState.observe(this) { paymentTerms ->
            setPaymentTermsText(paymentTerms)
        }
        viewModel.paymentMethodsState.observe(this) { paymentMethods ->
            binding.paymentsMethods.update(paymentMethods)
        }
        viewModel.buttonPanelState.observe(this) { buttonPanel ->
            binding.paymentOrderPayButton.update(buttonPanel)
        }
        // Each trigger sends the action to the matching component, which runs it against this
        // activity.
        viewModel.actionTrigger.observe(this) { action ->
            redirectComponent.handleAction(action, this)
        }
        viewModel.qrCodeActionTrigger.observe(this) { action ->
            qrCodeComponent.handleAction(action, this)
        }
        viewModel.threedsTrigger.observe(this) { action ->
            threedsComponent.handleAction(action, this)
        }
        viewModel.noDataState.observe(this) { noData ->
            binding.paymentNoDataView.update(noData)
        }
        // One flag shows or hides the blocking waiting dialog for the duration of a network call.
        viewModel.networkCallIsInProgress.observe(this) { inProgress ->
            if (inProgress) {
                WaitingDialogFragment.showWaitingDialog(this)
            } else {
                WaitingDialogFragment.hideWaitingDialog(this)
            }
        }
        viewModel.errorMessage.observe(this) { message ->
            InfoDialogFragment.showWithMessage(ResourceIds.StringIds.PaymentScreenTitle, message, this)
        }
        // The view model's finish signal ends the flow as decided in finishFlow.
        viewModel.finishFlow.observe(this) { result ->
            finishFlow(result)
        }
        viewModel.ga.observe(this) {
            when (it) {
                is PaymentGaEvent.InitAttempt -> PaymentTracking.trackInitAttempt(analyticsTracker, it)
                is PaymentGaEvent.PaymentFailure -> PaymentTracking.trackPaymentFailure(analyticsTracker, it)
            }
        }
        // The dialog reports confirmation through onDeleteClick below, and that method forwards it
        // as onConfirmDeleteClick.
        viewModel.showDeleteMessage.observe(this) { showDeleteMessage ->
            DeleteMessageDialogFragment.getInstance(showDeleteMessage)
                .show(supportFragmentManager, null)
        }
        viewModel.openMyAds.observe(this) {
            PaymentNavigation.startMyAds(this)
        }
        viewModel.openSyi.observe(this) {
            PaymentNavigation.startIm(this)
        }
        // The last listing flow is restored and this screen is finished, so back does not return
        // to it.
        viewModel.reopenLastSyi.observe(this) {
            PaymentNavigation.restoreLastSyi(this)
            finish()
        }
        // The value emitted by each trigger becomes the launch intent for its input activity, and
        // the result comes back through the matching launcher above.
        viewModel.openCardDetailsInputTrigger.observe(this) {
            cardDetailsInputActivityForResultLauncher.launch(CardDetailInputActivity.getLaunchIntent(this, it))
        }
        viewModel.openIdealSelectIssuerTrigger.observe(this) {
            idealIssuerSelectionActivityForResultLauncher.launch(
                BankSelectionActivity.withIssuers(this, it),
            )
        }
        viewModel.openBancontactComponentTrigger.observe(this) {
            bancontactCardDetailsInputActivityForResultLauncher.launch(
                BancontactCardDetailsInputActivity.getLaunchIntent(this, it),
            )
        }
        // Closing opens the home page with the emitted value. This observer does not finish the
        // activity.
        viewModel.close.observe(this) {
            startActivity(NavigationIntents.openHomePageFromPayment(it))
        }

        when {
            // Launch params take priority over saved state. If neither is present, the view model
            // starts with no input.
            paymentParams != null -> viewModel.init(paymentParams)
            paymentViewState != null -> viewModel.init(paymentViewState)
            else -> viewModel.init()
        }
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResourceIds.MenuIds.payment_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The params extra is read again each time the menu is prepared. For example, a SMB_BUNDLE
     * item hides the close item. Missing params give a null type, which is not SMB_BUNDLE, so the
     * item is shown whenever the cart is enabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(MenuResourceIds.Id.paymentClose)?.let {
            val paymentParams: PaymentActivityParamsAdyen? =
                intent.getParcelableExtra("params")
            it.isVisible = paymentParams?.paymentItemType != PaymentItemType.SMB_BUNDLE &&
                monolithConfig.isPaymentCartEnabled
        }
        return super.onPrepareOptionsMenu(menu)
    }

    @Suppress("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation goes through onBackPressed, so the view model is told about it just as
            // for a hardware back press.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // The close item only informs the view model. Any navigation follows from its close
            // stream.
            MenuResourceIds.Id.paymentClose -> {
                viewModel.onClose()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPaymentMethodClick(paymentMethodType: String) {
        viewModel.onPaymentMethodSelected(paymentMethodType)
    }

    /**
     * A one-click payment first shows a confirmation dialog unless the user has turned that
     * warning off. Confirmation comes back through onOcpPaymentConfirmed, which calls the same
     * onPayButtonClicked as the direct path.
     */
    override fun onPayButtonClick(isOcp: Boolean, ocpPaymentMethod: String?) {
        if (isOcp && !hzUserSettings.userDoesNotWantOneClickWarning()) {
            PaymentTracking.trackOcpConfirmationView(analyticsTracker)
            OcpConfirmationDialog.show(this, ocpPaymentMethod)
        } else {
            viewModel.onPayButtonClicked()
        }
    }

    override fun onPostAdButtonClick() {
        viewModel.onPostAdButtonClick()
    }

    override fun onInfoClick(issuerName: String?) {
        IssuerInfoDialog.show(this, issuerName)
    }

    /**
     * super.onNewIntent does not replace getIntent(), so onPrepareOptionsMenu still reads the
     * original params.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Return from an Adyen redirect or from the Bancontact app
        val returnUrl = intent.data?.toString()
        if (returnUrl?.startsWith("adyencheckout://") == true) {
            if (viewModel.isBancontactAppSelected()) {
                qrCodeComponent.handleIntent(intent)
            } else {
                redirectComponent.handleIntent(intent)
            }
        }
        // This check is separate from the return-URL check, so one intent can trigger both.
        if (intent.getBooleanExtra("paymentAfterSyi", false)) {
            viewModel.perform(PaymentViewModel.Action.PaymentAfterSyi)
        }
    }

    override fun onOcpPaymentConfirmed() {
        viewModel.onPayButtonClicked()
    }

    override fun onDeleteClick() {
        viewModel.onConfirmDeleteClick()
    }

    /**
     * The view model's state is stored after super, and onCreate reads it back only when there are
     * no launch params.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putParcelable(EXTRA_VIEW_STATE, viewModel.getInstanceState())
    }

    /**
     * The view model is notified before super finishes the activity or pops its back stack.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
        super.onBackPressed()
    }

    companion object {
        /**
         * This key is shared by onSaveInstanceState and the restore read in onCreate.
         */
        private const val EXTRA_VIEW_STATE = "view_state"
    }
}
