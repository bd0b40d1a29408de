/*
 * Hosts the feature-fee purchase screen as a thin view over FeatureFeesPresenter. Arguments from
 * createArguments are read lazily, passed to the presenter in onCreate, and either seed a fresh
 * selection or give way to restored presenter state. The presenter holds this fragment as its view
 * only between onStart and onStop, and calls back into it to open info, waiting, upcall or payment
 * screens. Buy results and upcall requests come in as EventBus events handled on the main thread.
 */
package nl.brisabex.android.activity.newsyi

import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.evernote.android.state.State

import de.greenrobot.event.EventBus

import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.datamodel.BuyFeatures
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.event.BuyFeaturesResultEvent
import com.evtetec.android.core.eventbus.UpcallRequestedEvent
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.features.placing.syi.syi.newsyi.MpNewSyiFragment
import nl.brisabex.android.intentdata.UpcallActionData
import nl.brisabex.android.payment.PaymentActivity
import nl.brisabex.android.service.PhoneUpcallController
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import unnamed.UpcallHandler

abstract class FeatureFeesBaseFragment : MpNewSyiFragment(), FeatureFeesPresenter.View {
    @VisibleForTesting
    lateinit var presenter: FeatureFeesPresenter

    /**
     * Filled from presenter.state when the instance state is saved, kept across recreation under
     * the "PresenterState" key, and passed back to presenter.restore in onCreate.
     */
    @State
    var presenterState: FeatureFeesPresenter.State? = null

    protected val adUrn: String? by lazy { arguments?.getString("adUrn") }

    /**
     * The cast is non-null, so a missing "paymentOrigin" argument fails the first time this is
     * read, which is in onCreate.
     */
    protected val paymentOrigin: PaymentOrigin by lazy { arguments?.getSerializable("paymentOrigin") as PaymentOrigin }

    /**
     * Also cast non-null, but only read on a fresh start to get the initial selection.
     */
    protected val dialogConfig: FeatureFeeDialogConfig by lazy { arguments?.getSerializable("featuresConfig") as FeatureFeeDialogConfig }

    protected val source: GAEventCategory? by lazy { arguments?.getSerializable("GAEventCategory") as GAEventCategory? }

    protected val upcallActionData: UpcallActionData? by lazy { arguments?.getSerializable("upcallData") as UpcallActionData? }

    protected val userProfile: String? by lazy { arguments?.getString("userProfile") }

    private fun setupDependencies() {
        // A presenter assigned before onCreate is kept; only an unset one is built with the merged
        // API, the default event bus and a tracker.
        if (!::presenter.isInitialized) {
            presenter = FeatureFeesPresenter(
                    ApiProvider.getInstance().mergedApi,
                    EventBus.getDefault(),
                    FeaturesTracker(MpAnalyticsTracker.get()))
        }
    }

    override fun finish() {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupDependencies()

        presenter.setup(adUrn, paymentOrigin, source, userProfile)
        // A fresh start seeds the selection, upcall config and upcall data from the arguments,
        // while a recreated fragment restores the saved state, so the user's selection is not
        // reset.
        if (savedInstanceState == null) {
            presenter.setInitialSelection(dialogConfig.initialSelection)
            presenter.upcallConfig = MpApplication.getUpcallConfig()
            presenter.upcallActionData = upcallActionData
        } else {
            presenter.restore(presenterState)
        }
    }

    fun onEventMainThread(upcallRequestedEvent: UpcallRequestedEvent) {
        UpcallHandler.handleUpcallEvent(requireActivity(), upcallRequestedEvent, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 80 is the request code of the phone call permission request
        if (requestCode == 80)
            UpcallHandler.handlePermissionResult(requireActivity(), grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenterState = presenter.state
    }

    override fun onStart() {
        super.onStart()
        // Attach and detach pair with the visible lifecycle, so the presenter never keeps a view
        // that has stopped.
        presenter.attach(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach()
    }

    override fun openInfoDialog(message: String) {
        InfoDialogFragment.showWithMessage(0, message, requireActivity())
    }

    override fun openPaymentOrder(
            category: GAEventCategory,
            buyFeatures: BuyFeatures,
            order: Order,
            paymentMethods: List<PaymentMethod>,
            oneClickAvailable: Boolean,
            oneClickBlocked: Boolean,
            userProfile: String?,
            adUrn: String?) {
        PaymentActivity.launchForFeatures(
                activity!!,
                order,
                paymentMethods,
                oneClickBlocked,
                userProfile,
                adUrn,
                buyFeatures.origin)
    }

    override fun openUpcallDialog(data: UpcallActionData) {
        PhoneUpcallController.startPhoneUpcallWithPopup(
                activity,
                data,
                MpApplication.deviceCanMakeCalls())
    }

    override fun openWaitingDialog() {
        WaitingDialogFragment.showWaitingDialog(activity)
    }

    fun onEventMainThread(event: BuyFeaturesResultEvent) {
        // Closes the dialog opened by openWaitingDialog before the presenter handles the result.
        WaitingDialogFragment.hideWaitingDialog(activity)
        presenter.onBuyFeaturesResult(event)
        // The event is sticky, so removing it stops it from being delivered again to a later
        // subscriber or after recreation.
        EventBus.getDefault().removeStickyEvent(event)
    }

    abstract fun onBackPressed()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun createArguments(
                adUrn: String?,
                origin: PaymentOrigin,
                dialogConfig: FeatureFeeDialogConfig,
                upcallData: UpcallActionData?,
                source: GAEventCategory?,
                userProfile: String?,
                fromScreen: String?): Bundle {
            // Keys must match those read by the lazy argument properties above, or those
            // properties come back null or fail their casts.
            return Bundle().apply {
                putString("adUrn", adUrn)
                putSerializable("paymentOrigin", origin)
                putSerializable("featuresConfig", dialogConfig)
                putSerializable("upcallData", upcallData)
                putSerializable("GAEventCategory", source)
                putString("userProfile", userProfile)
                putString("fromScreen", fromScreen)
            }
        }
    }
}
