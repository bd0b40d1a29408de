package nl.brisabex.android.activity.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.search.SearchAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.activity.LocationActivity;
import nl.brisabex.android.activity.flag.FlagAdMainReasonActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.activity.vip.asq.AsqCannedMessageController;
import nl.brisabex.android.activity.vip.asq.ConversationCreatedEvent;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.capi.json.UserReviewSummary;
import nl.brisabex.android.ces.CesDialogFragment;
import nl.brisabex.android.chat.cannedmsg.CannedMessageUtility;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.chat.payment.onboarding.EscrowOnBoardingActivity;
import nl.brisabex.android.config.FeatureMatrix;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.AdProxy;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.CapiMpBid;
import nl.brisabex.android.datamodel.CarsFinanceData;
import nl.brisabex.android.datamodel.DistanceDescription;
import nl.brisabex.android.datamodel.KycState;
import nl.brisabex.android.datamodel.LegalDisclaimer;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpPicture;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.MpUser;
import nl.brisabex.android.datamodel.PaidExtensionInFreeCategory;
import nl.brisabex.android.datamodel.RelevantItem;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.datamodel.SourceType;
import nl.brisabex.android.datamodel.TrustIndicator;
import nl.brisabex.android.datamodel.abbatesting.AbGroup;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;
import nl.brisabex.android.datamodel.newapi.ReviewSummary;
import nl.brisabex.android.event.CallTrackingOverrideReceivedEvent;
import nl.brisabex.android.event.FavoritesAddedEvent;
import nl.brisabex.android.event.FavoritesDeletedEvent;
import nl.brisabex.android.event.MpAdExtendedEvent;
import nl.brisabex.android.event.MpAdReceivedEvent;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.event.MpBidDeletedEvent;
import nl.brisabex.android.event.MpBidPlacedEvent;
import nl.brisabex.android.event.PostNLCatalogReceivedEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentRequestEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentResponseEvent;
import nl.brisabex.android.event.RelevantItemsEvent;
import nl.brisabex.android.event.TargetingResultEvent;
import nl.brisabex.android.event.UpcallRequestedEvent;
import nl.brisabex.android.event.UserLoginSuccessfulEvent;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.fragment.ShowAttributesController;
import nl.brisabex.android.fragment.dialog.AdType;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;
import nl.brisabex.android.fragment.dialog.DeleteReason;
import nl.brisabex.android.fragment.dialog.FeatureExtendDialogFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import nl.brisabex.android.fragment.dialog.PaidExtensionInFreeCategoryDialog;
import nl.brisabex.android.fragment.dialog.ShareIntentBuilder;
import nl.brisabex.android.fragment.dialog.SocialChannel;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.helper.PostNLAnalytics;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import nl.brisabex.android.intentdata.ActionTag;
import nl.brisabex.android.intentdata.BaseActionData;
import nl.brisabex.android.intentdata.BidActionData;
import nl.brisabex.android.intentdata.BuyFeaturesActionData;
import nl.brisabex.android.intentdata.ExtendAdActionData;
import nl.brisabex.android.intentdata.FlagAdActionData;
import nl.brisabex.android.intentdata.StartAsqActionData;
import nl.brisabex.android.intentdata.UpcallActionData;
import nl.brisabex.android.intentdata.UpcallActionDataFactory;
import nl.brisabex.android.payment.PaymentActivity;
import nl.brisabex.android.reviews.detail.ReviewsActivity;
import nl.brisabex.android.service.AbbaTestController;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.service.PlayServicesController;
import nl.brisabex.android.service.PostNlFrankeerOnlineController;
import nl.brisabex.android.uielements.CarsInfoController;
import nl.brisabex.android.uielements.DescriptionTextView;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;
import nl.brisabex.android.uielements.MPVideoView;
import nl.brisabex.android.uielements.TextViewUtilsKt;
import nl.brisabex.android.uielements.advertising.AdUnitHelper;
import nl.brisabex.android.uielements.advertising.VipBannerLoader;
import nl.brisabex.android.uielements.vip.VipSellerWebsiteController;
import nl.brisabex.android.utils.AdsensePosition;
import nl.brisabex.android.utils.AdsenseUtils;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.BannerUtils;
import nl.brisabex.android.utils.BrowserUtils;
import com.evtetec.android.core.utils.formatter.DateFormatter;
import nl.brisabex.android.utils.KeyboardUtils;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.MpTextUtils;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.ViewStubHelper;
import nl.brisabex.android.utils.adjust.AdjustTracker;
import nl.brisabex.android.utils.adobe.AdobeAction;
import nl.brisabex.android.utils.adobe.TraitsBuilder;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import nl.brisabex.android.utils.analytics.CustomMetric;
import nl.brisabex.android.utils.analytics.GAEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsFromCapiHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * VIP screen presenting all info about a classified ad in detail
 */
public class VipFragment extends MpFragment implements ActivityProvider, ExpiredSimilarItemsAdapter.ExpiredVipClickListener, SaveSellerController.OnSaveSellerController, VipCustomBanner.BannerLoadedListener
{
    /**
     * Key for the serialized ad. It is used in the fragment arguments, in the saved instance
     * state, in the extras of every sub-screen intent built by startSubVipActivity and
     * startSubVipActivityForResult, and in the result intents read back in onActivityResult.
     */
    public static final String THE_AD = "mpAd";
    /**
     * Holds the same value as URN, so the urn put in the delete bundle and the urn read from the
     * arguments share one key name.
     */
    private static final String AD_URN = "adUrn";
    private static final String AD_CATEGORY_STRING = "adCategory";
    /**
     * Read by formattedExpirationDateFromArguments; the argument is expected to hold a
     * java.util.Date, because the value is cast to Date without a type check.
     */
    private static final String AD_EXPIRATION_DATE = "adExpirationDate";
    /**
     * Paired with ACTION_DELETE_AD in the bundle handed to DeleteMyAdsDialogFragment.
     */
    private static final String AD_ACTION_TYPE = "actionType";
    /**
     * Saved-state key for errorMessage, so a rotated error screen can show the same text instead
     * of the generic not-found message.
     */
    private static final String SAVED_ERROR_MESSAGE = "errorMessage";
    /**
     * Boolean argument; when true, showViewNormalAd shows the top message box of a complete ad.
     */
    public static final String SHOW_OPT_IN_SUCCESS = "showOptInSuccess";
    /**
     * Argument holding the image url of the tapped list item; its presence switches on the
     * temporary transition picture in setTempPicture and the cached first picture in setPictures.
     * Combined with the urn by getTransitionTagFor it also forms the shared-element transition
     * name.
     */
    public static final String TRANSITION_ENTER_IMAGE_URL = "transition_enter_image_url";
    /**
     * Fragment tag under which the CES dialog is shown after an ad has been removed.
     */
    private static final String CES_DIALOG_TAG = "ces_dialog_tag";

    /**
     * Saved-state key for analyticsTracked, so a page view tracked before rotation is not tracked
     * again afterwards.
     */
    private static final String ANALYTICS_TRACKED = "analyticsTracked";
    /**
     * Action type placed in the delete dialog bundle by deleteAd.
     */
    private static final int ACTION_DELETE_AD = 2;

    /**
     * Argument key for the urn that identifies which ad this fragment shows; every ad event is
     * filtered against the urn read from it.
     */
    protected static final String URN = "adUrn";
    protected static final String PAGE_LOCATION = "pageLocation";
    protected static final String CORRELATION_ID = "correlationId";
    protected static final String CAS_TRACKING_DATA = "casTrackingData";
    protected static final String SOURCE_FRAGMENT_TAG = "SOURCE_FRAGMENT_TAG";
    /**
     * Prefix for the image pager transition name; getTransitionTagFor appends the ad urn so pagers
     * of different ads get distinct names.
     */
    protected static final String TRANSIION_AD_IMAGE = "transition_ad_image";
    /**
     * Boolean argument, true by default; false marks a page reached without a direct tap, which
     * changes how view intents are registered for ADMARKT ads.
     */
    protected static final String DIRECT_SELECTION = "directSelection";
    public static final String TARGETING_CONFIGURATIONS_TAG = "targetingConfiguration";
    public static final String KEY_PAGE_LOCATION = "KEY_PAGE_LOCATION";
    /**
     * Preview mode hides owner buttons and advertising, disables tipping and skips ButterKnife
     * binding, while still showing the contact options.
     */
    public static final String IS_PREVIEW = "isPreview";
    /**
     * Comparison mode hides seller, social, bid, map and relevant-item sections and uses the
     * preview menu.
     */
    public static final String IS_COMPARISON = "isComparison";
    /**
     * Argument and saved-state key holding an ActionTypes name to run once the ad has loaded.
     */
    public static final String PERFORM_ACTION = "performAction";
    /**
     * Passed to VipBidsController as the number of bids to list in the overview section.
     */
    private static final int MAX_BIDS_TO_SHOW = 3;
    /**
     * Page location sent instead of the real one when the ad is fetched ahead of being selected;
     * see getInitialDataFetchPageLocation.
     */
    private static final String FETCH_PAGE_LOCATION = "SWIPE_PREFETCH";
    /**
     * The ad being shown. It starts from the arguments or saved state and is replaced by API
     * events, sub-screen results and the extension result; when it is an AdProxy its wrapped ad is
     * swapped instead so references to it stay valid.
     */
    private MpAd ad;
    /**
     * Message from the last failed ad request, shown by showViewError in place of the generic
     * not-found text when not empty.
     */
    private String errorMessage;
    /**
     * True once the VIP page view has been tracked or the error page was tracked, which blocks
     * trackVipView from tracking again; saved across configuration changes.
     */
    private boolean analyticsTracked;
    /**
     * Set by doVideoPilot from the layout; stays null until the first complete ad has been
     * received or the fragment resumes with a complete ad.
     */
    private MPVideoView mpVideoView;
    private Menu menu;
    /**
     * The most recently created AdSense view; getAdView results replace it, and the earlier one
     * moves to earlierSearchAdViews so it still gets lifecycle calls.
     */
    private SearchAdView searchAdView;
    /**
     * AdSense views replaced by newer ones; they are resumed, paused and destroyed together with
     * searchAdView and cleared in onDestroyView.
     */
    private final List<SearchAdView> earlierSearchAdViews = new ArrayList<>();

    /**
     * Relevant items of the current ad, refreshed from the ad each time the normal or expired view
     * is drawn or a RelevantItemsEvent arrives.
     */
    private List<RelevantItem> relevantItems;
    /**
     * The urn from the arguments. Received and updated ad events whose urn differs from it are
     * ignored, and the view intent is registered against it.
     */
    private String urn;
    /**
     * Custom banners keyed by targeting position, filled in handleCustomBanner and looked up again
     * in onSuccess once the banner has loaded; destroyed and cleared in onDestroyView.
     */
    private Map<BannerTargetingPosition, VipCustomBanner> customAds;
    /**
     * Page location from the arguments, forwarded with ad requests and view-intent registrations
     * for analytics on the server side.
     */
    private String pageLocation;
    private String correlationId;
    private String casTrackingData;
    /**
     * Created lazily in setSellerProfileInfo for sellers of type SellerInformation; its events are
     * registered in onResume and unregistered in onPause only when it exists.
     */
    private SaveSellerController saveSellerController;

    //variable to store to prevent scrolling to top of the image to 0
    private int selectedImagePage;
    private SellerTrustIndicatorController sellerTrustIndicatorController;
    private VipPhoneNumberController phoneNumberController;
    private ScrollView scrollView;
    /**
     * Runs the delayed view-intent registration started by startIntentTimer; its pending callbacks
     * are cleared when the page is hidden or the intent is registered early.
     */
    private Handler handler;
    /**
     * Fetched once at construction and used for the experiment checks in this class.
     */
    private AbbaTestController abbaTestController = MpApplication.getAbbaTestController();
    /**
     * Holds the result of the latest ButterKnife bind; only the last binding is released in
     * onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created in onCreate from the arguments or the saved state and never null afterwards, which
     * onSaveInstanceState relies on.
     */
    PendingActionRunner pendingActionRunner;
    private VipBannerLoader bannerLoader = new VipBannerLoader();
    /**
     * Set back to false when the delayed start finds the fragment detached or hidden, so a later
     * visibility change can try again.
     */
    private boolean advertisingHasStarted = false; //Prevent starting advertising twice
    private boolean directSelectionByUser = true; //Usually selected by default
    /**
     * Becomes true at the end of the complete normal-view fill; startAdvertisingIfNeeded waits for
     * it so ads are not loaded into an empty layout.
     */
    private boolean viewHasFilled = false;
    /**
     * Adapter of the expired-ad layout; non-null only after showViewExpiredAd has run.
     */
    private ExpiredSimilarItemsAdapter expiredVipRelevantItemsAdapter;
    /**
     * Tells RelevantItemsEvent handling whether to feed the expired adapter or the suggestions
     * grid of the normal layout.
     */
    private boolean isExpiredAd;
    /**
     * Targeting configurations from the last TargetingResultEvent; passed along to the attributes,
     * image and description sub-screens.
     */
    private HashMap<BannerTargetingPosition, TargetingConfiguration> configurations;
    /**
     * SVIP when the current user owns the ad, VIP otherwise; set in adReceivedOrUpdated and null
     * until an ad has been received.
     */
    private PageType pageType;
    /**
     * Obtained from the activity's ViewModel store, so fragments in the same activity share one
     * instance.
     */
    private VipViewModel vipViewModel;

    /**
     * Builds a transition name by plain concatenation; for example key "transition_ad_image" and
     * urn "x42" give "transition_ad_imagex42", matching on both sides of the transition as long as
     * both use the same key and urn.
     */
    public static String getTransitionTagFor(@NonNull String transitionKey, @NonNull String adUrn) {
        return transitionKey + adUrn;
    }

    /**
     * True when the parent category of the ad's category has id 91; the call options use it to
     * choose between the default and the car-specific call button. The ad, its category and the
     * parent category must be non-null.
     */
    public static boolean isCarAd(MpAd ad) {
        return ad.getAdCategory().getParentCategory().getCategoryId() == 91;
    }

    /**
     * Read from the arguments in onCreate; false for fragments built by createComparisonVip.
     */
    private boolean isPreview = false;
    private boolean isComparison = false;

    /**
     * Builds a comparison page that carries only the urn, so onCreate finds no ad in the arguments
     * and requests it with completeAd.
     */
    public static VipFragment createComparisonVip(String adUrn)
    {
        VipFragment fragment = new VipFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PREVIEW, false);
        args.putBoolean(IS_COMPARISON, true);
        args.putString(URN, adUrn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The email option requires a seller with a non-blank email who allows ASQ, and is hidden from
     * the ad's owner unless in preview. A null ad or user gives false instead of failing.
     */
    public static boolean showEmailOption(MpAd ad, boolean isPreview) {
        return ad != null
                && ad.getUser() != null
                && ad.getUser().getEmail() != null
                && !TextUtils.isEmpty(ad.getUser().getEmail().trim())
                && ad.getUser().isAsqAllowed()
                && (isPreview || !userIsOwner(ad));
    }

    /**
     * Exactly one of this method and showCallOptionForCar is true whenever showCallOption is true,
     * so one call button at most is shown.
     */
    public static boolean showDefaultCallOption(MpAd ad, boolean isPreview) {
        return showCallOption(ad, isPreview) && !isCarAd(ad);
    }

    /**
     * Counterpart of showDefaultCallOption for ads in parent category 91.
     */
    public static boolean showCallOptionForCar(MpAd ad, boolean isPreview) {
        return showCallOption(ad, isPreview) && isCarAd(ad);
    }

    /**
     * Shown when the ad has a non-empty url and the viewer is not the owner, except in preview
     * where the owner sees it too.
     */
    public static boolean showWebsiteOption(MpAd ad, boolean isPreview) {
        return ad != null
                && (isPreview || !userIsOwner(ad))
                && !TextUtils.isEmpty(ad.getUrl());
    }

    /**
     * SMS is offered only where the default call option would be, and only when the ad allows SMS
     * contact.
     */
    public static boolean showSmsOption(MpAd ad, boolean isPreview) {
        return showCallOption(ad, isPreview)
                && (ad.allowSmsContact())
                && !isCarAd(ad);
    }

    /**
     * Requires a phone number that is not blank after trimming; owners see the option only in
     * preview.
     */
    public static boolean showCallOption(MpAd ad, boolean isPreview) {
        return ad != null
                && ad.getPhone() != null
                && !TextUtils.isEmpty(ad.getPhone().trim())
                && (isPreview || !userIsOwner(ad));
    }

    /**
     * Bidding is offered when the ad allows bids and the viewer is not its owner, or in preview.
     */
    public static boolean showBidOption(MpAd ad, boolean isPreview) {
        return ad != null
                && (isPreview || !userIsOwner(ad))
                && ad.isAllowBids();
    }

    /**
     * Starts a conversation with the seller, or asks the user to log in first when needed
     */
    public static void startAsq(@NonNull FragmentActivity activity, @NonNull MpAd ad)
    {
        // Owners cannot message themselves and an ad without urn cannot be addressed, so nothing
        // happens in either case.
        if (!userIsOwner(ad) && !TextUtils.isEmpty(ad.getAdUrn()))
        {
            CannedMessageUtility cannedMessageUtility = new CannedMessageUtility();
            // A logged-out user is asked to log in only when canned messages are allowed for the
            // ad; otherwise the message screen opens directly and handles the login state itself.
            if (!MpDataModel.isUserLoggedIn() && cannedMessageUtility.isCannedMessageAllowed(ad))
            {
                // The tag check avoids stacking a second login dialog when one is already showing.
                if (activity.getSupportFragmentManager() != null
                        && activity.getSupportFragmentManager().findFragmentByTag("login_fragment") == null)
                {
                    // The StartAsqActionData bundle travels with the login dialog so that
                    // UserLoginSuccessfulEvent can restart the conversation for this urn after
                    // login.
                    BaseActionData actionData = new StartAsqActionData(ad.getAdUrn());
                    LoginOptionsDialogFragment.showWithMessage(activity.getSupportFragmentManager(),
                            activity.getString(R.string.sendMessageLoginRequired), actionData.toBundle());
                }
            } else
            {
                SendMessageActivity.startAsqMessageIntent(activity, ad);
            }
        }
    }

    @Override
    @AddTrace(name = "VipFragmentStartup")
    public void onCreate(Bundle savedInstanceState)
    {
        // A manual Firebase trace wraps the startup work in addition to the AddTrace annotation;
        // it is stopped at the end of onCreate.
        Trace trace = FirebasePerformance.startTrace("VipFragmentStartup");
        super.onCreate(savedInstanceState);
        // The arguments must be present; every entry point sets at least the urn.
        urn = getArguments().getString(URN);
        isPreview = getArguments().getBoolean(IS_PREVIEW, false);
        isComparison = getArguments().getBoolean(IS_COMPARISON, false);
        pageLocation = getArguments().getString(PAGE_LOCATION);
        correlationId = getArguments().getString(CORRELATION_ID);
        casTrackingData = getArguments().getString(CAS_TRACKING_DATA);
        directSelectionByUser = getArguments().getBoolean(DIRECT_SELECTION, true);
        // Created before any event can arrive, since onSuccess and onDestroyView read this map.
        customAds = new HashMap<>();
        // First creation: the pending action and ad come from the arguments, and the ad is fetched
        // unless it is present and already good enough to show.
        if (savedInstanceState == null)
        {
            pendingActionRunner = new PendingActionRunner(getArguments().getString(PERFORM_ACTION));
            ad = (MpAd) getArguments().getSerializable(THE_AD);
            // Example: an ad passed from a list that is not complete and not deferred makes
            // shouldCompleteAdData true, so the full ad is requested at once.
            if (ad == null || shouldCompleteAdData())
            {
                completeAd(urn, getInitialDataFetchPageLocation());
            }
        } else
        {
            // Recreation: state saved in onSaveInstanceState wins over the arguments.
            errorMessage = savedInstanceState.getString(SAVED_ERROR_MESSAGE);
            pendingActionRunner = new PendingActionRunner(savedInstanceState.getString(PERFORM_ACTION));
            analyticsTracked = savedInstanceState.getBoolean(ANALYTICS_TRACKED, false);
            ad = (MpAd) savedInstanceState.getSerializable(THE_AD);
            // Without a saved ad the fragment falls back to the arguments and fetches as on first
            // creation; a saved ad is shown as is without a new request.
            if (ad == null)
            {
                ad = (MpAd) getArguments().getSerializable(THE_AD);
                if (ad == null || shouldCompleteAdData())
                {
                    completeAd(urn, getInitialDataFetchPageLocation());
                }
            }
        }
        setHasOptionsMenu(true);
        // getActivity must be non-null here, which holds inside onCreate.
        vipViewModel = ViewModelProviders.of(getActivity()).get(VipViewModel.class);

        trace.stop();
    }

    /**
     * True for pages reached without a direct tap whose urn maps to the ADMARKT source type; those
     * are fetched early with a distinct page location.
     */
    private boolean shouldFetchFirst() {
        return !directSelectionByUser && SourceType.getTypeForUrn(urn).equals(SourceType.ADMARKT);
    }

    /**
     * Example: a swiped-to ADMARKT page with directSelection false fetches with "SWIPE_PREFETCH",
     * while a tapped one sends the pageLocation argument.
     */
    private String getInitialDataFetchPageLocation() {
        if (shouldFetchFirst()) {
            return FETCH_PAGE_LOCATION;
        } else {
            return pageLocation;
        }
    }


    /**
     * Returns the correlation id to use with analytics tracking
     */
    private String getCorrelationId()
    {
        // The correlation id from the arguments wins; the ad's own id is used only when the
        // argument is empty, and null is returned before any ad exists.
        if (!TextUtils.isEmpty(correlationId))
        {
            return correlationId;
        } else if (ad != null)
        {
            return ad.getCorrelationId();
        } else
        {
            return null;
        }
    }

    /**
     * Returns the cas tracking (PFM) data to use with analytics tracking
     */
    private String getCasTrackingData()
    {
        // Same order as getCorrelationId: argument value first, then the ad's value, then null.
        if (!TextUtils.isEmpty(casTrackingData))
        {
            return casTrackingData;
        } else if (ad != null)
        {
            return ad.getCasTrackingData();
        } else
        {
            return null;
        }
    }

    /**
     * Used by trackVipClick when the user interacts with an incomplete ad. Marks the view intent
     * as registered and manual loading as done before the request result comes back, then
     * refreshes the loading indicator and tracks a manual-load page view.
     */
    private void loadVipDataInBackground()
    {
        // Uses the real pageLocation, not the prefetch location, because the user is acting on
        // this page.
        completeAd(ad.getAdUrn(), pageLocation);
        ad.setViewIntentRegistered(true);
        ad.setManualLoading(false);
        if (getView() != null)
        {
            setLoadingViewsVisibility(getView());
        }
        MpAnalyticsTracker.trackPageViewForVipAd(GoogleAnalyticsUrlBuilder.buildVipLoadManualUrl(ad), ad, pageType);
    }

    public MpAd getAd()
    {
        return ad;
    }

    /**
     * Comparison pages get the preview menu, preview pages get no menu, and normal pages the full
     * menu; with no menu setMenuItemsForCurrentAd is not called.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Kept so the favorite item can be updated later when the ad or favorite state changes.
        this.menu = menu;
        int vipMenuId = 0;
        if (isComparison)
        {
            vipMenuId = R.menu.vip_menu_preview;
        } else if (!isPreview)
        {
            vipMenuId = R.menu.vip_menu;
        }

        if (vipMenuId != 0)
        {
            inflater.inflate(vipMenuId, menu);
            super.onCreateOptionsMenu(menu, inflater);
            setMenuItemsForCurrentAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both handled items consume the click; other ids go to the base class.
        switch (item.getItemId())
        {
            case R.id.favorite:
                // The waiting bar is hidden again by the favorites event handlers, or by Cancel in
                // the bids warning dialog; without an ad it is not shown.
                if (ad != null)
                {
                    showWaitingBar();
                    if (!isInFavorites(ad))
                    {
                        addAsFavorite();
                    } else
                    {
                        removeFromFavorites();
                    }
                }
                return true;
            case R.id.share:
                launchSharingPickerDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a dialog for the user to pick an app to share the vip
     */
    private void launchSharingPickerDialog()
    {
        // Sharing is skipped in preview and before the ad is known. The shared text is title,
        // price string and short url, each on its own line.
        if (ad != null && !isPreview)
        {
            String msgToShare =
                    ad.getTitle() +
                            "\n" +
                            ad.getPriceString() +
                            "\n" +
                            ad.getShortUrl();
            // The analytics category is SVIP for the owner and VIP for others.
            ShareIntentBuilder.shareVip(getResources().getString(R.string.shouldNotMissEmailText), msgToShare,
                    userIsOwner(ad) ? GAEventCategory.SVIP : GAEventCategory.VIP,
                    getActivity());
        }
    }

    /**
     * Shortcuts to sharing options
     */
    @OnClick(R.id.whatsAppSharing)
    @Optional
    public void whatsAppSharing()
    {
        trackVipClick();
        startDirectSocialSharing(SocialChannel.WHATSAPP);
    }

    @OnClick(R.id.messengerSharing)
    @Optional
    public void messengerSharing()
    {
        trackVipClick();
        startDirectSocialSharing(SocialChannel.FACEBOOK_MESSENGER);
    }

    @OnClick(R.id.facebookSharing)
    @Optional
    public void facebookSharing()
    {
        trackVipClick();
        startDirectSocialSharing(SocialChannel.FACEBOOK);
    }

    /**
     * Tries the app behind the given channel first; getPackageInfo throws when the package is not
     * installed, and any exception falls back to the generic picker.
     */
    private void startDirectSocialSharing(@NonNull SocialChannel socialChannel)
    {
        PackageManager packageManager = getActivity().getPackageManager();
        try
        {
            packageManager.getPackageInfo(socialChannel.getAppPackage(), PackageManager.GET_ACTIVITIES);
            String messageTitle = getString(R.string.shouldNotMissEmailText);
            // Same three-line message as the generic picker so the shared content does not depend
            // on the channel.
            String messageBody =
                    ad.getTitle() +
                            "\n" +
                            ad.getPriceString() +
                            "\n" +
                            ad.getShortUrl();
            boolean isOwner = userIsOwner(ad);
            ShareIntentBuilder.shareVipOnSocialChannel(socialChannel, messageTitle, messageBody,
                    isOwner ? GAEventCategory.SVIP : GAEventCategory.VIP,
                    getActivity(), isOwner);
        } catch (Exception e)
        {
            // Application not existing on the device, launch normal picker
            launchSharingPickerDialog();
        }
    }

    /**
     * Owner-side upcall from the action bar; the device's ability to make calls is passed on so
     * the controller can choose its popup.
     */
    @OnClick(R.id.svipUpcallButton)
    @Optional
    public void callFromUpcall()
    {
        trackVipClick();
        UpcallActionData upcallActionData = UpcallActionDataFactory.fromVip(ad, UpcallActionData.Position.ACTION_BAR);
        // The action data is built before this check, but the upcall itself needs a live activity.
        if (getActivity() != null)
        {
            PhoneUpcallController.startPhoneUpcallWithPopup(getActivity(), upcallActionData, MpApplication.deviceCanMakeCalls());
        }
    }

    /**
     * Logged-in users store favorites on the server and learn the result through
     * FavoritesAddedEvent; logged-out users store them in the local database and get a sticky
     * FavoritesAddedEvent posted here, so both paths end in the same handler.
     */
    private void addAsFavorite()
    {
        if (MpDataModel.isUserLoggedIn())
        {
            //Add to favorite on the server
            ApiProvider.getInstance().getMergedApi().addFavorite(ad.getAdUrn()); //response will come via EventBus
        } else
        {
            // Add to local db
            if (dataModel.getDbAdapter().addFavorite(ad))
            {
                // Posted only when the database insert succeeded; otherwise the waiting bar set by
                // onOptionsItemSelected stays visible.
                EventBus.getDefault().postSticky(new FavoritesAddedEvent().setAdUrn(ad.getAdUrn()));
            }
        }
        // The success event is tracked right away, without waiting for the server answer.
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.VIP, "WatchlistAddSuccess", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad.getAdUrn());
    }

    /**
     * Logged-in users holding bids on the ad are warned first, because removing the favorite on
     * the server also removes their bids.
     */
    private void removeFromFavorites()
    {
        if (MpDataModel.isUserLoggedIn())
        {
            if (currentUserHasBidOnThisAd())
            {
                showRemoveBidsAsWellWarning();
            } else
            {
                removeFavoriteFromServer();
            }
        } else
        {
            // Remove the ad from the local favorites database entries
            if (dataModel.getDbAdapter().deleteFavoriteByAdId(ad.getAdUrn()))
            {
                // Mirrors addAsFavorite: the sticky event reaches
                // onEventMainThread(FavoritesDeletedEvent), which hides the waiting bar and offers
                // undo.
                EventBus.getDefault().postSticky(new FavoritesDeletedEvent().setAdUrn(ad.getAdUrn()));
            }
        }
        // Tracked even when the warning dialog is still open and the user may still cancel.
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.VIP, "WatchlistRemoveSuccess", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad.getAdUrn());
    }

    /**
     * Scans every bid for one whose user id equals the current user id; an owner gets false at
     * once since owners cannot bid.
     */
    private boolean currentUserHasBidOnThisAd()
    {
        String currentUser = MpSettings.getCurrentUserId();
        if (ad.getUser().getUserId().equals(currentUser))
        {
            // You can't bid on your own ad
            return false;
        }
        List<CapiMpBid> bids = ad.getBids();
        for (CapiMpBid bid : bids)
        {
            if (bid.getUser().getUserId().equals(currentUser))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancel only hides the waiting bar shown by the favorite click; OK removes the favorite on
     * the server and drops the user's bids locally so the page matches the server without a
     * refetch.
     */
    private void showRemoveBidsAsWellWarning()
    {
        new MpAlertDialog.Builder(getActivity())
                .setMessage(R.string.vipRemoveFromFavoritesRemoveBiddingsAlert)
                .setCancelable(true)
                .setInverseBackgroundForced(true)
                .setNegativeButton(R.string.cancel, (dialog, which) -> hideWaitingBar())
                .setPositiveButton(R.string.ok, (dialog, which) ->
                {
                    // This will remove bids on the server side
                    removeFavoriteFromServer();
                    ad.setSavedAdForUser(false);
                    removeUserBidsLocally(ad);
                }
                ).create().show();
    }

    /**
     * Removes the current user's bids from the ad's bid list in place and redraws only when
     * something was removed.
     */
    private void removeUserBidsLocally(MpAd ad)
    {
        String currentUser = MpSettings.getCurrentUserId();
        if (ad.getUser().getUserId().equals(currentUser))
        {
            // You can't bid on your own ad
            return;
        }
        List<CapiMpBid> bids = ad.getBids();
        boolean changed = false;
        // Walking from the end keeps the indexes of unvisited bids valid after remove; for bids
        // [a, me, me] it removes index 2, then index 1, leaving [a].
        for (int i = bids.size() - 1; i >= 0; i--)
        {
            if (bids.get(i).getUser().getUserId().equals(currentUser))
            {
                bids.remove(i);
                changed = true;
            }
        }
        if (changed)
        {
            // triggerAdUpdate redraws the page through this fragment's own MpAdReceivedEvent
            // handler.
            triggerAdUpdate(); // only bid section was changed, no callout to server needed
        }
    }

    private void removeFavoriteFromServer()
    {
        // The result comes back as FavoritesDeletedEvent, which hides the waiting bar.
        ApiProvider.getInstance().getMergedApi().removeFavorite(ad.getAdUrn());
    }

    /**
     * Clears the extension-allowed flag on the ad object itself, so setButtonBar hides the extend
     * button on the next redraw and setViewsSince stops showing the expiration date.
     */
    private void clearExtensionAllowedFromArguments()
    {
        ad.setExtensionAllowed(false);
    }

    /**
     * Gives the expiration date from the arguments, formatted in Dutch
     *
     * @return The expiration date formatted in Dutch, or an empty string
     */
    private String formattedExpirationDateFromArguments()
    {
        // Empty when there are no arguments or no date, which setViewsSince treats as having no
        // expiration date.
        String result = "";
        Bundle args = getArguments();
        if (args != null)
        {
            Date expirationDate = (Date) args.getSerializable(AD_EXPIRATION_DATE);
            if (expirationDate != null)
            {
                result = DateFormatter.getFormattedDateInDutch(expirationDate);
            }
        }
        return result;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain the views looked up below; findViewById results here are used
        // without null checks except for the stub.
        View view = inflater.inflate(R.layout.vip, container, false);

        // dataModel is the inherited field; it is set here because later methods use it for the
        // database adapter and vipAd.
        dataModel = MpDataModel.getInstance();

        // Inflate the user info block when the layout provides a stub for it
        ViewStub userInfoBlock = (ViewStub) view.findViewById(R.id.vipUserInfoBlock);
        if (userInfoBlock != null)
        {
            userInfoBlock.setLayoutResource(R.layout.vip_userinfo_block);
            userInfoBlock.inflate();
        }

        // The controller is built with the ad as known now, which may be null or incomplete;
        // updatePhoneNumberView later supplies the loaded ad. The saved state lets it restore its
        // own state.
        phoneNumberController = new VipPhoneNumberController(view.findViewById(R.id.sellerPhoneNumber), ad, MpApplication.deviceCanMakeCalls(), isPreview, isComparison, savedInstanceState);

        // The KYC state saved under "MyKycState" in onSaveInstanceState is restored so trust
        // indicators show immediately after rotation.
        KycState previousState = savedInstanceState == null ? null : (KycState) savedInstanceState.getSerializable("MyKycState");
        sellerTrustIndicatorController = new SellerTrustIndicatorController(view, previousState);
        sellerTrustIndicatorController.setTrustIndicatorViews(previousState);

        // The temporary transition picture is only needed on first creation; after rotation the
        // pager already shows the real pictures.
        if (savedInstanceState == null)
        {
            setTempPicture(view, urn);
        }

        // Kept for the scroll listeners used by relevant items and the view-intent timer.
        scrollView = view.findViewById(R.id.scrollView);
        return view;
    }


    /**
     * Fills the suggestions grid of the normal layout. It returns early for comparison pages and
     * before an ad or view exists, and shows the block only when there are items of type
     * SIMILAR_ITEMS or SELLER_OTHER_ITEMS.
     */
    private void displayRelevantItemsNormalVip(View view)
    {
        if (ad == null || view == null || isComparison) return;
        boolean hasRelevantItems = relevantItems != null && !relevantItems.isEmpty();
        CapiAd.RelevantItemsType relevantItemsType = ad.getRelevantItemsType();
        boolean isSimilarItemsList = relevantItemsType == CapiAd.RelevantItemsType.SIMILAR_ITEMS && hasRelevantItems;
        boolean isOtherOfSameSellerList = relevantItemsType == CapiAd.RelevantItemsType.SELLER_OTHER_ITEMS && hasRelevantItems;

        View suggestedItemsBlock = findViewById(R.id.suggestedItemsBlock);
        // An empty or null item list hides the block even when the type is set.
        MultiScreenHelper.changeVisibility(suggestedItemsBlock, isSimilarItemsList || isOtherOfSameSellerList ? View.VISIBLE : View.GONE);

        // Falls back to the application context when the fragment is not attached, since this can
        // run from an event handler.
        VipSuggestionsAdapter relevantItemsAdapter = new VipSuggestionsAdapter(getContext() != null ? getContext() : MpApplication.getAppContext(), this.relevantItems, relevantItemsType);
        final GridView relevantItemsGrid = suggestedItemsBlock.findViewById(R.id.suggestionsGrid);
        TextView relevantItemsTitle = suggestedItemsBlock.findViewById(R.id.suggestionsTitle);

        if (relevantItemsGrid != null && hasRelevantItems)
        {
            relevantItemsGrid.setAdapter(relevantItemsAdapter);
            relevantItemsGrid.setOnItemClickListener(relevantItemClickedListener);
            MultiScreenHelper.setText(relevantItemsTitle, isSimilarItemsList ? R.string.vipOthersViewedAsWellTitle : R.string.vipMoreFromAdvertiserTitle);

            // For similar items a scroll listener reports to the view model whether the grid is
            // fully on screen and removes itself once that is true, so the check stops after the
            // first full display.
            if (isSimilarItemsList) {
                final Rect scrollBounds = new Rect();
                // The scroll view's hit rectangle is measured once here and then reused as the
                // output rectangle for getLocalVisibleRect on each scroll.
                scrollView.getHitRect(scrollBounds);

                scrollView.getViewTreeObserver().addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (vipViewModel.suggestionsGridIsFullyDisplayed(
                                        relevantItemsGrid.getLocalVisibleRect(scrollBounds),
                                        scrollBounds.height(),
                                        relevantItemsGrid.getHeight())){

                                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Click listener if the Suggestions block in VIP getting clicked
     */
    private AdapterView.OnItemClickListener relevantItemClickedListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The grid's adapter is always the VipSuggestionsAdapter set in
            // displayRelevantItemsNormalVip.
            VipSuggestionsAdapter adapter = (VipSuggestionsAdapter) parent.getAdapter();
            RelevantItem item = adapter.getItem(position);
            String adUrn = item.getId();
            if (adUrn != null)
            {
                // Items without an id are ignored; the click is tracked by the adapter's list type
                // after the new page is launched.
                launchVip(adUrn, item.pageLocation, view);
                if (adapter.getItemsType() == CapiAd.RelevantItemsType.SELLER_OTHER_ITEMS) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "RelevantItem", "OtherItemFromSameCasSeller");
                } else if (adapter.getItemsType() == CapiAd.RelevantItemsType.SIMILAR_ITEMS) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "RelevantItem", "SimilarItemFromCasSeller");
                }
            }
        }
    };

    private void launchVip(String adUrn, String pageLocation, View relevantItemView)
    {
        // A null page location is replaced by an empty string; the title argument is null.
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), adUrn, null, pageLocation != null ? pageLocation : "", relevantItemView);
    }

    /**
     * Request the API to load the ad details
     */
    private void completeAd(String adUrn, String pageLocation)
    {
        // The call's return value is not used, so the loaded ad can reach this fragment only
        // through its EventBus handlers, which match events on the urn.
        ApiProvider.getInstance().getMergedApi().getSingleAd(adUrn, pageLocation, getCorrelationId(), getCasTrackingData());
    }

    /**
     * Both call buttons prefer a direct call, unlike tapping the phone number text.
     */
    @OnClick({R.id.vipCallButton, R.id.vipCallButtonForCar})
    @Optional
    public void callSellerVipCall()
    {
        callSeller(true);
    }

    /**
     * Tracks the click, then shows the top loader when call tracking will fetch an override
     * number; that loader is hidden again in onEventMainThread(CallTrackingOverrideReceivedEvent)
     * once a non-empty number arrives.
     */
    @SuppressLint("NewApi")
    private void callSeller(boolean preferredAsCall)
    {
        trackVipClick();
        if (getView() != null)
        {
            if (ad != null && ad.hasCallTracking() && preferredAsCall)
            {
                MultiScreenHelper.changeVisibility(getView().findViewById(R.id.vipTopLoader), View.VISIBLE);
            }
        }
        // preferredAsCall is true from the call buttons and false from the phone number text.
        phoneNumberController.onClickPhoneNumber(preferredAsCall);

        trackAction(AdobeAction.PHONE);
    }

    @OnClick(R.id.sellerPhoneNumber)
    @Optional
    public void callSellerPhoneNumber()
    {
        callSeller(false);
    }

    /**
     * Shows the dealer disclaimer only when the ad has one and it reports itself valid; the stub
     * is inflated on first use and reused afterwards.
     */
    public void setLegalDisclaimer(View view)
    {
        if (ad != null && ad.getLegalDisclaimer() != null && ad.getLegalDisclaimer().isValid())
        {
            final LegalDisclaimer legalDisclaimer = ad.getLegalDisclaimer();
            View disclaimerView = ViewStubHelper.findOrInflate(view, R.id.legalDisclaimerStub, R.id.legalDisclaimerView);
            if (disclaimerView != null)
            {
                // The chevron is hidden on tablet layouts and shown on phones.
                MultiScreenHelper.changeVisibility(disclaimerView.findViewById(R.id.chevron), isTabletVip() ? View.GONE : View.VISIBLE);
                MultiScreenHelper.setText((((TextView) disclaimerView.findViewById(R.id.legalDisclaimerText))), legalDisclaimer.getDescription());

                // The click opens the disclaimer url in a Chrome custom tab and tracks the click.
                disclaimerView.setOnClickListener(view1 ->
                {
                    BrowserUtils.openUrlInChromeTab(legalDisclaimer.getUrl());
                    MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "LegalText", "Clicked");
                });
            }
        }
    }

    /**
     * Opens the map only when Play Services is available and the device supports OpenGL ES 2; on
     * failure or exception nothing happens and the click stays tracked.
     */
    @OnClick({R.id.sellerLocation, R.id.vipMapView})
    @Optional
    public void getSellerLocation()
    {
        trackVipClick();
        try
        {
            if (PlayServicesController.checkGooglePlayServicesAvailability(false) && MpDataModel.deviceSupportsOpenGlEs2())
            {
                startActivity(LocationActivity.createIntentFromAd(getContext(), ad));
                MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "MapSelected", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad);
            }
        } catch (Exception e)
        {
            // Could not turn on google play services, don't add availability information
        }
    }

    /**
     * Same checks as getSellerLocation, but the map screen is opened for the address text without
     * markers.
     */
    @OnClick(R.id.sellerLocationTextOnly)
    @Optional
    public void getSellerLocationTextOnly()
    {
        trackVipClick();
        try
        {
            if (PlayServicesController.checkGooglePlayServicesAvailability(false) && MpDataModel.deviceSupportsOpenGlEs2())
            {

                startActivity(LocationActivity.createWithoutMarkers(getContext(), ad.getAdAddress()));
                MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "LocationTextOnlyClicked", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad);
            }
        } catch (Exception e)
        {
            // Could not turn on google play services, don't add availability information
        }
    }

    /**
     * Needs a seller with nickname and user id. The user is cast to SellerInformation; sellers
     * with a profile open their profile page, others open a search for the seller's ads.
     */
    @OnClick({R.id.vipSellerLayoutHeader, R.id.sellerProfileLayout})
    @Optional
    public void searchItemsInSellerLocation()
    {
        trackVipClick();
        MpUser user = ad.getUser();
        if (user != null && !TextUtils.isEmpty(user.getNickname()) && !TextUtils.isEmpty(user.getUserId()))
        {
            FragmentActivity activity = getActivity();
            SellerInformation seller = (SellerInformation) user;

            if (seller.hasProfile())
            {
                Intent sellerProfileIntent = SellerProfileActivity.showForUser(seller, activity);
                // Request code 225 comes back in onActivityResult with the seller's saved state,
                // which then updates the save icon.
                activity.startActivityForResult(sellerProfileIntent, 225);
            } else
            {
                activity.startActivity(AdSearchResultsActivity.startNewSearchForSeller(user.getUserId(), activity));
            }
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "SOISearch", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()));

        }
    }

    /**
     * Shows the emailSeller screen
     */
    @OnClick(R.id.vipMailButton)
    @Optional
    public void emailSeller()
    {
        trackVipClick();
        MpAnalyticsTracker.addContactOptionsCustomDimensions(ad);
        MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, GoogleAnalyticsEvents.R2S_EMAIL_BEGIN.getValue(), GoogleAnalyticsEvents.R2S_EMAIL_BEGIN.getValue(), ad);
        // startAsq needs a live activity and a known ad, even though the tracking above already
        // used the ad.
        if (getActivity() != null && ad != null)
        {
            startAsq(getActivity(), ad);
        }

        trackAction(AdobeAction.ASQ);
    }

    /**
     * Shows the smsSeller screen
     */
    @OnClick(R.id.vipSmsButton)
    @Optional
    public void smsSeller()
    {
        trackVipClick();
        // When the SMS app cannot be started, the seller's number is copied to the clipboard
        // instead.
        if (!defaultSmsHandler())
        {
            VipPhoneNumberController.copyPhoneNumberToClipBoard(ad.getPhone());
        }
        MpAnalyticsTracker.addContactOptionsCustomDimensions(ad);
    }

    /**
     * Shows the Vip Bid screen
     */
    @OnClick({R.id.vipBidButton, R.id.vipBidButtonForCar})
    @Optional
    public void vipBid()
    {
        trackVipClick();
        MpAnalyticsTracker.addContactOptionsCustomDimensions(ad);
        // Sub-screens started this way return through request code 15, which can hand back an
        // updated ad and picture index.
        startSubVipActivityForResult(new Intent(getActivity(), VipBidsActivity.class));
        MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "BidButtonPressed", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad);

        trackAction(AdobeAction.BID);

    }

    /**
     * Opens the default SMS app for the seller's phone number
     *
     * @return true if the device can make calls and the SMS app was started, false otherwise
     */
    private boolean defaultSmsHandler()
    {
        // SMS is attempted only on devices that can make calls; the smsto uri targets the ad's
        // phone number with ACTION_SENDTO.
        if (MpApplication.deviceCanMakeCalls())
        {
            final Uri uri = Uri.parse("smsto:" + ad.getPhone());
            final Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
            getActivity().startActivity(intent);

            // Tracking happens after startActivity, so it only runs when the launch did not throw.
            MpAnalyticsTracker.setCustomMetric(CustomMetric.R2SSMSBegin, CustomMetric.defaultValue);
            MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "R2SSMSBegin", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()), ad);
            AdjustTracker.instance().trackEvent(getString(R.string.R2SSMSBegin));

            trackAction(AdobeAction.SMS);

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Opens the website of the seller
     */
    @OnClick({R.id.sellerWebsiteTop, R.id.sellerWebsiteBottom, R.id.vipWebButton, R.id.vipDescriptionWebsiteBlock})
    @Optional
    public void goToWebPage(View view)
    {
        trackVipClick();
        // The view id picks a label prefix for the click-out; the follow-up tracking runs only
        // when doUrlClickout reports that the click-out happened.
        if (BrowserUtils.doUrlClickout(ad.getUrl(), GAEventCategory.VIP, ad, getTopOrBottomViewString(view), true))
        {
            CapiAd.AnalyticsData analyticsData = ad.getAnalyticsData();
            if (analyticsData != null)
            {
                MpAnalyticsFromCapiHelper.trackRelatedEvent("url", analyticsData.events);
            }
            trackAction(AdobeAction.VIP_CLICKOUT);
        }
    }

    /**
     * Used to track to see if web URL is at top or at bottom of the page
     */
    private String getTopOrBottomViewString(View view)
    {
        // Example: a tap on sellerWebsiteBottom yields "Bottom_", while vipWebButton and a null
        // view both yield an empty prefix.
        if (view == null)
        {
            return "";
        }

        switch (view.getId())
        {
            case R.id.sellerWebsiteTop:
                return "Top_";

            case R.id.sellerWebsiteBottom:
                return "Bottom_";
            case R.id.vipDescriptionWebsiteBlock:
                return "Under_Description_";
            default:
                return "";
        }
    }

    /**
     * Gets called after view has been created, should be used if you need view dimensions
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Shared-element transitions exist from Lollipop on; getActivity must be attached here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Set an enter transition listener for knowing exactly when the transition started/ended
            getActivity().getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener()
            {

                @Override
                public void onTransitionStart(Transition transition)
                {
                    // Marks the entry animation as running so a pending action waits until
                    // onTransitionEnd.
                    if (pendingActionRunner != null)
                    {
                        pendingActionRunner.signalEntryAnimationInProgress();
                    }
                }

                @Override
                public void onTransitionEnd(Transition transition)
                {
                    if (pendingActionRunner != null)
                    {
                        pendingActionRunner.signalEntryAnimationFinished();
                    }
                    // Hide the temporary transition image
                    if (getArguments().containsKey(TRANSITION_ENTER_IMAGE_URL) && view != null)
                    {
                        MultiScreenHelper.changeVisibility(view.findViewById(R.id.transition_preview_image), View.GONE);
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition)
                {
                }

                @Override
                public void onTransitionPause(Transition transition)
                {
                }

                @Override
                public void onTransitionResume(Transition transition)
                {
                }
            });

            // Resumes the entry transition that the activity postponed; the picture loaders in
            // setPictures also ask for this when the first image is ready.
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Redraws from the current ad on each resume, so changes made while paused, such as
        // results from sub-screens, become visible.
        if (ad != null)
        {
            checkViewToShow();
        }

        // The video view is prepared only for a complete ad, since the layout it lives in is
        // filled only then.
        if (ad != null && ad.isComplete())
        {
            doVideoPilot();
        }

        if (searchAdView != null)
        {
            searchAdView.resume();
        }
        // Earlier AdSense views are resumed as well, mirroring onPause.
        for (SearchAdView earlierAdView : earlierSearchAdViews)
        {
            earlierAdView.resume();
        }

        bannerLoader.resume();
        // Seller-save events are listened to only while the fragment is resumed.
        if (saveSellerController != null)
        {
            saveSellerController.registerEvents();
        }
    }

    /**
     * Read from a boolean resource, so the answer follows the current screen configuration.
     */
    private boolean isTabletVip() {
        return MpApplication.getAppContext().getResources().getBoolean(R.bool.isTabletForVip);
    }


    /**
     * Expired and closed ads share the expired layout; anything else goes to the normal layout,
     * which itself handles suspended and incomplete ads.
     */
    private void checkViewToShow()
    {
        if (ad.isExpired() || ad.isClosed())
        {
            showViewExpiredAd(getView());
        } else
        {
            showViewNormalAd(getView(), LayoutInflater.from(getActivity()));
        }
    }

    /**
     * Stops the video and pauses every ad view and the seller-save events, the counterpart of
     * onResume.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (mpVideoView != null)
        {
            mpVideoView.stopVideo();
        }
        if (searchAdView != null)
        {
            searchAdView.pause();
        }
        for (SearchAdView earlierAdView : earlierSearchAdViews)
        {
            earlierAdView.pause();
        }

        bannerLoader.pause();
        if (saveSellerController != null)
        {
            saveSellerController.unRegisterEvents();
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Ad views are destroyed with the view, and their listeners removed first so no callback
        // reaches a dead layout.
        bannerLoader.destroy();
        if (searchAdView != null)
        {
            searchAdView.setAdListener(null);
            searchAdView.destroy();
            searchAdView = null;
        }
        for (SearchAdView earlierAdView : earlierSearchAdViews)
        {
            earlierAdView.setAdListener(null);
            earlierAdView.destroy();
        }
        // Cleared so a recreated view starts with an empty list.
        earlierSearchAdViews.clear();

        // Custom banners are destroyed and forgotten so a later TargetingResultEvent starts fresh.
        if (customAds != null) {
            for (VipCustomBanner banner : customAds.values())
            {
                banner.destroy();
            }
            customAds.clear();
        }

        // Removing the ad containers' children releases the ad views held by the layout.
        View adSenseLayout = findViewById(R.id.adsenseLayout);
        if (adSenseLayout != null && adSenseLayout instanceof  ViewGroup) {
            ((ViewGroup) adSenseLayout).removeAllViews();
        }

        View adMediumRectangleLayout = findViewById(R.id.mediumRectangleLayout);
        if (adMediumRectangleLayout != null && adMediumRectangleLayout instanceof  ViewGroup) {
            ((ViewGroup) adMediumRectangleLayout).removeAllViews();
        }

        // Releases only the most recent ButterKnife binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the ad itself so recreation can show it without a new request.
        outState.putSerializable(THE_AD, ad);
        // Keeps the not-yet-run action across recreation; an action that already ran was reset to
        // an empty string.
        outState.putString(PERFORM_ACTION, pendingActionRunner.actionToPerform);
        outState.putString(SAVED_ERROR_MESSAGE, errorMessage);
        outState.putBoolean(ANALYTICS_TRACKED, analyticsTracked);
        // Read back under the same key in onCreateView.
        outState.putSerializable("MyKycState", sellerTrustIndicatorController.getKycState());
        phoneNumberController.storeState(outState);
    }

    /**
     * Check if this MPAd is in favorites, either via server flag or local database record (if not logged in)
     */
    private boolean isInFavorites(@NonNull MpAd ad)
    {
        // The server flag covers logged-in users and the local database covers logged-out ones;
        // either being true counts as a favorite.
        return ad.isSavedAdForUser() || MpDataModel.getInstance().getDbAdapter().hasFavorite(ad.getAdUrn());
    }

    /**
     * Dispatches on request codes. 32 is the delete dialog from deleteAd, 95 the CES dialog, 15
     * sub-screens from startSubVipActivityForResult, 31 the edit screen from ryi and 225 the
     * seller profile; other codes fall through to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent)
    {
        // A successful delete either shows the CES dialog, which keeps the page open until it
        // returns with code 95, or closes the page straight away.
        if (requestCode == 32)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "DeleteAdSuccess", intent.getStringExtra(AD_CATEGORY_STRING));
                if (cesDialogWillBeShown(intent))
                {
                    showCesAdRemovedDialogAndRefreshAds();
                } else
                {
                    getActivity().finish();
                    // Users in the control group get no dialog, but the moment it would have
                    // appeared is still tracked.
                    if (cesDialogWouldBeShownButIsControlGroup(intent))
                    {
                        MpAnalyticsTracker.trackEvent(GAEventCategory.CES, "ControlGroupTrigger", CesDialogFragment.Source.AFTER_AD_REMOVED.toString());
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED)
            {
                MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "DeleteAdCancel", intent.getStringExtra(AD_CATEGORY_STRING));
            }
        } else if (requestCode == 95)
        {
            // CES is dismissed, close the VIP
            Activity activity = getActivity();
            // The page is closed once the CES dialog returns, unless it is already finishing.
            if (activity != null && !activity.isFinishing())
            {
                activity.finish();
            }
        } else if (requestCode == 78)
        {
            // The ad was extended, so the extend flag is cleared before addExtended redraws and
            // shows the extension dialog.
            clearExtensionAllowedFromArguments();
            addExtended(ad);
        } else if (requestCode == 15 && intent != null)
        {
            if (intent.hasExtra(THE_AD))
            {
                ad = (MpAd) intent.getSerializableExtra(THE_AD);
            }

            if (intent.hasExtra("SELECTED_PAGE"))
            {

                // The current value is the default, so a missing extra leaves the selected picture
                // unchanged.
                selectedImagePage = intent.getIntExtra("SELECTED_PAGE", selectedImagePage);
            }
        } else if (requestCode == 17)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The dialed string is the upcall number, a comma and the urn without its first
                // character, encoded for the tel uri; with an empty urn no call is started but the
                // upcall is still tracked.
                if (!TextUtils.isEmpty(urn))
                {
                    String destinationNumber = VipFragmentUtils.getUpcallNumber() + "," + urn.substring(1);
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(destinationNumber)));
                    startActivity(i);
                }

                MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "Upcall", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()));
            } else
            {
                MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "UpcallCancel", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()));
            }
        } else if (requestCode == 7777 && resultCode == Activity.RESULT_OK)
        {
            handleBidPlacedEvent((MpBidPlacedEvent) intent.getSerializableExtra("mpPlaceBidEvent"));
        } else if (requestCode == 31 && resultCode == Activity.RESULT_OK)
        {
            if (intent != null && intent.hasExtra(THE_AD))
            {
                ad = (MpAd) intent.getSerializableExtra(THE_AD);
            }
            triggerAdUpdate();
        } else if (requestCode == 225 && resultCode == Activity.RESULT_OK)
        {
            setSellerSavedForUser(intent.getBooleanExtra("extra_result_seller_saved", false));
        } else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The CES dialog is shown only to users in the experiment, when the delete reason was sold via
     * the app, and when it was not shown before for this source.
     */
    private boolean cesDialogWillBeShown(Intent intent)
    {
        return abbaTestController.isInCesAdSoldOrPlacedExp()
                && DeleteReason.SOLD_VIA_THE_APP.getReasonId() == intent.getIntExtra("bundleDeleteReason", 0)
                && !MpSettings.isCesShownForSource(CesDialogFragment.Source.AFTER_AD_REMOVED);
    }

    /**
     * Same reason test as cesDialogWillBeShown but for the control group; the shown-before check
     * is not applied.
     */
    private boolean cesDialogWouldBeShownButIsControlGroup(Intent intent)
    {
        return abbaTestController.isInControlGroupCesAdSoldOrPlacedExp()
                && DeleteReason.SOLD_VIA_THE_APP.getReasonId() == intent.getIntExtra("bundleDeleteReason", 0);
    }

    /**
     * Refreshes the user's ads, hides any waiting dialog and shows the CES dialog targeted back at
     * this fragment with request code 95.
     */
    private void showCesAdRemovedDialogAndRefreshAds()
    {
        MpApplication.getInstance().getMyAdsController().refresh();
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        DialogFragment dialog = CesDialogFragment.newInstance(
                getString(R.string.cesDescriptionAdSold),
                CesDialogFragment.Source.AFTER_AD_REMOVED);
        dialog.setTargetFragment(this, 95);
        dialog.show(getActivity().getSupportFragmentManager(), CES_DIALOG_TAG);
    }

    /**
     * Hides the video while a picture other than the first is selected; see onPageSelected.
     */
    private void hideVideoView()
    {
        if (mpVideoView != null)
        {
            mpVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * The waiting dialog stays up until onEventMainThread(MpAdExtendedEvent) hides it.
     */
    public void extendAd()
    {
        WaitingDialogFragment.showWaitingDialog(getActivity(), getString(R.string.extendAdInProgress));
        ApiProvider.getInstance().getMergedApi().extendMyAd(ad.getAdUrn());
    }

    /**
     * Inserts an AdSense view into one child of the AdSense layout once that child has been laid
     * out, and only for ads allowed to carry AdSense.
     */
    public void addAdsenseToLayout(ViewGroup adsenseLayout, ViewGroup child, int counter)
    {
        if (child != null && canHaveAdsense(ad))
        {
            adsenseLayout.setVisibility(View.VISIBLE);
            final ViewTreeObserver vto = child.getViewTreeObserver();
            // A dead observer cannot take listeners, in which case no ad is added for this child.
            if (vto.isAlive())
            {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // The listener removes itself on the first layout pass so the ad view is
                        // created once per child.
                        child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The previous view is kept in earlierSearchAdViews so its lifecycle calls
                        // continue after searchAdView points to the new one.
                        if (searchAdView != null)
                        {
                            earlierSearchAdViews.add(searchAdView);
                        }
                        searchAdView = getAdView(counter, child);

                        if (searchAdView != null)
                        {
                            child.addView(searchAdView);
                        }
                    }
                });
            }

        }
    }

    /**
     * AdSense is refused for ads without category, ads in a top-level category, ADMARKT ads and
     * the user's own ads, and then for three parent categories listed below.
     */
    private boolean canHaveAdsense(@NonNull MpAd ad)
    {
        if (ad.getAdCategory() == null || ad.getAdCategory().isL1() || ad.isAdmarktAd() || userIsOwner(ad))
        {
            return false;
        }

        // The parent category is read directly from the field; it exists because top-level
        // categories were excluded above.
        int l1CategoryId = ad.getAdCategory().getParentCategory().categoryId;

        // Example: an ad whose parent category id is 1085 gets no AdSense, while one under any
        // other non-excluded parent does.
        return !(l1CategoryId == 91 || l1CategoryId == 1085 || l1CategoryId == 856);
    }

    /**
     * AdMob banners are refused for ADMARKT and SUMA ads and for the owner's own ads; a null ad
     * gives false.
     */
    private boolean canHaveAdMob(MpAd ad)
    {
        return ad != null && !ad.isAdmarktAd() && !ad.isSumaAd() && !userIsOwner(ad);
    }

    /**
     * Gets or creates an Adsense view for a position
     *
     * @param position The position to give the AdsenseView
     * @return the AdsenseView or null if it can't be loaded
     */
    public SearchAdView getAdView(int position, ViewGroup parent)
    {
        // Builds a SearchAdView with the VIP ad unit, styled for phone or tablet and the ad's
        // category, and requests ads for the ad title at the given position.
        try
        {
            // The bottom position is chosen by the tablet resource flag.
            AdsensePosition adsensePosition = isTabletVip() ? AdsensePosition.TABLET_VIP_BOTTOM : AdsensePosition.PHONE_VIP_BOTTOM;
            SearchAdView adView = AdsenseUtils.getView(getActivity(), getString(R.string.adsenseIdVip));
            String styledChannels = AdsenseUtils.getChannelsForVip(getActivity(), adsensePosition, isTabletVip(), ad.getAdCategory());
            adView.loadAd(AdsenseUtils.getStyledRequestForAd(ad.getTitle(), position, styledChannels));
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    Log.d("MpApp", "Adsense loaded for vip");
                }
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    Log.d("MpApp", "Adsense failed to load for vip");
                    // A failed load hides the parent container so no empty slot remains.
                    MultiScreenHelper.changeVisibility(parent, View.GONE);
                }

                @Override
                public void onAdLeftApplication()
                {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "Adsense", "Clicked");
                }
            });

            return adView;
        } catch (Exception ex)
        {
            MpCrashAnalytics.logException(ex);
        } catch (java.lang.NoClassDefFoundError e)
        {
            MpCrashAnalytics.logException(e);
        }
        return null;
    }

    /**
     * Gives the extended ad to the controller so it can update itself
     *
     * @param ad The extended ad
     */
    private void addExtended(MpAd ad)
    {
        // Redraws the page, tracks the successful repost and then offers feature upgrades in
        // FeatureExtendDialogFragment.
        triggerAdUpdate();
        MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI,
                GAEventCategory.RYI, "RepostAdSuccess", null, ad.getAdUrn(), ad.getCategoryId());
        FeatureExtendDialogFragment.create(ad, PaymentOrigin.AFTER_EXTENSION).show(getActivity());
    }

    /**
     * The glass pane covers the page while the loader is visible, which keeps further taps away
     * during the favorite request.
     */
    @Override
    public void showWaitingBar()
    {
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.VISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.vipTopLoader), View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of both views.
     */
    @Override
    public void hideWaitingBar()
    {
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.INVISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.vipTopLoader), View.INVISIBLE);
    }

    /**
     * Returns the body view for snackbars, or null before the view exists.
     */
    @Override
    public View getSnackBarView()
    {
        View result = null;
        if (getView() != null)
        {
            result = getView().findViewById(R.id.vipBody);
        }
        return result;
    }

    /**
     * Starts a sub screen of the VIP with the current ad, the result comes back to this fragment
     *
     * @param intent the intent of the sub screen
     */
    public void startSubVipActivityForResult(Intent intent)
    {
        startSubVipActivityForResult(intent, null);
    }

    /**
     * The extras of the hosting activity's intent are reused so the sub-screen sees the same entry
     * data, with the current ad added under THE_AD.
     */
    public void startSubVipActivityForResult(Intent intent, ActivityOptionsCompat options)
    {
        // A fresh bundle is used when the activity was started without extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null)
        {
            extras = new Bundle();
        }
        extras.putSerializable(THE_AD, ad);
        intent.putExtras(extras);
        // Request code 15 routes the result back to this fragment's onActivityResult; options can
        // carry a scene transition.
        getActivity().startActivityFromFragment(VipFragment.this, intent, 15, options != null ? options.toBundle() : null);
    }

    /**
     * Starts a sub screen of the VIP with the current ad
     *
     * @param intent the intent of the sub screen
     */
    public void startSubVipActivity(Intent intent)
    {
        // Same extras as startSubVipActivityForResult, but no result is expected.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null)
        {
            extras = new Bundle();
        }
        extras.putSerializable(THE_AD, ad);
        intent.putExtras(extras);
        startActivity(intent);
    }


    /**
     * Shows the contact and owner action buttons that apply to the ad
     */
    private void setButtonBar(View c, MpAd ad)
    {
        // In preview the owner is treated as a visitor, so owner buttons are hidden while the
        // contact options stay visible.
        boolean isOwner = (userIsOwner(ad) && !isPreview);

        // Upcall and extension buttons are owner-only; see isUpcallPossible and extensionAllowed.
        boolean showUpcall = isOwner && isUpcallPossible(MpApplication.deviceCanMakeCalls(), ad);
        boolean showRyi = isOwner && extensionAllowed();


        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipMailButton), showEmailOption(ad, isPreview) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipCallButton), showDefaultCallOption(ad, isPreview) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipCallButtonForCar), showCallOptionForCar(ad, isPreview) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipSmsButton), showSmsOption(ad, isPreview) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipBidButton), showBidOption(ad, isPreview) ? View.VISIBLE : View.GONE);

        // Web button is shown depending site url show/hide should respect url status
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipWebButton), showWebsiteOption(ad, isPreview) ? View.VISIBLE : View.GONE);

        MultiScreenHelper.changeVisibility(c.findViewById(R.id.svipUpcallButton), showUpcall ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.svipExtendButton), showRyi ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.svipEditButton), (isOwner && ad.isEditable()) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.svipDeleteButton), (isOwner && ad.isDeletable()) ? View.VISIBLE : View.GONE);
		// The sticky button bar is hidden on comparison pages.
		MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipStickyButtons), isComparison ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires an ad that allows upcall, owned by the current user, on a device that can call or
     * while the tablets experiment is on.
     */
    private boolean isUpcallPossible(boolean deviceCanMakeCalls, @NonNull MpAd ad)
    {
        boolean isOiOkForOurDevice = abbaTestController.isInUpcallOnAllTabletsExp() || deviceCanMakeCalls;
        return ad.isAllowUpcall() && isOiOkForOurDevice && userIsOwner(ad);
    }

    /**
     * PostNL shipping is offered only while the named feature switch is off and the feature matrix
     * has PostNL shipping.
     */
    private boolean isPostNlAvailable()
    {
        return !MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.POSTNL_SWITCH.getValue())
                && FeatureMatrix.instance().getHasPostNLShipping();
    }

    /**
     * Whether or not the AD extension is allowed
     *
     * @return true if extension is allowed
     */
    private boolean extensionAllowed()
    {
        // Reads the flag from the ad, which clearExtensionAllowedFromArguments clears after an
        // extension.
        return ad.isExtensionAllowed();
    }

    /**
     * Checks if the current logged in user is the owner of the provided ad
     *
     * @return True if the ad is owned by the current user
     */
    public static boolean userIsOwner(@NonNull MpAd ad)
    {
        String currentUser = MpSettings.getCurrentUserId();
        // An ad without user is never owned; otherwise the seller's user id must equal the current
        // user id.
        return ad.getUser() != null && ad.getUser().getUserId().equals(currentUser);
    }

    /**
     * The lower loading block shows while the ad still needs loading in the background; see
     * shouldAdBeLoadedInBackground.
     */
    private void setLoadingViewsVisibility(final View view)
    {
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.lowerVipBlockLoading), (shouldAdBeLoadedInBackground()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the VIP for an ad that is neither expired nor closed
     */
    private void showViewNormalAd(View ccv, LayoutInflater inflater)
    {
        // Does nothing without a view. Title, price, pictures and the PostNL block are set for
        // every ad state; the rest depends on whether the ad is suspended or incomplete.
        if (ccv != null)
        {
            isExpiredAd = false;
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipBody), View.VISIBLE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipExpiredBody), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipError), View.GONE);

            setPostNlPrepareShipmentView(ccv);
            setTitle(ccv);
            setPrice(ccv);
            setPictures(ccv);

            // Suspended or incomplete ads show only the header, seller and listeners, with the
            // lower block hidden; suspended ads also hide the loader since no more data is
            // expected.
            if (ad.isSuspended() || !ad.isComplete())
            {
                MultiScreenHelper.changeVisibility(findViewById(R.id.lowerVipBlockLoading), ad.isSuspended() ? View.GONE : View.VISIBLE);
                setLoadingViewsVisibility(ccv);
                MultiScreenHelper.changeVisibility(findViewById(R.id.lowerVipBlock), View.GONE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipPhotoCount), View.INVISIBLE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipViews), View.GONE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipPlaced), View.INVISIBLE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipExpired), View.GONE);
                setSellerInfo(ccv);
                setViewsSince(ccv);
                setListeners(ccv);

            } else
            {
                // Full ad: the social section is hidden on comparison pages.
                MultiScreenHelper.changeVisibility(ccv.findViewById(R.id.vipSocialSectionHead), !isComparison ? View.VISIBLE : View.GONE);
                MultiScreenHelper.changeVisibility(ccv.findViewById(R.id.vipSocialSectionContainer), !isComparison ? View.VISIBLE : View.GONE);

                MultiScreenHelper.changeVisibility(findViewById(R.id.lowerVipBlockLoading), View.GONE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.lowerVipBlock), View.VISIBLE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipPlaced), View.VISIBLE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipPhotoCount), View.VISIBLE);

                // The opt-in message appears only when the argument asks for it.
                boolean showOptIn = getArguments() != null && getArguments().getBoolean(SHOW_OPT_IN_SUCCESS, false);
                MultiScreenHelper.changeVisibility(findViewById(R.id.vipTopMessageBox), showOptIn ? View.VISIBLE : View.GONE);

                // Ads that can buy features show either the discount block, when a single discount
                // applies, or the plain fees block.
                if (ad.canBuyFeatures())
                {
                    if (ad.getFeatures().hasSingleDiscount())
                    {
                        MultiScreenHelper.changeVisibility(findViewById(R.id.vipFeatureFeesBlock), View.GONE);
                        MultiScreenHelper.changeVisibility(findViewById(R.id.vipFeatureFeesDiscountBlock), View.VISIBLE);
                        setFeatureFeeDiscount();
                    } else
                    {

                        MultiScreenHelper.changeVisibility(findViewById(R.id.vipFeatureFeesBlock), View.VISIBLE);
                        MultiScreenHelper.changeVisibility(findViewById(R.id.vipFeatureFeesDiscountBlock), View.GONE);
                    }
                    // Binding makes the feature block clicks reach buyFeatures.
                    if (!isPreview)
                    {
                        unbinder = ButterKnife.bind(this, getView());
                    }
                }
                // Sections that need full ad data are filled only for complete ads; the ones after
                // this block also run for suspended-but-complete checks done above.
                if (ad.isComplete())
                {
                    setCategory();
                    relevantItems = ad.getRelevantItems();
                    displayRelevantItemsNormalVip(ccv);

                    setButtonBar(ccv, ad);
                    setCallForCarPreferredCTAIfNeeded();
                    setUniqueSellingPoints(ccv, inflater);
                    displayReviews(ccv, ad);
                    // Tablets show every attribute; phones show at most seven.
                    new ShowAttributesController(ccv, isTabletVip() ? Integer.MAX_VALUE : 7)
                            .setAttributesForVip(ad);
                    setSellerInfo(ccv);
                    setBids(ccv);
                    setTippingVisibility(ccv);
                    setAdFavoritedCount(ccv);
                    setUserResponseData(ccv);
                    setEscrowInfo();
                    setupCarsFinanceSection(ccv);
                }

                setViewsSince(ccv);
                setDescription(ccv);
                showCarAttributes(ccv);
                setMap(ccv);
                setListeners(ccv);
                setAdNumber(ccv);
                setMicroTip(ccv);
                showTrustIndicators();
                // Marks the layout as filled so startAdvertisingIfNeeded can proceed right away or
                // on the next visibility change.
                viewHasFilled = true;
                startAdvertisingIfNeeded(ccv);
            }
        }
    }

    /**
     * Response data is shown to visitors of non-comparison pages when the seller has it.
     */
    private boolean shouldShowResponseData()
    {
        return ad.getUser() != null
                && ad.getUser().hasResponseData()
                && !userIsOwner(ad)
                && !isComparison;
    }

    /**
     * The label comes from the seller's response data; otherwise the block is hidden.
     */
    private void setUserResponseData(View v)
    {

        if (shouldShowResponseData())
        {
            MultiScreenHelper.changeVisibility(v.findViewById(R.id.responseData), View.VISIBLE);
            MultiScreenHelper.setText((TextView) v.findViewById(R.id.responseLabel), ad.getUser().getResponseData().label);
        } else
        {
            MultiScreenHelper.changeVisibility(v.findViewById(R.id.responseData), View.GONE);
        }


    }

    /**
     * Escrow information is meant for buyers: owners, comparison pages and a missing view return
     * before any lookup.
     */
    private void setEscrowInfo()
    {
        if (userIsOwner(ad)) return;
        if (isComparison) return;
        if (getView() == null) return;

        // The stub exists only until its first inflate, after which the inflated layout holds the
        // container id.
        ViewStub stubbedEscrowView = getView().findViewById(R.id.escrowDescriptionViewStub);

        View escrowContainer = getView().findViewById(R.id.escrowDescriptionLayout);
        KycState sellerKycState = getSellerKycStateFromAd();

        // Example: a seller with completed KYC on a shipping-enabled ad, with payments in
        // messaging switched on, shows the block; any one of these missing hides it.
        boolean showInfo = FeatureMatrix.instance().getHasPaymentsInMessaging() && sellerKycState != null &&
                PaymentStateFlowController.isKycCompleted(sellerKycState);
        showInfo = showInfo && ad.isShippingEnabled();

        if (showInfo)
        {
            // First display inflates the stub and sets the click to open escrow onboarding; later
            // displays only toggle the already inflated container.
            if (stubbedEscrowView != null)
            {
                View view = stubbedEscrowView.inflate();
                MultiScreenHelper.changeVisibility(view, View.VISIBLE);

                View inflatedEscrowContainer = getView().findViewById(R.id.escrowDescriptionLayout);
                if (inflatedEscrowContainer != null)
                {
                    inflatedEscrowContainer.setOnClickListener(view1 ->
                            getContext().startActivity(EscrowOnBoardingActivity.getLaunchIntent(getContext(), false)));
                }
            } else
            {
                MultiScreenHelper.changeVisibility(escrowContainer, View.VISIBLE);
            }
        } else
        {
            MultiScreenHelper.changeVisibility(escrowContainer, View.GONE);
        }
    }

    /**
     * Null when there is no ad or no user, which SellerTrustIndicatorController receives as is.
     */
    private KycState getSellerKycStateFromAd()
    {
        return (ad == null || ad.getUser() == null)
                ? null
                : ad.getUser().getSellerKycState();
    }

    /**
     * Updates the favorite item's visibility, icon and title; nothing happens before the menu
     * exists or when it has no favorite item.
     */
    private void setMenuItemsForCurrentAd()
    {
        if (menu == null)
            return;
        MenuItem favorite = menu.findItem(R.id.favorite);

        if (favorite == null)
        {
            return;
        }
        MpAd currentVipAd = this.ad;
        if (currentVipAd != null)
        {
            // Incomplete ads keep the item visible because saving support is known only from the
            // full ad.
            favorite.setVisible(!ad.isComplete() || ad.isSavingEnabled());

            // Both icons get a white tint; only the drawable and title differ.
            if (isInFavorites(ad))
            {
                favorite.setIcon(R.drawable.star_filled_action_bar);
                MenuItemCompat.setIconTintList(favorite, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
                favorite.setTitle(R.string.vipMenuItemAdIsInFavourite);
            } else
            {
                favorite.setIcon(R.drawable.star_action_bar);
                MenuItemCompat.setIconTintList(favorite, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
                favorite.setTitle(R.string.vipMenuItemAdIsNotInFavourite);
            }
        }
    }

    /**
     * The premium micro tip is shown only with non-empty text.
     */
    private void setMicroTip(View c)
    {
        TextView microTipPremium = c.findViewById(R.id.microTipPlusPremium);
        String passedMicroTip = ad.getMicroTip();
        boolean microTipPassed = !TextUtils.isEmpty(passedMicroTip);
        TextViewUtilsKt.setTextViewText(microTipPremium, microTipPassed ? passedMicroTip : "");
        MultiScreenHelper.changeVisibility(microTipPremium, microTipPassed ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the urn with its trailing non-digit characters removed; an ad without urn leaves the
     * view unchanged.
     */
    private void setAdNumber(View c)
    {
        if (!TextUtils.isEmpty(ad.getUrn()))
        {
            TextView adNumberView = c.findViewById(R.id.vipAdNumber);
            // Example: "abc123xy" loses 'y' and then 'x' and stops at '3', giving "abc123"; a urn
            // with no digits ends as an empty string.
            int end = ad.getUrn().length();
            String urn = ad.getUrn();
            // Strip trailing non-digit characters from the urn
            while (end > 0)
            {
                char lastChar = urn.charAt(end - 1);
                if (Character.isDigit(lastChar))
                {
                    break;
                } else
                {
                    urn = urn.substring(0, end - 1);
                }
                end--;
            }

            // The stripped urn is placed into the adNumberFormat string.
            adNumberView.setText(getString(R.string.adNumberFormat, urn));
        }
    }

    /**
     * Needs both the category and its parent; the parent supplies the L1 text and the icon.
     */
    private void setCategory()
    {
        if (ad.getAdCategory() == null || ad.getAdCategory().getParentCategory() == null)
        {
            return;
        }
        TextViewUtilsKt.setTextViewText(findViewById(R.id.vipCategoryL2), ad.getAdCategory().getName());
        TextViewUtilsKt.setTextViewText(findViewById(R.id.vipCategoryL1), getString(R.string.vipL2Catogory, ad.getAdCategory().getParentCategory().getName()));
        ImageView catIcon = (ImageView) findViewById(R.id.vipCategoryIcon);
        if (catIcon != null)
        {
            catIcon.setImageResource(ad.getAdCategory().getParentCategory().getLogoDrawableResource());
        }
    }

    /**
     * Fills the seller block in a fixed order, ending with trust indicators built from the
     * seller's KYC state.
     */
    private void setSellerInfo(View c)
    {
        findViewById(R.id.vipSellerSectionTitleText).setVisibility(!isComparison ? View.VISIBLE : View.GONE);
        setSellerProfileInfo(c);
        setSellerOtherItemsView();
        setPhoneNumber();
        setSellerWebsite(c);
        setLegalDisclaimer(c);
        setLocation(c);
        sellerTrustIndicatorController.setTrustIndicatorViews(getSellerKycStateFromAd());
    }

    /**
     * The slogan view shows only when the slogan is not empty.
     */
    private void setTitle(View c)
    {
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipAdTitle), ad.getTitle());
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipAdSlogan), !TextUtils.isEmpty(ad.getSlogan()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(ad.getSlogan())) {
            TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipAdSlogan), ad.getSlogan());
        }
    }

    private void setPrice(View c)
    {
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipPriceLabel), ad.getPriceString());
    }

    private void setDescription(View c)
    {

        // The description comes from the fragment's own view rather than the passed one; the log
        // tag used is "ad" followed by the urn.
        DescriptionTextView descriptionTextView = getView().findViewById(R.id.description);
        descriptionTextView.showDescription(getView().findViewById(R.id.allDescription), ad.getDescriptionForWebView(), "ad " + ad.getAdUrn());
    }

    /**
     * Chooses between the header set and the bottom set of placed date, views and expiration date.
     */
    private void setViewsSince(View c)
    {
        // Normal ads without slogan show their date and view count in the header; all others show
        // them in the bottom line.
        boolean hasPlacedDate = ad.isNormalAd() && TextUtils.isEmpty(ad.getSlogan());
        boolean hasStartDate = ad.isAdmarktAd() && needsManualLoading();
        String expirationDate = formattedExpirationDateFromArguments();
        // The expiration date is shown only when extension is allowed and the arguments carry a
        // date; it then replaces the placed date in the header.
        boolean hasExpirationDate = extensionAllowed() && !TextUtils.isEmpty(expirationDate);

        //headerset
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipViews), hasPlacedDate ? View.VISIBLE : View.GONE);
        // Example: a normal ad with no slogan and an expiration date shows views and expiration in
        // the header but not the placed date.
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipPlaced), !hasExpirationDate && (hasPlacedDate || hasStartDate) ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipExpired), hasExpirationDate ? View.VISIBLE : View.GONE);

        // bottomset
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipViewsBottom), hasPlacedDate ? View.GONE : View.VISIBLE);
        // Locale.ENGLISH keeps the number formatting of the view count stable regardless of device
        // language.
        String viewsSinceText = String.format(Locale.ENGLISH, getString(R.string.vipViewCountFormat), ad.getViews(), DateFormatter.getTimeRelative(ad.getStartDate()));
        // An ad without start date shows the "today" string.
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipPlaced), ad.getStartDate() == null ? getString(R.string.today) : DateFormatter.getTimeRelative(ad.getStartDate()));
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipViews), ad.getViews() + "");
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipExpired), expirationDate);
        TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipViewsBottom), viewsSinceText);
    }

    /**
     * The car block exists only in some layouts; CarsInfoController fills year, mileage and NAP
     * and reports whether anything was shown.
     */
    private void showCarAttributes(View c)
    {
        if (c.findViewById(R.id.vipCarsInfoBlock) != null)
        {
            boolean visible = new CarsInfoController().showCarsAttribute(
                    (TextView) c.findViewById(R.id.vipAdInfoYear),
                    (TextView) c.findViewById(R.id.vipAdInfoMileage),
                    (TextView) c.findViewById(R.id.vipAdInfoNap),
                    ad);
            c.findViewById(R.id.vipCarsInfoBlock).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tipping is offered when the ad lists flagging reasons and the viewer is not the owner.
     */
    private void setTippingVisibility(View c)
    {
        boolean shouldTip = ad.getFlaggingReasons() != null && !ad.getFlaggingReasons().isEmpty() && !userIsOwner(ad);
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipTipAd), shouldTip ? View.VISIBLE : View.GONE);
    }

    /**
     * The car call button is restyled as a filled white-on-action button when it is the one shown.
     */
    private void setCallForCarPreferredCTAIfNeeded()
    {
        Button callForCarButton = (Button) findViewById(R.id.vipCallButtonForCar);
        if (callForCarButton != null && showCallOptionForCar(ad, isPreview))
        {
            callForCarButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vip_actionbar_call_icon_white, 0, 0);
            callForCarButton.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.white));
            callForCarButton.setBackgroundResource(R.drawable.action_with_feedback);
        }
    }

    /**
     * Both bid sections read from the same ad; see the two methods below.
     */
    private void setBids(View c)
    {
        setBidsSummarySection(c.findViewById(R.id.vipBidsSummarySection));
        setBidsContentSection(c.findViewById(R.id.vipBidsOverviewSection));
    }

    /**
     * Will load or hide the other ads by the seller section
     */
    private void setSellerOtherItemsView()
    {
        // The other-items link needs a non-blank nickname for its text and is hidden on comparison
        // pages.
        if (MpTextUtils.isNullOrWhitespace(ad.getUser() != null ? ad.getUser().getNickname() : null) || isComparison)
        {
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipSellerOtherItems), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipSellerOtherItemsDivider), View.GONE);
        } else
        {
            TextViewUtilsKt.setTextViewText(findViewById(R.id.vipSellerOtherItems), getString(R.string.searchHistoryLabelAllAdsFromFormat, ad.getUser().getNickname()));
        }
    }

    /**
     * Will only be called when ad is completely loaded
     *
     * @param inflater The LayoutInflater that was sent in
     */
    private void setUniqueSellingPoints(View c, LayoutInflater inflater)
    {
        List<CapiAd.LabelValuePair> sellingPoints = ad.getUniqueSellingPoints();
        LinearLayout uspSection = c.findViewById(R.id.vipUniqueSellingPointsSection);
        // Old rows are removed first, so repeated redraws do not add duplicates.
        uspSection.removeAllViews();
        boolean uspLoaded = (sellingPoints != null && !sellingPoints.isEmpty());
        MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipUniqueSellingPointsSection), uspLoaded ? View.VISIBLE : View.GONE);
        if (uspLoaded)
        {
            for (CapiAd.LabelValuePair uspPair : sellingPoints)
            {
                View rowInflate = inflater.inflate(R.layout.unique_selling_point_row, uspSection, false);
                ((TextView) rowInflate.findViewById(R.id.keyText)).setText(uspPair.label);
                ((TextView) rowInflate.findViewById(R.id.valueText)).setText(uspPair.value);
                uspSection.addView(rowInflate);
            }
        }
    }

    /**
     * Sets up a circular image pager: with more than one picture, an extra page before the first
     * and after the last let the user swipe past either end.
     */
    private void setPictures(View v)
    {
        if (ad.getPictures() != null && !ad.getPictures().isEmpty())
        {
            MultiScreenHelper.changeVisibility(v.findViewById(R.id.vipPictureBlock), View.VISIBLE);
            final TextView photoCount = v.findViewById(R.id.vipPhotoCount);
            final ViewPager viewPager = v.findViewById(R.id.imagePager);

            ViewCompat.setTransitionName(viewPager, getTransitionTagFor(TRANSIION_AD_IMAGE, ad.getAdUrn()));

            if (viewPager != null)
            {
                final List<MpPicture> pictures = ad.getPictures();
                viewPager.setAdapter(
                        new PagerAdapter()
                        {
                            @Override
                            public int getCount()
                            {
                                // Example: 3 pictures give 5 pages, pages 1 to 3 showing pictures
                                // 0 to 2; a single picture gives one page with no wrap-around.
                                return pictures.size() > 1 ? pictures.size() + 2 : pictures.size();
                            }

                            @Override
                            public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
                            {
                                return view == object;
                            }

                            @Override
                            public Object instantiateItem(@NonNull ViewGroup container, int position)
                            {
                                // Page 0 shows the last picture and page size plus 1 shows the
                                // first, so with 3 pictures page 0 shows picture 2 and page 4
                                // shows picture 0.
                                int numberOfPictures = pictures.size();
                                if (position == 0)
                                {
                                    return instantiateRealItem(container, numberOfPictures - 1); // make 0 the last
                                } else if (position == numberOfPictures + 1)
                                {
                                    return instantiateRealItem(container, 0); // the page after the last is the first
                                } else
                                {
                                    return instantiateRealItem(container, position - 1); // each index needs to be 1 earlier
                                }
                            }

                            // Only picture 0, while the arguments still hold a non-empty
                            // transition image url, uses the cached list image.
                            private boolean hasTransitionImage(int position)
                            {
                                return position == 0 && getArguments() != null && getArguments().containsKey(TRANSITION_ENTER_IMAGE_URL) && !TextUtils.isEmpty(getArguments().getString(TRANSITION_ENTER_IMAGE_URL));
                            }

                            public Object instantiateRealItem(ViewGroup container, int position)
                            {
                                final ImageViewWithAspectRatio imageView = (ImageViewWithAspectRatio) LayoutInflater.from(getActivity()).inflate(R.layout.vip_picture, container, false);
                                // The tag is the real picture index; getTransitionReenterInfo
                                // finds the image view by this tag.
                                imageView.setTag(position); // set the tag to the position
                                final String url = pictures.get(position).getUrlXXL();

                                // The cached image is loaded offline first so the transition has a
                                // picture immediately; the XXL image is loaded over it afterwards.
                                if (hasTransitionImage(position))
                                {
                                    final String alternativeImageUrl = getArguments().getString(TRANSITION_ENTER_IMAGE_URL);
                                    // Removing the extra from the activity intent stops a later
                                    // fragment from reusing the transition image.
                                    getActivity().getIntent().removeExtra(TRANSITION_ENTER_IMAGE_URL);
                                    ViewCompat.setTransitionName(imageView, getTransitionTagFor(TRANSITION_ENTER_IMAGE_URL, ad.getAdUrn()));
                                    if (!TextUtils.isEmpty(alternativeImageUrl))
                                    {
                                        Picasso.with(imageView.getContext()).load(alternativeImageUrl)
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .into(imageView, new Callback()
                                                {
                                                    @Override
                                                    public void onSuccess()
                                                    {
                                                        if (getActivity() != null)
                                                        {
                                                            // The postponed transition is started on success or
                                                            // failure, so a missing image cannot block the entry
                                                            // animation.
                                                            ActivityCompat.startPostponedEnterTransition(getActivity());
                                                        }
                                                        // No placeholder is given after a cached image was
                                                        // shown, so the cached picture stays until the XXL
                                                        // image arrives.
                                                        MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFitAndFade(url, imageView, null, null);
                                                    }

                                                    @Override
                                                    public void onError()
                                                    {
                                                        if (getActivity() != null)
                                                        {
                                                            ActivityCompat.startPostponedEnterTransition(getActivity());
                                                        }
                                                        // After a failed cache load the XXL load shows the
                                                        // loading placeholder meanwhile.
                                                        MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFitAndFade(url, imageView, R.drawable.loading_onwhite, null);
                                                    }
                                                });
                                    }
                                } else
                                {
                                    // Regular pages load the XXL image with a placeholder and also
                                    // release the postponed transition when done.
                                    MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFitAndFade(url, imageView, R.drawable.loading_onwhite, new Callback()
                                    {
                                        @Override
                                        public void onSuccess()
                                        {
                                            if (getActivity() != null)
                                            {
                                                ActivityCompat.startPostponedEnterTransition(getActivity());
                                            }
                                        }

                                        @Override
                                        public void onError()
                                        {
                                            if (getActivity() != null)
                                            {
                                                ActivityCompat.startPostponedEnterTransition(getActivity());
                                            }
                                        }
                                    });

                                }

                                container.addView(imageView);
                                // Binds click handlers in the page's image view, such as the one
                                // that opens all pictures.
                                ButterKnife.bind(VipFragment.this, imageView);
                                return imageView;
                            }

                            @Override
                            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
                            {
                                container.removeView((ImageView) object);
                            }
                        }
                );
                // Restores the selected picture, shifted by one for the leading wrap-around page.
                viewPager.setCurrentItem(selectedImagePage + 1);

                try
                {
                    // A page-margin failure is reported only for about half a percent of
                    // occurrences, since Math.random above 0.995 is rare, and the pager keeps
                    // working without the margin.
                    viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.vipPadding));
                } catch (Exception e)
                {
                    // Only report a small sample of these failures
                    if (Math.random() > .995)
                    {
                        MpCrashAnalytics.logException(e, "viewPager.setPageMargin still fails");
                    }
                }
                // Old listeners are dropped so repeated setPictures calls do not stack handlers.
                viewPager.clearOnPageChangeListeners();

                // CircularViewPagerHandler is the pager's listener and forwards events to the
                // listener set below.
                CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(viewPager);
                viewPager.addOnPageChangeListener(circularViewPagerHandler);

                circularViewPagerHandler.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int pixelsOffset)
                    {
                        // let the ViewPager release the touch event
                        final ViewParent parent = viewPager.getParent();
                        if (parent != null)
                        {
                            // Stops parent scroll containers from taking the horizontal swipe
                            // while the pager is scrolling.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {
                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                        // Maps wrap-around positions to real indexes: -1 becomes the last picture
                        // and pictures.size() becomes picture 0.
                        if (position == -1)
                        { // if it's -1, make it the last
                            position = pictures.size() - 1;
                        } else if (position == pictures.size())
                        { // if it's the last page, make it the first page
                            position = 0;
                        }

                        // The video is offered only with the first picture; other pictures hide
                        // it.
                        if (position == 0)
                        {
                            showVideoViewIfNeeded();
                        } else
                        {
                            hideVideoView();
                        }

                        // set the photo count
                        photoCount.setText(
                                String.format(Locale.ENGLISH,
                                        "%d/%d",
                                        position + 1,
                                        pictures.size()));

                        // Remembered for rotation, sub-screens and the return transition.
                        selectedImagePage = position;
                    }
                });
                // Sets the counter before the user swipes, also after rotation; one picture shows
                // a fixed label instead of a count.
                photoCount.setText((pictures.size() > 1 ? String.format(Locale.ENGLISH, "%d/%d", selectedImagePage + 1, pictures.size()) : "1 foto")); // set the default (also after rotation)
            }

        } else
        {
            // Without pictures the block is hidden and the adapter removed.
            MultiScreenHelper.changeVisibility(v.findViewById(R.id.vipPictureBlock), View.GONE);
            ((ViewPager) v.findViewById(R.id.imagePager)).setAdapter(null);
        }
    }

    private void showVideoViewIfNeeded()
    {
        // Shown only when the view exists, an ad is known and it has a video url.
        if (mpVideoView != null && ad != null && !TextUtils.isEmpty(ad.getVideoUrl()))
        {
            mpVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trust indicators come as a child fragment that replaces the block's content, and only when
     * the ad has highlights.
     */
    private void showTrustIndicators()
    {
        List<TrustIndicator> highlights = ad.getHighlights();
        if (highlights != null && highlights.size() > 0)
        {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.vip_trust_indicators_block, VipTrustIndicatorsFragment.newInstance(highlights))
                    .commit();
        }
    }

    /**
     * Shows the website links of the seller
     */
    public void setSellerWebsite(View view) {
        // The controller decides the website links from preview, comparison and tablet flags.
        new VipSellerWebsiteController(ad, isPreview, isComparison, isTabletVip()).showSellerWebsite(view);
    }

    /**
     * Called by the pager when this page becomes visible or hidden. It tracks the view, may start
     * advertising, updates the menu or pauses video, and handles ADMARKT view intents and lazy
     * loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVipVisibleToUser)
    {
        super.setUserVisibleHint(isVipVisibleToUser);
        // trackVipView checks visibility itself, so calling it on every change is harmless.
        trackVipView();
        if (getView() != null)
        {
            startAdvertisingIfNeeded(getView());
            if (ad != null && ad.isComplete()) {
                final ViewPager viewPager = getView().findViewById(R.id.imagePager);
                // Keeps one neighbouring picture loaded once the ad is complete.
                if (viewPager != null) viewPager.setOffscreenPageLimit(1);
            }
        }

        // A hidden page with a known ad pauses its video instead of updating the menu.
        if (ad == null || isVipVisibleToUser)
        {
            setMenuItemsForCurrentAd();
        } else if (mpVideoView != null)
        {
            mpVideoView.pauseVideo();
        }

        // ADMARKT ads register a view intent after a delay while visible; hiding the page cancels
        // the pending timer.
        if (ad != null && ad.isAdmarktAd())
        {
            if (!ad.isViewIntentRegistered() && ad.isComplete())
            {
                if (isVipVisibleToUser)
                {
                    startIntentTimer();
                } else
                {
                    if (handler != null)
                    {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
            // Incomplete ADMARKT ads are loaded only when they become visible, with the page
            // location chosen by getInitialDataFetchPageLocation.
            if (!ad.isComplete() && isVipVisibleToUser && !needsManualLoading())
            {
                completeAd(urn, getInitialDataFetchPageLocation());
            }
        }
    }

    /**
     * Registers the view intent after a delay, or earlier once the user scrolls down, whichever
     * comes first.
     */
    private void startIntentTimer()
    {
        ViewTreeObserver.OnScrollChangedListener scrollListener = null;
        if (scrollView != null)
        {
            scrollListener = new ViewTreeObserver.OnScrollChangedListener()
            {
                @Override
                public void onScrollChanged()
                {
                    // Any downward scroll counts as interest and registers the intent immediately.
                    if (scrollView.getScrollY() > 0 && scrollView.getViewTreeObserver().isAlive())
                    {
                        //User manually scrolled down, register view intent immediately
                        registerForVipViewIntent(scrollView, this);
                    }
                }
            };
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        handler = new Handler();
        final ViewTreeObserver.OnScrollChangedListener listener = scrollListener;

        // The setting is given in seconds; a value of 5 delays the registration by 5000
        // milliseconds.
        handler.postDelayed(() -> registerForVipViewIntent(scrollView, listener), MpSettings.getSwipeIntentDelayTimer() * 1000L);
    }

    /**
     * Clears the pending timer and sends the view-intent request at most once per ad, removing the
     * scroll listener when a view is given.
     */
    private void registerForVipViewIntent(View view, ViewTreeObserver.OnScrollChangedListener listener)
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        // The ad's flag guards against a second registration from the timer and the scroll
        // listener racing.
        if (!ad.isViewIntentRegistered())
        {
            ad.setViewIntentRegistered(true);
            if (view != null)
            {
                view.getViewTreeObserver().removeOnScrollChangedListener(listener);
            }
            ApiProvider.getInstance().getMergedApi().registerViewIntentForAd(urn, pageLocation, getCorrelationId(), getCasTrackingData());
        }
    }

    /**
     * Starts ads half a second after the page is shown, if it is not a preview, is visible, holds
     * a complete ad whose layout has been filled and has not started ads before.
     */
    private void startAdvertisingIfNeeded(final View view)
    {
        // All conditions must hold at once; each later trigger such as onResume or
        // setUserVisibleHint retries.
        if (!isPreview && getUserVisibleHint() && ad != null && ad.isComplete() && viewHasFilled && !advertisingHasStarted)
        {
            advertisingHasStarted = true;
            // The delay gives the page time to settle; the runnable rechecks that the fragment is
            // still attached and visible.
            new Handler().postDelayed(() ->
            {
                if (isAdded() && !isDetached() && getUserVisibleHint())
                {
                    // Already set before posting, so a second call within the delay does not start again.
                    advertisingHasStarted = true;

                    if (isTabletVip())
                    {
                        MultiScreenHelper.changeVisibility(view.findViewById(R.id.adsenseLayoutVariantTabletStub), View.VISIBLE);
                    }

                    setAdSense(view);
                    setDisplayAdvertising(view);
                } else
                {
                    // Clearing the flag allows the next trigger to try again.
                    advertisingHasStarted = false;
                }

            }, 500);
        } else if (isPreview)
        {
            // Previews never carry the medium rectangle, so its divider and container are hidden.
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.mediumRectangleDivider), View.GONE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.mediumRectangleLayout), View.GONE);
        }
    }

    /**
     * Rejects null images and images whose uri is missing or empty.
     */
    private boolean isValidImage(@Nullable NativeAd.Image image)
    {
        return !(image == null || image.getUri() == null || TextUtils.isEmpty(image.getUri().toString()));
    }

    /**
     * Tablet layouts enable the medium rectangle through a resource flag, and AdMob must be
     * allowed for the ad.
     */
    private boolean shouldShowTabletMediumRectangle()
    {
        return MpApplication.getAppContext().getResources().getBoolean(R.bool.showMediumRectangleOnVip) && canHaveAdMob(ad);
    }

    /**
     * Phones, as decided by the tablet flag, get the mid banner when AdMob is allowed.
     */
    private boolean shouldShowPhoneBanner()
    {
        return !MpApplication.getAppContext().getResources().getBoolean(R.bool.isTabletForVip) && canHaveAdMob(ad);
    }

    /**
     * Builds the list of banner positions to target and asks the API for their configurations; the
     * answer arrives as a TargetingResultEvent.
     */
    private void setDisplayAdvertising(View view)
    {
        List<BannerTargetingPosition> positions = new ArrayList<>();

        // At most one of the medium rectangle and the phone mid banner is requested; when neither
        // applies their containers are hidden.
        if (shouldShowTabletMediumRectangle())
        {
            positions.add(BannerTargetingPosition.VIP_MEDIUM_RECTANGLE);
        } else if (shouldShowPhoneBanner())
        {
            positions.add(BannerTargetingPosition.VIP_PHONE_MID);
        } else {
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.mediumRectangleDivider), View.GONE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.mediumRectangleLayout), View.GONE);
        }

        // The custom, gallery and description banner positions are requested on every device.
        positions.add(BannerTargetingPosition.VIP_CUSTOM_BANNER);
        positions.add(BannerTargetingPosition.VIP_CUSTOM_BANNER_2);
        positions.add(BannerTargetingPosition.VIP_GALLERY_BANNER);
        positions.add(BannerTargetingPosition.VIP_DESCRIPTION_BANNER);

        // The list holds at least the four fixed positions here, so the request is sent each time.
        if (!positions.isEmpty())
        {
            // The postcode and seller id are passed for targeting; the ad must have a user.
            ApiProvider.getInstance().getMergedApi().getDisplayTargetingForAd(
                    positions, ad.getAdUrn(), MpSettings.getPostcode(), ad.getUser().getUserId());
        }
    }

    /**
     * Called by a VipCustomBanner once its ad has loaded; the banner is found by its position and
     * drawn with its stored view ids and contents.
     */
    @Override
    public void onSuccess(BannerTargetingPosition position)
    {
        VipCustomBanner banner = customAds.get(position);

        if (banner != null) {
            displayCustomAd(banner.viewId, banner.viewStubId, banner.contents);
        }
    }

    @Override
    public void onFailure()
    {
        // Just no ad then
    }

    /**
     * Fills a custom template ad into its view, inflating the stub on first use. Each asset is
     * read by name and shown only when present.
     */
    private void displayCustomAd(@IdRes int viewId, @IdRes int viewStubId, NativeCustomTemplateAd customAd) {
        View view = ViewStubHelper.findOrInflate(getView(), viewStubId, viewId);
        if (view == null || customAd == null) return;

        // A failing logo load hides the logo and shows the advertiser name as text fallback when
        // there is one.
        NativeAd.Image logo = customAd.getImage("logo");
        CharSequence advertiserName = customAd.getText("advertiser_name");
        final ImageView logoImage = view.findViewById(R.id.iconAdBanner);
        final TextView logoFallback = view.findViewById(R.id.logoFallback);

        if (isValidImage(logo))
        {
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(logo.getUri().toString(), logoImage, new Callback.ErrorCallback()
            {
                @Override
                public void onError()
                {
                    MultiScreenHelper.changeVisibility(logoImage, View.GONE);
                    if (!TextUtils.isEmpty(advertiserName))
                    {
                        MultiScreenHelper.changeVisibility(logoFallback, View.VISIBLE);
                        MultiScreenHelper.setText(logoFallback, advertiserName.toString());
                    }
                }
            });
        }

        // The warning container is shown only for a valid warning image and hidden again if
        // loading it fails.
        NativeAd.Image warningImage = customAd.getImage("afm_warning");
        final ImageView warningImageView = view.findViewById(R.id.afmWarning);
        final View warningContainer = view.findViewById(R.id.afmWarningContainer);

        if (isValidImage(warningImage))
        {
            MultiScreenHelper.changeVisibility(warningContainer, View.VISIBLE);
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(warningImage.getUri().toString(), warningImageView, new Callback.ErrorCallback()
            {
                @Override
                public void onError()
                {
                    MultiScreenHelper.changeVisibility(warningContainer, View.GONE);
                }
            });
        }

        // The section header stays hidden unless the ad supplies one.
        CharSequence sectionHeader = customAd.getText("section_header");
        if (!TextUtils.isEmpty(sectionHeader))
        {
            View header = view.findViewById(R.id.header);
            MultiScreenHelper.setText((TextView) header, sectionHeader.toString());
            MultiScreenHelper.changeVisibility(header, View.VISIBLE);
        }

        CharSequence headline = customAd.getText("text");
        if (!TextUtils.isEmpty(headline))
        {
            MultiScreenHelper.setText((TextView) view.findViewById(R.id.headline), headline.toString());
        }

        CharSequence suppliedBy = customAd.getText("supplied_by");
        if (!TextUtils.isEmpty(suppliedBy))
        {
            MultiScreenHelper.setText((TextView) view.findViewById(R.id.suppliedBy), suppliedBy.toString());
        }
        // set a click listener on this view so we handle clicks
        view.setOnClickListener(view1 -> customAd.performClick("logo"));

        // call recordImpression whenever we give this object to the user
        customAd.recordImpression();
    }

    /**
     * Shows an error
     */
    private void showViewError(View ccv, String hint)
    {
        // Hides the body and expired layouts and shows the error text; without a view nothing
        // changes.
        if (ccv != null)
        {
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipBody), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipExpiredBody), View.GONE);

            TextView errorView = ccv.findViewById(R.id.vipError);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(hint);
        }
    }

    /**
     * Expired and closed ads show a staggered grid of related items instead of the ad body.
     */
    private void showViewExpiredAd(View ccv)
    {
        if (ccv != null)
        {
            isExpiredAd = true;
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipBody), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipError), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.vipExpiredBody), View.VISIBLE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.expired_ad_loading), View.GONE);

            RecyclerView expiredVipRelevantItemsList = ccv.findViewById(R.id.expired_ad_favorite_list);

            // Recycler setup
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources().
                    getInteger(R.integer.staggered_column_count),
                    StaggeredGridLayoutManager.VERTICAL);
            // Moving items between spans lets the staggered grid close gaps left by items of
            // different heights.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

            // Prefetching is switched off for this layout manager.
            layoutManager.setItemPrefetchEnabled(false);

            // The adapter receives the ad and this fragment as click listener for the expired-item
            // callbacks below.
            expiredVipRelevantItemsAdapter = new ExpiredSimilarItemsAdapter(ad, this);

            expiredVipRelevantItemsList.setLayoutManager(layoutManager);
            expiredVipRelevantItemsList.setAdapter(expiredVipRelevantItemsAdapter);

            displayRelevantItemsExpiredVip();
        }
    }

    /**
     * Passes an empty list when the ad has no relevant items, so the adapter never receives null.
     */
    private void displayRelevantItemsExpiredVip()
    {
        relevantItems = ad.getRelevantItems();
        expiredVipRelevantItemsAdapter.setItems(this.relevantItems != null ? this.relevantItems : new ArrayList<>());
    }

    /**
     * Toggles whether the seller is saved for the user
     */
    @OnClick(R.id.sellerSavedIcon)
    @Optional
    public void toggleSavedSellerListener()
    {
        // saveSellerController is created in setSellerProfileInfo; the icon is only bound once
        // that ran for a SellerInformation seller.
        saveSellerController.toggleSavedSellerListener(ad.getUser());
    }

    /**
     * Opens a search for all ads of the seller
     */
    @OnClick(R.id.vipSellerOtherItems)
    @Optional
    public void showSellerMoreItems()
    {
        // Opens a search for the seller's ads when the seller has a user id.
        trackVipClick();
        MpUser user = ad.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId()))
        {
            getActivity().startActivity(AdSearchResultsActivity.startNewSearchForSeller(user.getUserId(), getActivity()));
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "SOISearch", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()));
        }
    }

    /**
     * Check if the result event belongs to the current ad
     *
     * @param eventAdUrn The ad urn of the event
     * @return Return true if matching
     */
    private boolean isResultEventForThisFragment(String eventAdUrn)
    {
        // True only when both urns are known and equal.
        return ad != null && eventAdUrn != null && eventAdUrn.equals(ad.getAdUrn());
    }

    private void setSellerProfileInfo(View v)
    {
        // Comparison pages hide the whole seller block; otherwise the name is set and, for
        // SellerInformation sellers, logo, background, ratings, active-since text and save state.
        if (!isComparison)
        {
            findViewById(R.id.sellerUserInfoBlock).setVisibility(View.VISIBLE);
            setUserName();
            if (ad.getUser() != null && ad.getUser() instanceof SellerInformation)
            {
                SellerInformation sellerInformation = (SellerInformation) ad.getUser();
                setSellerLogo(sellerInformation);
                setSellerImageBackground(sellerInformation);
                setSellerReviews(ad.getReviewSummary());
                setActiveSince();
                // One controller is kept for the fragment's lifetime and re-initialized with each
                // new seller.
                if (saveSellerController == null)
                {
                    saveSellerController = new SaveSellerController(this);
                }
                saveSellerController.init(
                        ad.getUser(),
                        new GAEvent(GAEventCategory.VIP, GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory())));
                displaySellerSavedForUser(ad.getUser().isSavedForUser());
            }
        } else
        {
            findViewById(R.id.sellerUserInfoBlock).setVisibility(View.GONE);
        }
    }

    /**
     * Rating and count are shown only when the summary has at least one entry.
     */
    private void setSellerReviews(ReviewSummary reviewSummary)
    {
        if (!isComparison && reviewSummary != null && reviewSummary.getNumberOfReviews() > 0)
        {

            ((RatingBar) findViewById(R.id.sellerProfileRating)).setRating(reviewSummary.getStars());
            TextView reviewText = (TextView) findViewById(R.id.sellerProfileReviewsNumberText);
            reviewText.setText(getString(R.string.sellerProfileInfoReviewsL, reviewSummary.getNumberOfReviews()));
            findViewById(R.id.sellerProfileRating).setVisibility(View.VISIBLE);
            findViewById(R.id.sellerProfileReviewsNumberText).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored without a view; otherwise stores the new state on the ad and updates the icon.
     */
    @Override
    public void setSellerSavedForUser(boolean isSavedForUser)
    {
        if (getView() != null)
        {
            // Stored on the ad so later redraws show the same state.
            ad.setSellerSavedForUser(isSavedForUser);

            displaySellerSavedForUser(isSavedForUser);
        }
    }

    private void displaySellerSavedForUser(boolean isSellerSavedForUser)
    {
        View sellerProfileSaveIcon = getView().findViewById(R.id.sellerSavedIcon);
        // The icon is visible only for logged-in users when the seller allows being saved; its
        // image reflects the saved state.
        MultiScreenHelper.changeVisibility(sellerProfileSaveIcon, MpDataModel.isUserLoggedIn() && ad.getUser().isSavingSellerEnabled() ? View.VISIBLE : View.GONE);

        MultiScreenHelper.setImageFromResource((ImageView) sellerProfileSaveIcon, isSellerSavedForUser ? R.drawable.followed : R.drawable.follow);
    }

    /**
     * A profile picture replaces the default avatar; without one, shop-like sellers get the shop
     * avatar and others the profile avatar.
     */
    private void setSellerLogo(SellerInformation sellerInformation)
    {
        if (sellerInformation.getProfilePicture() != null && !TextUtils.isEmpty(sellerInformation.getProfilePicture().getUrlMedium()))
        {
            ImageView imgProfile = (ImageView) findViewById(R.id.sellerProfileLogo);
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(sellerInformation.getProfilePicture().getUrlMedium(), imgProfile, 0);
            imgProfile.setVisibility(View.VISIBLE);
            findViewById(R.id.sellerProfileAvatar).setVisibility(View.GONE);
        } else
        {
            ImageView sellerProfileAvatar = (ImageView) findViewById(R.id.sellerProfileAvatar);
            // ADMARKT ads and multi-listers count as shops for the avatar.
            if (ad.isAdmarktAd() || ad.isMultiLister())
            {
                sellerProfileAvatar.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.shop_avatar));
            } else
            {
                sellerProfileAvatar.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.profile));
            }
            sellerProfileAvatar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The background is loaded only when the seller has an XXL background url; otherwise the view
     * keeps its layout visibility.
     */
    private void setSellerImageBackground(SellerInformation sellerInformation)
    {
        ImageView imgProfileBackground = (ImageView) findViewById(R.id.sellerProfileBackground);

        if (sellerInformation.getImageBackground() != null && !TextUtils.isEmpty(sellerInformation.getImageBackground().getUrlXXL()))
        {
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(sellerInformation.getImageBackground().getUrlXXL(), imgProfileBackground, 0);
            imgProfileBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set 'Active since' header and add profile icon to drawable/ footer
     */
    public void setActiveSince()
    {
        // Hides the active-since text when the label is null or blank; otherwise it is put into
        // the activeOnTenant string.
        String sellerActiveSince = null;
        if (ad.getUser() != null)
        {
            sellerActiveSince = ad.getUser().getActiveSinceLabel();
        }
        TextView activeSinceView = ((TextView) findViewById(R.id.sellerActiveSinceValue));

        if (sellerActiveSince == null || sellerActiveSince.trim().length() == 0)
        {
            findViewById(R.id.sellerActiveSinceValue).setVisibility(View.GONE);
        } else
        {
            activeSinceView.setText(String.format(this.getString(R.string.activeOnTenant), sellerActiveSince));
            activeSinceView.setVisibility(View.VISIBLE);
        }
        // Outside the profile picture experiment, sellers without nickname get a leading avatar
        // icon on a visible active-since text, and no icon when the text is hidden.
        if (!abbaTestController.isInProfilePicExperiment())
        {
            if (ad.getUser() == null || TextUtils.isEmpty(ad.getUser().getNickname()))
            {
                if (activeSinceView.getVisibility() == View.VISIBLE)
                {
                    if (ad.isAdmarktAd() || ad.isMultiLister())
                    {
                        activeSinceView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.shop_avatar), null, null, null);
                    } else
                    {
                        activeSinceView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.profile_22dp), null, null, null);
                    }
                } else
                {
                    activeSinceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }

    }

    /**
     * Points the image pager to the given picture
     *
     * @param imageToShow the page to point the pager too
     */
    public void setImagePager(int imageToShow)
    {
        // Moves the pager to the given picture and releases the postponed transition when the
        // target page is within the offscreen limit, meaning it is already laid out.
        final ViewPager imagePager = (ViewPager) findViewById(R.id.imagePager);
        if (imagePager != null)
        {
            int pageCount = imagePager.getCurrentItem();
            // One is added for the leading wrap-around page; example: picture 0 is pager item 1.
            int pageCountEnd = imageToShow + 1;
            // Skipping setCurrentItem when the pager is already there avoids a second animated
            // scroll.
            if (pageCount != pageCountEnd)
            { //prevent double elastic scrolling
                imagePager.setCurrentItem(pageCountEnd);
            }
            if (getActivity() != null && Math.abs(imagePager.getCurrentItem() - imageToShow) <= imagePager.getOffscreenPageLimit())
            {
                ActivityCompat.startPostponedEnterTransition(getActivity());
            }
        }
    }

    /**
     * True only for an ad that is not complete and not suspended, closed, expired or waiting for
     * manual loading.
     */
    private boolean shouldAdBeLoadedInBackground()
    {
        return !(ad.isComplete() || needsManualLoading() || ad.isSuspended() || ad.isClosed() || ad.isExpired());
    }

    private boolean needsManualLoading()
    {
        return isTabletVip() && !(isTabletVip()) && ad.getManualLoading();
    }

    /**
     * Adds current ad to recently viewed ad's list
     */
    public void addToRecentlyViewed()
    {
        // Preview pages and pages without an ad are not stored in the recently viewed list.
        if (!isPreview && ad != null)
        {
            dataModel.getDbAdapter().createRecentView(ad);
        }
    }

    /**
     * Shows the map snippet with the location of the ad, or hides the map
     */
    public void setMap(View c)
    {
        // The map is shown only when the ad allows it and the page is not a comparison.
        if (ad.shouldShowOnMap() && !isComparison)
        {
            Double lat = ad.getLatitude();
            Double longi = ad.getLongitude();
            ad.getAdUrn();

            RelativeLayout mapContainer = c.findViewById(R.id.vipMapView);

            // A container with exactly two children already holds a map at index 0, which is
            // removed before VipFragmentUtils adds a new one.
            boolean newMap = mapContainer.getChildCount() != 2;
            if (!newMap)
            {
                mapContainer.removeViewAt(0);
            }
            // Map will now be replaced, or possibly created
            VipFragmentUtils.showMapSnippet(lat, longi, mapContainer);
        } else
        {
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipMapView), View.GONE);
        }
    }

    /**
     * Initialize listeners if it's no preview
     *
     * @param c the VIP view
     */
    private void setListeners(View c)
    {
        // Preview pages hide tipping and skip binding clicks; other pages bind ButterKnife to the
        // whole view.
        if (isPreview)
        { //in preview the tip ad is not allowed
            View tipView = c.findViewById(R.id.vipTipAd);
            tipView.setVisibility(View.GONE);
        } else
        {
            unbinder = ButterKnife.bind(this, getView());
        }
    }

    /**
     * The seller name is hidden for blank nicknames and on comparison pages.
     */
    private void setUserName()
    {
        if (MpTextUtils.isNullOrWhitespace(ad.getUser() != null ? ad.getUser().getNickname() : null) || isComparison)
        {
            MultiScreenHelper.changeVisibility(findViewById(R.id.sellerName), View.GONE);
        } else
        {
            TextViewUtilsKt.setTextViewText(findViewById(R.id.sellerName), ad.getUser().getNickname());
        }
    }

    private void setBidsContentSection(View bidsHeader)
    {
        // The bids overview is hidden on comparison pages; otherwise VipBidsController fills it
        // with at most MAX_BIDS_TO_SHOW bids.
        if (bidsHeader != null)
        {
            if (!isComparison)
            {
                bidsHeader.setVisibility(View.VISIBLE);
                new VipBidsController(getActivity(), bidsHeader, ad, MAX_BIDS_TO_SHOW, this);
            } else
            {
                bidsHeader.setVisibility(View.GONE);
            }
        }
    }

    private void setBidsSummarySection(View bidsHeader)
    {
        // Shows the bid count and either a first-bid invitation or the highest bid, colored by how
        // the current user's bid compares.
        if (bidsHeader == null) return;
        final View vipBidsSummarySection = bidsHeader.findViewById(R.id.vipBidsSummarySection);
        final TextView placeFirstBid = bidsHeader.findViewById(R.id.vipBidsPlaceFirstBid);
        final View previewContainer = bidsHeader.findViewById(R.id.vipBidsSectionPreview);
        final TextView bidsTitle = bidsHeader.findViewById(R.id.vipBidsSectionTitle);
        // Ads without bidding and comparison pages hide the whole summary.
        boolean allowBids = ad.isAllowBids() && !isComparison;

        vipBidsSummarySection.setVisibility(allowBids ? View.VISIBLE : View.GONE);

        if (allowBids)
        {
            String currentUserId = MpSettings.getCurrentUserId();
            String sellerUserId = ad.getUser().getUserId();
            // The owner sees a passive text instead of the place-first-bid link.
            boolean isOwnAd = sellerUserId != null && sellerUserId.equals(currentUserId);
            boolean hasBids = ad.getBids() != null && ad.getBids().size() > 0;

            String bidsTitleString = getString(R.string.vipBidsSectionTitle);
            if (!hasBids)
            {
                // Example: no bids gives the title plus " (0)" and the invitation; three bids give
                // " (3)" and the highest bid preview.
                bidsTitleString += " (0)";
                previewContainer.setVisibility(View.GONE);
                placeFirstBid.setVisibility(View.VISIBLE);
                placeFirstBid.setText(isOwnAd ? R.string.noBidsOwnAd : R.string.vipPlaceFirstBid);
                placeFirstBid.setClickable(!isOwnAd);
                // Visitors can tap the invitation to start bidding through vipBid.
                placeFirstBid.setOnClickListener(isOwnAd ? null : view -> vipBid());
                placeFirstBid.setCompoundDrawablesWithIntrinsicBounds(0, 0, isOwnAd ? 0 : R.drawable.arrow_right_small, 0);
            } else
            {

                bidsTitleString += " (" + ad.getBids().size() + ")";
                previewContainer.setVisibility(View.VISIBLE);
                placeFirstBid.setVisibility(View.GONE);

                TextView highestBidText = previewContainer.findViewById(R.id.vipBidsHighestBidText);
                CapiMpBid maxBidData = ad.getMaxBidData();
                // Bid values are in cents; 1250 is shown by PriceUtils as a euro amount of 12.50.
                long highestBidInCents = (maxBidData == null) ? 0 : maxBidData.value;
                highestBidText.setText(PriceUtils.centsToEuroString(highestBidInCents));

                TextView highestBidComparison = previewContainer.findViewById(R.id.vipBidsMyBidComparedToHighest);
                // Logged-in visitors see green when they hold the highest bid, red with their own
                // best bid when outbid, and the default color when they have not bid.
                if (MpDataModel.isUserLoggedIn() && !isOwnAd)
                {
                    // This reads getMaxBidData again, which is non-null here because bids exist.
                    if (currentUserId.equals(ad.getMaxBidData().getUser().getUserId()))
                    {
                        highestBidComparison.setVisibility(View.GONE);
                        highestBidText.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.success));
                    } else
                    {
                        CapiMpBid compareBid = ad.getUserMaxBidData(currentUserId);
                        if (compareBid != null)
                        {
                            highestBidComparison.setText(getString(R.string.myHighestBid, PriceUtils.centsToEuroString(compareBid.value)));
                            highestBidComparison.setVisibility(View.VISIBLE);
                            highestBidText.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.error));
                        } else
                        {
                            highestBidComparison.setVisibility(View.GONE);
                            highestBidText.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.default_button_text));
                        }
                    }
                } else
                {
                    highestBidComparison.setVisibility(View.GONE);
                    highestBidText.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.default_button_text));

                }
            }
            bidsTitle.setText(bidsTitleString);
        }
    }

    private void displayReviews(View view, MpAd ad)
    {
        // Rating summaries are shown to visitors of non-comparison pages when the seller is a
        // SellerInformation.
        if (!isComparison && !userIsOwner(ad) && (ad.getUser() != null) && (ad.getUser() instanceof SellerInformation))
        {
            UserReviewSummary reviewSummary = ((SellerInformation) ad.getUser()).reviewSummary;
            // A seller rating with entries and a positive average shows the rating block with
            // stars, count, nickname and avatar.
            if ((reviewSummary != null)
                    && (reviewSummary.getNumberOfReviews() > 0)
                    && (reviewSummary.getAverageScore() > 0f))
            {
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.reviewBlockStub), View.VISIBLE);
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.scoredReviewBlock), View.GONE);
                ((RatingBar) view.findViewById(R.id.userReviewRatingView)).setRating(reviewSummary.getAverageScore());
                ((TextView) view.findViewById(R.id.reviewCountView)).setText(getString(R.string.reviewCount, reviewSummary.getNumberOfReviews()));
                ((TextView) view.findViewById(R.id.reviewUserNameView)).setText(ad.getUser().getNickname());
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.reviewSeeMoreIndicatorView), View.VISIBLE);
                ImageView avatarView = view.findViewById(R.id.userReviewAvatarView);
                if (ad.isAdmarktAd() || ad.isMultiLister())
                {
                    avatarView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.shop_avatar_tiny));
                } else
                {
                    avatarView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.profile_22dp));
                }
            } else if (ad.hasReviewSummary() && !new CategorySelectionHelper(ad.getCategoryId()).isCarsCategorySelected())
            {
                // Otherwise an ad-level summary, outside car categories, shows the scored block
                // with score and total count.
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.reviewBlock), View.GONE);
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.scoredReviewBlockStub), View.VISIBLE);
                TextViewUtilsKt.setTextViewText(view.findViewById(R.id.reviewScore), ad.getReviewSummary().getScore() + "");
                TextViewUtilsKt.setTextViewText(view.findViewById(R.id.viewAllReviews), getString(R.string.viewAllReviews) + " (" + ad.getReviewSummary().getNumberOfReviews() + ")");
            } else
            {
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.reviewBlock), View.GONE);
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.scoredReviewBlock), View.GONE);
            }
        }

        // Binding here lets the rating blocks' clicks reach viewScoredReviews and viewReviews.
        if (!isPreview)
        {
            unbinder = ButterKnife.bind(this, getView());
        }
    }

    @OnClick(R.id.scoredReviewBlock)
    @Optional
    public void viewScoredReviews()
    {
        // Opens the scored rating screen for the ad and tracks the click with the category label.
        trackVipClick();
        Intent intent = ScoredReviewsActivity.createForAd(getActivity(), ad);
        getActivity().startActivity(intent);
        String eventLabel = GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory());
        MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "ClickOnScoredReview", eventLabel);
    }

    @OnClick(R.id.reviewBlock)
    @Optional
    public void viewReviews()
    {
        // Avoid null pointer while user that created the ad doesn't exist anymore or has no nickname and the reviewBlock is still visible
        if ((ad.getUser() != null) && (!TextUtils.isEmpty(ad.getUser().getUserId())) && (!TextUtils.isEmpty(ad.getUser().getNickname())))
        {
            // Opens the seller's rating list by user id and nickname.
            trackVipClick();
            Intent intent = ReviewsActivity.getLaunchIntent(getActivity(), ad.getUser().getUserId(), ad.getUser().getNickname());
            getActivity().startActivity(intent);
            String eventLabel = GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory());
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "ClickOnSuMaReview", eventLabel);
        }
    }

    /**
     * tips the ad
     */
    @OnClick(R.id.vipTipAd)
    @Optional
    public void tip()
    {
        trackVipClick();
        // The flag data carries the ad's category id and urn.
        FlagAdActionData data = new FlagAdActionData(ad.getAdCategory().categoryId, ad.getUrn());
        launchTipBrisabex(ad, data);
    }

    /**
     * Starts flagging the ad, or asks the user to log in first
     *
     * @param data The flagging data of the ad
     */
    private void launchTipBrisabex(@NonNull MpAd ad, @NonNull FlagAdActionData data)
    {
        // Logged-in users go straight to the flagging screen with the ad's supported reasons;
        // others get the login dialog with the flag data, which UserLoginSuccessfulEvent uses to
        // resume.
        if (MpDataModel.isUserLoggedIn())
        {
            Intent intent = new Intent(getActivity(), FlagAdMainReasonActivity.class);
            intent.putExtras(data.toBundleForMainReasonActivity());
            intent.putIntegerArrayListExtra("supportedReasons", ad.getFlaggingReasons());
            startActivity(intent);

            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "TipMP_Started", "user_logged_in");
        } else
        {
            // The bundle lets the login result restart flagging for this urn.
            Bundle args = data.toBundle();

            String messageOnLogin = getResources().getString(R.string.flagAdLoginToFlag);
            LoginOptionsDialogFragment.showWithMessage(getFragmentManager(), messageOnLogin, args);

            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "TipMP_Started", "user_not_logged_in");
        }
    }

    @Override
    public void onSellerOtherItemsClick()
    {
        // Expired-page link: opens a search for the seller's ads when the seller has a user id,
        // tracked under EVIP.
        MpUser user = ad.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId()))
        {
            getActivity().startActivity(AdSearchResultsActivity.startNewSearchForSeller(user.getUserId(), getActivity()));
            MpAnalyticsTracker.trackEvent(GAEventCategory.EVIP, "SOISearchClick", GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory()));
        }
    }

    @Override
    public void onSimilarItemExpiredAdButtonClick()
    {
        // Opens a category browse for similar items of the expired ad.
        MpAnalyticsTracker.trackEvent(GAEventCategory.EVIP, GoogleAnalyticsEvents.SIMILAR_ITEMS_CLICKED.getValue(), "more");
        AdSearchResultsActivity.browseTo(ad.getAdCategory(), true, getActivity());
    }

    @Override
    public void onSimilarItemExpiredAdListClick(RelevantItem expiredRelevantItem, View relevantItemView)
    {
        // Items without an id are ignored.
        String adUrn = expiredRelevantItem.getId();
        if (adUrn != null)
        {
            MpAnalyticsTracker.trackEvent(GAEventCategory.EVIP, GoogleAnalyticsEvents.SIMILAR_ITEMS_CLICKED.getValue(), "single");
            SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), adUrn, null, expiredRelevantItem.pageLocation, relevantItemView);
        }
    }

    /**
     * Adds an AdSense view to each child of the AdSense layout, with the child's index as the ad
     * position.
     */
    private void setAdSense(View view)
    {
        if (view == null) return;
        ViewGroup adsenseViewGroup = (ViewGroup) view.findViewById(R.id.adsenseLayout);
        if (adsenseViewGroup == null) return;

        // Each child is cast to ViewGroup, so the layout must contain only view groups.
        for (int i = 0; i < adsenseViewGroup.getChildCount(); i++)
        {
            ViewGroup child = (ViewGroup) adsenseViewGroup.getChildAt(i);
            addAdsenseToLayout(adsenseViewGroup, child, i);
        }
    }

    /**
     * Car finance is shown only with valid finance data, the experiment active and the feature
     * enabled; group B shows a full section and group C a text label.
     */
    private void setupCarsFinanceSection(View view)
    {
        CarsFinanceData data = ad.getCarFinance();
        // Any missing condition leaves the layout as it is.
        if (data == null || !data.isValid() || !abbaTestController.isInCarsFinanceOnVipExperiment() || !FeatureMatrix.instance().getHasCarFinancing())
        {
            return;
        }
        if (abbaTestController.isInCarsFinanceOnVipExperimentGroup(AbGroup.B))
        {
            View carsFinancingSection = view.findViewById(R.id.carsFinancingSection);
            MultiScreenHelper.changeVisibility(carsFinancingSection, View.VISIBLE);

            carsFinancingSection.setOnClickListener(view1 ->{
                BrowserUtils.openUrlInChromeTab(data.getUrl());
                MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "carFinancingLink", "Clicked");
            });
        } else if (abbaTestController.isInCarsFinanceOnVipExperimentGroup(AbGroup.C))
        {
            // Group C shows the label only when the finance data has a description.
            TextView carsFinancingLabel = view.findViewById(R.id.vipCarsFinancingLabel);

            String description = data.getDescription();
            if (!TextUtils.isEmpty(description))
            {
                carsFinancingLabel.setText(description);
                carsFinancingLabel.setVisibility(View.VISIBLE);
                carsFinancingLabel.setOnClickListener(view1 ->{
                    BrowserUtils.openUrlInChromeTab(data.getUrl());
                    MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "carFinancingLink", "Clicked");
                });
            }
        }
    }

    /**
     * Shows the first available feature and its discount, only on layouts that contain the
     * discount banner.
     */
    private void setFeatureFeeDiscount()
    {
        if (findViewById(R.id.discountBanner) != null)
        {
            AdFeatureType adFeatureType = ad.getFeatures().getFirstAvailableFeatureType();
            TextView featureText = (TextView) findViewById(R.id.featureText);
            // Example: a feature whose product string is "Top Ad" gives the yourAd text followed
            // by " top ad".
            String featureString = getString(R.string.yourAd) + " " + getString(adFeatureType.getPrettyProductStringResource()).toLowerCase();
            featureText.setText(featureString);
            TextView featureDiscount = (TextView) findViewById(R.id.featureFeeDiscount);
            // The percentage is prefixed with a minus and followed by a percent sign, so 20
            // becomes "-20%".
            featureDiscount.setText("-" + ad.getFeatures().getDiscountPercentage(adFeatureType) + "%");
        }
    }

    @OnClick({R.id.vipFeatureFeesBlock, R.id.vipFeatureFeesDiscountBlock})
    @Optional
    public void buyFeatures(View v)
    {
        trackVipClick();
        // A null view comes from a pending BUY_FEATURE action and is labelled "uLink"; taps label
        // the plain block or the discount banner.
        String buttonLabel = v == null ? "uLink" : (v.getId() == R.id.vipFeatureFeesBlock ? "sVipButton" : "sVipBanner");
        Intent intent = FeatureFeesActivity.launchForExistingAd(getActivity(), ad, PaymentOrigin.RYI, buttonLabel, null);
        startActivity(intent);
    }

    /**
     * Tracks an Adobe action for the current ad
     *
     * @param action The action type to track
     */
    protected void trackAction(AdobeAction action)
    {
        // Counts as paging when hosted by the pager activity and a last viewed index is set.
        boolean inPaging = getActivity() instanceof VipPagerFragmentActivity && dataModel.lastViewedAdIndex != -1;
        MpApplication.getAdobeTracker().trackActionForAd(action, ad, inPaging);
    }

    public void triggerAdUpdate()
    {
        // Posts the current ad as a sticky MpAdReceivedEvent, which this fragment's own handler
        // receives and redraws from; the ad must be non-null.
        EventBus.getDefault().postSticky(new MpAdReceivedEvent().setMpAd(ad).setUrn(ad.getAdUrn()));
    }

    /**
     * Used for activity transition exit to keep checking if the photo page is there
     */
    public TransitionReenterInfo getTransitionReenterInfo()
    {
        // Reports the selected picture index and the image view tagged with it, so the pager
        // activity can aim the return transition.
        TransitionReenterInfo transitionReenterInfo = new TransitionReenterInfo();
        transitionReenterInfo.setPagerIndex(selectedImagePage);
        transitionReenterInfo.setView(
                findViewById(R.id.imagePager).findViewWithTag(selectedImagePage)
        );
        return transitionReenterInfo;
    }

    /**
     * Inflate a temporary picture for the activity transition
     *
     * @param mainView The current view
     * @param urn      A valid urn string
     */
    private void setTempPicture(View mainView, String urn)
    {
        // Shows the cached list image as a placeholder during the entry transition, on Lollipop
        // and later, when the arguments carry a non-empty image url.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getArguments() != null && getArguments().containsKey(TRANSITION_ENTER_IMAGE_URL) && !TextUtils.isEmpty(getArguments().getString(TRANSITION_ENTER_IMAGE_URL)))
        {
            String alternativeImageUrl = getArguments().getString(TRANSITION_ENTER_IMAGE_URL);
            MultiScreenHelper.changeVisibility(mainView.findViewById(R.id.vipPictureBlock), View.VISIBLE);
            ImageView tempImage = mainView.findViewById(R.id.transition_preview_image);
            MultiScreenHelper.changeVisibility(tempImage, View.VISIBLE);
            ViewCompat.setTransitionName(tempImage, getTransitionTagFor(TRANSITION_ENTER_IMAGE_URL, urn));
            if (!TextUtils.isEmpty(alternativeImageUrl))
            {
                Picasso.with(mainView.getContext()).load(alternativeImageUrl)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(tempImage);
            }
            // The placeholder hides itself after one second even if the transition listener does
            // not fire.
            new Handler().postDelayed(() -> MultiScreenHelper.changeVisibility(tempImage, View.GONE), 1000);
        }
    }

    /**
     * Stores the new bids of the ad and refreshes it
     */
    public void handleBidPlacedSuccessfully(List<CapiMpBid> bids, long currentMinimumBid)
    {
        // Replaces the bids and minimum bid, tracks a bid page view and redraws; nothing happens
        // without an ad.
        if (ad != null)
        {
            ad.setBids(bids);
            ad.setCurrentMinimumBid(currentMinimumBid);
            MpAnalyticsTracker.trackPageViewForVipAd(GoogleAnalyticsUrlBuilder.buildBidPageUrl(ad), ad, pageType);
            triggerAdUpdate();
        }
    }

    /**
     * Handles the result of placing a bid
     *
     * @param event The bid placed event
     */
    private void handleBidPlacedEvent(MpBidPlacedEvent event)
    {
        // Any waiting dialog from placing the bid is hidden before the result is shown.
        WaitingDialogFragment.hideWaitingDialog(getActivity());

        if (event.hasError())
        {
            InfoDialogFragment.showWithMessage(0, event.getErrorMessage(), getActivity());
        } else
        {
            List<CapiMpBid> bids = event.getBids();
            Long currentMinimumBid = event.getCurrentMinBid();
            // A success without bids or without a minimum bid is treated as an unknown error.
            if (bids == null || bids.isEmpty() || currentMinimumBid == null)
            {
                InfoDialogFragment.showWithMessage(0, getResources().getString(R.string.unknownError), getActivity());
            } else
            {
                KeyboardUtils.hideSoftKeyboard(getActivity(), true);
                handleBidPlacedSuccessfully(bids, currentMinimumBid);
            }
        }
    }

    /**
     * Removes the deleted bid from the ad and refreshes it
     */
    public void handleBidRemovedSuccessfully(CapiMpBid bidToDelete, Long currentMinimumBid)
    {
        // Removes the bid matching the deleted one and stores the new minimum before redrawing.
        if (ad != null)
        {
            ad.removeBid(bidToDelete);
            ad.setCurrentMinimumBid(currentMinimumBid);
        }
        triggerAdUpdate();
    }

    /**
     * Display the number of unique favorites
     */
    private void setAdFavoritedCount(View c)
    {
        // Normal ads without slogan show the favorite count in the header; others show it in the
        // bottom line.
        boolean numberOfFavoritedNeedsToBeShown = ad.isNormalAd() && TextUtils.isEmpty(ad.getSlogan());
        boolean hasFavoritedCount = ad.isAdFavoritedCountEnabled() && ad.getAdFavoritedCount() != null;

        final View vipAdFavoritedCount = c.findViewById(R.id.vipAdFavoritedCount);

        // Both views are hidden when counting is disabled or the count is null.
        if (hasFavoritedCount)
        {
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipAdFavoritedCount), numberOfFavoritedNeedsToBeShown ? View.VISIBLE : View.GONE);
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipAdFavoritedCountBottom), numberOfFavoritedNeedsToBeShown ? View.GONE : View.VISIBLE);
            TextViewUtilsKt.setTextViewText(vipAdFavoritedCount, ad.getAdFavoritedCount() + "");

            // Locale.ENGLISH keeps the count formatting independent of the device language.
            String favoriteCountText = String.format(Locale.ENGLISH, getString(R.string.vipFavoriteCountFormat), ad.getAdFavoritedCount());
            TextViewUtilsKt.setTextViewText(c.findViewById(R.id.vipAdFavoritedCountBottom), favoriteCountText);
        } else
        {
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.vipAdFavoritedCountBottom), View.GONE);
            MultiScreenHelper.changeVisibility(vipAdFavoritedCount, View.GONE);
        }
    }

    /**
     * Redraws when both view and ad exist; otherwise shows the error text.
     */
    public void onEventMainThread(PostNLCatalogReceivedEvent event)
    {
        if ((getView() != null) && (ad != null))
        {
            checkViewToShow();
        } else
        {
            showViewError(getView(), TextUtils.isEmpty(errorMessage) ? getString(R.string.adNotFound) : errorMessage);
        }
    }

    /**
     * Upcall events are handed to the controller with this fragment as its UI callback.
     */
    public void onEventMainThread(UpcallRequestedEvent upcallRequestedEvent)
    {
        PhoneUpcallController.handleUpcallEvent(getActivity(), upcallRequestedEvent, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Request code 80 is the permission request this fragment passes on to
        // PhoneUpcallController.
        if (requestCode == 80)
        {
            PhoneUpcallController.handlePermissionResult(getActivity(), grantResults);
        }
    }

    /**
     * Opens the review your item screen for the owner of the ad
     */
    @OnClick(R.id.svipEditButton)
    @Optional
    public void reviewYourItem()
    {
        trackVipClick();
        ryi(false);
    }

    /**
     * Opens the edit screen with the activity's extras, the unreservation flag, urn and category
     * id; the result returns as request code 31.
     */
    public void ryi(boolean isAdUnReservation)
    {
        Intent intent = new Intent(getActivity(), RyiActivity.class);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        intent.putExtra("fromUnreserve", isAdUnReservation);
        intent.putExtra("adUrn", ad.getAdUrn());
        intent.putExtra("categoryId", ad.getCategoryId());
        // The ad is also placed in the shared data model for the edit screen.
        dataModel.vipAd = ad;
        startActivityForResult(intent, 31);
    }

    /**
     * Opens the attributes screen of the ad
     */
    @OnClick(R.id.changePicture)
    @Optional
    public void chooseAttributes()
    {
        trackVipClick();

        // Shared elements come from ShowAttributesController for the body view; the screen gets
        // page location, comparison flag and targeting configurations.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ShowAttributesController.getTransitionPairs(findViewById(R.id.vipBody)));
        startSubVipActivityForResult(VipAttributesActivity.getIntent(getActivity(), pageLocation, isComparison, configurations), options);
    }

    @OnClick(R.id.clickAllPictures)
    @Optional
    public void clickAllPictures()
    {
        trackVipClick();
        // Opens the full-screen viewer only for complete ads, passing the selected picture, this
        // fragment's tag and the configurations.
        if (ad.isComplete())
        {
            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);

            intent.putExtra("SELECTED_PAGE", selectedImagePage);
            intent.putExtra(SOURCE_FRAGMENT_TAG, getTag());
            intent.putExtra(TARGETING_CONFIGURATIONS_TAG, configurations);

            // The pager and its transition name form the shared element, so the viewer can animate
            // from the current picture.
            startSubVipActivityForResult(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), Pair.create(((ViewPager) findViewById(R.id.imagePager)), getTransitionTagFor(TRANSIION_AD_IMAGE, ad.getAdUrn()))));
        }

    }

    @OnClick(R.id.noActionClick)
    @Optional
    public void noActionClick()
    {
        // Clicks on this view still count as VIP interaction for tracking and lazy loading.
        trackVipClick();
    }

    @OnClick(R.id.allDescription)
    @Optional
    public void showDescription()
    {
        // The description screen uses the ad's own page location.
        trackVipClick();
        startSubVipActivity(VipDescriptionActivity.getIntent(getActivity(), ad.getPageLocation(), isComparison, configurations));
    }

    @OnClick(R.id.svipDeleteButton)
    @Optional
    public void deleteAd()
    {
        // Opens the delete dialog for the single ad with its urn, category and action type, and
        // targets the result at this fragment with request code 32.
        trackVipClick();

        String currentAdUrn = ad.getAdUrn();

        ArrayList<String> adUrnList = new ArrayList<>();
        adUrnList.add(currentAdUrn);

        String adTitle = ad.getTitle();

        Bundle bundle = new Bundle();
        bundle.putString(AD_URN, ad.getUrn());

        String categoryAsString = GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory());
        bundle.putString(AD_CATEGORY_STRING, categoryAsString);
        bundle.putInt(AD_ACTION_TYPE, ACTION_DELETE_AD);

        // The urn list holds one entry, since this page deletes only its own ad.
        DeleteMyAdsDialogFragment df = DeleteMyAdsDialogFragment.newInstance(adUrnList, AdType.MINE, adTitle, bundle);
        df.setTargetFragment(VipFragment.this, 32);
        df.show(getActivity().getSupportFragmentManager(), "delete_ads_fragment");


        MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "DeleteAd", categoryAsString);
    }

    /**
     * Shows the PostNL shipment block when the owner's ad is shippable
     */
    private void setPostNlPrepareShipmentView(View v)
    {
        // Shows the prepare-shipment block to owners of shippable ads while PostNL is available.
        LinearLayout postNlBlock = (LinearLayout) v.findViewById(R.id.post_nl_block);
        TextView postNLPrepareShipmentTextView = (TextView) v.findViewById(R.id.postnl_prepare_shipment_textview);

        // Without PostNL the block is hidden and the text view is left as is.
        if (!isPostNlAvailable())
        {
            postNlBlock.setVisibility(View.GONE);
            return;
        }

        if (userIsOwner(ad) && ad.isShippable())
        {
            MultiScreenHelper.changeVisibility(postNlBlock, View.VISIBLE);
            MultiScreenHelper.changeVisibility(postNLPrepareShipmentTextView, View.VISIBLE);
        } else
        {
            MultiScreenHelper.changeVisibility(postNlBlock, View.GONE);
            MultiScreenHelper.changeVisibility(postNLPrepareShipmentTextView, View.GONE);
        }
    }

    @OnClick(R.id.postnl_prepare_shipment_textview)
    @Optional
    public void postNlPrepareShipment()
    {
        trackVipClick();
        // The dialog leads to PostNlPrepareShipmentRequestEvent and
        // PostNlPrepareShipmentResponseEvent, both handled below.
        PostNlFrankeerOnlineController.showPostNlPrepareShipmentDialogVip(getActivity(), ad);
    }

    public void onEventMainThread(PostNlPrepareShipmentRequestEvent event)
    {
        // The request is handed to the controller unchanged.
        PostNlFrankeerOnlineController.prepareShipment(event);
    }

    public void onEventMainThread(PostNlPrepareShipmentResponseEvent event)
    {
        // The controller shows the outcome in this activity.
        PostNlFrankeerOnlineController.handleShipmentResult(getActivity(), event);
    }

    /**
     * Shows the relevant items received for this ad
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RelevantItemsEvent event)
    {
        // Items are stored on the ad and drawn in the expired grid or the normal suggestions
        // block, depending on the layout shown.
        if (event.items != null && ad != null && isResultEventForThisFragment(event.urn))
        {
            ad.setRelevantItems(event.items, event.itemsType);
            relevantItems = ad.getRelevantItems();
            if (isExpiredAd && expiredVipRelevantItemsAdapter != null) {
                displayRelevantItemsExpiredVip();
            } else {
                displayRelevantItemsNormalVip(getView());
            }
        }
        // The sticky event is removed even when it belonged to another ad.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConversationCreatedEvent event)
    {
        // Updates the mail button after a canned message for this ad; the sticky event is removed
        // either way.
        if ((getView() != null) && (ad != null) && (ad.getAdUrn().equals(event.getItemId())))
        {
            new AsqCannedMessageController().onCannedMessageSent(event.hasError(), ad, getView().findViewById(R.id.vipMailButton));
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Handles the ad received from the server
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MpAdReceivedEvent event)
    {
        // Events for other urns are left on the bus for the fragments they belong to.
        if (!urn.equals(event.urn))
        {
            return;
        }
        adReceivedOrUpdated(event.urn, event.ad, event.hasError() ? event.getErrorMessage() : null);
        // Directly selected ADMARKT ads count their view intent at once; swiped-to ones start the
        // delayed timer.
        if (ad != null && ad.isAdmarktAd() && !ad.isViewIntentRegistered())
        {
            if (directSelectionByUser) {
                ad.setViewIntentRegistered(true);
            } else {
                startIntentTimer();
            }
        }
        trackVipView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Shows an updated version of the ad to the controller
     *
     * @param ad The ad to save and display
     */
    private void adReceivedOrUpdated(String adUrn, MpAd ad, String errorMessage)
    {
        // Events for other urns are ignored here too, since this is also reached from
        // MpAdUpdatedEvent.
        if (!this.urn.equals(adUrn))
        {
            return;
        }

        // A successful result with an ad is shown; anything else records the error and shows the
        // error layout.
        if (TextUtils.isEmpty(errorMessage) && ad != null)
        {
            //if this VIP has been a cachedAd object before, update it's data without instantiating a new AD
            if (this.ad instanceof AdProxy)
            {
                ((AdProxy) this.ad).setAd(ad);
            } else
            {
                this.ad = ad;
            }
            doVideoPilot();
            // pageType follows ownership of the newly stored ad.
            pageType = userIsOwner(this.ad) ? PageType.SVIP : PageType.VIP;
            checkViewToShow();
            setMenuItemsForCurrentAd();
            // The hosting activity is told about the new ad when it is a BaseVipFragmentActivity.
            if (getActivity() instanceof BaseVipFragmentActivity)
            {
                ((BaseVipFragmentActivity) getActivity()).notifyAdUpdated();
            }

            // Loaded data may allow the pending action to run, if the entry animation has
            // finished.
            pendingActionRunner.signalDataLoaded();
        } else
        {
            this.errorMessage = errorMessage;
            handleReceivedError();
        }
    }

    private void handleReceivedError()
    {
        // The error page is tracked under a generic VIP url with page type ERROR_404.
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.formatFullCategoryString("/VIP/%s:%s/%s:%s/VIEW", null), PageType.ERROR_404);
        // Marks analytics as done so trackVipView does not add a VIP page view for the failed ad.
        analyticsTracked = true;
        showViewError(getView(), TextUtils.isEmpty(errorMessage) ? getString(R.string.adNotFound) : errorMessage);
    }

    /**
     * Registers a click in the VIP and loads or registers the ad where needed
     */
    private void trackVipClick()
    {
        // Interaction adds the ad to recently viewed, loads an incomplete active ad, registers the
        // ADMARKT view intent once and sends the ad's custom variables.
        addToRecentlyViewed();
        // Suspended, closed and expired ads are not loaded further.
        if (ad != null && !ad.isComplete() && !ad.isSuspended() && !ad.isClosed() && !ad.isExpired())
        {
            loadVipDataInBackground();
        }
        // Registering here covers ADMARKT ads completed before the intent timer fired.
        if (ad != null && ad.isComplete() && ad.isAdmarktAd() && !ad.isViewIntentRegistered())
        {
            ad.setViewIntentRegistered(true);
            ApiProvider.getInstance().getMergedApi().registerViewIntentForAd(urn, pageLocation, getCorrelationId(), getCasTrackingData());
        }
        if (ad != null && ad.getAnalyticsData() != null)
        {
            MpAnalyticsFromCapiHelper.trackCustomVariables(ad.getAnalyticsData().customVariables);
        }
    }

    private void trackVipView()
    {
        // Tracks the page view once per fragment, when a complete ad is visible to the user.
        if (!analyticsTracked)
        {
            if (ad != null && ad.isComplete() && getUserVisibleHint())
            {
                // Set before tracking so re-entrant calls do not track twice.
                analyticsTracked = true;

                if (!(ad.isExpired() || ad.isClosed()))
                {
                    String sellerId = (ad.getUser() == null) ? "userIdUnknown" : ad.getUser().getUserId();
                    MpAnalyticsTracker.setCustomDimension(CustomDimension.SELLER_ID, sellerId);

                    // The price dimension is 0 when the ad has no price or no cents value.
                    long vipPrice = ad.getPrice() != null && ad.getPriceInCents() != null ? ad.getPriceInCents() : 0;
                    MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_ASKING_PRICE, vipPrice + "");

                    long imageCount = ad.getPictures() != null ? ad.getPictures().size() : 0;
                    MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_IMAGE_COUNT, imageCount + "");

                    String reviewsScore = ad.hasReviewSummary() ? "1" : "0";
                    MpAnalyticsTracker.setCustomDimension(CustomDimension.HAS_REVIEWS, reviewsScore);

                    String hasProfilePicture = ad.getUser() != null && ad.getUser().hasProfilePicture() ? "1" : "0";
                    MpAnalyticsTracker.setCustomDimension(CustomDimension.PROFILE_PIC, hasProfilePicture);

                    if (ad.getUser() != null && ad.getUser().hasResponseData())
                    {
                        MpAnalyticsTracker.setCustomDimension(CustomDimension.RESPONSE_RATE, ad.getUser().getResponseData().rate);
                        MpAnalyticsTracker.setCustomDimension(CustomDimension.RESPONSE_SPEED, ad.getUser().getResponseData().speed);
                    }

                    // adding available ways to be contacted for the buyer
                    MpAnalyticsTracker.addContactOptionsCustomDimensions(ad);

                    // add shipping dimensions
                    PostNLAnalytics.addShippingCustomDimensions(getContext(), ad.isPickupEnabled(), ad.isShippingEnabled(), ad.getShippingDetails());

                    if (ad.getAnalyticsData() != null)
                    {
                        MpAnalyticsFromCapiHelper.trackCustomVariables(ad.getAnalyticsData().customVariables);
                    }
                }

                MpAnalyticsTracker.trackPageViewForVipAd(GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad), ad, pageType);
                // Counts as paging when hosted by the pager activity and a last viewed index is
                // set, the same rule as trackAction.
                boolean inPaging = !(getActivity() instanceof VipPagerFragmentActivity) || dataModel.lastViewedAdIndex == -1 ? false : true;
                MpApplication.getAdobeTracker().trackAd(TraitsBuilder.IntentEvent.VIP_VIEW, ad, inPaging);
                AdjustTracker.instance().trackVIPEvent(ad.getAdUrn());
            }
            // Runs on each call until the page view itself is tracked.
            trackOtherDisplayEvents();
        }
    }

    /**
     * Tracks the other display events of the VIP
     */
    private void trackOtherDisplayEvents()
    {
        trackDealerTextDisplayed();
    }

    private void trackDealerTextDisplayed()
    {
        // Tracked only while visible and when the disclaimer view was inflated.
        View legalDisclaimerView = findViewById(R.id.legalDisclaimerView);
        if (getUserVisibleHint() && legalDisclaimerView != null)
        {
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "LegalText", "Displayed");
        }
    }

    /**
     * Prepares the video view with the video of the ad
     */
    private void doVideoPilot()
    {
        // The layout must contain the video view; it is prepared with the ad's video url.
        mpVideoView = (MPVideoView) findViewById(R.id.mpVideoView);
        mpVideoView.prepareVideo(ad.getVideoUrl(), GAEventCategory.VIP, ad.getAdUrn());
    }

    /**
     * Handles the result of extending the ad: shows the payment when needed, the success dialog or the error
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MpAdExtendedEvent event)
    {
        // Hides the waiting dialog shown by extendAd.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        AdWrapper adWrapper = event.updatedAd;

        if (!event.hasError() && adWrapper != null)
        {
            // A paid extension opens the payment screen for the order; a free one for this ad
            // stores the returned ad and redraws.
            if (adWrapper.getOrder() != null)
            {
                PaymentActivity
                        .launchForAdExtension(getActivity(),
                                adWrapper.getOrder(),
                                adWrapper.getPaymentMethodsCompat(),
                                adWrapper.getOneClickBlocked(),
                                urn,
                                PaymentOrigin.RYI);

                MpAnalyticsTracker.trackEvent(GAEventCategory.RYI, "ExtendAdPaid", "showOrder");
            } else if (isResultEventForThisFragment(adWrapper.getAd().getAdUrn()))
            {
                // The flag is cleared before the returned ad replaces the current one.
                clearExtensionAllowedFromArguments();
                ad = adWrapper.getAd();
                addExtended(ad);
            }
        } else
        {
            // Without a message the generic try-again text is shown.
            String errorMessage = event.getErrorMessage();
            if (TextUtils.isEmpty(errorMessage))
            {
                errorMessage = getResources().getString(R.string.errorTryAgainLater);
            }
            InfoDialogFragment.showWithMessage(0, errorMessage, getActivity());

            MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdFail", errorMessage, ad.getAdUrn(), ad.getCategoryId());
        }
        // The sticky event is removed whatever its outcome.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Set up a listener to retrieve updated ad from server
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MpAdUpdatedEvent event)
    {
        // Same path as a received ad: it redraws or shows an error, after hiding the waiting
        // dialog.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        adReceivedOrUpdated(event.urn, event.ad, event.hasError() ? event.getErrorMessage() : null);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /***
     * Continues the action the user started before logging in, when it belongs to this ad
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserLoginSuccessfulEvent loginSuccessfullEvent)
    {
        // Resumes the action the user chose before logging in, but only when its bundle carries
        // this ad's urn or it is an extend or buy request.
        Bundle bundle = loginSuccessfullEvent.getExtras();
        if (bundle != null && ad != null && ad.getAdUrn() != null)
        {
            // The action tag comes from the bundle passed to the login dialog.
            ActionTag actionTag = BaseActionData.getAction(bundle);
            boolean hasTippingAction = actionTag.equals(ActionTag.TIPPING);
            boolean hasPlaceBid = actionTag.equals(ActionTag.PLACE_BID);
            boolean hasStartAsq = actionTag.equals(ActionTag.START_ASQ);
            boolean hasExtendAd = actionTag.equals(ActionTag.EXTEND_AD);
            boolean hasBuyFeatures = actionTag.equals(ActionTag.BUY_FEATURES);

            if (hasTippingAction)
            {
                FlagAdActionData flagAdActionData = FlagAdActionData.createFrom(bundle);
                if (ad.getAdUrn().equals(flagAdActionData.getAdUrn()))
                {
                    launchTipBrisabex(ad, flagAdActionData);
                }
            } else if (hasPlaceBid)
            {
                BidActionData bidActionData = BidActionData.createFrom(bundle);
                if (ad.getAdUrn().equals(bidActionData.getAdUrn()))
                {
                    VipBidsController.placeBid(BidActionData.createFrom(bundle), getActivity(), ad, this);
                }
            } else if (hasStartAsq)
            {
                StartAsqActionData data = StartAsqActionData.createFrom(bundle);
                if ((getActivity() != null) && (ad.getAdUrn().equals(data.getAdUrn())))
                {
                    startAsq(getActivity(), ad);
                }
            } else if (hasExtendAd)
            {
                // Extend and buy actions reload the ad first; pendingActionRunner then runs them
                // once the data arrives.
                pendingActionRunner.actionToPerform = ActionTypes.EXTEND.name();
                WaitingDialogFragment.showWaitingDialog(getActivity());
                completeAd(ad.getAdUrn(), pageLocation);
            } else if (hasBuyFeatures)
            {
                pendingActionRunner.actionToPerform = ActionTypes.BUY_FEATURE.name();
                WaitingDialogFragment.showWaitingDialog(getActivity());
                completeAd(ad.getAdUrn(), pageLocation);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FavoritesAddedEvent addedEvent)
    {
        // Undoing from the snackbar removes the favorite again.
        hideWaitingBar();
        if (!addedEvent.hasError())
        {
            // The snackbar offers undo and the menu item is refreshed.
            updateFavoriteToggle(addedEvent.adUrn, R.string.vipFavoriteAdded, view -> removeFromFavorites());
        }
        // The event is sticky, so remove it from the event bus once handled
        EventBus.getDefault().removeStickyEvent(addedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FavoritesDeletedEvent deletedEvent)
    {
        // Undoing adds the favorite back.
        hideWaitingBar();
        if (!deletedEvent.hasError())
        {
            updateFavoriteToggle(deletedEvent.getAdUrn(), R.string.vipFavoriteDeleted, view -> addAsFavorite());
        }
        // The event is sticky, so remove it from the event bus once handled
        EventBus.getDefault().removeStickyEvent(deletedEvent);
    }

    /**
     * Updates the favorite menu item and shows a snackbar with an undo action
     */
    private void updateFavoriteToggle(String adUrn, @StringRes int messageStringRes, View.OnClickListener undoClickListener)
    {
        // Events for other ads are ignored; the snackbar is attached to the body view.
        if (adUrn != null && adUrn.equals(ad.getAdUrn()))
        {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.vipBody), getString(messageStringRes), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction(R.string.undo, undoClickListener);
            setMenuItemsForCurrentAd();
            snackbar.show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MpBidPlacedEvent event)
    {
        // Only bids placed on this ad update it.
        if (event.getAdUrn() != null && event.getAdUrn().equals(ad.getAdUrn()))
        {
            // The sticky event is removed only for this ad, so other pages can still receive
            // theirs.
            handleBidPlacedEvent(event);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEventMainThread(MpBidDeletedEvent event)
    {
        // An error shows the server message or a default bid removal text.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError())
        {
            String errorMessage = event.getErrorMessage();
            InfoDialogFragment.showWithMessage(0, TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.bidRemoveFailedMessage) : errorMessage, getActivity());
        } else
        {
            // The removed bid is matched by id through a bid object carrying only that id.
            Long currentMinimumBid = event.getCurrentMinBid();
            CapiMpBid bidToDelete = new CapiMpBid();
            bidToDelete.id = event.getRemovedBidId();
            handleBidRemovedSuccessfully(bidToDelete, currentMinimumBid);
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(CallTrackingOverrideReceivedEvent phoneNumberEvent)
    {
        // Events for other ads are ignored and left on the bus.
        String urn = phoneNumberEvent.getAdUrn();
        if (!ad.getAdUrn().equals(urn))
        {
            return;
        }
        if (!phoneNumberEvent.hasError())
        {
            String phoneNumber = phoneNumberEvent.getNumber();
            // A non-empty override number replaces the ad's phone number and hides the loader
            // shown by callSeller.
            if (!phoneNumber.isEmpty())
            {
                ad.setPhone(phoneNumber);

                if (getView() != null)
                {
                    MultiScreenHelper.changeVisibility(getView().findViewById(R.id.vipTopLoader), View.GONE);
                }
            }
        }
        // The phone view is updated even on error, with the event's call-immediately flag.
        phoneNumberController.updatePhoneNumberView(ad, phoneNumberEvent.getCallImmediately());
        EventBus.getDefault().removeStickyEvent(phoneNumberEvent);
    }

    public void onEventMainThread(TargetingResultEvent targetingResultEvent)
    {
        // Targeting results are handled only for this ad while its view exists.
        if (getView() != null && isResultEventForThisFragment(targetingResultEvent.adUrn))
        {
            handleTargetingResult(getView(), targetingResultEvent, ad);
        }
    }


    private void handleTargetingResult(View ccv, TargetingResultEvent event, MpAd ad)
    {
        // Loads each configured banner by position: AdMob banners through bannerLoader and custom
        // templates through handleCustomBanner.
        if (!event.adUrn.equals(ad.getAdUrn())) return;

        // The configurations are kept for the sub-screens opened later.
        configurations = event.configurations;
        for (TargetingConfiguration configuration : configurations.values()) {
            switch (configuration.position) {
                case VIP_MEDIUM_RECTANGLE:
                    bannerLoader.load(ccv, configuration, BannerUtils.getSizesForVipRight(), AdUnitHelper.HBPositionVip.VIP_MID_TABLET, GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad));
                    break;
                case VIP_PHONE_MID:
                    bannerLoader.load(ccv, configuration, BannerUtils.getSizesForVipMid(), AdUnitHelper.HBPositionVip.VIP_MID_PHONE, GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad));
                    break;
                case VIP_CUSTOM_BANNER:
                    handleCustomBanner(configuration, R.id.insuranceCustomBannerView, R.id.customBannerViewStub, BannerUtils.CustomBanners.Template.VIP_INSURANCE_POSITION);
                    break;
                case VIP_CUSTOM_BANNER_2:
                    handleCustomBanner(configuration, R.id.customBannerSecondPositionView, R.id.customBannerSecondPositionViewStub, BannerUtils.CustomBanners.Template.VIP_SECOND_POSITION);
                    break;
                // Gallery and description positions are not loaded on this page.
                default:
                    break;
            }
        }
    }


    /**
     * Registers a VipCustomBanner for the position, then builds and starts the custom template
     * loader with tracking; a null configuration does nothing.
     */
    private void handleCustomBanner(TargetingConfiguration configuration, @IdRes int viewId, @IdRes int viewStubId, BannerUtils.CustomBanners.Template template) {
        if (configuration != null)
        {
            VipCustomBanner customAd = new VipCustomBanner(configuration.position, viewId, viewStubId, this);
            // A later load for the same position replaces the earlier banner in the map.
            customAds.put(configuration.position, customAd);

            BannerUtils.getCustomBannersLoader(configuration).forCustomTemplateAd(
                    template.id,
                    getBannerLoadedListenerFor(customAd),
                    null
            ).withAdListener(BannerUtils.getTrackedAdListener(null, GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad), configuration.position.toString())).build().loadAd(BannerUtils.getPublisherAdRequestBuilder(configuration).build());
        }
    }

    /**
     * The loaded ad is handed to the banner, which then reports back through onSuccess.
     */
    private NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener getBannerLoadedListenerFor(final VipCustomBanner position)
    {
        return ad -> position.displayAd(ad);
    }

    @OnClick(R.id.vipCategoryL1)
    @Optional
    public void showCategoryL1()
    {
        // Browses the parent category of the ad.
        trackVipClick();
        AdSearchResultsActivity.browseTo(ad.getAdCategory().getParentCategory(), true, getActivity());
        MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "BROWSE_L1", "Clicked");
    }

    @OnClick(R.id.vipCategoryL2)
    @Optional
    public void showCategoryL2()
    {
        // Browses the ad's own category.
        trackVipClick();
        AdSearchResultsActivity.browseTo(ad.getAdCategory(), true, getActivity());
        MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, "BROWSE_L2", "Clicked");
    }

    /**
     * Runs the pending action once the data is loaded and the entry animation has finished
     */
    final class PendingActionRunner
    {
        /**
         * Set by the transition listener in onViewCreated; stays false when no transition starts.
         */
        private boolean isEntryAnimationRunning;
        private boolean isDataLoaded;
        /**
         * An ActionTypes name, or null or empty for none; read by startPendingAction and written
         * by the login handler.
         */
        private String actionToPerform;

        /**
         * A null action means nothing is pending.
         */
        PendingActionRunner(String action)
        {
            actionToPerform = action;
        }

        void signalEntryAnimationInProgress()
        {
            isEntryAnimationRunning = true;
        }

        /**
         * Data loading is final for this runner; it is never set back.
         */
        void signalDataLoaded()
        {
            isDataLoaded = true;
            executeIfAllowed();
        }

        /**
         * Either signal can come last; each one tries to run the action.
         */
        void signalEntryAnimationFinished()
        {
            isEntryAnimationRunning = false;
            executeIfAllowed();
        }

        private boolean hasAction()
        {
            return !TextUtils.isEmpty(actionToPerform);
        }

        /**
         * The action is cleared to an empty string after running, so it runs at most once.
         */
        private void executeIfAllowed()
        {
            boolean executionAllowed = hasAction() && !isEntryAnimationRunning && isDataLoaded;
            if (executionAllowed)
            {
                startPendingAction();
                actionToPerform = "";
            }
        }
    }

    /**
     * Runs the named action: ASQ starts a conversation, BID opens bidding, and BUY_FEATURE and
     * EXTEND check login and ownership first.
     */
    private void startPendingAction()
    {
        String actionToPerform = pendingActionRunner.actionToPerform;
        if (ActionTypes.ASQ.name().equals(actionToPerform))
        {
            if ((getActivity() != null) && (ad != null))
            {
                startAsq(getActivity(), ad);
            }
        } else if (ActionTypes.BID.name().equals(actionToPerform))
        {
            startSubVipActivityForResult(new Intent(getActivity(), VipBidsActivity.class));
        } else if (ActionTypes.BUY_FEATURE.name().equals(actionToPerform))
        {
            // Logged-out users get a login dialog whose bundle brings the action back after login.
            if (!MpDataModel.isUserLoggedIn())
            {
                Bundle args = new BuyFeaturesActionData().toBundle();
                String messageOnLogin = getString(R.string.buyFeatureLoginFirst);
                LoginOptionsDialogFragment.showWithMessage(getFragmentManager(), messageOnLogin, args);
            } else if (!userIsOwner(ad))
            {
                InfoDialogFragment.showWithMessage(0, getString(R.string.adFromOtherUser), getActivity());
            } else
            {
                buyFeatures(null);
            }
        } else if (ActionTypes.EXTEND.name().equals(actionToPerform))
        {

            // Extension also needs the ad to allow it; otherwise an info dialog explains why not.
            if (!MpDataModel.isUserLoggedIn())
            {
                Bundle args = new ExtendAdActionData().toBundle();
                String messageOnLogin = getString(R.string.extendAdLoginFirst);
                LoginOptionsDialogFragment.showWithMessage(getFragmentManager(), messageOnLogin, args);
            } else if (!userIsOwner(ad))
            {
                InfoDialogFragment.showWithMessage(0, getString(R.string.adCannotBeExtendedOtherUser), getActivity());
            } else if (!ad.isExtensionAllowed())
            {
                InfoDialogFragment.showWithMessage(0, getString(R.string.adCannotBeExtendedMomentarily), getActivity());
            } else
            {
                tryToExtendAd();
            }
        }

        // Tracks the page view if it was not tracked yet.
        trackVipView();
    }

    /**
     * Extends the users ad
     */
    @OnClick({R.id.svipExtendButton, R.id.buyFeatureExtendAd})
    @Optional
    public void tryToExtendAd()
    {
        trackVipClick();

        // When the next extension in a free category will be paid and the user must be told, a
        // dialog is shown first; otherwise the ad is extended directly.
        if (ad.getPaidExtensionInFreeCategory() != null)
        {
            PaidExtensionInFreeCategory paidExtensionInFreeCategory = ad.getPaidExtensionInFreeCategory();
            if (paidExtensionInFreeCategory.notifyUserNextExtensionIsPaid)
            {
                PaidExtensionInFreeCategoryDialog.showFor(getActivity(), ad.getAdUrn(),
                        paidExtensionInFreeCategory,
                        ad.getCategoryId());
            } else
            {
                extendAd();
            }
        } else
        {
            extendAd();
        }
        MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdBegin",
                null, ad.getAdUrn(), ad.getCategoryId());
    }

    /**
     * Refreshes the phone view with the current ad without calling.
     */
    public void setPhoneNumber()
    {
        phoneNumberController.updatePhoneNumberView(ad, false);
    }

    /**
     * Check if VIP title screen has to be displayed directly and data has to be loaded additionally in the background
     */
    private boolean shouldCompleteAdData()
    {
        // True for an empty ad, or for one that is not complete, not waiting for manual loading
        // and not an ADMARKT ad on a hidden page.
        boolean isAdEmpty = !CapiAd.isNotEmpty(ad);
        // Example: an incomplete ADMARKT ad on a hidden page gives false here, so its loading
        // waits until setUserVisibleHint makes it visible.
        boolean isAdNotCompleted = (ad.isComplete() || needsManualLoading() || (ad.isAdmarktAd() && !getUserVisibleHint()));
        return isAdEmpty || !isAdNotCompleted;
    }

    /**
     * Set the seller location, as a map or as text only
     */
    private void setLocation(View c) {
        // The location section is hidden when the ad hides its location or on comparison pages.
        if (!ad.shouldShowLocation() || isComparison) {
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTextOnly), View.GONE);
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTruck), View.GONE);
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocation), View.GONE);
        } else {
            MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationHeader), View.VISIBLE);
            DistanceDescription addressDescription = DistanceDescription.fromAdAddress(ad.getAdAddress(), ad.getSourceType(), ad.getDistance());
            // Without a map the location shows as text; a "whole of Netherlands" location hides
            // the text, and ADMARKT ads show the truck icon instead.
            if (!ad.shouldShowOnMap()) {
                MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocation), View.GONE);
                if (getString(R.string.wholeOfNetherlands).equals(addressDescription.location)) {
                    MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTextOnly), View.GONE);
                    MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationHeader), View.GONE);
                    if (ad.isAdmarktAd()) {
                        MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTruck), View.VISIBLE);
                    }
                } else {
                    setLocationString(c, addressDescription, R.id.sellerLocationTextOnlyText, R.id.sellerLocationDistanceOnlyText);
                    MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTextOnly), View.VISIBLE);
                    MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTruck), View.GONE);
                }
            } else {
                // With a map the location and distance go into the map row.
                setLocationString(c, addressDescription, R.id.sellerLocationText, R.id.sellerLocationDistance);
                MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTextOnly), View.GONE);
                MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocationTruck), View.GONE);
                MultiScreenHelper.changeVisibility(c.findViewById(R.id.sellerLocation), View.VISIBLE);
            }
        }
    }

    /**
     * Sets the location text and a rounded distance in kilometres, or hides the distance when none
     * is known.
     */
    private void setLocationString(View c, DistanceDescription description, int locationTextView, int distanceView) {
        ((TextView)c.findViewById(locationTextView)).setText(description.location);
        TextView distanceVipTextView = c.findViewById(distanceView);
        if(description.distanceInMeter != null) {
            // Math.round on kilometres: 2499 metres gives 2 and 2500 metres gives 3.
            distanceVipTextView.setText(String.format(getString(R.string.vipDistancePattern), Math.round(description.distanceInMeter.floatValue() / 1000f)));
            MultiScreenHelper.changeVisibility(distanceVipTextView, View.VISIBLE);
        } else {
            // A placeholder text is set before hiding, so stale text does not remain.
            distanceVipTextView.setText(R.string.dummyString);
            MultiScreenHelper.changeVisibility(distanceVipTextView, View.GONE);
        }
    }

    /**
     * Names stored in PERFORM_ACTION and compared in startPendingAction; ABQ has no branch there.
     */
    public enum ActionTypes
    {
        ABQ,
        BID,
        ASQ,
        EXTEND,
        BUY_FEATURE
    }
}
