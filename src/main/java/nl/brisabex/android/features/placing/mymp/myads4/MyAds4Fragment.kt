/*
 * Hosts a paged list of the user's ads with status tabs, empty and login placeholders, a place-ad
 * button and a payment-success banner, all fed by LiveData from an activity-shared
 * MyAds4ViewModel. onCreateView wires each view to a view-model stream and sends user actions from
 * the views to the view model, to MyAds4Router for navigation and dialogs, and to MyAdsTracker. A
 * contextual action mode follows the view model's actionMode stream for visibility, title and tag,
 * and its delete item opens the dialog chosen by that tag. Results come back through
 * onActivityResult request codes and sticky EventBus events. A RefreshEvent records a status, and
 * refreshIfDirty switches to that tab and reloads it.
 */
package nl.brisabex.android.features.placing.mymp.myads4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.evtetec.android.core.appresources.R as AppResourcesR
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPayment
import com.evtetec.android.core.navigation.feature.sellerpayments.NavigationActionsSellersPayments
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.payments.PaymentItemType
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.surveys.UserZoomWrapper
import com.evtetec.android.core.ui.dialog.a as AlertDialogHelper
import de.greenrobot.event.EventBus
import nl.brisabex.android.R
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.ces.CesDialogFragment
import nl.brisabex.android.ces.a as CesDialogHelper
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.datamodel.b as ImNavigator
import nl.brisabex.android.event.MpAdExtendedEvent
import nl.brisabex.android.event.MpAdUpdatedEvent
import nl.brisabex.android.features.placing.core.adfeatures.PaymentOrigin
import nl.brisabex.android.features.placing.mymp.config.ModuleConfig
import nl.brisabex.android.features.placing.mymp.core.MyMpVerticalBaseFragment
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActivity
import nl.brisabex.android.features.placing.ryi.ReserveAdService
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import nl.brisabex.android.fragment.dialog.MyAdsSmbMarketingDialog
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.HowtoPopup
import unnamed.MyAdsTracker
import unnamed.NdfcNavigator
import unnamed.bl4
import unnamed.toVisibility
import unnamed.uca

/**
 * Acts as its own ActionMode.Callback, so startSupportActionMode(this) sends the contextual menu's
 * lifecycle back into the callback methods below.
 */
class MyAds4Fragment : MyMpVerticalBaseFragment(), ActionMode.Callback {

    /**
     * Snapshot the view model pushes to showActionMode; dialogType is stored as the mode's tag and
     * read back when the delete item is tapped.
     */
    data class ActionModeViewState(val isVisible: Boolean, val title: String, val dialogType: MyAds4ViewModel.c?)

    /**
     * Sticky EventBus request to reload; a null status makes refreshIfDirty fall back to the
     * active tab, so the companion's two factories select active and draft respectively.
     */
    class RefreshEvent(val status: String? = null)

    /**
     * Set to the tabs widget in onCreateView and null before the view exists.
     */
    var popupAnchor: View? = null

    /**
     * Koin's sharedViewModel takes the instance from the host activity's ViewModelStore, so other
     * fragments of the same activity see the same state.
     */
    private val viewModel: MyAds4ViewModel by sharedViewModel()
    private val router = MyAds4Router()

    /**
     * Tab status carried by the last RefreshEvent; together with isPageDirty it is consumed and
     * reset by refreshIfDirty.
     */
    private var dirtyStatus: String? = null
    private var isPageDirty = false
    /**
     * Non-null exactly while the contextual mode is shown; isInActionMode reads it to block edit,
     * extend, feature and reserve actions and to turn ad clicks into selection toggles.
     */
    private var actionMode: ActionMode? = null

    /**
     * Resolved eagerly with Koin get() when the fragment is constructed, unlike the inject()
     * fields below, which resolve on first access.
     */
    private val tracker: MyAdsTracker = get()

    private val moduleConfig: ModuleConfig = get()

    private val ndfcNavigator: NdfcNavigator by inject()

    private val appContext: Context by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.my_ads_4_fragment, container, false)


        val tabView: HzChoicePillsWidget = view.findViewById(R.id.tabs)
        val adsView: MyAds4View = view.findViewById(R.id.ads)
        val emptyView: MyAds4EmptyView = view.findViewById(R.id.empty)
        val loginView: MyAds4LoginView = view.findViewById(R.id.login)
        val fabView = view.findViewById<View>(R.id.placeAdsFab)
        val paymentSuccessView: FeedbackNotificationView = view.findViewById(R.id.paymentSuccessView)

        popupAnchor = tabView

        adsView.setListener(myAdsListener)
        activity?.run {
            // Only when the launching intent carries the paymentSuccessNotification flag; a
            // missing paymentOrigin extra, or one that is not a PaymentOrigin, is passed as null.
            intent?.takeIf { it.getBooleanExtra("paymentSuccessNotification", false) }?.let {
                viewModel.pageLoadedWithPaymentSuccess(it.getSerializableExtra("paymentOrigin") as? PaymentOrigin)
            }
        }
        paymentSuccessView.setOnLinkClickedCallback {
            tracker.goToSellerPayments()
            startActivity(NavigationActionsSellersPayments.openSellerPayments())
        }

        // Maps the screen tag to the first tab: myads opens active, mydrafts opens draft, and any
        // other value or no argument leaves the view model's default.
        arguments?.getString("MyMpScreenBundleTag")?.let {
            when (it) {
                "myads" -> viewModel.setDefaultTabToOpen("active")
                "mydrafts" -> viewModel.setDefaultTabToOpen("draft")
            }
        }

        observe(viewModel.ads, adsView::show)

        observe(viewModel.tabs) { viewState -> tabView.show(viewState, tabsListener) }
        observe(viewModel.emptyView) { viewState -> emptyView.show(viewState, emptyViewListener) }
        observe(viewModel.loginView) { viewState -> loginView.show(viewState, loginListener) }
        // Each emission starts, updates or finishes the contextual mode; see showActionMode.
        observe(viewModel.actionMode, this::showActionMode)

        observe(viewModel.errorMessage) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }

        observe(viewModel.fabVisibility) {
            fabView.visibility = it.toVisibility()
        }

        observe(viewModel.showSmbMarketingDialog) { shouldShow ->
            if (shouldShow) router.showSmbMarketingDialog(requireActivity())
        }

        observe(viewModel.showAdSoldCesDialog) { showAdSoldCesDialog ->
            if (showAdSoldCesDialog) {
                router.showAdSoldCesDialogIfRequired(requireActivity())
            }
        }

        observe(viewModel.showHowtoPopup) {
            if (it) {
                HowtoPopup.showOnce(this)
            }
        }

        // Runs onLogin before showBannerBasedOnCondition on every login-state emission, including
        // the current value, if any, once the view's lifecycle starts.
        observe(hzUserSettings.isUserLoggedInLiveData()) { isUserLoggedIn ->
            viewModel.onLogin(isUserLoggedIn)
            viewModel.showBannerBasedOnCondition()
        }

        fabView.setOnClickListener {
            startActivity(NavigationActionsSyi.openIm())
            tracker.fabClick()
        }

        observe(viewModel.paymentSuccessViewTrigger) {
            paymentSuccessView.visibility = View.VISIBLE
        }

        observe(viewModel.featureSoldCesDialogTrigger) {
            CesDialogHelper(
                CesDialogFragment.Source.FEATURE_SOLD
            ).showCesDialogIfRequired(requireActivity(), getString(AppResourcesR.string.cesDescriptionFeatureSold), null, 95)
        }

        // The emitted variant picks the confirmation dialog: all three pass the ad title, and only
        // the b variant also passes buyer details.
        observe(viewModel.showConfirmDeleteAd) {
            when (it) {
                is MyAds4ViewModel.b.c -> {
                    router.showDeleteMyOneAdDialogPaymentTransaction(context = this, message = it.adTitle)
                }

                is MyAds4ViewModel.b.b -> {
                    router.showDeleteMyOneAdDialogBuyerReviewSelection(
                        context = this,
                        message = it.adTitle,
                        buyerDetails = it.buyerDetails
                    )
                }

                is MyAds4ViewModel.b.a -> {
                    router.showDeleteMyOneAdDialog(context = this, message = it.adTitle)
                }
            }
        }

        observe(viewModel.ndfcDeclarationDialogTrigger) {
            showNdfcDeclarationScreen()
        }

        observe(viewModel.userZoomSurveyTrigger) {
            UserZoomWrapper.triggerSurveyForTag(
                requireActivity(),
                getString(AppResourcesR.string.userZoomSurveyPermanentTagMyAds)
            )
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs any pending refresh before the page view is tracked; with no dirty flag it returns
        // immediately.
        refreshIfDirty()
        tracker.pageView()
    }

    /*
     *
     * Listeners for the different views.
     *
     * */

    private val myAdsListener: MyAds4View.b = object : MyAds4View.b {

        override fun loadNextPage() {
            viewModel.loadNextPage()
        }

        // Inside action mode a click only toggles selection; otherwise the status picks the
        // target: active goes to router.openVip, draft resumes editing with tracking, and every
        // other status goes to the restart flow.
        override fun onAdClick(ad: MyAds4Repo.Ad) {
            when {
                isInActionMode() -> {
                    viewModel.onAdSelectionToggled(ad.urn)
                }

                ad.status == "active" -> {
                    router.openVip(requireActivity(), ad)
                }

                ad.status == "draft" -> {
                    openDraft(ad)
                }

                else -> {
                    openReStartSyi(ad)
                }
            }
        }

        override fun onAdLongClick(ad: MyAds4Repo.Ad): Boolean {
            // return 'true' to indicate that the event was consumed.
            return if (isInActionMode()) false else {
                // Outside action mode a long click selects the ad; whether the mode then opens is
                // decided by the view model's actionMode stream.
                viewModel.onAdSelectionToggled(ad.urn)
                true
            }
        }

        override fun onEditClick(ad: MyAds4Repo.Ad) {
            when {
                isInActionMode() -> return
                else -> {
                    router.openRyi(this@MyAds4Fragment, ad)
                }
            }
        }

        // Both the paid-extension warning and the direct extension fall through to tracker.extend;
        // only the action-mode early return skips tracking. The direct path tells the view model
        // before sending the extend request.
        override fun onExtendClick(ad: MyAds4Repo.Ad) {
            when {
                isInActionMode() -> return
                // The warning dialog appears only when paidExtensionInFreeCategory exists and its
                // notify flag is set; a null value goes straight to extension.
                ad.paidExtensionInFreeCategory != null && ad.paidExtensionInFreeCategory!!.notifyUserNextExtensionIsPaid -> {
                    router.showPaidExtensionInFreeCategoryDialog(requireActivity(), ad)
                }
                else -> {
                    viewModel.onExtendClick(ad.urn)
                    ApiProvider.getInstance().mergedApi.extendMyAd(ad.urn)
                }
            }
            tracker.extend(ad.urn, ad.categoryId)
        }

        override fun onFeaturesClick(ad: MyAds4Repo.Ad) {
            when {
                isInActionMode() -> return
                else -> router.openFeatureFees(requireActivity(), ad)
            }
        }

        override fun onReserveClick(ad: MyAds4Repo.Ad) {
            if (isInActionMode()) return
            // A reserved ad opens the same edit flow as onEditClick; otherwise the view model is
            // told first, then ReserveAdService starts with the injected appContext rather than
            // the activity.
            if (ad.isReserved()) {
                onEditClick(ad)
            } else {
                viewModel.onReserveClick(ad.urn)
                ReserveAdService.reserveAd(appContext, ad.urn, ad.categoryId, GAEventCategory.MYMP)
            }
        }

        private fun openDraft(ad: MyAds4Repo.Ad) {
            tracker.continueDraft()
            router.openSyi(this@MyAds4Fragment.requireActivity(), ad)
        }

        private fun openReStartSyi(ad: MyAds4Repo.Ad) {
            router.openReStartSyi(this@MyAds4Fragment, ad)
            // Tracking source comes from getSource on the fragment arguments, defaulting to MyAds
            // when there are no arguments or getSource yields null.
            val source = arguments?.let { getSource(it) } ?: "MyAds"
            tracker.reStartSyi(ad.urn, ad.status, source)
        }
    }

    /**
     * Each pill tap switches the view model's tab and tracks the same id.
     */
    internal val tabsListener = HzChoicePillsWidget.a { id ->
        viewModel.onTabSwitch(id)
        tracker.tabClick(id)
    }

    internal val emptyViewListener = object : MyAds4EmptyView.a {

        override fun onClick() {
            // Empty-state button starts the place-ad flow through ImNavigator.
            ImNavigator.startIm(requireActivity())
        }
    }

    internal val loginListener = object : MyAds4LoginView.a {

        override fun onClick() {
            // Shows the login options on the host activity's fragment manager.
            LoginOptionsDialogFragment.showWithDefaultMessage(activity!!.supportFragmentManager)
        }
    }

    /*
     *
     * Menu related code
     *
     * */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_mp_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs before each menu display: search and delete are hidden and refresh is shown,
        // whatever the inflated menu declares.
        menu.findItem(AppResourcesR.id.menu_search)?.isVisible = false
        menu.findItem(R.id.refresh)?.isVisible = true
        menu.findItem(R.id.delete)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.refresh -> {
                // The menu refresh uses hardRefresh, while activity result 31 and RefreshEvent use
                // softRefresh.
                viewModel.hardRefresh()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
     *
     * Action Mode related code
     *
     * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the framework to call onCreateOptionsMenu and the other menu callbacks for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.delete_action_menu, menu)
        // Returning true lets the mode start with the delete menu.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // False tells the framework the menu needed no update.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // The tag was set by showActionMode from the view state's dialogType; any other or null
        // tag does nothing, but the click is still reported as handled.
        when (mode?.tag) {
            is MyAds4ViewModel.c -> {
                showDialog(mode?.tag as MyAds4ViewModel.c)
            }
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Called by the framework whenever the mode ends, through finish or a user close; clearing
        // the field ends isInActionMode, so clicks return to normal behaviour.
        viewModel.onDestroyActionMode()
        actionMode = null
    }

    /*
     *
     * Action Mode UI handling
     *
     * */

    private fun isInActionMode() = actionMode != null

    private fun showActionMode(viewState: ActionModeViewState) {
        val ab: ActionMode? = actionMode
        // shouldShow is true when no mode is open. Trace: visible with no mode starts one; hidden
        // with an open mode finishes it; the other two cases only refresh the title and tag on
        // whatever mode is held.
        val shouldShow = ab == null
        if (!viewState.isVisible && !shouldShow) ab?.finish()
        if (viewState.isVisible && shouldShow) {
            // startSupportActionMode needs an AppCompatActivity host; with any other host
            // actionMode stays null.
            actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(this)
        }
        actionMode?.title = viewState.title
        actionMode?.tag = viewState.dialogType
    }

    /*
     *
     * Dialogs
     *
     * */

    private fun showDialog(dialogType: MyAds4ViewModel.c?) {
        // Maps the tag to a router dialog; for the d variant with rating selection enabled, the
        // view model is asked to check buyer ratings instead of showing the single-ad dialog
        // directly. A null type shows nothing.
        when (dialogType) {
            is MyAds4ViewModel.c.a -> {
                router.showDeleteDraftsDialog(this, dialogType.draftsCount)
            }
            is MyAds4ViewModel.c.d -> {
                if (moduleConfig.isRatingSelectionEnabled) {
                    viewModel.checkForBuyerRatingsSelection(dialogType.adTitle)
                } else {
                    router.showDeleteMyOneAdDialog(this, dialogType.adTitle)
                }
            }
            is MyAds4ViewModel.c.c -> {
                router.showDeleteMyManyAdsDialog(this)
            }
            is MyAds4ViewModel.c.b -> {
                router.showDeleteMyInactiveAdDialog(this, dialogType.count)
            }
        }
    }

    /*
     *
     * Activity results and event bus receivers
     *
     * */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancellation is tracked before the RESULT_OK check, because that check returns early: a
        // cancelled request 34 tracks the cancel and is then passed to super.
        if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                34 -> tracker.deleteAdsCancel()
            }
        }

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            31 -> viewModel.softRefresh()
            // A null data intent reaches onDeleteConfirmed as a null reason.
            34 -> viewModel.onDeleteConfirmed(data?.toDeleteMyAdReason())

            35 -> {
                viewModel.onDeleteConfirmed(data?.toDeleteMyAdReason())

                data?.let {
                    val reason = it.toDeleteMyAdReason()
                    // Only the sold-via-the-app reason goes on to the buyer review picker, and
                    // only when the result carries an extra_buyer_details list.
                    if (DeleteReason.SOLD_VIA_THE_APP.reasonId == reason) {
                        val selectedBuyers = it.getParcelableArrayListExtra<Parcelable>(
                            "extra_buyer_details"
                        )

                        selectedBuyers?.also {
                            val intent =
                                BuyerReviewPickerActivity.getBuyerReviewPickerScreen(selectedBuyers)
                            requireActivity().startActivity(intent)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /*
     *
     * An ad was updated; refresh it in the list.
     *
     * */

    fun onEventMainThread(adUpdatedEvent: MpAdUpdatedEvent) {
        // Removing the sticky copy stops a later subscriber from receiving this update again; an
        // event without an ad or urn is ignored.
        EventBus.getDefault().removeStickyEvent(adUpdatedEvent)

        adUpdatedEvent.ad?.urn?.let { urn ->
            viewModel.onAdUpdated(urn)
        }
    }

    /*
     *
     * Result of extending an ad:
     * on error, show the error message;
     * when an order came back, open the payment for it;
     * otherwise update the ad in the list and offer its features.
     *
     * */

    fun onEventMainThread(result: MpAdExtendedEvent) {
        EventBus.getDefault().removeStickyEvent(result)

        when {
            result.hasError() -> {
                // A null or empty error message falls back to the generic try-again string, and
                // that same text is both shown and tracked.
                val message = result.errorMessage.takeUnless { it.isNullOrEmpty() }
                    ?: resources.getString(AppResourcesR.string.errorTryAgainLater)
                AlertDialogHelper.showWithMessage(0, message, requireActivity())
                tracker.rePostFail(result.urn, message)
            }

            // An order on the updated ad takes priority over the success branch: the payment
            // screen opens and no features dialog is shown.
            result.updatedAd.order != null -> {
                val params = uca.getPaymentActivityParamParcel(
                    result.updatedAd.order!!,
                    result.updatedAd.supportedPaymentMethodsAdyen,
                    result.updatedAd.oneClickBlocked,
                    PaymentItemType.AD,
                    "MYMP",
                    false,
                    null,
                    result.urn,
                    0L
                )
                requireActivity().startActivity(NavigationActionsPayment.openPayment(params))
                tracker.showOrder()
            }

            else -> {

                result.updatedAd.ad?.urn?.let { urn ->
                    viewModel.onAdUpdated(urn)
                }

                // Missing features fall back to an empty Features, so the offer dialog is still
                // created with PaymentOrigin.AFTER_EXTENSION.
                val featuresToOffer = result.updatedAd.featuresToOffer
                    ?: Features()
                bl4.create(result.updatedAd.ad!!, PaymentOrigin.AFTER_EXTENSION, featuresToOffer)
                    .show(requireActivity())

                tracker.rePostSuccess(result.updatedAd.ad!!.adUrn, result.updatedAd.ad!!.categoryId)
            }
        }
    }

    fun onEventMainThread(e: RefreshEvent) {
        // Marks the page dirty and refreshes at once, which clears the flag before onResume sees
        // it; the sticky copy is removed afterwards.
        isPageDirty = true
        dirtyStatus = e.status
        refreshIfDirty()
        EventBus.getDefault().removeStickyEvent(e)
    }

    /*
    *
    * Result of the SMB marketing dialog: opens the SMB bundles
    * unless the dialog was cancelled
    *
    * */

    fun onEventMainThread(event: MyAdsSmbMarketingDialog.MyAdsSmbMarketingDialogEvent) {
        if (!event.isCancelled) {
            router.openSmbBundles(requireActivity())
        }
    }

    /*
     *
     * private utility methods
     *
     * */

    private fun refreshIfDirty() {
        if (!isPageDirty) return

        // Example: requestRefresh leaves the status null, so the active tab is selected and
        // softRefresh gets (active, true, true); requestRefreshDrafts gives (draft, false, false).
        val status: String = dirtyStatus ?: "active"

        val onlyRefreshAdCounts = status != "draft"

        viewModel.onTabSwitch(status)
        viewModel.softRefresh(status, onlyRefreshAdCounts, onlyRefreshAdCounts)
        // Reset after the reload, so a following onResume does not reload again.
        isPageDirty = false
        dirtyStatus = null
    }

    private fun <T> observe(data: LiveData<T>, onChanged: (T) -> Unit) {
        // Bound to viewLifecycleOwner, so every observer is removed when the view is destroyed and
        // a recreated view does not receive duplicate callbacks.
        data.observe(viewLifecycleOwner, Observer(onChanged))
    }

    private fun showNdfcDeclarationScreen() {
        // The navigator's callback reports success and a message, shown as a success or error
        // snackbar on this fragment's view.
        ndfcNavigator.openNdfcDeclarationScreen(childFragmentManager) { isSuccess, messageToShow ->
            HzSnackBar.make(requireView(), messageToShow, Snackbar.LENGTH_SHORT)
                .setType(
                    if (isSuccess) {
                        FeedbackNotificationView.Type.SUCCESS
                    } else {
                        FeedbackNotificationView.Type.ERROR
                    }
                )
                .show()
        }
    }

    companion object {

        /**
         * Requests a refresh of the ads list through a sticky event.
         */
        @JvmStatic
        fun requestRefresh() {
            // Sticky, so a subscriber that registers after the post still receives the request,
            // until the handler removes it.
            EventBus.getDefault().postSticky(RefreshEvent())
        }

        @JvmStatic
        fun requestRefreshDrafts() {
            EventBus.getDefault().postSticky(RefreshEvent("draft"))
        }
    }
}
