/*
 * Drives the ad-feature purchase screen: it keeps the chosen features and upcall data in a
 * Serializable State and tells an attached View what to open. The expected order is attach,
 * restore, setup, then setInitialSelection, after which submitPage, cancelPage or onUpcallClick
 * react to the user. On submit without an ad URN, the selection is posted as a sticky
 * FeaturesSelectedEvent. With an ad URN and a non-empty selection, a BuyFeatures request goes to
 * mergedApi and a waiting dialog opens. The reply, passed to onBuyFeaturesResult, becomes either a
 * payment order screen or an info dialog.
 */
package nl.brisabex.android.activity.newsyi

import de.greenrobot.event.EventBus

import java.io.Serializable

import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.capi.json.Order
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.datamodel.BuyFeatures
import com.evtetec.android.core.datamodel.app.UpcallConfig
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.event.BuyFeaturesResultEvent
import nl.brisabex.android.event.FeaturesSelectedEvent
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.intentdata.UpcallActionData
import com.evtetec.android.tracking.analytics.GAEventCategory

open class FeatureFeesPresenter(
    private val mergedApi: MergedApi,
    private val eventBus: EventBus,
    private val tracker: FeaturesTracker,
) {

    /**
     * Snapshot that restore takes back; the delegating properties below never edit it in place but
     * swap in a copy.
     */
    data class State(
        var currentSelection: ArrayList<AdFeatureType> = ArrayList(),
        var upcallConfig: UpcallConfig? = null,
        var upcallActionData: UpcallActionData? = null,
    ) : Serializable

    /**
     * Replaced only by restore and by the setters of currentSelection, upcallConfig and
     * upcallActionData.
     */
    var state: State = State()
        private set

    interface View {
        fun openPaymentOrder(
            source: GAEventCategory,
            buyFeatures: BuyFeatures,
            order: Order,
            validPaymentMethodList: List<PaymentMethod>,
            oneClickAvailable: Boolean,
            oneClickBlocked: Boolean,
            userProfile: String?,
            adUrn: String?,
        )

        fun openUpcallDialog(upcallActionData: UpcallActionData)
        fun openInfoDialog(errorMessage: String)
        fun openWaitingDialog()
        fun finish()
    }

    /**
     * A null URN selects the branch in submitPage that hands the selection back instead of buying.
     */
    private var adUrn: String? = null
    private lateinit var paymentOrigin: PaymentOrigin
    private lateinit var source: GAEventCategory
    private var userProfile: String? = null
    /**
     * Nullable so that every view call after detach is a silent no-op.
     */
    private var view: View? = null

    fun attach(view: View) {
        this.view = view
    }

    fun detach() {
        this.view = null
    }

    fun restore(state: State?) {
        // A null state, for example on first start, falls back to an empty selection.
        this.state = state ?: State()
    }

    fun submitPage() {
        // No ad yet, so nothing is bought; the sticky event keeps the selection available to a
        // later subscriber.
        if (adUrn == null) {
            eventBus.postSticky(FeaturesSelectedEvent(currentSelection))
            view?.finish()
        } else if (currentSelection.isNotEmpty()) {
            // apply returns the BuyFeatures itself, so also sends that same object and run then
            // shows the waiting dialog while the result is pending.
            BuyFeatures
                .forAdAndOrigin(adUrn!!, paymentOrigin)
                .apply { addFeatureTypes(0, currentSelection) }
                .also { mergedApi.buyFeatures(it) }
                .run { view?.openWaitingDialog() }
        } else {
            // Editing an ad with nothing selected closes without any request.
            view?.finish()
        }
    }

    fun cancelPage() {
        // Needs setup first, because source is lateinit and reading it earlier throws.
        tracker.trackCancel(source, userProfile)
        view?.finish()
    }

    fun onBuyFeaturesResult(event: BuyFeaturesResultEvent) {
        if (!event.hasError()) {
            // On success features, order and paymentMethodsAdyen are dereferenced with !!, and
            // each Adyen method becomes a PaymentMethod whose brandCode is taken from its type.
            view?.openPaymentOrder(
                source,
                event.features!!,
                event.order!!,
                event.paymentMethodsAdyen!!.map { PaymentMethod(name = it.name, brandCode = it.type) },
                event.oneClickAvailable,
                event.oneClickBlocked,
                userProfile,
                adUrn,
            )
        } else {
            // A null error message is shown as an empty string.
            view?.openInfoDialog(event.errorMessage.orEmpty())
        }
    }

    fun onUpcallClick() {
        // Does nothing when no upcall data was set.
        upcallActionData?.let {
            view?.openUpcallDialog(it)
        }
    }

    /**
     * Must run before submitPage, cancelPage or onBuyFeaturesResult, because they read the
     * lateinit origin and source; a null source throws here.
     */
    fun setup(
        adUrn: String?,
        origin: PaymentOrigin,
        source: GAEventCategory?,
        userProfile: String?,
    ) {
        this.adUrn = adUrn
        this.paymentOrigin = origin
        this.source = source!!
        this.userProfile = userProfile
    }

    fun setInitialSelection(preselectedFeatures: java.util.ArrayList<AdFeatureType>?) {
        // Routed through the property setter, so state is replaced and a null list becomes empty.
        this.currentSelection = preselectedFeatures ?: arrayListOf()
    }

    var currentSelection: ArrayList<AdFeatureType>
        get() = state.currentSelection
        set(value) {
            // copy is shallow; the list itself is shared, which is why callers pass in a new list
            // rather than mutating this one.
            state = state.copy(currentSelection = value)
        }

    var upcallConfig: UpcallConfig?
        get() = state.upcallConfig
        set(value) {
            state = state.copy(upcallConfig = value)
        }

    var upcallActionData: UpcallActionData?
        get() = state.upcallActionData
        set(value) {
            state = state.copy(upcallActionData = value)
        }
}
