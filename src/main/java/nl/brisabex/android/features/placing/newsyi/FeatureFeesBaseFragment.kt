/*
 * Runs the feature-fee step for an ad inside its host activity. Inputs come from the fragment
 * arguments built by createArguments and are handed to a FeatureFeesPresenter in onCreate. While
 * the fragment is started, the presenter calls back through the View2 methods to finish the
 * activity with a result, open payment, show dialogs or start an upcall. Presenter state is
 * serialized on save and restored when the fragment is recreated, instead of seeding it again from
 * the config. EventBus main-thread handlers pass buy-feature results to the presenter and clear
 * sticky events.
 */
package nl.brisabex.android.features.placing.newsyi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.adyen.checkout.components.core.PaymentMethod
import com.evtetec.android.core.datamodel.AdFeatureType
import com.evtetec.android.core.datamodel.PaymentOrigin
import com.evtetec.android.core.datamodel.intentdata.UpcallActionData
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.datamodel.payments.PaymentItemType
import com.evtetec.android.core.eventbus.BuyFeaturesResultEvent
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent
import com.evtetec.android.core.eventbus.UpcallRequestedEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.utils.analytics.AnalyticsForFeatures
import kotlin.jvm.JvmStatic
import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.ApiHolder
import unnamed.BaseFragment
import unnamed.DeviceInfoProvider
import de.greenrobot.event.EventBus
import unnamed.FeaturesTracker
import nl.brisabex.android.MpApplication
import unnamed.PaymentIntentFactory
import unnamed.Upcall
import unnamed.eventCategoryForGA
import unnamed.getPaymentActivityParamParcel

abstract class FeatureFeesBaseFragment : BaseFragment(), FeatureFeesPresenter.View2 {

    /**
     * Holds the presenter state last read from the saved bundle in onCreate or taken from the
     * presenter in onSaveInstanceState.
     */
    var presenterState: FeatureFeesPresenter.State? = null

    /**
     * Subclasses may set the presenter before #onCreate; otherwise it is created in setupDependencies().
     */
    lateinit var presenter: FeatureFeesPresenter

    /**
     * Each argument-backed property reads the bundle once, on first access, using the companion
     * keys that createArguments writes.
     */
    protected val adUrn: String? by lazy {
        arguments?.getString(ADURN)
    }

    protected val paymentOrigin: PaymentOrigin by lazy {
        // The arguments must contain a PaymentOrigin, because casting a missing value to this
        // non-null type throws.
        arguments?.getSerializable(PAYMENT_ORIGIN) as PaymentOrigin
    }

    /**
     * Like paymentOrigin, this must be present in the arguments, since the cast is to a non-null
     * type.
     */
    protected val dialogConfig: FeatureFeeDialogConfig by lazy {
        arguments?.getSerializable(FEATURES_CONFIG) as FeatureFeeDialogConfig
    }

    protected val source: GAEventCategory? by lazy {
        // GAEventCategory here resolves to the companion's string key, not to the imported type.
        arguments?.getSerializable(GAEventCategory) as GAEventCategory?
    }

    protected val upcallActionData: UpcallActionData? by lazy {
        arguments?.getSerializable(UPCALL_DATA) as UpcallActionData?
    }

    protected val userProfile: String? by lazy {
        arguments?.getString(USER_PROFILE)
    }

    private val deviceInfoProvider: DeviceInfoProvider by inject()

    abstract fun onBackPressed()

    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop limits presenter callbacks to the started
        // period.
        presenter.attach(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach()
    }

    private fun setupDependencies() {
        // Keeps a presenter that a subclass assigned before onCreate and builds the default one
        // only when none was set.
        if (!this::presenter.isInitialized) {
            presenter = FeatureFeesPresenter(
                    ApiHolder.getInstance().mergedApi,
                    FeaturesTracker(get()),
                    MpApplication.getInstance(),
                    get<AppConfig>()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupDependencies()
        // Setup runs before both branches, so seeding and restoring both see the same ad, origin,
        // source and profile.
        presenter.setup(adUrn, paymentOrigin, source, userProfile)

        // Seeding from the dialog config happens only on first creation; on recreation the saved
        // state replaces it, so the user's changed selection is not reset.
        if (savedInstanceState == null) {
            // First time, restore selection list from given config and populate the presenter
            presenter.setInitialSelection(dialogConfig.initialSelection)
            presenter.setUpcallConfig(MpApplication.getUpcallConfig())
            presenter.setUpcallActionData(upcallActionData)
        } else {
            // ViewCreated will be called after onCreate, so state will be setup.
            presenterState = savedInstanceState.getSerializable(PRESENTER_STATE) as FeatureFeesPresenter.State?
            presenter.restore(presenterState)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only permission results with request code 80 go to Upcall; other codes are ignored.
        if (requestCode == 80) {
            Upcall.handlePermissionResult(activity, grantResults)
        }
    }

    override fun finishOk(currentSelection: List<AdFeatureType>) {
        // The result intent carries the selected feature names, built by toResult.
        activity?.setResult(Activity.RESULT_OK, toResult(currentSelection))
        activity?.finish()
    }

    override fun finishCancel() {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    override fun openPaymentOrder(category: GAEventCategory, order: Order, paymentMethodsAdyen: List<PaymentMethod>, hasOneClickAvailable: Boolean, blockCreditCard: Boolean, adUrn: String?, userProfile: String?, paymentOrigin: PaymentOrigin) {
        // Builds checkout parameters for a FEATURE_FEE item, using the origin's name, and starts
        // the payment activity. Only then is the attempt tracked, using the origin's GA category.
        val standardCheckOutApiCheckOutDetails = getPaymentActivityParamParcel(order,
                paymentMethodsAdyen, blockCreditCard, PaymentItemType.FEATURE_FEE, paymentOrigin.name, true, adUrn, userProfile)

        val openPaymentIntent = PaymentIntentFactory.openPayment(standardCheckOutApiCheckOutDetails)
        requireActivity().startActivity(openPaymentIntent)
        AnalyticsForFeatures.trackAttempt(paymentOrigin.eventCategoryForGA, order, adUrn)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Captures the presenter's current state so onCreate can read it back from
        // PRESENTER_STATE.
        presenterState = presenter.state
        outState.putSerializable(PRESENTER_STATE, presenterState)
    }

    override fun openInfoDialog(message: String) {
        InfoDialogFragment.showWithMessage(0, message, requireActivity())
    }

    fun onEventMainThread(upcallRequestedEvent: UpcallRequestedEvent) {
        Upcall.handleUpcallEvent(activity, upcallRequestedEvent, this)
    }

    fun onEventMainThread(event: BuyFeaturesResultEvent) {
        // Hides the waiting dialog before the presenter handles the result. Removing the sticky
        // event afterwards stops EventBus from delivering it again on the next registration.
        WaitingDialogFragment.hideWaitingDialog(activity)
        presenter.onBuyFeaturesResult(event)
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun onEventMainThread(event: SyiCategoryDataReceivedEvent?) {
        // Sticky events stay posted until removed
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun openUpcallDialog(data: UpcallActionData) {
        // Passes whether the device can place calls, so Upcall can adapt the popup.
        Upcall.startPhoneUpcallWithPopup(activity, data, deviceInfoProvider.canMakeCalls())
    }

    override fun openWaitingDialog() {
        WaitingDialogFragment.showWaitingDialog(activity)
    }

    private fun <T> toArrayList(list: List<T>): ArrayList<T> {
        // Sizing the list up front and copying gives the ArrayList that putStringArrayListExtra
        // requires; a list of two names becomes an ArrayList of size 2.
        val arrayList = ArrayList<T>(list.size)
        arrayList.addAll(list)
        return arrayList
    }

    private fun toResult(selection: List<AdFeatureType>): Intent {
        val intent = Intent()
        // Each feature type is stored by its enum name, so a selection of two types yields two
        // name strings under SELECTED_FEATURES; an empty selection yields an empty list.
        val list = selection.map { adFeatureType -> adFeatureType.name }
        intent.putStringArrayListExtra(SELECTED_FEATURES, toArrayList(list))
        return intent
    }

    companion object {

        private const val ADURN = "adUrn"
        private const val FEATURES_CONFIG = "featuresConfig"
        private const val SELECTED_FEATURES = "selectedFeatures"
        private const val PAYMENT_ORIGIN = "paymentOrigin"
        private const val GAEventCategory = "GAEventCategory"
        private const val PRESENTER_STATE = "presenterState"
        private const val USER_PROFILE = "userProfile"
        private const val UPCALL_DATA = "upcallData"
        private const val FROM_SCREEN = "fromScreen"

        /*  Create packed arguments that can be passed in as arguments for the fragment.
         */
        @JvmStatic
        fun createArguments(adUrn: String?, origin: PaymentOrigin, dialogConfig: FeatureFeeDialogConfig, upcallData: UpcallActionData?, source: GAEventCategory?, userProfile: String?, fromScreen: String?) =
            Bundle().apply {
                // These keys must match the lazy readers above. Nullable values such as adUrn,
                // upcallData and source are stored as null and read back as null.
                putString(ADURN, adUrn)
                putSerializable(PAYMENT_ORIGIN, origin)
                putSerializable(FEATURES_CONFIG, dialogConfig)
                putSerializable(UPCALL_DATA, upcallData)
                putSerializable(GAEventCategory, source)
                putString(USER_PROFILE, userProfile)
                putString(FROM_SCREEN, fromScreen)
            }
    }
}
