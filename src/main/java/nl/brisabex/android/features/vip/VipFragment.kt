/*
 * Shows one ad's detail page and reacts to everything that changes it. A view model, created
 * lazily from the fragment arguments, loads the item, and LiveData observers push each load
 * result, favourite change, delete action and banner state into per-section view controllers. When
 * an item arrives, checkViewToShow picks the expired or the normal layout, and showViewNormalAd
 * fills the sections in a fixed order before it starts advertising. Results from other screens
 * come back as main-thread EventBus events, most of them matched to the current ad urn, and as
 * onActivityResult request codes. The pending action, error message, analytics flag and KYC state
 * are saved in onSaveInstanceState and read back in onCreate and onViewCreated.
 */
package nl.brisabex.android.features.vip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.viewpager.widget.ViewPager

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.base.settings.UserCarVipViewsStore
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.eventbus.BidDeletedEvent
import com.evtetec.android.core.eventbus.MpAdUpdatedEvent
import com.evtetec.android.core.eventbus.MpBidPlacedEvent
import com.evtetec.android.core.eventbus.SendMessageCompletedEvent
import com.evtetec.android.core.eventbus.TargetingResultEvent
import com.evtetec.android.core.eventbus.UpcallRequestedEvent
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.core.navigation.feature.vip.shippinginfomodal.NavigationActionsVipShippingInfoModal
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.feature.vip.config.ModuleConfig
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory

import de.greenrobot.event.EventBus

import nl.brisabex.android.activity.vip.BaseVipFragmentActivity
import nl.brisabex.android.activity.vip.ExtensionSuccessfulDialogFragment
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.activity.vip.asq.AsqCannedMessageController
import nl.brisabex.android.activity.vip.asq.ConversationCreatedEvent
import nl.brisabex.android.activity.vip.cars.CarsVipSection
import nl.brisabex.android.activity.vip.cars.VipCommunicationBanner
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.datamodel.FeatureFlags
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.event.MpAdExtendedEvent
import nl.brisabex.android.event.MpAdReceivedEvent
import nl.brisabex.android.event.TrackablePhoneNumberReceivedEvent
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.features.vip.controllers.RegisterVipViewedController
import nl.brisabex.android.features.vip.controllers.VipAnalyticsTracker
import nl.brisabex.android.features.vip.controllers.VipPhoneNumberController
import nl.brisabex.android.features.vip.controllers.VipRefurbishedAdInfoController
import nl.brisabex.android.features.vip.controllers.VipSaveSellerController
import nl.brisabex.android.features.vip.controllers.VipSellerViewController
import nl.brisabex.android.features.vip.controllers.VipShippingInfoController
import nl.brisabex.android.features.vip.usecase.DidYouSellItUseCase
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.intentdata.RevealPhoneNumberActionData
import nl.brisabex.android.payment.PaymentActivityParams
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.surveys.UserZoomWrapper
import nl.brisabex.android.ui.FavouriteSellerFeedbackView
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.imagecaching.ImageManager

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import unnamed.AdNumberController
import unnamed.AdOwnership
import unnamed.AppResourceIds
import unnamed.AttributesController
import unnamed.BidsViewController
import unnamed.ButtonBarViewController
import unnamed.BuyItNowRouter
import nl.brisabex.android.buynow.VipBuyItNowController
import unnamed.CarAttributesController
import unnamed.CarsFinanceController
import unnamed.CategoryFormatter
import unnamed.CategorySettings
import unnamed.CategoryViewController
import unnamed.CommonResourceIds
import unnamed.ContactOptionsController
import unnamed.DescriptionViewController
import unnamed.DrawableProvider
import unnamed.ExtraButtonsController
import unnamed.FavoriteController
import unnamed.FeatureController
import unnamed.LoadVipController
import unnamed.LocationSettings
import unnamed.LoginHandler
import unnamed.LrpTransitionTrace
import unnamed.MediaViewController
import unnamed.MicroTipController
import unnamed.NdfcNavigator
import unnamed.PaymentIntentFactory
import unnamed.PaymentOfferDialogFragment
import unnamed.PendingActionRunner
import unnamed.PerformanceTrace
import unnamed.PerformanceTracing
import unnamed.PostNlShipmentViewController
import unnamed.PriceController
import unnamed.R
import unnamed.RelevantItemsRequest
import unnamed.RelevantItemsViewController
import unnamed.ReviewsViewController
import unnamed.SVipDeleteAction
import unnamed.SocialSharingViewController
import unnamed.SurveyResourceIds
import unnamed.SvipFeaturesController
import unnamed.SwipeableVipActivity
import unnamed.SyiPreviewController
import unnamed.TippingViewController
import unnamed.TitleController
import unnamed.TrackersHolder
import unnamed.TrackingCommandFactory
import unnamed.TransitionListener
import unnamed.TransitionReenterInfo
import unnamed.TrustIndicatorViews
import unnamed.TrustIndicatorsController
import unnamed.UniqueSellingPointsController
import unnamed.UpCallResult
import unnamed.UpcallHandler
import unnamed.UpcallNumberHelper
import unnamed.UserResponseController
import unnamed.ViewUtils
import unnamed.VipAdvertisementViewController
import unnamed.VipBodyController
import unnamed.VipMapController
import unnamed.VipSuggestionsController
import unnamed.VipViewCallbacks
import unnamed.VipViewSinceController

/**
 * Receives seller-save changes, seller disclaimer clicks and shared-element transition signals as
 * the listener interfaces it implements. Its view comes from R.layout.vip, and most of its state
 * lives in the lazily created VipViewModel.
 */
class VipFragment : MpFragment(), VipSaveSellerController.SaveSellerView, VipSellerViewController.Listener,
    VipViewCallbacks {

    /**
     * Holds the last non-null load error. It is written by onAdReceivedWithError, saved under
     * SAVED_ERROR_MESSAGE and restored in onCreate.
     */
    private var errorMessage: String? = null

    /**
     * Set only in onCreateOptionsMenu. Until then it is null, and favourite results and menu
     * updates pass that null on to FavoriteController.
     */
    private var menu: Menu? = null

    /**
     * A main-looper handler shared with the analytics tracker, the viewed-intent controller, the
     * media controller and the advertising controller. onDestroyView removes every callback and
     * message queued on it, so none of them runs against a destroyed view.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Assigned in onCreate, from saved state after recreation or from the arguments otherwise.
     * Reading it before onCreate throws UninitializedPropertyAccessException. It holds an action
     * that waits for login, for the data load or for the end of the entry animation.
     */
    private lateinit var pendingActionRunner: PendingActionRunner

    /**
     * Created in onViewCreated and added to the window's shared-element enter transition. It is
     * set back to null when the transition ends or when the view is destroyed.
     */
    private var transitionListener: TransitionListener? = null

    /**
     * Assigned in onViewCreated, because creating it needs the view. The seller section, the
     * call-seller observer and the trackable-number event all use it, so none of them may run
     * before the view exists.
     */
    private lateinit var phoneNumberController: VipPhoneNumberController

    /**
     * Looked up on first use, and Kotlin's lazy then keeps that first result for the fragment's
     * lifetime.
     */
    private val feedbackNotificationView: FavouriteSellerFeedbackView? by lazy {
        findViewById(R.id.sellerFavouriteFeedbackView)
    }

    /**
     * Assigned in onViewCreated. onSaveInstanceState reads its kycState, so the state survives
     * recreation.
     */
    private lateinit var sellerTrustIndicatorController: TrustIndicatorViews

    /**
     * Set to true only once a complete, non-suspended ad has been fully rendered, and never reset.
     * It tells startAdvertisingIfNeeded that the body is filled.
     */
    private var viewHasFilled = false

    /**
     * Created on the first verified-refurbished ad, then reused for every later render.
     */
    private var vipRefurbishedAdInfoController: VipRefurbishedAdInfoController? = null

    /**
     * These dependencies come from Koin's inject delegate, which resolves each one on its first
     * access.
     */
    private val dbAdapter by inject<PersistenceStore>()

    private val hzUserSettings by inject<HzUserSettings>()

    private val hzConsentSettings by inject<CategorySettings>()

    private val hzLocationSettings by inject<LocationSettings>()

    private val moduleConfig by inject<ModuleConfig>()

    private val monolithConfig by inject<AppConfig>()

    private val imageManager by inject<ImageManager>()

    private val analyticsTracker by inject<AnalyticsTracker>()

    private val carVipViewsStore by inject<UserCarVipViewsStore>()

    private val drawableProvider by inject<DrawableProvider>()

    /**
     * Field initializers run in declaration order, and these eager ones read injected delegates.
     * So hzUserSettings, analyticsTracker and moduleConfig are resolved from Koin while the
     * fragment is being constructed. These fields must stay below the delegates they read.
     */
    private val bidsViewController: BidsViewController =
        BidsViewController(hzUserSettings, analyticsTracker)

    private val sellerViewController: VipSellerViewController =
        VipSellerViewController(hzUserSettings)

    private val vipViewSinceController: VipViewSinceController =
        VipViewSinceController(hzUserSettings)

    private val vipBodyController: VipBodyController = VipBodyController()

    private val socialSharingViewController: SocialSharingViewController =
        SocialSharingViewController()

    private val descriptionViewController: DescriptionViewController =
        DescriptionViewController()

    private val reviewsViewController: ReviewsViewController = ReviewsViewController()

    private val featureController: FeatureController = FeatureController(hzUserSettings)

    private val postNLShipmentViewController: PostNlShipmentViewController =
        PostNlShipmentViewController()

    private val vipMapController: VipMapController = VipMapController()

    private val tippingViewController: TippingViewController = TippingViewController()

    private val categoryViewController: CategoryViewController = CategoryViewController()

    private val buttonBarViewController: ButtonBarViewController =
        ButtonBarViewController(moduleConfig, hzUserSettings)

    /**
     * Lazy because it needs viewModel, and viewModel can only be built once the arguments exist.
     */
    private val registerVipViewedController: RegisterVipViewedController by lazy {
        RegisterVipViewedController(viewModel, handler, moduleConfig)
    }

    private val extraButtonsController: ExtraButtonsController = ExtraButtonsController()

    private val asqCannedMessageController by inject<AsqCannedMessageController>()

    private val fbEventsTracker by inject<TrackersHolder>()

    /**
     * Fixed to isPreview = false, whatever the IS_PREVIEW argument says. It is shared with the
     * view model factory and with PendingActionRunner.
     */
    private val vipAnalyticsTracker: VipAnalyticsTracker by lazy {
        VipAnalyticsTracker(
            isPreview = false,
            fbEventsTracker = fbEventsTracker,
            handler = handler,
            analyticsTracker = analyticsTracker,
            monolithConfig = monolithConfig,
        )
    }

    /**
     * Built on first access, which happens in onCreate, because it reads requireArguments. With no
     * activity intent, or no extra in it, searchSessionId is -1. A missing urn becomes an empty
     * string, and a missing or foreign cache source becomes Source.Other.
     */
    private val viewModel by lazy {
        val args = requireArguments()
        val cacheSource = args.getSerializable(VIP_SOURCE) as? VipItemCache.Source
        val searchSessionId = activity?.intent?.getIntExtra("searchSessionId", -1) ?: -1
        // ViewModelProvider calls the factory only when no VipViewModel is stored for this
        // fragment yet. After a configuration change the existing instance and its state are
        // reused, and the arguments are not read again.
        ViewModelProvider(
            this,
            VipViewModelFactory(
                searchSessionId,
                args.getString(URN) ?: "",
                args.getBoolean(IS_PREVIEW, false),
                args.getBoolean(IS_COMPARISON, false),
                args.getString(PAGE_LOCATION),
                args.getString(CORRELATION_ID),
                args.getString(CAS_TRACKING_DATA),
                args.getBoolean(DIRECT_SELECTION, true),
                persistenceManager = dbAdapter,
                cacheSource = cacheSource ?: VipItemCache.Source.Other,
                vipAnalyticsTracker = vipAnalyticsTracker,
                userSettings = hzUserSettings,
                fbEventsTracker = fbEventsTracker,
                moduleConfig = moduleConfig,
                carVipViewsStore = carVipViewsStore,
                buyerReviewPickerActionUseCase = get(),
                isBuyItNowEnabled = args.getBoolean(BUY_IT_NOW_ENABLED, false),
            )
        ).get(VipViewModel::class.java)
    }

    /**
     * The router gets this fragment and the view model, and most click handlers, observers and
     * pending actions go through it.
     */
    private val navigationRouter by lazy {
        VipNavigationRouter(
            this,
            viewModel,
            analyticsTracker,
            hzUserSettings,
            get(),
            moduleConfig = moduleConfig
        )
    }

    private val relevantItemsViewController: RelevantItemsViewController by lazy {
        RelevantItemsViewController(
            VipSuggestionsController(analyticsTracker), navigationRouter, analyticsTracker
        )
    }

    private val loadVipController: LoadVipController by lazy {
        LoadVipController(viewModel)
    }

    private val favoriteController: FavoriteController by lazy {
        FavoriteController(viewModel)
    }

    /**
     * Its first access calls requireView, so it must happen while a view exists, and the
     * controller keeps that view. Its targeting repository is built on the merged API from
     * ApiProvider's singleton.
     */
    private val advertisementViewController: VipAdvertisementViewController by lazy {
        VipAdvertisementViewController(
            requireView(),
            TargetingConfigRepository(ApiProvider.getInstance().mergedApi),
            moduleConfig,
            hzConsentSettings,
            hzLocationSettings,
            imageManager,
        )
    }

    /**
     * It wraps advertisementViewController, so its first access also needs a live view.
     */
    private val mediaViewController: MediaViewController by lazy {
        MediaViewController(
            viewModel,
            navigationRouter,
            advertisementViewController,
            imageManager,
        )
    }

    private val ndfcNavigator by inject<NdfcNavigator>()

    private val buyItNowRouter by inject<BuyItNowRouter>()

    /**
     * Calls requireActivity on every read, so any use while the fragment is detached throws
     * IllegalStateException.
     */
    private val vipActivity: FragmentActivity
        get() {
            val fragmentActivity = requireActivity()
            return fragmentActivity
        }

    /**
     * The seller controller gets the view before super.onDestroyView runs. The other controllers
     * are torn down afterwards.
     */
    override fun onDestroyView() {
        sellerViewController.onDestroyView(view)
        super.onDestroyView()
        // Once the ad controller is destroyed, both ad containers are emptied, so no child view is
        // left in them.
        advertisementViewController.destroy()
        (findViewById<View>(R.id.adsenseLayout) as? ViewGroup)?.removeAllViews()
        (findViewById<View>(R.id.mediumRectangleLayout) as? ViewGroup)?.removeAllViews()
        relevantItemsViewController.destroy()
        registerVipViewedController.destroy()
        // The listener is removed only if it is still set and the window exists.
        // onSignalTransitionEnd may already have cleared it.
        if (transitionListener != null && vipActivity.window != null) {
            vipActivity.window.sharedElementEnterTransition
                .removeListener(transitionListener)
            transitionListener = null
        }
        mediaViewController.destroy()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only the fragment whose current item has the event's urn handles a targeting result, and
     * only while its view exists.
     */
    fun onEventMainThread(targetingResultEvent: TargetingResultEvent) {
        if (view != null && isResultEventForThisFragment(targetingResultEvent.adUrn)) {
            advertisementViewController.handleTargetingResult(
                view,
                targetingResultEvent,
                viewModel.item
            )
        }
    }

    override fun onPause() {
        super.onPause()
        mediaViewController.stopVideo()
        advertisementViewController.pause()
        sellerViewController.unregisterSaveSellerEvents()
        vipAnalyticsTracker.stopQualityVisitTimer()
    }

    /**
     * Passes this fragment as the third argument, next to the activity and the event.
     */
    fun onEventMainThread(upCallRequestedEvent: UpcallRequestedEvent) {
        val act = vipActivity
        UpcallHandler.handleUpcallEvent(act, upCallRequestedEvent, this)
    }

    /**
     * A new LoginHandler is created for each event. It gets the current item, the view, the
     * router, the pending-action runner and the view model.
     */
    fun onEventMainThread(loginResult: UserLoginSuccessfulEvent) {
        val loginHandler = LoginHandler()
        loginHandler.onLoginSuccess(
            loginResult,
            viewModel.item,
            view,
            navigationRouter,
            pendingActionRunner,
            viewModel,
        )
    }

    /**
     * The sticky copy is removed first so it is not redelivered. onItemReceivedFromOtherScreen
     * checks the urn and treats the event as a success.
     */
    fun onEventMainThread(adReceivedEvent: MpAdReceivedEvent) {
        EventBus.getDefault().removeStickyEvent(adReceivedEvent)
        onItemReceivedFromOtherScreen(
            adReceivedEvent.urn,
            adReceivedEvent.ad,
            null,
            false,
        )
    }

    /**
     * Unlike the received event, this one carries an error flag and a message, and both go to the
     * shared handler.
     */
    fun onEventMainThread(adUpdatedEvent: MpAdUpdatedEvent) {
        EventBus.getDefault().removeStickyEvent(adUpdatedEvent)
        onItemReceivedFromOtherScreen(
            adUpdatedEvent.urn,
            adUpdatedEvent.ad,
            adUpdatedEvent.errorMessage,
            adUpdatedEvent.hasError(),
        )
    }

    fun onEventMainThread(bidPlacedEvent: MpBidPlacedEvent) {
        // Several VIP fragments can be alive at once, so only the one showing the bid's ad takes it.
        if (isResultEventForThisFragment(bidPlacedEvent.adUrn)) {
            EventBus.getDefault().removeStickyEvent(bidPlacedEvent)
            bidsViewController.handleBidPlacedEvent(bidPlacedEvent, viewModel, vipActivity)
        }
    }

    /**
     * The event is handled whatever its ad, with no urn check.
     */
    fun onEventMainThread(bidRemovedEvent: BidDeletedEvent) {
        EventBus.getDefault().removeStickyEvent(bidRemovedEvent)
        bidsViewController.handleBidRemovedEvent(bidRemovedEvent, viewModel, vipActivity)
    }

    /**
     * An order in the result means the extension must be paid first, so the payment screen opens
     * instead of the success or offer dialog. Without an order the extension is done: only the page
     * of the extended ad takes the updated ad, and missing featuresToOffer becomes an empty Features.
     */
    fun onEventMainThread(extendedAdEvent: MpAdExtendedEvent) {
        EventBus.getDefault().removeStickyEvent(extendedAdEvent)
        // Hides the waiting dialog that extendAd showed, whatever the outcome.
        WaitingDialogFragment.hideWaitingDialog(vipActivity)
        val updatedAd = extendedAdEvent.updatedAd
        if (!extendedAdEvent.hasError() && updatedAd != null) {
            if (updatedAd.order != null) {
                // The payment is tied to the page's urn, not to the urn inside the updated ad.
                val itemUrn = viewModel.pageInfo.itemUrn
                val adyen = paymentActivityParamsFor(updatedAd, itemUrn)
                val intent = PaymentIntentFactory.openPayment(adyen)
                vipActivity.startActivity(intent)
                analyticsTracker.sendEvent(
                    GAEventCategory.RYI, "ExtendAdPaid",
                    "showOrder"
                )
            } else if (updatedAd.ad?.adUrn != null && updatedAd.ad?.adUrn == viewModel.item?.adUrn) {
                clearExtensionAllowedFromArguments()
                viewModel.updateItem(updatedAd.ad)
                val featuresToOffer = updatedAd.ad?.features ?: Features()
                addExtended(
                    viewModel.item,
                    featuresToOffer,
                )
            }
        } else {
            val errorMessage = extendedAdEvent.errorMessage
            // A null or blank event message falls back to the generic try-again-later text.
            InfoDialogFragment.showWithMessage(
                0,
                if (!errorMessage.isNullOrBlank()) {
                    errorMessage
                } else {
                    resources.getString(AppResourceIds.StringIds.errorTryAgainLater)
                },
                vipActivity,
            )
            // Failure tracking with no loaded item sends an empty urn and category -1.
            analyticsTracker.sendEvent(
                TrackingCommandFactory.getTrackEventCommandForSVipAd(
                    AnalyticsPageType.RYI,
                    GAEventCategory.RYI,
                    "RepostAdFail",
                    null,
                    viewModel.item?.adUrn ?: "",
                    viewModel.item?.categoryId ?: -1,
                )
            )
        }
    }

    /**
     * The sticky event is consumed by every fragment. The override applies only when both urns are
     * present and equal.
     */
    fun onEventMainThread(trackablePhoneNumberReceivedEvent: TrackablePhoneNumberReceivedEvent) {
        EventBus.getDefault().removeStickyEvent(trackablePhoneNumberReceivedEvent)
        val adUrn = trackablePhoneNumberReceivedEvent.adUrn ?: return
        val currentItem = viewModel.item ?: return
        if (currentItem.adUrn == adUrn) {
            phoneNumberController.onOverrideReceived(currentItem, trackablePhoneNumberReceivedEvent)
        }
    }

    /**
     * A created conversation and a sent message both report the canned-message result the same
     * way. Each first needs a view, a loaded item and a matching item id.
     */
    fun onEventMainThread(event: ConversationCreatedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        val view = view ?: return
        val item = viewModel.item ?: return
        if (item.adUrn == event.itemId) {
            asqCannedMessageController.onCannedMessageSent(event.hasError(), item, view)
        }
    }

    fun onEventMainThread(event: SendMessageCompletedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        val view = view ?: return
        val item = viewModel.item ?: return
        if (item.adUrn == event.itemId) {
            asqCannedMessageController.onCannedMessageSent(event.hasError(), item, view)
        }
    }

    /**
     * Matches on the URN argument rather than the loaded item, so it works before the item has
     * loaded. A cancelled dialog records that the item did not sell, while a confirmation opens
     * the delete-ad dialog.
     */
    fun onEventMainThread(event: SingleVipFragmentActivity.DidYouSellItDialogButtonClicked) {
        if (arguments?.getString(URN) != event.urn) {
            return
        }
        if (event.isCancelled) {
            vipAnalyticsTracker.trackDidNotSellNo()
            viewModel.onDidNotSellClick()
        } else {
            vipAnalyticsTracker.trackDidNotSellYes()
            navigationRouter.showDeleteAdDialog()
        }
    }

    /**
     * With a null ad it returns before any tracking. Otherwise it stores the ad, reports
     * RepostAdSuccess and picks the follow-up dialog.
     */
    private fun addExtended(ad: MpAd?, featuresToOffer: Features?) {
        ad ?: return
        viewModel.updateItem(ad)
        analyticsTracker.sendEvent(
            TrackingCommandFactory.getTrackEventCommandForSVipAd(
                AnalyticsPageType.RYI,
                GAEventCategory.RYI,
                "RepostAdSuccess",
                null,
                ad.urn,
                ad.categoryId,
            )
        )
        // The previous order comes from the activity intent's paymentOrder extra. The plain
        // success dialog is shown only when such an order exists and containsSpecificFeatures
        // accepts FEATURES_FOR_ALTERNATIVE_DIALOG. With no order, the offer dialog appears.
        val lastOrder = getLastOrder()
        if (lastOrder != null && lastOrder.containsSpecificFeatures(
                FEATURES_FOR_ALTERNATIVE_DIALOG
            )
        ) {
            ExtensionSuccessfulDialogFragment.create(ad.title)
                .show(vipActivity.supportFragmentManager)
        } else {
            // On the onActivityResult path featuresToOffer is null. On the event path it is the
            // extended ad's features, or an empty Features.
            PaymentOfferDialogFragment
                .create(
                    ad,
                    PaymentOrigin.AFTER_EXTENSION,
                    featuresToOffer,
                )
                .show(vipActivity)
        }
    }

    /**
     * The payment of the extension order in [adWrapper] for the item [itemUrn].
     */
    private fun paymentActivityParamsFor(adWrapper: AdWrapper, itemUrn: String): PaymentActivityParams =
        PaymentActivityParams().apply {
            // The !! throws NullPointerException when the wrapper has no order. The extended-ad
            // handler reaches this only after checking that order is set.
            order = adWrapper.order!!
            // toMutableList builds a new list, and a null list stays null.
            paymentMethods = adWrapper.paymentMethods?.toMutableList()
            ocpBlocked = adWrapper.oneClickBlocked
            paymentItemType = PaymentItemType.AD
            paymentOrigin = PaymentOrigin.RYI
            adUrn = itemUrn
        }

    /**
     * An expired or closed item gets the expired body with relevant items. Anything else,
     * including no item at all, goes to showViewNormalAd, which returns early when the item is
     * null.
     */
    private fun checkViewToShow() {
        if ((viewModel.item?.isExpired == true) || (viewModel.item?.isClosed == true)) {
            vipBodyController.showViewExpiredAd(view, viewModel.item, relevantItemsViewController)
        } else {
            showViewNormalAd(view, LayoutInflater.from(vipActivity))
        }
    }

    /**
     * Changes the flag on the view model's current item, not on the arguments. With no item,
     * nothing changes.
     */
    private fun clearExtensionAllowedFromArguments() {
        viewModel.item?.extensionAllowed = false
    }

    /**
     * Builds a Features that offers only the upcall, at the ad's current and original fees. For
     * example, upcallFeeInCents 500 with an original of 700 gives upCall = true and both fee sets
     * copied. If either fee, or the ad's features, is null, it returns an empty Features with
     * nothing for sale.
     */
    private fun createUpCallOnlyFeatures(featuresFromAd: Features?): Features {
        val feesWithDiscount = featuresFromAd?.featureFees?.upcallFeeInCents
        val feesWithoutDiscount = featuresFromAd?.originalFeatureFees?.upcallFeeInCents
        val features = Features()
        if (featuresFromAd != null && feesWithDiscount != null && feesWithoutDiscount != null) {
            features.featuresForSale = FeatureFlags().apply {
                upCall = true
            }
            features.featureFees = featuresFromAd.featureFees
            features.originalFeatureFees = featuresFromAd.originalFeatureFees
        }
        return features
    }

    private fun displayReviews(vip: View?, ad: MpAd?) {
        reviewsViewController.displayReviews(
            vip,
            ad,
            viewModel.pageInfo.isComparison,
            this,
            navigationRouter,
        )
    }

    /**
     * Returns null when there is no activity or the intent has no paymentOrder extra.
     */
    private fun getLastOrder(): Order? =
        activity?.intent?.getSerializableExtra("paymentOrder") as Order?

    private fun handleRyiActivityResult(data: Intent?) {
        // Uses a returned mpAd directly. With no data or no such extra, it forces a reload of the
        // item.
        if (data != null && data.hasExtra("mpAd")) {
            viewModel.updateItem(data.getSerializableExtra("mpAd") as MpAd?)
        } else {
            viewModel.forceLoadItem()
        }
    }

    /**
     * The image pager is restored from the intent after the item update, so it applies to the
     * newest item.
     */
    private fun handleSubVipActivityResult(data: Intent) {
        if (data.hasExtra("mpAd")) {
            viewModel.updateItem(data.getSerializableExtra("mpAd") as MpAd?)
        }
        mediaViewController.updateSelectedImagePageFromIntent(data, viewModel.item)
    }

    @UpCallResult
    private fun handleVipUpCallActivityResult(resultCode: Int, category: MpCategory?) {
        // Only RESULT_OK places the call. Any other code is tracked as a cancelled upcall.
        if (resultCode == Activity.RESULT_OK) {
            val adUrn = viewModel.pageInfo.itemUrn
            if (!adUrn.isBlank()) {
                // The dial string is the upcall number, a comma, then the urn without its first
                // character. For example, the urn m123 adds ,123. Uri.encode percent-encodes the
                // whole string before it is put after tel:. A blank urn skips the call but is
                // still tracked as Upcall.
                val phoneNumberToCall = "${UpcallNumberHelper.getUpcallNumber()},${adUrn.substring(1)}"
                startActivity(
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumberToCall)))
                )
            }
            analyticsTracker.sendEvent(
                GAEventCategory.VIP,
                "Upcall",
                CategoryFormatter.getCategoryString(category),
            )
        } else {
            analyticsTracker.sendEvent(
                GAEventCategory.VIP,
                "UpcallCancel",
                CategoryFormatter.getCategoryString(category),
            )
        }
    }

    /**
     * Inflates the car attributes block into the bottom section and fills its ComposeView, if that
     * view is found.
     */
    private fun inflateCarAttributesSection(
        inflater: LayoutInflater,
        vipBottomSection: ViewGroup,
    ) {
        inflater.inflate(
            R.layout.ad_car_attributes_block, vipBottomSection, true
        ).findViewById<ComposeView>(R.id.carAttributesSectionView)?.apply {
                setContent {
                    // remember keeps one flow across recompositions, so collection is not
                    // restarted. The current LiveData value seeds the state, and a null value
                    // renders nothing.
                    remember { viewModel.carVipSectionState.asFlow() }
                        .collectAsState(initial = viewModel.carVipSectionState.value).value?.let { carAttributes ->
                        CarsVipSection(
                            carAttributes = carAttributes,
                            stringResource(AppResourceIds.StringIds.vipCarsMoreAttributesCTA),
                            onMoreAttributesClick = { trackVipSpecificationsClick() }
                        )
                    }
                }
            }
    }

    /**
     * A null urn, or no loaded item, never matches.
     */
    private fun isResultEventForThisFragment(adUrn: String?) =
        adUrn != null && adUrn == viewModel.item?.adUrn

    private fun navigateToBuyItNowInfoModalScreen() {
        // The modal opens unless the activity is finishing and the fragment is detached at the
        // same time. If only one of the two holds, it still opens.
        activity?.takeIf { !(it.isFinishing && isDetached) }?.let { activity ->
            buyItNowRouter.openBuyItNowModalScreen(activity)
        }
    }

    private fun observeAdsFavoriteAdded() {
        // Observed with the fragment as lifecycle owner, not the view's, because this observer is
        // registered once in onCreate. An error goes down the failed-load path, so a non-null
        // message swaps the body for the error view.
        viewModel.addAdsFavoriteLiveData.observe(this) {
            when {
                it.status === ResourceStatus.LOADING -> showWaitingBar()
                it.status === ResourceStatus.SUCCESS -> {
                    hideWaitingBar()
                    favoriteController.onFavoriteAdded(view, it.data, menu)
                }
                it.status === ResourceStatus.ERROR -> {
                    hideWaitingBar()
                    onAdReceivedWithError(it.message)
                }
            }
        }
    }

    private fun observeAdsFavoriteRemoved() {
        viewModel.removeAdsFavoriteLiveData.observe(this) {
            when {
                it.status === ResourceStatus.LOADING -> showWaitingBar()
                it.status === ResourceStatus.SUCCESS -> {
                    hideWaitingBar()
                    favoriteController.onFavoriteDeleted(view, it.data, menu)
                }
                it.status === ResourceStatus.ERROR -> {
                    hideWaitingBar()
                    // A removal refused because the user has bid on the ad opens a warning about
                    // removing the bids as well. Every other error goes down the failed-load path.
                    if (it.errorCode == "ERROR_USER_HAS_BID_ON_AD") {
                        favoriteController.showRemoveBidsAsWellWarning(
                            view,
                            it.data,
                            activity,
                        )
                    } else {
                        onAdReceivedWithError(it.message)
                    }
                }
            }
        }
    }

    private fun observeCommunicationBannerLiveData() {
        // Tied to the view lifecycle, because each emission looks up the banner in requireView.
        // The found view must be a VipCommunicationBanner, or the cast throws.
        viewModel.vipCommunicationBanner.observe(viewLifecycleOwner) { communicationBannerState ->
            requireView().findViewById<View>(R.id.vipCommunicationBanner).let { view ->
                when (communicationBannerState) {
                    is VipViewModel.CommunicationBannerState.CarInspectionBannerState ->
                        with(view as VipCommunicationBanner) {
                            // With the experiment on, the banner gets a primary and a secondary
                            // click action. Without it, the banner has fixed illustration and text
                            // resources and only the primary action.
                            if (moduleConfig.isCarInspectionV2ExperimentEnabled) {
                                showExperimentalCarInspectionBanner(
                                    { viewModel.onCarInspectionBannerClicked() },
                                    { viewModel.onCarInspectionBannerSecondaryClicked() }
                                )
                            } else {
                                show(
                                    CommonResourceIds.DrawableIds.car_inspection_illustration,
                                    AppResourceIds.StringIds.carInspectionBannerTitle,
                                    AppResourceIds.StringIds.carInspectionBannerVipMessage,
                                    AppResourceIds.StringIds.carInspectionScheduleAppointmentCTA,
                                    { viewModel.onCarInspectionBannerClicked() },
                                )
                            }
                        }
                    is VipViewModel.CommunicationBannerState.Dac7BannerState ->
                        with(view as VipCommunicationBanner) {
                            // Tracked as seen on every emission of this state, not only the first.
                            viewModel.trackDac7CommunicationSeen()
                            show(
                                AppResourceIds.DrawableIds.tenant_coin,
                                AppResourceIds.StringIds.vipDac7CommsTitle,
                                AppResourceIds.StringIds.vipDac7CommsDescription,
                                AppResourceIds.StringIds.vipDac7CommsCTA,
                                { viewModel.onDac7BannerClicked() }
                            )
                        }
                    is VipViewModel.CommunicationBannerState.None ->
                        (view as VipCommunicationBanner).hide()
                }
            }
        }
    }

    private fun observeData() {
        // LOADING and any other status only refresh the loading views. Those views are updated
        // after every non-null emission, once the success or error work is done.
        viewModel.itemRes.observe(this) {
            if (it != null) {
                when (it.status) {
                    ResourceStatus.SUCCESS -> onAdReceivedSuccessfully()
                    ResourceStatus.ERROR -> onAdReceivedWithError(it.message)
                    else -> {}
                }
                loadVipController.setLoadingViewsVisibility(view)
            }
        }
        // A request carries the received wrappers with the current item and whether the expired
        // body is showing. The relevant-items controller can then lay them out for either case.
        viewModel.relevantItemsWrappers.observe(this) {
            it?.let { abqAdsWrappers ->
                relevantItemsViewController.onRelevantItemsReceived(
                    RelevantItemsRequest(
                        abqAdsWrappers,
                        viewModel.item,
                        vipBodyController.isExpiredAd,
                    )
                )
            }
        }
    }

    private fun observeDidYouSellItLiveData() {
        viewModel.didYouSellItLiveData.observe(
            this
        ) {
            // Loading and Idle only toggle the waiting bar.
            when (it) {
                DidYouSellItUseCase.State.Loading -> showWaitingBar()
                DidYouSellItUseCase.State.Idle -> hideWaitingBar()
                // The upcall outcome offers an upcall-only payment dialog, built from the item's
                // fees. With no item, nothing is shown.
                DidYouSellItUseCase.State.Success.Upcall -> {
                    hideWaitingBar()
                    viewModel.item?.let { item ->
                        val features = createUpCallOnlyFeatures(item.features)
                        PaymentOfferDialogFragment
                            .create(
                                item,
                                PaymentOrigin.AFTER_EXTENSION,
                                features,
                            )
                            .show(vipActivity)
                    }
                }
                is DidYouSellItUseCase.State.Success.Payment -> {
                    hideWaitingBar()
                    val itemUrn = viewModel.pageInfo.itemUrn
                    // The state's order info is turned into payment parameters for the page urn,
                    // and the payment screen opens.
                    val adyen = paymentActivityParamsFor(it.orderInfo, itemUrn)
                    val intent = PaymentIntentFactory.openPayment(adyen)
                    vipActivity.startActivity(intent)
                    analyticsTracker.sendEvent(
                        GAEventCategory.VIP,
                        "ExtendAdPaid",
                        "showOrder",
                    )
                }
            }
        }
    }

    private fun observeNdfcDeclarationDialogAction() {
        viewModel.ndfcDeclarationDialogActionLiveData.observe(viewLifecycleOwner) {
            // The completion callback ignores both of its arguments and reports completion to the
            // view model.
            ndfcNavigator.openNdfcDeclarationScreen(
                childFragmentManager,
                "SVIP",
                { _, _ -> viewModel.onNdfcDeclarationCompleted() },
            )
        }
    }

    private fun observeVipSurveyLiveData() {
        viewModel.vipSurveyLiveData.observe(viewLifecycleOwner) {
            // The survey starts only while the fragment is visible and the activity is not
            // finishing. Emissions at any other time are dropped.
            if (isVisible) {
                activity?.takeIf { activity ->
                    !activity.isFinishing
                }?.let { activity ->
                    UserZoomWrapper.triggerSurveyForTag(
                        activity, getString(
                            SurveyResourceIds.StringIds.userZoomSurveyTagVipNonCars
                        )
                    )
                }
            }
        }
    }

    private fun observerSVipDeleteAction() {
        // The waiting dialog is hidden before the chosen delete dialog opens. A Dialog action with
        // no loaded item does nothing.
        viewModel.sVipDeleteActionLiveData.observe(viewLifecycleOwner) { action ->
            WaitingDialogFragment.hideWaitingDialog(this.requireActivity())
            when (action) {
                SVipDeleteAction.Confirmation ->
                    navigationRouter.showDeleteAdConfirmationDialog()
                is SVipDeleteAction.WithBuyerReviews ->
                    navigationRouter.showDeleteAdWithBuyerReviewSelection(action.buyerDetails)
                SVipDeleteAction.Dialog ->
                    viewModel.item?.let { navigationRouter.openDeleteAdDialog(it) }
            }
        }
    }

    private fun observerVipCallActionLiveData() {
        viewModel.vipCallActionLiveData.observe(viewLifecycleOwner) {
            navigationRouter.callSeller(phoneNumberController)
        }
        viewModel.vipLoginToAccessPhoneNumberLiveData.observe(viewLifecycleOwner) {
            // The pending action is bound to the current ad without an action type before the
            // login dialog opens. The dialog also carries the reveal-phone-number bundle.
            pendingActionRunner.setForAdId(viewModel.item?.adUrn)
            navigationRouter.showLoginDialog(
                AppResourceIds.StringIds.loginToViewPhoneNumberMessage,
                RevealPhoneNumberActionData.create().toBundle(),
            )
        }
    }

    /**
     * Called for every successful load and for ads passed in from other screens, so everything
     * here can run many times for one fragment.
     */
    private fun onAdReceivedSuccessfully() {
        WaitingDialogFragment.hideWaitingDialog(vipActivity)
        mediaViewController.doVideoPilot(view, viewModel.item)
        checkViewToShow()
        favoriteController.setFavoriteMenuItemsForCurrentAd(menu, viewModel.item, context)
        // Only a BaseVipFragmentActivity host is told that the ad changed.
        if (vipActivity is BaseVipFragmentActivity) {
            (vipActivity as BaseVipFragmentActivity).notifyAdUpdated()
        }

        // Lets the pending-action runner know the data is ready, with the router, item and page
        // type it needs.
        pendingActionRunner.signalDataLoaded(this, navigationRouter, viewModel.item, viewModel.pageType)
        // The view intent is registered at once when the user picked the ad directly. Otherwise a
        // timer starts, which setUserVisibleHint can later restart or cancel.
        viewModel.item?.let { currentItem ->
            if (!currentItem.isViewIntentRegistered) {
                if (viewModel.pageInfo.isDirectSelectionByUser) {
                    viewModel.updateViewIntentRegistered(true)
                    // An ad the user chose counts as an interaction at once: it goes to the recently viewed.
                    trackVipClick()
                } else {
                    startIntentTimer()
                }
            }
            vipAnalyticsTracker.setAd(currentItem)
            vipAnalyticsTracker.trackVipView(viewModel.item, this, viewModel.pageType)
            viewModel.item?.let {
                // Ends the list-to-detail transition trace under this ad's urn.
                LrpTransitionTrace.instance().stopLrpToVipTransitionTrace(it.adUrn)
            }
            viewModel.checkIfNdfcDeclarationDialogShouldBeShown()

            val personalLoanComposeViewContainer = findViewById<ComposeView>(R.id.personalLoanComposeViewContainer)
            // The loan banner is made visible and filled only when the item has loan info. Nothing
            // here hides it again.
            viewModel.item?.carPersonalLoanInfo?.let { carPersonalLoanInfo ->
                personalLoanComposeViewContainer?.visible()
                personalLoanComposeViewContainer?.setContent {
                    CarPersonalLoanBanner(
                        carPersonalLoanInfo = carPersonalLoanInfo
                    )
                }
            }
        }
    }

    private fun onAdReceivedWithError(error: String?) {
        WaitingDialogFragment.hideWaitingDialog(vipActivity)
        // A null error only hides the waiting dialog. The page and analytics stay untouched.
        if (error == null) {
            return
        }
        errorMessage = error
        // The error page view uses the category of the mpAd argument, which is null when no ad was
        // passed in.
        analyticsTracker.sendPageView(
            CategoryFormatter.formatFullCategoryString(
                "/VIP/%s:%s/%s:%s/VIEW",
                (requireArguments().getSerializable("mpAd") as? MpAd)?.adCategory,
            ),
            AnalyticsPageType.ERROR_404,
        )
        // The analytics-tracked flag is set and later saved, so a recreated fragment keeps it.
        vipAnalyticsTracker.setAnalyticsTracked(true)
        // The message here is never null. A blank one falls back to the ad-not-found text.
        vipBodyController.showViewError(
            view,
            if (!errorMessage.isNullOrBlank()) errorMessage!! else getString(
                AppResourceIds.StringIds.adNotFound
            ),
        )
    }

    private fun onItemReceivedFromOtherScreen(
        adUrn: String?,
        receivedAd: MpAd?,
        errorMessage: String?,
        hasError: Boolean,
    ) {
        // Compares with the page urn from the arguments, not with the loaded item, so an ad can
        // arrive before any load finishes.
        if (!adUrn.isNullOrBlank() && adUrn == viewModel.pageInfo.itemUrn) {
            WaitingDialogFragment.hideWaitingDialog(vipActivity)
            if (!hasError && receivedAd != null) {
                viewModel.updateItem(receivedAd)
                onAdReceivedSuccessfully()
            } else {
                onAdReceivedWithError(errorMessage)
            }
        }
    }

    private fun safeFinish() {
        // Skips finish when the activity is already finishing.
        if (!vipActivity.isFinishing) {
            vipActivity.finish()
        }
    }

    private fun setBids(view: View?) {
        // Both sections are looked up in the given view. A null view passes null to the bids
        // controller.
        setBidsSummarySection(view?.findViewById(R.id.vipBidsSummarySection))
        setBidsContentSection(view?.findViewById(R.id.vipBidsOverviewSection))
    }

    private fun setBidsContentSection(vipBidsOverviewSection: View?) {
        bidsViewController.setBidsContentSection(
            vipBidsOverviewSection,
            viewModel.item,
            viewModel.pageInfo.isComparison,
            this,
        )
    }

    private fun setBidsSummarySection(vipBidsSummarySection: View?) {
        bidsViewController.setBidsSummarySection(vipBidsSummarySection, viewModel, navigationRouter)
    }

    private fun setClickListeners() {
        // A preview page gets no click listeners at all.
        if (viewModel.pageInfo.isPreview) {
            return
        }
        socialSharingViewController.setClickListener(
            view, this, navigationRouter
        )
        descriptionViewController.setClickListener(
            view, this, navigationRouter, advertisementViewController,
        )
        buttonBarViewController.setClickListener(
            view, this, viewModel, navigationRouter
        )
        extraButtonsController.setClickListeners(
            viewModel,
            view,
            this,
            navigationRouter,
        )
        reviewsViewController.setClickListener(
            view, this, navigationRouter
        )
        featureController.setClickListener(
            view, this, navigationRouter
        )
        bidsViewController.setClickListener(
            view, this, navigationRouter
        )
        // A new ContactOptionsController is created on each call, and no instance is kept.
        ContactOptionsController().setClickListener(
            view, this, navigationRouter
        )
        vipViewSinceController.setClickListener(
            view, this, viewModel, navigationRouter
        )
        vipMapController.setClickListener(
            view, this, navigationRouter
        )
        tippingViewController.setClickListener(
            view, this, viewModel, navigationRouter
        )
        categoryViewController.setClickListener(
            view, this, navigationRouter
        )
        mediaViewController.setClickListener(
            view, this
        )
        sellerViewController.setClickListener(
            view, this, viewModel, navigationRouter
        )
    }

    private fun setSellerInfo(view: View?) {
        // The same fragment is passed as two separate callback arguments, next to the phone-number
        // and trust-indicator controllers.
        sellerViewController.setSellerInfo(
            view,
            viewModel.item,
            viewModel.pageInfo.isPreview,
            viewModel.pageInfo.isComparison,
            phoneNumberController,
            sellerTrustIndicatorController,
            this,
            this,
        )
    }

    private fun setViewsSince(view: View?) {
        vipViewSinceController.setViewsSince(view, viewModel.item, this)
    }

    private fun setupBuyersProtectionViews(ad: MpAd) {
        // With the feature off, the protection text keeps its layout visibility.
        if (!moduleConfig.isBuyerProtectionEnabled) {
            return
        }

        val bpTextView: View? = findViewById(R.id.vipBpText)
        bpTextView?.let { bpView ->
            bpView.visibility =
                if (ad.isBuyersProtectionAllowed) View.VISIBLE else View.GONE

            // The click listener is attached only while protection is allowed. Once attached it
            // stays, but the view is hidden whenever protection is not allowed.
            if (ad.isBuyersProtectionAllowed) {
                bpView.setOnClickListener {
                    vipAnalyticsTracker.trackBuyersProtectionInfoModalClick()
                    showBuyersProtectionSimpleInfo()
                }
            }
        }
    }

    private fun setupRefurbishmentViews(ad: MpAd, vip: android.view.View) {
        // Ads that are not verified refurbished leave the refurbishment views untouched.
        if (!ad.isVerifiedRefurbished) {
            return
        }

        if (vipRefurbishedAdInfoController == null) {
            vipRefurbishedAdInfoController = VipRefurbishedAdInfoController()
        }

        vipRefurbishedAdInfoController?.setupRefurbishedAdViews(vip, ad.refurbishmentInformation)
    }

    /**
     * onViewCreated calls this with the argument ad and showViewNormalAd calls it with the loaded
     * item. Because it inflates only into an empty bottom section, the first call decides the
     * layout.
     */
    private fun setupVipAttributes(ad: MpAd?) {
        ad?.let {
            val inflater = layoutInflater
            val view = requireView().findViewById<View>(R.id.vipBottomSection)
            val vipBottomSection = view as ViewGroup
            if (vipBottomSection.childCount == 0) {
                // The Compose car section is used only when the flag is on, the ad is a car ad,
                // the arguments exist and IS_PREVIEW is false. Every other case uses the plain
                // attributes block.
                if (moduleConfig.isNewVipAttributesFeatureEnabled && it.isCarAd()) {
                    val args = arguments
                    if (args != null && !args.getBoolean(IS_PREVIEW)) {
                        inflateCarAttributesSection(inflater, vipBottomSection)
                    } else {
                        inflater.inflate(R.layout.ad_attributes_block, vipBottomSection, true)
                    }
                } else {
                    inflater.inflate(R.layout.ad_attributes_block, vipBottomSection, true)
                }
            }
            // Listeners are bound again after a possible inflation, so views that were just added
            // get them too.
            ContactOptionsController().setClickListener(
                this.view, this, navigationRouter
            )
            descriptionViewController.setClickListener(
                this.view, this, navigationRouter, advertisementViewController,
            )
        }
    }

    private fun showBuyersProtectionSimpleInfo() {
        // The info sheet opens only while an activity is attached and not finishing.
        activity?.takeIf { !it.isFinishing }?.let { BuyersProtectionSimpleInfoBottomSheet.show(it) }
    }

    private fun showShippingInfoModal() {
        // Same rule as the buy-it-now modal: it is skipped only when the activity is finishing and
        // the fragment is detached at the same time.
        activity?.takeIf { !(it.isFinishing && isDetached) }?.let { activity ->
            activity.startActivity(NavigationActionsVipShippingInfoModal.vipShippingInfoModalIntent())
        }
    }

    private fun showViewNormalAd(
        vip: android.view.View?,
        layoutInflater: android.view.LayoutInflater,
    ) {
        val isComparison = viewModel.pageInfo.isComparison
        val isPreview = viewModel.pageInfo.isPreview
        // With no item, or no view, nothing is rendered.
        val item = viewModel.item ?: return
        vip?.let {
            setupVipAttributes(item)
            vipBodyController.showViewBody(it)
            TitleController().setTitle(it, item)
            PriceController().setPrice(it, item)
            mediaViewController.setPictures(it, item, this, viewModel.pageInfo.isPreview)
            setViewsSince(it)
            setSellerInfo(it)
            val isNotSuspended = !item.isSuspended
            // Suspended or incomplete ads show only the upper sections and hide the lower block.
            if (isNotSuspended && item.isComplete) {
                loadVipController.showLowerBlockVisibility(it, true)
                buttonBarViewController.updateAd(view, item)
                postNLShipmentViewController.setPostNlPrepareShipmentView(it, item, isPreview)
                socialSharingViewController.updateView(it, item, isComparison)
                // SHOW_OPT_IN_SUCCESS defaults to false, which keeps the top message box gone.
                val showOptInSuccess = arguments?.getBoolean(
                    SHOW_OPT_IN_SUCCESS,
                    false,
                ) == true
                ViewUtils.changeVisibility(
                    findViewById(R.id.vipTopMessageBox),
                    if (showOptInSuccess) View.VISIBLE else View.GONE,
                )
                featureController.updateView(view, item)
                if (item.isComplete) {
                    categoryViewController.setCategory(view, item, drawableProvider)
                    relevantItemsViewController.setNormalAdRelevantItems(item)
                    buttonBarViewController.setButtonBar(item, isPreview, isComparison)
                    buttonBarViewController.setCallForCarPreferredCTAIfNeeded(it, viewModel)
                    extraButtonsController.setVisibility(view, item, isPreview, isComparison)
                    UniqueSellingPointsController().setUniqueSellingPoints(
                        it, item, layoutInflater
                    )
                    displayReviews(it, item)
                    // Attributes are limited to 7 on phones and unlimited on tablets.
                    AttributesController(
                        it,
                        if (VipUtils.isTabletVip()) Int.MAX_VALUE else 7,
                    )
                        .setAttributes(item)
                    setBids(it)
                    tippingViewController.setTippingVisibility(
                        it, item, viewModel.pageInfo.isPreview
                    )
                    favoriteController.setAdFavoriteCount(it, item)
                    UserResponseController().setUserResponseData(it, viewModel)
                    CarsFinanceController(analyticsTracker).setupCarsFinanceSection(
                        it, item,
                    )
                    SvipFeaturesController().setActiveFeaturesIfSvip(it, item)
                }
                SyiPreviewController().showOnSyiPreviewPage(it, item, isPreview)
                descriptionViewController.setDescription(it, item)
                descriptionViewController.setMultilingualMessage(
                    view, item,
                    AdOwnership.userIsOwner(item),
                    isPreview,
                )
                CarAttributesController().showCarAttributes(it, item)
                vipMapController.setMap(it, item, isComparison, this, navigationRouter)
                AdNumberController().setAdNumber(it, item)
                MicroTipController().setMicroTip(it, item)
                val shippingInfoController = VipShippingInfoController(
                    moduleConfig, vipAnalyticsTracker
                )
                // The buy-it-now label is shown only to the ad's owner, and only when both the
                // config flag and the item's buy-it-now flag are set.
                val shippingLabel = item.shippingLabel
                val showBilLabel = AdOwnership.userIsOwner(item) &&
                    moduleConfig.isShowBuyItNowLabelEnabled &&
                    item.isBuyItNowEnabled
                // The scroll view must exist, because the !! throws otherwise. The two lambdas
                // open the shipping modal and the buy-it-now modal.
                shippingInfoController.setupShippingViews(
                    it, shippingLabel, showBilLabel,
                    findViewById(R.id.scrollView)!!,
                    { showShippingInfoModal() },
                    { navigateToBuyItNowInfoModalScreen() },
                )
                // A buyer buys the ad at once from its buy-it-now block.
                if (!AdOwnership.userIsOwner(item)) {
                    VipBuyItNowController(item).ifAllowedShowBuyNowBlockIn(it)
                    it.findViewById<View>(R.id.buyItNowButton)?.setOnClickListener {
                        vipAnalyticsTracker.trackBin(item)
                        buyItNowRouter.openBuyNowCheckout(requireActivity(), item.urn)
                    }
                }
                setupRefurbishmentViews(item, it)
                TrustIndicatorsController().showTrustIndicators(item, this)
                if (VipUtils.showCarsPersonalLoan(item) && !isPreview) {
                    val leaseBanner = it.findViewById<ImageView>(R.id.leaseBanner)
                    leaseBanner?.visible()
                }
                setupBuyersProtectionViews(item)
                // Marks the body as filled before advertising starts, so the ad controller sees
                // the completed page. The view model is then told the normal ad was rendered.
                viewHasFilled = true
                startAdvertisingIfNeeded()
                viewModel.onNormalAdRendered()
            } else {
                loadVipController.showLowerBlockVisibility(it, false)
            }
        }
    }

    private fun startAdvertisingIfNeeded() {
        // Passes the handler, the preview flag, the filled state and the current userVisibleHint.
        // The controller decides from these whether to start.
        advertisementViewController.startAdvertisingIfNeeded(
            viewModel.item,
            handler,
            this,
            viewModel.pageInfo.isPreview,
            viewHasFilled,
            userVisibleHint,
        )
    }

    private fun startIntentTimer() {
        registerVipViewedController.startVipViewedIntentTimer()
    }

    /**
     * The view model is updated first, then the seller section is redrawn from the current item.
     */
    private fun updateSellerSavedStatus(saved: Boolean) {
        viewModel.updateSellerSavedForUser(saved)
        sellerViewController.setSellerSavedForUser(saved, view, viewModel.item)
    }

    /**
     * Builds the re-entry target from the selected image page. The view is the pager child tagged
     * with that page index, and it is null when the pager or the child is missing.
     */
    val transitionReenterInfo: TransitionReenterInfo
        get() {
            val reenterInfo: TransitionReenterInfo = TransitionReenterInfo()
            reenterInfo.pagerIndex = mediaViewController.selectedImagePage
            val pager = findViewById<View>(R.id.imagePager)
            reenterInfo.view = pager?.findViewWithTag(mediaViewController.selectedImagePage)
            return reenterInfo
        }

    /**
     * The progress bar becomes INVISIBLE, keeping its space, while the glass pane is GONE.
     */
    override fun hideWaitingBar() {
        ViewUtils.changeVisibility(findViewById(R.id.progressBar), View.INVISIBLE)
        ViewUtils.changeVisibility(findViewById(R.id.glassPane), View.GONE)
    }

    /**
     * Hosts that are not swipeable always report false.
     */
    val isVipSwiped: Boolean
        get() {
            val vipActivity = vipActivity
            val swipeableActivity = vipActivity as? SwipeableVipActivity
            return swipeableActivity != null && swipeableActivity.isVipSwiped()
        }

    /**
     * Request codes are matched in order, and anything unmatched goes to super. 32 (DELETE_AD)
     * finishes the activity whatever the result. 78 (REQUEST_CODE_EXTEND_AD) completes an extension
     * without an order. 15 (SUB_VIP_REQUEST_CODE) needs data. 7777 (PLACE_BID), 31 (RYI_REQUEST)
     * and 225 (RESULT_SELLER_PROFILE) also need RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The item is read once, before any branch.
        val item = viewModel.item

        when {
            requestCode == MpRequestCode.DELETE_AD -> {
                safeFinish()
            }
            // Ends an extension without an order: the item's extension flag is cleared and
            // addExtended gets null features.
            requestCode == MpRequestCode.REQUEST_CODE_EXTEND_AD -> {
                clearExtensionAllowedFromArguments()
                addExtended(item, null)
            }
            // Conditions are checked in order. A sub-VIP result without data, or a bid,
            // seller-profile or RYI result that is not RESULT_OK, falls through to the else branch
            // and super.
            requestCode == MpRequestCode.SUB_VIP_REQUEST_CODE && data != null -> {
                handleSubVipActivityResult(data)
            }
            // Code 17 leads to the upcall handling. With no loaded item or category, super handles
            // it and the method returns.
            requestCode == 17 -> {
                val category = item?.adCategory ?: run {
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
                handleVipUpCallActivityResult(resultCode, category)
            }
            requestCode == MpRequestCode.PLACE_BID && resultCode == Activity.RESULT_OK && data != null -> {
                // The placed bid arrives as a serialized event in the result data and goes through
                // the same handler as the EventBus bid event.
                val event = data.getSerializableExtra("mpPlaceBidEvent") as MpBidPlacedEvent
                bidsViewController.handleBidPlacedEvent(event, viewModel, vipActivity)
            }
            requestCode == MpRequestCode.RYI_REQUEST && resultCode == Activity.RESULT_OK -> {
                handleRyiActivityResult(data)
            }
            requestCode == MpRequestCode.RESULT_SELLER_PROFILE && resultCode == Activity.RESULT_OK && data != null -> {
                // A missing extra counts as not saved.
                updateSellerSavedStatus(data.getBooleanExtra("extra_result_seller_saved", false))
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @PerformanceTrace(name = "VipFragmentStartup")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Used for measuring VIP startup performance
        val vipTrace = PerformanceTracing.startTrace("VipFragmentStartup")

        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // Touching viewModel here creates it. It gets the ad passed in the arguments, which may be
        // null.
        viewModel.viewCreated(args.getSerializable("mpAd") as MpAd?)
        // Saved state takes precedence over the arguments, so a recreated fragment keeps its
        // pending action rather than replaying the original one.
        if (savedInstanceState != null) {
            vipAnalyticsTracker.setAnalyticsTracked(
                savedInstanceState.getBoolean(ANALYTICS_TRACKED),
            )
            errorMessage = savedInstanceState.getString(SAVED_ERROR_MESSAGE)
            pendingActionRunner = PendingActionRunner(
                hzUserSettings,
                savedInstanceState.getString(PERFORM_ACTION),
                savedInstanceState.getString(ACTION_PARAMS), vipAnalyticsTracker = vipAnalyticsTracker,
            )
        } else {
            pendingActionRunner = PendingActionRunner(
                hzUserSettings,
                args.getString(PERFORM_ACTION),
                args.getString(ACTION_PARAMS),
                vipAnalyticsTracker = vipAnalyticsTracker,
            )
        }
        setHasOptionsMenu(true)
        // These observers use the fragment lifecycle and are registered once per fragment, not
        // once per view.
        observeData()
        observeAdsFavoriteAdded()
        observeAdsFavoriteRemoved()
        observeDidYouSellItLiveData()

        // Stop trace which spans this fragment's creation
        vipTrace.stop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        // A comparison page uses the preview menu, a normal page the full menu, and a
        // non-comparison preview gets no menu. For a preview, nothing is inflated and super is not
        // called.
        val menuRes = if (viewModel.pageInfo.isComparison) {
            R.menu.vip_menu_preview
        } else if (!viewModel.pageInfo.isPreview) {
            R.menu.vip_menu
        } else {
            0
        }
        if (menuRes != 0) {
            inflater.inflate(menuRes, menu)
            super.onCreateOptionsMenu(menu, inflater)
            favoriteController.setFavoriteMenuItemsForCurrentAd(menu, viewModel.item, context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned view.
        return inflater.inflate(R.layout.vip, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val idItem = item.itemId
        return if (idItem == R.id.share) {
            navigationRouter.launchSharingPickerDialog()
            true
        } else if (idItem == R.id.favorite) {
            showWaitingBar()
            // The favourite toggles on the current state. With no item, the waiting bar shown
            // above is hidden again and the default handling runs.
            viewModel.item?.let { currentItem ->
                if (!hzUserSettings.isUserLoggedIn()) {
                    hideWaitingBar()
                    navigationRouter.showLoginDialog(R.string.loginOptionsDefaultMessage, null)
                } else if (!VipUtils.isInFavorites(currentItem)) {
                    favoriteController.addAsFavorite(currentItem)
                } else {
                    favoriteController.removeFromFavorites(view, currentItem)
                }
                return true
            }
            hideWaitingBar()
            super.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only code 80 is handled, and it goes to the upcall handler. Other codes are ignored, and
        // super is not called.
        if (requestCode == 80) {
            UpcallHandler.handlePermissionResult(vipActivity, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        val currentItem = viewModel.item
        if (currentItem != null) {
            // The page is rendered again on each resume once an item exists.
            checkViewToShow()
        }
        if (currentItem != null && currentItem.isComplete) {
            mediaViewController.doVideoPilot(view, currentItem)
        }
        // The view model counts the page as visible only while the fragment is added and its
        // visibility hint is true.
        viewModel.onUpdateUserVisibleHint(isAdded && userVisibleHint)
        advertisementViewController.resume()

        // Save-seller events are registered here and unregistered in onPause, so they only arrive
        // while resumed.
        sellerViewController.registerForSaveSellerEvents()

        if (isAdded && userVisibleHint) {
            vipAnalyticsTracker.startQualityVisitTimer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PERFORM_ACTION, pendingActionRunner.actionToPerform)
        outState.putString(ACTION_PARAMS, pendingActionRunner.actionParams)
        outState.putString(SAVED_ERROR_MESSAGE, errorMessage)
        outState.putBoolean(ANALYTICS_TRACKED, vipAnalyticsTracker.analyticsTracked)
        // Stored under MyKycState, which onViewCreated reads back into the trust indicators.
        outState.putSerializable("MyKycState", sellerTrustIndicatorController.kycState)
    }

    override fun onSellerTypeDisclaimerMoreInfoClick(urlId: Int) {
        // urlId is a string resource id, which getString turns into the address to open.
        BrowserUtils.openUrlInChromeTab(getString(urlId))
    }

    override fun onSignalTransitionEnd() {
        // The entry animation is over, so the runner may now perform an action that was waiting
        // for it.
        pendingActionRunner.signalEntryAnimationFinished(
            this, navigationRouter, viewModel.item, viewModel.pageType
        )
        transitionListener = null
    }

    override fun onSignalTransitionStart() {
        pendingActionRunner.signalEntryAnimationInProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The temporary picture is set only on a fresh creation, not when restoring saved state.
        if (savedInstanceState == null) {
            mediaViewController.setTempPicture(view, viewModel.pageInfo.itemUrn, this, handler)
        }
        transitionListener = TransitionListener(view, this)
        val vipItem =
            requireArguments().getSerializable("mpAd") as MpAd?
        buttonBarViewController.updateAd(view, vipItem)
        phoneNumberController =
            VipPhoneNumberController.create(
                view,
                navigationRouter,
                viewModel.pageInfo.isPreview,
                viewModel.pageInfo.isComparison,
                get(),
                get(),
            )
        val window = vipActivity.window
        // A swipeable host that is already swiped skips the shared-element listener and the
        // postponed transition. Every other host always adds the listener and starts the postponed
        // enter transition.
        if (vipActivity is SwipeableVipActivity) {
            if (!isVipSwiped) {
                window.sharedElementEnterTransition.addListener(transitionListener)
                vipActivity.supportStartPostponedEnterTransition()
            }
        } else {
            window.sharedElementEnterTransition.addListener(transitionListener)
            vipActivity.supportStartPostponedEnterTransition()
        }
        // Null on a fresh creation. It is then restored from the value saved in
        // onSaveInstanceState.
        val kycState = savedInstanceState?.getSerializable("MyKycState") as KycState?
        val trustIndicatorViews = TrustIndicatorViews(view, null) {
            InfoDialogFragment.showWithMessage(
                getString(AppResourceIds.StringIds.sellerProfileVerifiedSellerDialogText),
                requireActivity(),
            )
        }
        trustIndicatorViews.setTrustIndicatorViews(kycState)
        sellerTrustIndicatorController = trustIndicatorViews
        val scrollView = view.findViewById<ScrollView>(R.id.scrollView)
        // The scroll view must exist, or the !! throws. It is shared with the relevant-items and
        // viewed-intent controllers.
        relevantItemsViewController.onCreateView(view, scrollView!!)
        registerVipViewedController.onCreateView(view, scrollView)
        setupVipAttributes(requireArguments().getSerializable("mpAd") as MpAd?)
        setClickListeners()
        // These observers are tied to the view lifecycle, so a new view registers them again and
        // the old ones are dropped.
        observerVipCallActionLiveData()
        observeCommunicationBannerLiveData()
        observeVipSurveyLiveData()
        observerSVipDeleteAction()
        observeNdfcDeclarationDialogAction()
        // Passes the analytics flag, DIRECT_SELECTION (defaulting to false here), whether the
        // cache source is Search, and whether the argument ad is a car ad.
        viewModel.onDirectSelectionFromSearch(
            vipAnalyticsTracker.analyticsTracked,
            requireArguments().getBoolean(DIRECT_SELECTION, false),
            requireArguments().getSerializable(VIP_SOURCE) as? VipItemCache.Source is VipItemCache.Source.Search,
            vipItem != null && VipUtils.isCarAd(vipItem),
        )
    }

    override fun sellerSavedStatusChanged(saved: Boolean) {
        updateSellerSavedStatus(saved)
        // After the saved status is updated, the feedback view shows the added or removed notice,
        // if the view exists.
        if (saved) {
            feedbackNotificationView?.showForSellerFavouriteAdded()
        } else {
            feedbackNotificationView?.showForSellerFavouriteRemoved()
        }
    }

    fun setImagePager(index: Int) {
        // Ignored while there is no view.
        val view = view ?: return
        mediaViewController.setImagePager(view, this, index)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the fragment is added are only stored by super.
        if (!isAdded) {
            return
        }
        viewModel.onUpdateUserVisibleHint(isVisibleToUser)
        viewModel.item?.let { currentItem ->
            vipAnalyticsTracker.trackVipView(currentItem, this, viewModel.pageType)
            if (view != null) {
                startAdvertisingIfNeeded()
                // Complete items keep one page on each side of the image pager.
                if (currentItem.isComplete) {
                    view?.findViewById<ViewPager>(R.id.imagePager)
                        ?.offscreenPageLimit = 1
                }
            }
            if (!isVisibleToUser) {
                mediaViewController.pauseVideo()
                vipAnalyticsTracker.stopQualityVisitTimer()
            } else {
                favoriteController.setFavoriteMenuItemsForCurrentAd(menu, currentItem, context)
                vipAnalyticsTracker.startQualityVisitTimer()
            }
            // For a complete item whose view intent is not yet registered, becoming visible starts
            // the timer and becoming hidden clears its requests.
            if (!currentItem.isViewIntentRegistered && currentItem.isComplete) {
                if (isVisibleToUser) {
                    startIntentTimer()
                } else {
                    registerVipViewedController.clearAllRequests()
                }
            }
        }
    }

    override fun showWaitingBar() {
        ViewUtils.changeVisibility(findViewById(R.id.progressBar), View.VISIBLE)
        ViewUtils.changeVisibility(findViewById(R.id.glassPane), View.VISIBLE)
    }

    fun currentItem(): MpAd? = viewModel.item

    fun onCallSellerClicked() {
        viewModel.sellerVipCallButtonClicked()
    }

    /**
     * Bids need a login; the bid screen's result comes back with request code 7777
     * (MpRequestCode.PLACE_BID).
     */
    fun onBidClicked() {
        // Ignored until an item has loaded.
        val item = viewModel.item ?: return
        if (!hzUserSettings.isUserLoggedIn()) {
            pendingActionRunner.setForAdId(item.adUrn, ActionTypes.BID)
            navigationRouter.showLoginDialog(AppResourceIds.StringIds.loginToBidMessage, null)
            return
        }
        navigationRouter.openBids(item)
    }

    fun extendAd() {
        val item = viewModel.item ?: return
        // When extension is not allowed, an info dialog explains why and no request is sent.
        if (!item.isExtensionAllowed) {
            InfoDialogFragment.showWithMessage(
                0, getString(AppResourceIds.StringIds.adCannotBeExtendedMomentarily), vipActivity,
            )
            return
        }
        // This waiting dialog is hidden by the MpAdExtendedEvent handler.
        WaitingDialogFragment.showWaitingDialog(vipActivity, getString(AppResourceIds.StringIds.vipPleaseWait))
        navigationRouter.extendAd(item)
    }

    fun offerFeatures() {
        val item = viewModel.item ?: return
        // The item's features are offered as they are, or an empty Features when it has none.
        PaymentOfferDialogFragment
            .create(item, PaymentOrigin.MYMP, item.features ?: Features())
            .show(vipActivity)
    }

    fun trackVipClick() {
        viewModel.userInteractedWithVip()
    }

    fun trackVipDescriptionClick() {
        viewModel.trackVipDescriptionClick()
    }

    fun trackVipSpecificationsClick() {
        viewModel.trackVipSpecificationsClick()
    }

    companion object {
        /** The ad of the urn for comparing with one's own (from the price help of the ad form): never a preview. */
        @JvmStatic
        fun createComparisonVip(adUrn: String): VipFragment = VipFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_PREVIEW, false)
                putBoolean(IS_COMPARISON, true)
                putString(URN, adUrn)
            }
        }

        /**
         * Argument and saved-state keys. PAGE_LOCATION and KEY_PAGE_LOCATION are distinct keys.
         */
        const val VIP_SOURCE: String = "vipSource"
        const val URN: String = "adUrn"
        const val PAGE_LOCATION: String = "pageLocation"
        private const val ANALYTICS_TRACKED: String = "analyticsTracked"
        private const val SAVED_ERROR_MESSAGE: String = "errorMessage"
        const val IS_COMPARISON: String = "isComparison"
        const val IS_PREVIEW: String = "isPreview"
        const val DIRECT_SELECTION: String = "directSelection"
        const val CORRELATION_ID: String = "correlationId"
        const val KEY_PAGE_LOCATION: String = "KEY_PAGE_LOCATION"
        const val SHOW_OPT_IN_SUCCESS: String = "showOptInSuccess"
        const val PERFORM_ACTION: String = "performAction"
        const val ACTION_PARAMS: String = "actionParams"
        const val CAS_TRACKING_DATA: String = "casTrackingData"
        const val BUY_IT_NOW_ENABLED: String = "buyItNowEnabled"

        /**
         * The feature codes addExtended checks against the previous order to choose the plain
         * success dialog over the offer dialog.
         */
        private val FEATURES_FOR_ALTERNATIVE_DIALOG: Set<String> = setOf(
            "DAG_TOPPER",
            "TOP_AD",
            "DAG_TOPPER_3DAYS",
            "BUMP_UP",
            "BLIKVANGER",
            "DAG_TOPPER_7DAYS",
            "UP_CALL"
        )
    }

    /**
     * Action types handed to PendingActionRunner.setForAdId, as onBidClicked does with BID.
     */
    internal enum class ActionTypes {
        ABQ,
        BID,
        ASQ,
        EXTEND,
        BUY_FEATURE,
        MAKE_CALL
    }
}
