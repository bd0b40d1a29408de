/*
 * Shows the signed-in user's own ads in tabs, with paging, an empty view, a login prompt and
 * multi-select deletion, and keeps nearly all list state in an activity-scoped MyAds4ViewModel.
 * onCreateView subscribes each view to a view-model LiveData, and the views report clicks back
 * through listener objects that call the view model, MyAdsRouter or the tracker. The EventBus
 * main-thread handlers react to ad updates, extension results, status changes and the SMB dialog,
 * and remove sticky events after handling them. While the contextual delete bar is open
 * (actionMode non-null), ad clicks toggle selection instead of navigating. An AdStatusEvent marks
 * the page dirty, and refreshIfDirty clears that flag straight away or on the next resume.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.evtetec.android.feature.mympvertical.myads4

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
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.base.settings.HzSettings
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.eventbus.MpAdUpdatedEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.surveys.UserZoomWrapper
import com.evtetec.android.feature.mympvertical.Resources2
import nl.brisabex.android.features.placing.mymp.config.ModuleConfig
import com.evtetec.android.feature.mympvertical.core.MyMpVerticalBaseFragment
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.feature.mympvertical.reviewpicker.BuyerReviewPickerActivity
import com.evtetec.android.feature.mympvertical.smb.MyAdsSmbMarketingDialog
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import nl.brisabex.android.event.MpAdExtendedEvent
import nl.brisabex.android.features.placing.ryi.ReserveAdService
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.ActionModeState
import unnamed.ActiveAdEvent
import unnamed.AdStatusEvent
import nl.brisabex.android.apis.ApiProvider as ApiHolder
import com.evtetec.android.core.navigation.feature.ces.NavigationActionsCes as CesIntentFactory
import unnamed.DraftAdEvent
import de.greenrobot.event.EventBus
import unnamed.ExtensionFeaturesDialog
import unnamed.HowtoPopup
import unnamed.LoginOptionsDialogFactory
import unnamed.MyAdsRouter
import unnamed.MyAdsTracker
import unnamed.NdfcNavigator
import unnamed.PaymentIntentFactory
import unnamed.ResourceIds
import com.evtetec.android.core.navigation.feature.sellerpayments.NavigationActionsSellersPayments as SellerPaymentsIntentFactory
import unnamed.SyiIntentFactory
import unnamed.getPaymentActivityParamParcel
import com.evtetec.core.designsystem.utils.toVisibility
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4ViewModel

/**
 * The fragment is its own ActionMode.Callback, so the contextual delete bar opened in
 * showActionMode reports its menu and item clicks here.
 */
class MyAds4Fragment : MyMpVerticalBaseFragment(), ActionMode.Callback {
    /**
     * Holds the bar while it is open and is cleared in onDestroyActionMode; isInActionMode, and so
     * every click guard in myAdsListener, depends on it.
     */
    private var actionMode: ActionMode? = null
    /**
     * isPageDirty and dirtyStatus are set together by onEventMainThread(AdStatusEvent), and
     * refreshIfDirty consumes and resets both.
     */
    private var isPageDirty = false
    private var dirtyStatus: String? = null

    /**
     * Resolved against the activity's viewModelStore, so the instance outlives view recreation and
     * is shared with anything else using that store; NONE locking is enough because it is only
     * touched from UI callbacks.
     */
    private val viewModel by lazy(NONE) {
        resolveViewModel(
            MyAds4ViewModel::class,
            requireActivity().viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        )
    }

    private val loginOptionsDialogFactory: LoginOptionsDialogFactory by lazy(SYNCHRONIZED) {
        getKoinScope().get<LoginOptionsDialogFactory>()
    }

    private val router = MyAdsRouter()
    /**
     * Unlike the lazy dependencies, tracker and moduleConfig are resolved from the Koin scope when
     * the fragment object is constructed.
     */
    private val tracker: MyAdsTracker = getKoinScope().get<MyAdsTracker>()

    private val moduleConfig = getKoinScope().get<ModuleConfig>()

    private val hzSettings by lazy(SYNCHRONIZED) { getKoinScope().get<HzSettings>() }

    private val ndfcNavigator by lazy(SYNCHRONIZED) { getKoinScope().get<NdfcNavigator>() }

    private val appContext by lazy(SYNCHRONIZED) { getKoinScope().get<Context>() }

    /**
     * Stays null until onCreateView assigns it the tabs view.
     */
    var popupAnchor: View? = null

    private val myAdsListener = object : MyAds4View.AdsViewListener {
        override fun loadNextPage() {
            viewModel.loadNextPage()
        }

        // Outside action mode, the ad's status string picks the target: "active" opens the VIP,
        // "draft" resumes the SYI flow, and any other value restarts SYI from the ad.
        override fun onAdClick(ad: MyAd) {
            if (isInActionMode()) {
                viewModel.onAdSelectionToggled(ad.urn)
            } else {
                when (ad.status) {
                    "active" -> router.openVip(requireActivity(), ad)
                    "draft" -> openDraft(ad)
                    else -> openReStartSyi(ad)
                }
            }
        }

        private fun openDraft(ad: MyAd) {
            tracker.continueDraft()
            router.openSyi(requireActivity(), ad)
        }

        private fun openReStartSyi(ad: MyAd) {
            router.openReStartSyi(this@MyAds4Fragment, ad)
            // The tracked source falls back to "MyAds" when there are no arguments or getSource
            // yields null.
            tracker.reStartSyi(ad.urn, ad.status, arguments?.getSource() ?: "MyAds")
        }

        // Returning false while already in action mode leaves the long press unconsumed. Otherwise
        // it starts a selection, and the bar itself opens only when viewModel.actionMode reports
        // it visible.
        override fun onAdLongClick(ad: MyAd): Boolean {
            if (isInActionMode()) {
                return false
            } else {
                viewModel.onAdSelectionToggled(ad.urn)
                return true
            }
        }

        override fun onEditClick(ad: MyAd) {
            if (isInActionMode()) return
            router.openRyi(this@MyAds4Fragment, ad)
        }

        // tracker.extend runs after either branch, so it fires even when only the paid-extension
        // notice is shown and no extension is requested.
        override fun onExtendClick(ad: MyAd) {
            if (isInActionMode()) return

            // We need to check if the next extension for the ad would be a paid extension in a free category.
            if (ad.paidExtensionInFreeCategory?.notifyUserNextExtensionIsPaid == true) {
                // If so we show a dialog explaining this to the user.
                router.showPaidExtensionInFreeCategoryDialog(requireActivity(), ad)
            } else {
                viewModel.onExtendClick(ad.urn)
                ApiHolder.getInstance().mergedApi.extendMyAd(ad.urn)
            }

            tracker.extend(ad.urn, ad.categoryId)
        }

        override fun onFeaturesClick(ad: MyAd) {
            if (isInActionMode()) return
            router.openFeatureFees(requireActivity(), ad)
        }

        // A reserved ad goes to the edit flow through onEditClick. An unreserved one is marked in
        // the view model and then reserved through ReserveAdService.
        override fun onReserveClick(ad: MyAd) {
            if (isInActionMode()) {
                return
            } else if (ad.isReserved) {
                onEditClick(ad)
            } else {
                viewModel.onReserveClick(ad.urn)
                ReserveAdService.reserveAd(appContext, ad.urn, ad.categoryId, GAEventCategory.MYMP)
            }
        }
    }

    private val tabsListener = object : HzChoicePillsWidget.ClickListener {
        override fun onClick(id: String) {
            // The switch is handed to the view model before tracking, so the tracked id is always
            // the tab the user tapped.
            viewModel.onTabSwitch(id)
            tracker.tabClick(id)
        }
    }

    private val emptyViewListener = object : MyAds4EmptyView.EmptyViewClickListener {
        override fun onClick() {
            requireActivity().startActivity(SyiIntentFactory.openIm())
        }
    }

    private val loginListener = object : MyAds4LoginView.LoginClickListener {
        override fun onClick() {
            loginOptionsDialogFactory.showWithDefaultMessage(requireActivity().supportFragmentManager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(Resources2.menu.my_mp_menu, menu)
    }

    /**
     * Search and delete stay hidden in the normal toolbar, because deletion goes through the
     * contextual action bar instead.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(ResourceIds.id.menu_search)?.isVisible = false
        menu.findItem(Resources2.id.refresh)?.isVisible = true
        menu.findItem(Resources2.id.delete)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh maps to hardRefresh, while returning screens and status events use softRefresh.
        return if (item.itemId == Resources2.id.refresh) {
            viewModel.hardRefresh()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(Resources2.layout.my_ads_4_fragment, container, false)

        val tabsView = view.findViewById<HzChoicePillsWidget>(Resources2.id.tabs)
        val ads = view.findViewById<MyAds4View>(Resources2.id.ads)
        val empty = view.findViewById<MyAds4EmptyView>(Resources2.id.empty)
        val login = view.findViewById<MyAds4LoginView>(Resources2.id.login)
        val fab = view.findViewById<View>(Resources2.id.placeAdsFab)
        val paymentSuccessView = view.findViewById<FeedbackNotificationView>(Resources2.id.paymentSuccessView)
        popupAnchor = tabsView

        ads.listener = myAdsListener

        // The payment-success extras come from the hosting activity's intent, not from the
        // fragment arguments. A missing or non-PaymentOrigin "paymentOrigin" extra is passed on as
        // null.
        activity?.intent?.run {
            if (getBooleanExtra("paymentSuccessNotification", false)) {
                viewModel.pageLoadedWithPaymentSuccess(getSerializableExtra("paymentOrigin") as? PaymentOrigin)
            }
        }

        paymentSuccessView.setOnLinkClickedCallback {
            tracker.goToSellerPayments()
            startActivity(SellerPaymentsIntentFactory.openSellerPayments())
        }

        // "myads" opens the active tab and "mydrafts" the draft tab; any other tag, or no
        // arguments, leaves the view model's default tab.
        when (arguments?.getString("MyMpScreenBundleTag")) {
            "myads" -> viewModel.setDefaultTabToOpen("active")
            "mydrafts" -> viewModel.setDefaultTabToOpen("draft")
        }

        // Each observe call binds to viewLifecycleOwner, so these subscriptions end with the view
        // and are made again if the view is recreated.
        observe(viewModel.ads) { ads.show(it) }
        observe(viewModel.tabs) { tabsView.show(it, tabsListener) }
        observe(viewModel.emptyView) { empty.show(it, emptyViewListener) }
        observe(viewModel.loginView) { login.show(it, loginListener) }
        observe(viewModel.actionMode) { showActionMode(it) }
        observe(viewModel.errorMessage) { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
        observe(viewModel.fabVisibility) { fab.visibility = it.toVisibility() }
        // Boolean triggers act only on true, so a false emission shows nothing and hides nothing.
        observe(viewModel.showSmbMarketingDialog) { if (it) router.showSmbMarketingDialog(requireActivity()) }
        observe(viewModel.showAdSoldCesDialog) { handleCesDialog(it) }
        observe(viewModel.showHowtoPopup) { if (it) HowtoPopup.showOnce(this) }
        // Every login-state emission both informs the view model and re-evaluates its banner.
        observe(hzUserSettings.isUserLoggedInLiveData) {
            viewModel.onLogin(it)
            viewModel.showBannerBasedOnCondition()
        }

        fab.setOnClickListener {
            startActivity(SyiIntentFactory.openIm())
            tracker.fabClick()
        }

        // The emitted value is ignored, and this only ever makes the view visible; nothing here
        // hides it again.
        observe(viewModel.paymentSuccessViewTrigger) { paymentSuccessView.visibility = View.VISIBLE }
        observe(viewModel.featureSoldCesDialogTrigger) { handleCesDialogForSold() }

        // Three outcomes choose three delete dialogs: payment-transaction sale, sale with buyer
        // review selection carrying buyerDetails, and plain sold confirmation.
        observe(viewModel.showConfirmDeleteAd) { action->
            when (action) {
                is MyAds4Action.SoldOnMp -> {
                    router.showDeleteMyOneAdDialogPaymentTransaction(this, action.adTitle)
                }
                is MyAds4Action.ConfirmSoldOnMpWithReviewSelection -> {
                    router.showDeleteMyOneAdDialogBuyerReviewSelection(this, action.adTitle, action.buyerDetails)
                }
                is MyAds4Action.ConfirmSoldOnMp -> {
                    router.showDeleteMyOneAdDialog(this, action.adTitle)
                }
            }
        }

        observe(viewModel.ndfcDeclarationDialogTrigger) {
            showNdfcDeclarationScreen()
        }

        observe(viewModel.userZoomSurveyTrigger) {
            UserZoomWrapper.triggerSurveyForTag(requireActivity(), getString(ResourceIds.string.userZoomSurveyPermanentTagMyAds))
        }

        return view
    }

    /**
     * Removing the sticky event keeps it from being delivered again on a later subscription.
     */
    fun onEventMainThread(adUpdatedEvent: MpAdUpdatedEvent) {
        EventBus.getDefault().removeStickyEvent(adUpdatedEvent)

        adUpdatedEvent.ad?.urn?.let {
            viewModel.onAdUpdated(it)
        }
    }

    fun onEventMainThread(result: MpAdExtendedEvent) {
        EventBus.getDefault().removeStickyEvent(result)

        if (result.hasError()) {
            // A null or empty server message falls back to the generic try-again string, and that
            // same text is both shown and tracked.
            val errorMessage = result.errorMessage.takeIf { it != null && it.isNotEmpty() } ?: resources.getString(ResourceIds.string.errorTryAgainLater)
            InfoDialogFragment.showWithMessage(0, errorMessage, requireActivity())
            tracker.rePostFail(result.urn, errorMessage)
        } else {
            // If the extension produced an order, the payment screen opens with the ad's payment
            // methods. Otherwise the ad is refreshed and the features dialog offers
            // featuresToOffer, or an empty Features when none came back.
            result.updatedAd.order?.let {
                val extras = it.getPaymentActivityParamParcel(
                    result.updatedAd.paymentMethods,
                    result.updatedAd.oneClickBlocked,
                    PaymentItemType.AD,
                    "MYMP",
                    false,
                    urn = result.urn,
                )
                val intent = PaymentIntentFactory.openPayment(extras)
                requireActivity().startActivity(intent)
                tracker.showOrder()
            } ?: run {
                result.updatedAd.ad?.urn?.let { viewModel.onAdUpdated(it) }
                val features = result.updatedAd.featuresToOffer ?: Features()
                ExtensionFeaturesDialog.create(result.updatedAd.ad!!, PaymentOrigin.AFTER_EXTENSION, features).show(requireActivity())
                tracker.rePostSuccess(result.updatedAd.ad!!.adUrn, result.updatedAd.ad!!.categoryId)
            }
        }
    }

    fun onEventMainThread(e: AdStatusEvent) {
        isPageDirty = true
        // A when expression with no else compiles only if it is exhaustive, so ActiveAdEvent and
        // DraftAdEvent are the only AdStatusEvent kinds handled.
        dirtyStatus = when (e) {
            is ActiveAdEvent -> "active"
            is DraftAdEvent -> "draft"
        }
        // The refresh runs immediately if possible; if it cannot, onResume calls refreshIfDirty
        // again while the flag is still set.
        refreshIfDirty()
        EventBus.getDefault().removeStickyEvent(e)
    }

    fun onEventMainThread(event: MyAdsSmbMarketingDialog.MyAdsSmbMarketingDialogEvent) {
        if (!event.isCancelled) {
            router.openSmbBundles(requireActivity())
        }
    }

    /**
     * Reads the last-shown time under key, where 0 means never and so always passes. If 90 days
     * have elapsed (for example shown 91 days ago) it stores now and returns true; at 89 days it
     * returns false and writes nothing. Calling it counts as showing, so call it only right before
     * opening the survey.
     */
    private fun canShowCesDialog(key: String): Boolean {
        val lastTimeStampCesShown = hzSettings.settingsPrefs().getLong(key, 0)
        val showCesDialog = (System.currentTimeMillis() - lastTimeStampCesShown >= TimeUnit.DAYS.toMillis(90))
        if (showCesDialog) {
            hzSettings.settingsPrefs().edit().putLong(key, System.currentTimeMillis()).apply()
        }
        return showCesDialog
    }

    private fun handleCesDialog(show: Boolean) {
        // show is tested first, so a false emission short-circuits and leaves the stored timestamp
        // untouched.
        if (show && canShowCesDialog("AD_SOLD_SURVEY")) startActivity(CesIntentFactory.openCes("AD_SOLD_SURVEY", ResourceIds.string.cesDescriptionAdSold))
    }

    /**
     * This has its own key, so the sold-feature survey and the ad-sold survey each follow a
     * separate 90-day window.
     */
    private fun handleCesDialogForSold() {
        if (canShowCesDialog("FEATURE_SOLD")) startActivity(CesIntentFactory.openCes("FEATURE_SOLD", ResourceIds.string.cesDescriptionFeatureSold))
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(Resources2.menu.delete_action_menu, menu)
        // Returning true lets the bar actually start after the delete menu is inflated.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // false tells the framework the menu was not changed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Every action item leads to the same delete dialog, chosen from the DeleteDialogType that
        // showActionMode stored in the mode's tag.
        showDialog(mode?.tag as? DeleteDialogType)
        return true
    }

    /**
     * This runs however the bar closes, whether the user dismisses it or finish() is called from
     * showActionMode, so the view model and the field always stay in step.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        viewModel.onDestroyActionMode()
        actionMode = null
    }

    override fun onResume() {
        super.onResume()
        // Picks up status events that arrived while the fragment was not resumed.
        refreshIfDirty()
        tracker.pageView()
    }

    private fun isInActionMode(): Boolean {
        return actionMode != null
    }

    private fun <T> observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer(onChanged))
    }

    /**
     * Nothing happens unless isPageDirty is set. A DraftAdEvent gives status "draft" and isRefresh
     * false, so the draft tab is selected and softRefresh("draft", false, false) runs. An active
     * event, or a null status, gives "active" with both flags true.
     */
    private fun refreshIfDirty() {
        val dirtyStatus = dirtyStatus
        val status = dirtyStatus ?: "active"
        val isRefresh = dirtyStatus != "draft"
        if (isPageDirty) {
            viewModel.onTabSwitch(status)
            viewModel.softRefresh(status, isRefresh, isRefresh)
            isPageDirty = false
            this.dirtyStatus = null
        }
    }

    /**
     * Closes the bar when the state hides it and opens one when the state shows it, then applies
     * the title and delete type to whichever bar exists. startSupportActionMode is reached only if
     * the host is an AppCompatActivity.
     */
    private fun showActionMode(viewState: ActionModeState) {
        val actionModeActive = actionMode != null

        if (!viewState.isVisible && actionModeActive) {
            actionMode?.finish()
        }

        if (viewState.isVisible && !actionModeActive) {
            actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(this)
        }

        actionMode?.title = viewState.title
        actionMode?.tag = viewState.dialogType
    }

    /**
     * A null type, or a type not listed here, shows nothing. With rating selection enabled, a
     * single-ad delete asks viewModel.checkForBuyerRatingsSelection instead of opening a dialog
     * directly.
     */
    private fun showDialog(type: DeleteDialogType?) {
        if (type is DeleteDialogType.DraftsDelete) {
            router.showDeleteDraftsDialog(this, type.draftsCount)
        } else if (type is DeleteDialogType.OneAdDelete) {
            if (moduleConfig.isRatingSelectionEnabled) {
                viewModel.checkForBuyerRatingsSelection(type.adTitle)
            } else {
                router.showDeleteMyOneAdDialog(this, type.adTitle)
            }
        } else if (type is DeleteDialogType.ManyAdsDelete) {
            router.showDeleteMyManyAdsDialog(this)
        } else if (type is DeleteDialogType.InactiveAdsDelete) {
            router.showDeleteMyInactiveAdDialog(this, type.count)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled bulk delete is tracked before the OK check below, because non-OK results
        // return early.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == MyAdsRouter.REQUEST_DELETE_MANY) {
            tracker.deleteAdsCancel()
        }

        // Every result other than OK goes straight to super, so the request codes below act only
        // on confirmed results.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            // Ads deletion confirmed
            MyAdsRouter.REQUEST_DELETE_MANY ->
                viewModel.onDeleteConfirmed(data?.toDeleteMyAdReason())

            // Returning from a screen that requires the list to be refreshed
            MyAdsRouter.REQUEST_REFRESH -> {
                viewModel.softRefresh()
            }

            // Single ad deletion confirmed; a sale via the app may lead to reviewing the buyer
            MyAdsRouter.REQUEST_DELETE_ONE -> {
                viewModel.onDeleteConfirmed(data?.toDeleteMyAdReason())
                data?.let {
                    // The buyer review picker opens only when the chosen reason is sold via the
                    // app and the result carries a buyer-details list.
                    if (DeleteReason.SOLD_VIA_THE_APP.reasonId == it.toDeleteMyAdReason()) {
                        val buyerDetails = it.getParcelableArrayListExtra<BuyerDetails>("extra_buyer_details")
                        if (buyerDetails != null) {
                            requireActivity().startActivity(BuyerReviewPickerActivity.getBuyerReviewPickerScreen(buyerDetails))
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The declaration screen opens with the "MYMP" origin, and its callback shows a snackbar typed
     * as success or error from isSuccess, with the message it supplies.
     */
    private fun showNdfcDeclarationScreen() {
        ndfcNavigator.openNdfcDeclarationScreen(
            childFragmentManager,
            "MYMP",
        ) { isSuccess, messageToShow ->
            HzSnackBar.make(
                requireView(),
                messageToShow,
                Snackbar.LENGTH_SHORT,
            ).setType(if (isSuccess) FeedbackNotificationView.Type.SUCCESS else FeedbackNotificationView.Type.ERROR)
                .show()
        }
    }
}
