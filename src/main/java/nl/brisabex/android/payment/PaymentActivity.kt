/*
 * Runs the payment screen for ad placement, ad extensions, feature fees and SMB bundles. Each
 * companion launcher packs a PaymentActivityParams into the intent, and onCreate passes it to a
 * PaymentViewModel. The activity holds no payment logic of its own: widget and dialog callbacks go
 * to the view model, and the view model's observable states drive the summary, method list, button
 * panel, dialogs, navigation and analytics. The bank issuer is chosen in BankSelectionActivity and
 * comes back through onActivityResult, while URIs sent by launchForPaymentRedirectUrl reach an
 * existing instance through onNewIntent. When the flow finishes, SMB bundles return RESULT_OK to
 * the caller, and the other flows become an AdPlacedResultEvent that is handed to
 * SyiWizardController.
 */
package nl.brisabex.android.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.CommonSpringboardActivity
import nl.brisabex.android.MpApplication
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.bffapi.BffApiServiceBuilder
import com.evtetec.android.base.StringProvider
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.datamodel.SyiWizardController
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.fragment.dialog.OcpConfirmationDialogFragment
import nl.brisabex.android.fragment.dialog.OcpConfirmationDialogListener
import nl.brisabex.android.fragment.dialog.OneClickInfoDialogFragment
import nl.brisabex.android.fragment.dialog.PayingSafeDialogFragment
import nl.brisabex.android.payment.ga.PaymentEvent
import nl.brisabex.android.payment.ga.trackInitAttempt
import nl.brisabex.android.payment.ga.trackOcpConfirmationView
import nl.brisabex.android.payment.ga.trackPaymentFailure
import nl.brisabex.android.payment.ga.trackPaymentPageView
import nl.brisabex.android.payment.ga.trackSepaPageView
import nl.brisabex.android.payment.ui.PaymentButtonPanel
import nl.brisabex.android.payment.ui.PaymentMethodsWidget
import nl.brisabex.android.payment.ui.PaymentSummaryWidget
import nl.brisabex.android.updates.UpdateRequiredForFeatureDialogFragment
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures
import nl.brisabex.android.capi.json.PaymentResult
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.event.AdPlacedResultEvent

/**
 * Every listener interface is met by forwarding to the view model or showing a dialog. The delete
 * dialog comes back through onDeleteClick, and the update dialog comes back through
 * updateDialogDismissed.
 */
class PaymentActivity : MpFragmentActivity(),
    PaymentMethodsWidget.Listener,
    PaymentButtonPanel.Listener,
    OcpConfirmationDialogListener,
    PaymentDeleteDialogFragment.OnClickListener,
    UpdateRequiredForFeatureDialogFragment.Listener {

    /**
     * EXTRA_PARAMS is the key the activity reads its launch params from. EXTRA_VIEW_STATE is used
     * only as a Bundle key between onSaveInstanceState and onCreate.
     */
    companion object {
        const val EXTRA_ORDER = "order"
        const val EXTRA_BNA = "bna"
        const val EXTRA_PAYMENT_DATA = "payment_data"
        private const val EXTRA_VIEW_STATE = "view_state"
        private const val EXTRA_PARAMS = "params"
        private const val REQUEST_CODE_SELECT_ISSUER = 1

        @JvmStatic
        fun launchForAdExtension(
            parent: FragmentActivity,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            adUrn: String?,
            origin: PaymentOrigin,
        ) {
            // Unlike the SYI and feature launchers, this one records no analytics event.
            parent.startActivity(intentForAdExtension(parent, order, paymentMethods, oneClickBlocked, adUrn, origin))
        }

        @JvmStatic
        fun launchForSyi(
            parent: Activity,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            featureInvolved: Boolean,
            partialAdId: Long,
            syiAdCategoryId: Int?,
            requestCode: Int,
            bna: AdWrapper.BestNextAction?,
        ) {
            // The caller's requestCode is the one that later receives the result, and the page
            // view is tracked only after the activity has been started.
            parent.startActivityForResult(
                intentForSyi(
                    order,
                    paymentMethods,
                    oneClickBlocked,
                    featureInvolved,
                    partialAdId,
                    parent,
                    bna,
                ),
                requestCode,
            )
            trackPaymentPageView(syiAdCategoryId, featureInvolved, paymentMethods)
        }

        @JvmStatic
        fun launchForFeatures(
            parent: FragmentActivity,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            userProfile: String?,
            adUrn: String?,
            paymentOrigin: PaymentOrigin?,
        ) {
            parent.startActivity(
                intentForFeatures(
                    order,
                    paymentMethods,
                    oneClickBlocked,
                    userProfile,
                    parent,
                    adUrn,
                    paymentOrigin,
                ),
            )
            // Tracked here rather than in the intent builder, with an event specific to the origin
            AnalyticsForFeatures.trackAttempt(
                (paymentOrigin ?: PaymentOrigin.NONE).eventCategoryForGA,
                order,
                userProfile,
            )
        }

        /**
         * The activity is started for a result because finishFlow answers SMB bundles with
         * RESULT_OK rather than routing them through SyiWizardController. No analytics event is
         * sent and no adUrn is set.
         */
        fun launchForSmbBundle(
            parent: FragmentActivity,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            paymenyRequestCode: Int,
        ) {
            val params = PaymentActivityParams().apply {
                this.order = order
                this.paymentMethods = paymentMethods.toMutableList()
                this.ocpBlocked = oneClickBlocked
                this.paymentItemType = PaymentItemType.SMB_BUNDLE
                this.paymentOrigin = PaymentOrigin.SMB_BUNDLES
            }
            val intent = Intent(parent, PaymentActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
            }
            parent.startActivityForResult(intent, paymenyRequestCode)
        }

        @JvmStatic
        fun launchForPaymentRedirectUrl(activity: FragmentActivity, uri: Uri): Intent? {
            // The activity builds no params for this intent. It carries only the URI and the VIEW
            // action, which onNewIntent passes to the view model as strings.
            val intent = Intent(activity, PaymentActivity::class.java)

            val dataIntent = intent
                .apply {
                    setData(uri)
                }

            dataIntent.setAction(Intent.ACTION_VIEW)
            // Reuse an existing payment screen instead of stacking a new one on top
            dataIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(dataIntent)
            return null
        }

        /**
         * This builder is public, unlike the ad-extension and SYI builders, so callers can get the
         * intent without launching it. A null origin becomes PaymentOrigin.NONE, and
         * featureInvolved is always true with the FEATURE_FEE item type.
         */
        fun intentForFeatures(
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            userProfile: String?,
            parent: Context,
            adUrn: String?,
            paymentOrigin: PaymentOrigin?,
        ): Intent {
            val params = PaymentActivityParams().apply {
                this.order = order
                this.paymentOrigin = paymentOrigin ?: PaymentOrigin.NONE
                this.paymentMethods = paymentMethods.toMutableList()
                ocpBlocked = oneClickBlocked
                this.userProfile = userProfile
                featureInvolved = true
                paymentItemType = PaymentItemType.FEATURE_FEE
                this.adUrn = adUrn
            }
            return Intent(parent, PaymentActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
            }
        }

        private fun intentForAdExtension(
            parent: FragmentActivity,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            adUrn: String?,
            origin: PaymentOrigin,
        ): Intent {
            val params = PaymentActivityParams().apply {
                this.adUrn = adUrn
                this.order = order
                this.paymentMethods = paymentMethods.toMutableList()
                ocpBlocked = oneClickBlocked
                featureInvolved = false
                paymentItemType = PaymentItemType.AD
                this.paymentOrigin = origin
            }
            return Intent(parent, PaymentActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
            }
        }

        private fun intentForSyi(
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickBlocked: Boolean,
            featureInvolved: Boolean,
            partialAdId: Long,
            parent: Context,
            bna: AdWrapper.BestNextAction?,
        ): Intent {
            // The SYI flow keeps the caller's featureInvolved value and records partialAdId.
            // Origin is fixed to SYI and the item type to AD.
            val params = PaymentActivityParams().apply {
                this.order = order
                this.paymentMethods = paymentMethods.toMutableList()
                ocpBlocked = oneClickBlocked
                this.featureInvolved = featureInvolved
                paymentItemType = PaymentItemType.AD
                paymentOrigin = PaymentOrigin.SYI
                this.partialAdId = partialAdId
            }
            val intent = Intent(parent, PaymentActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
                putExtra(EXTRA_BNA, bna)
            }
            // CLEAR_TOP removes any activities stacked above an existing PaymentActivity in the
            // task before this one is delivered.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }

    /**
     * These delegated views are first touched after setContentView in onCreate.
     */
    private val summaryView: PaymentSummaryWidget by FindById.id(R.id.summary)
    private val paymentMethodsWidget: PaymentMethodsWidget by FindById.id(R.id.paymentsMethods)
    private val paymentButtonPanelWidget: PaymentButtonPanel by FindById.id(R.id.paymentOrderPayButton)
    private val noDataView: PaymentNoDataView by FindById.id(R.id.paymentNoDataView)

    /**
     * The action mode is lazy because it needs the activity. It is first built in onCreate when
     * its listeners are set.
     */
    private val actionMode by lazy { PaymentActionMode(this) }

    private lateinit var viewModel: PaymentViewModel

    /**
     * The factory ignores modelClass and always builds a PaymentViewModel. The unchecked cast
     * holds only because the provider is asked for PaymentViewModel::class.java alone.
     */
    private val paymentViewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(
            repo = PlacingPaymentRepo(api = BffApiServiceBuilder.bffService),
            analyticsTracker = MpAnalyticsTracker.get(),
            noDataUiMapper = PaymentNoDataUiMapper(MpApplication.getInstance() as StringProvider),
            paymentCartCache = PaymentCartCache,
            abbaTestController = MpApplication.getAbbaTestController(),
        ) as T
    }

    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentParams = intent.getParcelableExtra<PaymentActivityParams>(EXTRA_PARAMS)
        // This is the state written by onSaveInstanceState. It is null on a first launch.
        val viewState = savedInstanceState?.getParcelable<Parcelable>(EXTRA_VIEW_STATE)

        setContentView(R.layout.payment_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        paymentMethodsWidget.listener = this
        paymentButtonPanelWidget.listener = this
        setPayingSafelyText()

        // The provider keeps the same view model across configuration changes. The intent still
        // holds its params after a rotation, so init(intentParams) runs again on that retained
        // instance, and the saved view state is used only when the intent has no params.
        viewModel = ViewModelProvider(this, paymentViewModelFactory).get(PaymentViewModel::class.java)

        summaryView.setOnItemClick { viewModel.onItemClick(it) }
        summaryView.setOnLongItemClick { viewModel.onLongItemClick(it) }
        actionMode.setOnDeleteListener { viewModel.onDeleteClick() }
        actionMode.setOnFinishListener { viewModel.onDeleteCancel() }

        // Long-press selection reaches the view model through onLongItemClick, and the selected
        // items it emits are mirrored into the action mode's delete bar.
        viewModel.deleteItemsState.observe(this) { actionMode.update(it.toList()) }
        viewModel.paymentSummaryState.observe(this) { summaryView.setSummary(it) }
        viewModel.paymentTermsState.observe(this) { setPaymentTermsText(it) }
        // Several observers here assert non-null with !!, so the view model must never post null
        // to those states.
        viewModel.paymentMethodsState.observe(this) { paymentMethodsWidget.update(it!!) }
        viewModel.issuersToSelectFrom.observe(this) { launchIssuersActivity(it!!) }
        viewModel.buttonPanelState.observe(this) { paymentButtonPanelWidget.update(it!!) }
        viewModel.redirectUrl.observe(this) { BrowserUtils.openUrlInChromeTab(it!!) }
        viewModel.noDataState.observe(this) { noDataView.update(it) }
        // A true value shows the shared waiting dialog and false hides it, so every call that sets
        // true must later be followed by false.
        viewModel.networkCallIsInProgress.observe(this) { networkCallIsInProgress ->
            if (networkCallIsInProgress!!) {
                WaitingDialogFragment.showWaitingDialog(this)
            } else {
                WaitingDialogFragment.hideWaitingDialog(this)
            }
        }
        viewModel.errorMessage.observe(this) {
            InfoDialogFragment.showWithMessage(R.string.PaymentScreenTitle, it!!, this)
        }
        viewModel.finishFlow.observe(this) { finishFlow(it!!) }

        // Only the InitAttempt and PaymentFailed events are tracked here; other event types fall
        // through the when with no effect.
        viewModel.ga.observe(this) { event ->
            when (event) {
                is PaymentEvent.InitAttempt -> event.trackInitAttempt()
                is PaymentEvent.PaymentFailed -> event.trackPaymentFailure()
            }
        }

        // The dialog wording depends on justOneItem. Its confirmation comes back through
        // onDeleteClick, which asks the view model to perform the delete.
        viewModel.showDeleteMessage.observe(this) { justOneItem ->
            PaymentDeleteDialogFragment.getInstance(justOneItem).show(supportFragmentManager, null)
        }

        viewModel.openMyAds.observe(this) { SyiWizardController.startMyAds(this) }
        viewModel.openSyi.observe(this) { SyiWizardController.startIm(this) }
        // This screen is finished after the last SYI is restored, so it does not remain in the
        // back stack.
        viewModel.reopenLastSyi.observe(this) {
            SyiWizardController.restoreLastSyi(this)
            finish()
        }

        // Dismissing this dialog calls updateDialogDismissed, which closes this activity.
        viewModel.updateAddErrorTrigger.observe(this) {
            UpdateRequiredForFeatureDialogFragment.show(
                this.getString(R.string.dialogUpdateRequiredMessagePayments),
                it.eventCategoryForGA.labelForTracking,
                supportFragmentManager,
            )
        }

        viewModel.close.observe(this) {
            CommonSpringboardActivity.launchFromPayment(this, it)
        }

        // Initialise from the launch params, else from the saved view state after recreation
        when {
            intentParams != null -> viewModel.init(intentParams)
            viewState != null -> viewModel.init(viewState)
            else -> viewModel.init()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.payment_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item may be absent from the menu, in which case nothing changes.
        val mi = menu.findItem(R.id.paymentClose)
        mi?.let {
            val params = intent.getParcelableExtra<PaymentActivityParams>(EXTRA_PARAMS)
            // If the intent has no params, the left side compares null with SMB_BUNDLE and is
            // true, so visibility then depends only on the payment cart flag.
            mi.isVisible = params?.paymentItemType != PaymentItemType.SMB_BUNDLE &&
                MpApplication.getAbbaTestController().isPaymentCartEnabled()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDeleteClick() {
        viewModel.onConfirmDeleteClick()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The view model supplies the Parcelable that onCreate later passes to init when the
        // intent carries no params.
        savedInstanceState.putParcelable(EXTRA_VIEW_STATE, viewModel.getInstanceState())
    }

    private fun finishFlow(it: FinishFlowData) {
        // SMB bundles were started for a result, so they simply report RESULT_OK. Every other item
        // type is turned into a placed-ad event for the SYI wizard.
        if (it.paymentType == PaymentItemType.SMB_BUNDLE) {
            finishWithResult(Activity.RESULT_OK)
        } else {
            SyiWizardController.handlePlacementResult(it.toAdPlacedEvent(), this, true)
        }
    }

    override fun onPaymentMethodClick(id: String) {
        viewModel.onPaymentMethodSelected(id)
    }

    /**
     * Only the issuer name reaches the info dialog; the id is not used.
     */
    override fun onInfoClick(id: String, issuerName: String?) {
        OneClickInfoDialogFragment.show(this, issuerName)
    }

    override fun onBackPressed() {
        // The view model is told before super.onBackPressed runs, because super finishes the
        // activity.
        viewModel.onBackPressed()
        super.onBackPressed()
    }

    override fun onPayButtonClick(isOcp: Boolean, ocpPaymentMethod: String?) {
        // A one-click payment shows a confirmation dialog first unless the user has turned that
        // warning off. Confirming it reaches onOcpPaymentConfirmed, which makes the same view
        // model call as the else branch.
        if (isOcp && !MpSettings.userDoesNotWantOneClickWarning()) {
            trackOcpConfirmationView()
            OcpConfirmationDialogFragment.show(this, ocpPaymentMethod)
        } else {
            viewModel.onPayButtonClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar up arrow takes the same path as the system back button, so the view
            // model is notified there too.
            onBackPressed()
            true
        }
        R.id.paymentClose -> {
            viewModel.onClose()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onOcpPaymentConfirmed() {
        viewModel.onPayButtonClicked()
    }

    override fun onPostAdButtonClick() {
        viewModel.onPostAdButtonClick()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The action and the data URI are passed as strings, and either can be null.
        viewModel.onNewIntent(intent?.action, intent?.data?.toString())
    }

    private fun launchIssuersActivity(paymentMethod: PaymentMethod) {
        // The result comes back to onActivityResult under REQUEST_CODE_SELECT_ISSUER.
        startActivityForResult(BankSelectionActivity.withIssuers(this, paymentMethod), REQUEST_CODE_SELECT_ISSUER)
    }

    private fun setPayingSafelyText() {
        findViewById<View>(R.id.payingSafely).setOnClickListener {
            PayingSafeDialogFragment.newInstance().show(supportFragmentManager, "tag")
        }
    }

    /**
     * This runs each time paymentTermsState emits, so the spans and the text are rebuilt from the
     * current order.
     */
    private fun setPaymentTermsText(order: Order?) {
        val policyView = findViewById<TextView>(R.id.paymentRightOfWithdrawalText)
        val colorLinenLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserUtils.openUrlInBrowser(resources.getString(R.string.euStuffsWithdrawalLink))
            }
        }

        val colorSEPALink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                InfoDialogFragment.showWithMessage(
                    R.string.runningSubscriptionsAgreeHeader,
                    R.string.runningSubscriptionsAgreeMessage,
                    this@PaymentActivity,
                )
                trackSepaPageView()
            }
        }

        // A null order, or one without a running subscription, gets the text with only the
        // withdrawal link. Otherwise the text carries both the SEPA link and the withdrawal link.
        if (order?.containsRunningSubscription == true) {
            MpTextUtils.processLinkAnnotations(
                policyView,
                R.string.paymentsTermsWithdrawalandSEPA,
                colorSEPALink,
                colorLinenLink,
            )
        } else {
            MpTextUtils.processLinkAnnotations(policyView, R.string.euStuffsWithdrawalRight, colorLinenLink)
        }
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        policyView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled selection or any other request code is passed to super. A successful one
        // re-selects the payment method together with the chosen issuer id.
        if (requestCode == REQUEST_CODE_SELECT_ISSUER && resultCode == Activity.RESULT_OK) {
            // Both extension getters below throw NullPointerException if data or its extra is
            // null.
            val paymentMethodName = data.paymentMethod().name!!
            val issuerId = data.issuer().id
            viewModel.onPaymentMethodSelected(paymentMethodName, issuerId)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun updateDialogDismissed() {
        finish()
    }
}

/**
 * The receiver is nullable, so a null intent and a missing "SelectedIssuer" extra both end in the
 * !! throwing.
 */
internal fun Intent?.issuer(): PaymentOptionIssuer = this?.getParcelableExtra<PaymentOptionIssuer>("SelectedIssuer")!!

internal fun Intent?.paymentMethod(): PaymentMethod = this?.getParcelableExtra<PaymentMethod>("PaymentMethod")!!

/**
 * The status is always PLACED. If order is null, orderId, order and orderSource all stay null,
 * while the ad is still built from adUrn.
 */
internal fun FinishFlowData.toAdPlacedEvent(): AdPlacedResultEvent {
    val event = AdPlacedResultEvent()
    event.syiAdStatus = PartialSyiAd.SyiAdStatus.PLACED
    event.paymentResult = PaymentResult()
    event.paymentResult.allowUserOneClickOptIn = ocpEligible
    event.paymentResult.orderId = order?.id
    event.paymentResult.order = order?.toCapiOrder()
    event.paymentResult.orderSource = order?.source
    event.paymentResult.advertisement = CapiAd(adUrn)
    event.paymentOrigin = paymentOrigin

    // paymentType is stored by its enum name; for example SMB_BUNDLE becomes the string
    // "SMB_BUNDLE".
    event.lastPaymentData = AdPlacedResultEvent.LastPaymentData(
        paymentType.name,
        paymentMethod,
        isFeatureInvolved,
        rsDuration,
    )
    return event
}

/**
 * Only id, items and total are copied into the client Order. A null totalPriceInCents becomes 0,
 * so a missing price reads as a price of zero cents.
 */
private fun PlacingPaymentRepo.PaymentResponse.Order.toCapiOrder() =
    Order().also {
        it.id = id
        it.items = items
        it.totalPriceInCents = totalPriceInCents ?: 0
    }
