/*
 * Shows one chat conversation and drives it from a ConversationViewModel scoped to the host
 * activity. onCreate reads the conversation id and tracking source from the arguments, builds the
 * utility, router and action bar helper around that view model, and registers observers tied to
 * the fragment's lifecycle. onViewCreated builds the view and smart suggestion controllers and
 * adds observers tied to the view lifecycle. Outcomes for messages, conversations, sends, images
 * and payments arrive as LiveData and become adapter updates, progress bar changes, snackbars,
 * dialogs or router navigation. Images come back through a result launcher or onActivityResult,
 * and EventBus events and the details menu view model send user choices back into the same view
 * model. The large item, first time discount and car inspection observers share one chatBanner
 * widget, so a hide from any of them dismisses whatever banner is on screen.
 */
package unnamed;

import nl.brisabex.android.MpApplication;
import static org.koin.java.KoinJavaComponent.get;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.base.settings.HzSettings;
import com.evtetec.android.core.base.settings.SoldModalSettings;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MpRequestCode;
import com.evtetec.android.core.datamodel.UserAddress;
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest;
import com.evtetec.android.core.eventbus.ExternalStoragePermissionGrantedEvent;
import com.evtetec.android.core.eventbus.chat.payment.ReleaseMoneyActionEvent;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;
import com.evtetec.android.core.ui.camera.CameraController;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.availability.AvailabilitiesUtilKt;
import com.evtetec.android.core.utils.availability.AvailabilityResult;
import com.evtetec.android.core.utils.images.ImageManager;
import com.evtetec.android.feature.chat.ConversationViewModel;
import com.evtetec.android.feature.chat.conversation.banner.CarInspectionBannerKt;
import com.evtetec.android.feature.chat.conversation.event.DeleteConversationRequestedEvent;
import com.evtetec.android.feature.chat.conversation.event.SendPaymentRequestCancelEvent;
import com.evtetec.android.feature.chat.conversation.helpers.ConversationOnBoardingHelper;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper;
import com.evtetec.android.feature.chat.usecase.ReleasePaymentAction;
import com.evtetec.android.feature.chat.views.largeitem.LargeItemsBottomSheetDialogKt;
import com.evtetec.android.feature.chat.views.menu.ConversationsMenuFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import nl.brisabex.android.chat.ChatFeatureFlags;
import nl.brisabex.android.chat.banners.ChatBannerWidget;
import nl.brisabex.android.chat.banners.cars.CarInspectionServiceSheetKt;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.datamodel.chat.Messages;

public class SingleConversationFragment extends BaseFragment implements ConversationIdProvider {

    /**
     * Public constants, so other classes can find this fragment by tag and recognise the dialog
     * shown when the requested conversation is missing.
     */
    public static final String TAG = "SingleConversationFragment";
    public static final String UNEXISTING_CONVERSATION_TAG = "unexistingConversationRequested";
    /**
     * Bundle key for the enum name of the onboarding feature. It is written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String ONBOARDING_FEATURE_SHOWN = "onBoardingFeatureShown";

    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so it is shared with the
     * activity and any sibling fragment that asks the same provider. Almost every method below
     * reads it, so nothing may run before onCreate.
     */
    private ConversationViewModel conversationViewModel;
    /**
     * Stays null until the first successful message delivery reaches initChatMessagesAdapter, so
     * every user of it checks for null first.
     */
    private ChatMessagesAdapter adapter;
    private RecyclerView messagesRecyclerView;
    private SingleConversationRouter singleConversationRouter;
    private SingleConversationUtility singleConversationUtility;
    private SingleConversationActionBarHelper singleConversationActionBarHelper;
    private SingleConversationViewController singleConversationViewController;
    /**
     * Created lazily by getOnBoardingHelper. Read the field directly only where null is an
     * acceptable value.
     */
    private ConversationOnBoardingHelper onBoardingHelper;
    /**
     * These services are resolved through Koin's get() while the fragment is being constructed,
     * before any lifecycle callback runs.
     */
    private final NoNetworkViewHandler noNetworkHelper = get(NoNetworkViewHandler.class);
    private final ChatFeatureFlags moduleConfig = get(ChatFeatureFlags.class);
    private SmartSuggestionViewController smartSuggestionViewController;
    public final ImageManager imageManager = get(ImageManager.class);
    private final SingleConversationAnalyticsHelper analyticsHelper = get(SingleConversationAnalyticsHelper.class);

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created. A result is treated as a camera capture when the returned
     * extras contain the capture key; any other OK result is read as a gallery selection.
     */
    private final Launcher<Intent> multimediaSelectionLauncher = registerForActivityResult(new ResultContracts.StartActivityForResult(), result -> {
        final Conversation conversation = getConversation();

        // Without a conversation there is no recipient for the upload, so the failure is logged
        // and the result is dropped.
        if (conversation == null) {
            MpCrashAnalytics.logException(new RuntimeException(), "Failed uploading image because the conversation object is null");
            return;
        }

        // getExtras() is dereferenced without a null check, so any OK result with data must carry
        // extras.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().getExtras().containsKey("extra_camera_image_captured")) {
                handleCameraResult(conversation);
            } else {
                handlePicturesFromGalleryResult(conversation, result.getData());
            }

            if (conversation.getAd() != null) {
                // only track when there is an ad
                trackMediaSelectionAnalytics(result.getData().getExtras().containsKey("extra_camera_image_captured"));
            }
        }
    });

    /**
     * Sends the same ShareImageSuccess action with a label of "Camera" or "Gallery", depending on
     * where the image came from.
     */
    private void trackMediaSelectionAnalytics(boolean isCamera) {
        if (isCamera) {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.ShareImageSuccess.name(), "Camera");
        } else {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.ShareImageSuccess.name(), "Gallery");
        }
    }

    /**
     * Launched by openLargeitemsInfo when large items step 3 is off. Only result code 1001 is
     * handled, and every other result is ignored.
     */
    private final Launcher<Intent> largeItemModalLauncher = registerForActivityResult(new ResultContracts.StartActivityForResult(), result -> {
        // Result code returned by the large items step 2 modal
        if (result.getResultCode() == 1001) {
            // A known conversation where this user is not the buyer starts a regular payment
            // request. A buyer, or a conversation that is still null, starts a payment proposal
            // instead.
            if (getConversation() != null && !getConversation().amIBuyer()) {
                conversationViewModel.startPaymentRequestCommand(
                        PaymentRequestTypes.getRegularPaymentRequestType(getConversationId(), null, false)
                );
            } else {
                conversationViewModel.startPaymentProposal(false);
            }
        }
    });

    /**
     * Gets the initial text for the input EditText.
     *
     * @param includeDraftMessage true if the prefilled or draft message is requested
     * @return the prefilled or draft message
     */
    private String getInitialMessage(boolean includeDraftMessage) {
        // Both values are read up front. The prefilled message only exists when forConversation
        // received non-empty text.
        final String draftMessage = conversationViewModel.getUnsentMessageForConversation();
        final String prefilledMessage = getConversationArguments().getString("prefilledMessage");
        // Passing true with a prefilled message returns that message. In every other case,
        // including a restored state where onViewCreated passes false, the stored draft is
        // returned.
        if (includeDraftMessage && prefilledMessage != null) return prefilledMessage;

        return draftMessage;
    }

    /**
     * Returns a fragment with no arguments. The caller must attach a Bundle, such as the one from
     * forConversation, before onCreate, because requireArguments throws when none is set.
     */
    public static SingleConversationFragment getInstance() {
        final SingleConversationFragment singleConversationFragment = new SingleConversationFragment();
        return singleConversationFragment;
    }

    /**
     * Get a Fragment Arguments instance with the required arguments.
     *
     * @param conversationId The conversation id that needs to be visible
     * @param prefilledMessage The text to prefill the chat input with, if not empty
     * @return Fragment Bundle with the required parameters
     */
    public static Bundle forConversation(String conversationId, String prefilledMessage, GAEventCategory GAEventCategory) {
        final Bundle args = new Bundle();
        // An empty or null prefilled text leaves the key out entirely, so getInitialMessage sees
        // null and falls back to the draft.
        if (!TextUtils.isEmpty(prefilledMessage)) args.putString("prefilledMessage", prefilledMessage);
        // The id is stored as a Serializable, but since it is a String, onCreate can read it back
        // with getString.
        args.putSerializable("conversationId", conversationId);
        args.putSerializable("GAEventCategory", GAEventCategory);
        return args;
    }

    @Nullable
    public ChatMessagesAdapter getAdapter() {
        return adapter;
    }

    @Override
    @NonNull
    public String getConversationId() {
        // The id comes from the view model's LiveData, not from the arguments, so it follows
        // whichever conversation the view model currently shows.
        final String conversationId = conversationViewModel.getVisibleConversationId().getValue();
        // Throws NullPointerException while no id has been set, so callers must only use this once
        // onCreate has run setConversationId with a non-null id.
        Objects.requireNonNull(conversationId);
        return conversationId;
    }

    @Nullable
    public Conversation getConversation() {
        return conversationViewModel.getVisibleConversation();
    }

    /**
     * Called from onConversationsReceived when conversations have loaded but no message list
     * exists yet. Returns quietly if the view is already gone.
     */
    private void displayCurrentConversation(@NonNull Conversation conversation) {
        final View view = getView();

        if (view == null) return;

        // The input text comes from the view controller, which received the result of
        // getInitialMessage when it was built in onViewCreated.
        final String inputText = singleConversationViewController.getPrefilledChatInputMessage();
        final String otherParticipantName = conversation.getOtherParticipantName();

        if (!TextUtils.isEmpty(otherParticipantName)) {
            // When TextViewUtils2.setText reports false for the header view, the participant name
            // goes into the screen title instead.
            if (!TextViewUtils2.setText(view.findViewById(ChatR.id.otherParticipantNameHeader), otherParticipantName)) {
                setTitle(otherParticipantName);
            }
        }

        final EditText chatInputEditText = view.findViewById(ChatR.id.chatInput);
        // The cursor is moved only when the text was set and is not empty. For example, a
        // prefilled "Hi" puts the selection at index 2, after the last character.
        if (TextViewUtils2.setText(chatInputEditText, inputText)
                && !TextUtils.isEmpty(inputText)) {
            // Move the cursor to the end of the prefilled text
            chatInputEditText.setSelection(inputText.length());
        }
    }

    //_____ Lifecycle _____

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, final MenuInflater inflater) {
        // The options icon is tinted white before it is set back on the item, so the toolbar shows
        // the tinted drawable.
        inflater.inflate(ChatR.menu.new_chat_menu, menu);
        final MenuItem item = menu.findItem(ChatR.id.conversationMenuOptions);
        final Drawable drawable = item.getIcon();
        DrawableTintHelper.setTint(drawable, ContextColors.getColor(requireContext(), CoreR.color.white));
        item.setIcon(drawable);


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reviews item is handled here and consumed by returning true.
        if (item.getItemId() == ChatR.id.reviews) {
            actionReviews();
            return true;
        }

        if (item.getItemId() == ChatR.id.conversationMenuOptions) {
            // The isTabletForMessaging resource decides between the tablet and single-conversation
            // menu variants. Both are shown in a ConversationsMenuFragment on the activity's
            // fragment manager.
            if (getResources().getBoolean(CoreR.bool.isTabletForMessaging)) {
                ConversationsMenuFragment.show(
                        ConversationMenus.getConversationsTabletMenu(requireActivity()),
                        requireActivity().getSupportFragmentManager(),
                        "");
            } else {
                ConversationsMenuFragment.show(
                        ConversationMenus.getSingleConversationMenu(getActivity()),
                        requireActivity().getSupportFragmentManager(),
                        "");
            }
        }

        // The conversation menu branch has no return of its own, so it also falls through to
        // super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Returns before calling super when the reviews item is missing from the inflated menu.
        if (menu.findItem(ChatR.id.reviews) == null) return; // Not visible

        final ConversationOnBoardingHelper onBoardingHelper = getOnBoardingHelper();
        // The helper is null until the activity, the context and at least one message are
        // available, so the reviews item keeps its inflated visibility until then.
        if (onBoardingHelper == null) return;
        if (onBoardingHelper.getReviewsHelper()
                .shouldShowReviewEntryPoint()) {
            // The item is visible only when the reviews helper allows the entry point and the
            // feature flag is on.
            menu.findItem(ChatR.id.reviews).setVisible(moduleConfig.isReviewToolbarVisible());
            // This display event is tracked every time the menu is prepared while the entry point
            // should show, even when the flag keeps the item hidden. invalidateOptionsMenu calls
            // elsewhere in this class trigger a new preparation.
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.RatingsPromptDisplay.name(), "ConversationHeader");
        } else {
            menu.findItem(ChatR.id.reviews).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation id and tracking source come from the arguments built by
        // forConversation.
        final String conversationId = getConversationArguments().getString("conversationId");
        gaSource = (GAEventCategory) getConversationArguments().getSerializable("GAEventCategory");

        final ViewModelFactory viewModelFactory = new ViewModelFactory();
        // The view model is scoped to the activity, so a fragment recreated in the same activity
        // gets the same instance and its cached state.
        conversationViewModel = new ViewModelProvider(getConversationActivity(), viewModelFactory).get(ConversationViewModel.class);
        conversationViewModel.setConversationId(conversationId);

        // The utility, the router and the action bar helper are all built around the same view
        // model. The router needs the utility, so the utility must be created first.
        singleConversationUtility = new SingleConversationUtility(conversationViewModel,
                new ConversationTracker(),
                this);


        singleConversationRouter = new SingleConversationRouter(this, conversationViewModel, singleConversationUtility, analyticsHelper);
        // A click on the toolbar opens the ad through the router, with "Toolbar" as its source
        // label.
        singleConversationActionBarHelper = new SingleConversationActionBarHelper(this, conversationViewModel, singleConversationUtility, view -> singleConversationRouter.openVip("Toolbar"), imageManager);
        if (savedInstanceState != null) {
            final String onBoardingFeatureName = savedInstanceState.getString(ONBOARDING_FEATURE_SHOWN);
            if (onBoardingFeatureName != null) {
                // valueOf needs the saved string to match an OnBoardingFeatures constant exactly.
                // onSaveInstanceState saves name() for this reason.
                final ConversationOnBoardingHelper.OnBoardingFeatures onBoardingFeature = ConversationOnBoardingHelper.OnBoardingFeatures.valueOf(onBoardingFeatureName);
                // After a restore the helper is usually still null here, because it needs loaded
                // messages. In that case the saved feature is not applied.
                ConversationOnBoardingHelper onBoardingHelper = getOnBoardingHelper();
                if (onBoardingHelper != null) {
                    onBoardingHelper.setOnBoardingToShow(onBoardingFeature);
                }
            }
        }

        // These observers are bound to the fragment's lifecycle, not to its view, so their
        // callbacks can run while getView() is null. Several of them check for that.
        initViewStateObservers();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(ChatR.layout.chat_box_layout, container, false);
        messagesRecyclerView = rootView.findViewById(ChatR.id.recyclerView);

        // The layout manager stacks from the end, so a short conversation sits at the bottom of
        // the screen, next to the input.
        final LinearLayoutManager layoutManager = getLinearLayoutManager(new LinearLayoutManager(getContext()));
        messagesRecyclerView.setLayoutManager(layoutManager);
        messagesRecyclerView.setHasFixedSize(false);
        // If the fragment outlives its view, for example on the back stack, the existing adapter
        // is reattached to the new RecyclerView rather than rebuilt.
        if (adapter != null) messagesRecyclerView.setAdapter(adapter);

        // The source label and page view are only sent on a fresh creation, so recreating the view
        // from saved state does not count a second visit.
        if (savedInstanceState == null && gaSource != null) {
            analyticsHelper.setGASource(gaSource.labelForTracking);
        }

        if (savedInstanceState == null) {
            analyticsHelper.sendConversationPageView();
        }

        if (savedInstanceState == null) {
            // The notifications dialog is skipped when the host activity is a ConversationsHost.
            if (!(getActivity() instanceof ConversationsHost)) singleConversationRouter.showManageNotificationsDialogIfNeeded();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // The details menu observer is registered first, against the new view lifecycle owner.
        setupNewOptionsMenuObserver();
        singleConversationViewController = new SingleConversationViewController(this,
                conversationViewModel,
                moduleConfig,
                itemView,
                singleConversationUtility,
                new TapTargetHelper(),
                singleConversationRouter,
                getInitialMessage(savedInstanceState == null),
                analyticsHelper,
                get(ConnectionUtil.class),
                get(SoldModalSettings.class),
                get(HzSettings.class));
        // The smart suggestion controller calls getConversationId() here, which throws if the view
        // model has no id yet.
        smartSuggestionViewController = new SmartSuggestionViewController(this,
                itemView,
                conversationViewModel,
                getConversationId());
        // The view is set up first, then the image share menu is connected to
        // multimediaSelectionLauncher, and only then do the controller's observers start.
        singleConversationViewController.setView();
        singleConversationViewController.enableNewImageShareMenu(multimediaSelectionLauncher);
        singleConversationViewController.observeData(this);

        singleConversationActionBarHelper.setActionBar();

        // The three setups below observe with the view lifecycle owner, and all of them write to
        // the shared chatBanner widget.
        setupCarInspectionBannerObserver(itemView);
        setupLargeItems();
        setupFirstTimeDiscountBanner(itemView);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the helper is null, so onCreate then has nothing to restore.
        if (getOnBoardingHelper() != null) {
            outState.putString(ONBOARDING_FEATURE_SHOWN, getOnBoardingHelper().getOnBoardingToShow().name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A known conversation only needs fresh messages. Without one, the conversation list is
        // reloaded, and its SUCCESS observer then requests messages once a conversation becomes
        // visible.
        if (getConversation() != null) {
            conversationViewModel.refreshMessages();
        } else {
            conversationViewModel.refreshConversations(false);
        }

        if (getView() != null) getView().findViewById(ChatR.id.chatInput).requestFocus();
        // This runs after super.onResume, and getConversationView throws if the view does not
        // exist, so it relies on the view created in onCreateView.
        handleNetworkConnectivityState();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final Conversation conversation = getConversation();

        // Results are only handled with an activity, an OK result and a visible conversation.
        if (getActivity() == null || resultCode != Activity.RESULT_OK || conversation == null) {
            // Cancelled or failed results, and results that arrive with no activity or no visible
            // conversation, are passed to super unhandled.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Each request code is sent to its own handler. Codes not listed here are dropped, and
        // super is not called for them.
        switch (requestCode) {
            case 14:
                singleConversationViewController.showCesPaymentDoneDialogIfRequired();
                break;
            case 2:
                handleCameraResult(conversation);
                break;
            case 102:
                handlePicturesFromGalleryResult(conversation, data);
                break;
            case 15:
                handleBankVerificationRedirectRequest(conversation, data);
                break;
            case 16:
                handleImageViewPagerResult(data);
                break;
            case 108:
                handleSelectAddressResult(data);
                break;
        }

    }

    private void handleSelectAddressResult(Intent data) {
        // The address is optional in the result. A null address posts nothing.
        final UserAddress address = (UserAddress) data.getSerializableExtra("horizon.address.selected.address");
        if (address != null) {
            conversationViewModel.postAddressMessage(address);
        }
    }

    private void handlePicturesFromGalleryResult(Conversation conversation, Intent data) {
        // An empty selection sends nothing. Otherwise every URI is sent together, with the other
        // participant's name passed along.
        final ArrayList<String> uris = CameraController.getUrisFromGalleryResult(data);

        if (!uris.isEmpty()) {
            conversationViewModel.sendImageFromUris(uris, conversation.getOtherParticipantName());
        }
    }

    private void handleCameraResult(Conversation conversation) {
        // The captured photo is found through the most recently created camera file, not through
        // the result intent.
        final String cameraFileUri = CameraFiles.getLatestCameraFileNameInFileUriFormat();

        if (!TextUtils.isEmpty(cameraFileUri)) {
            // sendImageFromUris takes a list, so the single capture is wrapped in a one-element
            // list.
            final List<String> uriList = new ArrayList<>();
            uriList.add(cameraFileUri);
            conversationViewModel.sendImageFromUris(uriList, conversation.getOtherParticipantName());

            // Let the media scanner pick up the new file.
            MediaScannerConnection.scanFile(MpApplication.getAppContext(), new String[]{CameraFiles.getLatestCameraFileName()}, null, null);
        }
    }

    private void handleImageViewPagerResult(Intent data) {
        // The extra is read twice. Both reads must return a non-empty list before the removed
        // images are dropped from the view model's cache.
        if (data.getSerializableExtra("REMOVED_ENTRY_LIST") != null) {
            final ArrayList imageEntries = (ArrayList) data.getSerializableExtra("REMOVED_ENTRY_LIST");
            if (imageEntries != null && !imageEntries.isEmpty()) {
                conversationViewModel.removeImagesFromCache(imageEntries);
            }
        }
    }

    private void handleBankVerificationRedirectRequest(Conversation conversation, Intent data) {
        // The KycState extra only needs to be present. Its value is never compared.
        if (data.getSerializableExtra("MyKycState") != null && (KycState) data.getSerializableExtra("MyKycState") != null) {
            // After the redirect, only a seller, meaning the user is not the buyer, continues into
            // a regular payment request for this conversation.
            if (!TextUtils.isEmpty(getConversationId()) && !conversation.amIBuyer()) {
                conversationViewModel.startPaymentRequestCommand(
                        PaymentRequestTypes.getRegularPaymentRequestType(getConversationId(), null, false));
            }
        }
    }

    //region Observers
    private void initViewStateObservers() {
        // A change of visible conversation refreshes the toolbar menu, so onPrepareOptionsMenu
        // re-evaluates the reviews item.
        conversationViewModel.getVisibleConversationId().observe(this, conversationId -> {
            getConversationActivity().invalidateOptionsMenu();
        });

        conversationViewModel.getMessages().observe(this, messagesOutcome -> {
            if (messagesOutcome == null) return;

            // Every non-null outcome, including LOADING, is reported as a loaded conversation
            // before the status is handled.
            conversationViewModel.onConversationLoaded();

            switch (messagesOutcome.getStatus()) {
                case LOADING:
                    // The spinner appears only when no message rows exist beyond the headers. For
                    // example, with one header and an item count of 1 it shows, and with 12 items
                    // a reload keeps the list visible.
                    if (adapter == null || adapter.getItemCount() <= adapter.getHeaderCount()) {
                        showProgress();
                    }
                    break;
                case ERROR:
                    dismissProgress();
                    onMessageReceiveFailed();
                    break;
                case SUCCESS:
                    dismissProgress();
                    if (messagesOutcome.getData() != null) {
                        // The data is cast to Messages, so SUCCESS outcomes on this LiveData must
                        // carry a Messages object.
                        onMessagesReceived((Messages) messagesOutcome.getData());
                    }
                    break;
            }
        });

        conversationViewModel.getConversations().observe(this, outcome -> {
            // Don't handle this observer callback when getView is null
            if (getView() == null) return;

            final View chatMessageSend = getView().findViewById(ChatR.id.chatInputSend);

            // Don't handle this observer callback when outcome or chatMessageSend is null
            if (outcome == null || chatMessageSend == null) return;

            switch (outcome.getStatus()) {
                case LOADING:
                    // Sending is disabled while the conversation list reloads and enabled again on
                    // both ERROR and SUCCESS.
                    getView().findViewById(ChatR.id.chatInputSend).setEnabled(false);
                    break;
                case ERROR:
                    getView().findViewById(ChatR.id.chatInputSend).setEnabled(true);
                    // On error, null is passed as the array. onConversationsReceived checks
                    // hasError first, so the array is never read.
                    onConversationsReceived(true, null);
                    break;
                case SUCCESS:
                    getView().findViewById(ChatR.id.chatInputSend).setEnabled(true);
                    onConversationsReceived(false, (Conversation[]) outcome.getData());
                    // This covers the path from onResume where no conversation was visible yet.
                    // Once the list arrives, the first message load starts here, and only if no
                    // messages outcome exists yet.
                    if (conversationViewModel.getMessages().getValue() == null && conversationViewModel.getVisibleConversation() != null) {
                        conversationViewModel.refreshMessages();
                    }
                    singleConversationActionBarHelper.setActionBar();
                    break;
            }
        });

        conversationViewModel.getMessageSent().observe(this, outcome -> {
            if (outcome == null || getView() == null) return;

            // Every non-null outcome, including LOADING, redraws the list and scrolls to the
            // newest item.
            notifyAdapterAndScrollToBottom(true);

            switch (outcome.getStatus()) {
                case SUCCESS:
                case ERROR:
                    // Success and failure both close the posting step in the view model. LOADING
                    // has no case here.
                    conversationViewModel.onMessagePosted();
                    break;
            }
        });

        conversationViewModel.getSmartSuggestionList().observe(this, list -> {
            // A null or empty list hides the suggestions. A non-empty list shows them and tracks a
            // loading event each time it arrives.
            if (list != null && list.size() > 0) {
                smartSuggestionViewController.showSmartSuggestionFragment(list);
                singleConversationUtility.trackSmartSuggestionLoadingEvent();
            } else {
                smartSuggestionViewController.hideSmartSuggestionFragment();
            }
        });

        conversationViewModel.getImageEntryCache().observe(this, imageEntryCache -> {
            // Any cache update with data redraws the whole list.
            if (imageEntryCache != null && imageEntryCache.getData() != null && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        conversationViewModel.getSavedImageMessage().observe(this, savedImage -> {
            if (savedImage != null) {
                // The adapter is refreshed first, then the list scrolls to the bottom only when
                // the saved image is new, and finally the view model is told the image was
                // handled.
                onImageShared(savedImage.getMessage());
                notifyAdapterAndScrollToBottom(savedImage.isNew());
                conversationViewModel.onImageShared();
            }
        });

        conversationViewModel.getOpenImageViewPager().observe(this, message -> {
            if (message != null) {
                singleConversationRouter.startImageViewPagerActivity(message);
            }
        });

        // The emitted value is not checked, so any emission asks for both storage permissions, and
        // only below Android 13. The request goes through the activity with the download image
        // code.
        conversationViewModel.isWritePermissionNeededToDownloadImage().observe(this, isNeeded -> {
            if (getActivity() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                getActivity().requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode()
                );
            }
        });

        // The value is a request code, which onWriteExternalStoragePermissionGranted turns into
        // the matching follow-up action.
        conversationViewModel.isWriteExternalStoragePermissionGranted().observe(this, this::onWriteExternalStoragePermissionGranted);

        conversationViewModel.getServerTime().observe(this, serverTimeInMillis -> {
            // Null and zero are ignored. Any other server time redraws the list.
            if (serverTimeInMillis != null && serverTimeInMillis != 0 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        conversationViewModel.getStartReview().observe(this, aVoid -> singleConversationRouter.startSubmitReviewActivity());

        conversationViewModel.getReleasePaymentNextStep().observe(this, releasePaymentDataDataEvent -> {
            if (releasePaymentDataDataEvent == null) {
                return;
            }
            switch (releasePaymentDataDataEvent.getStatus()) {
                case SUCCESS:
                    // SUCCESS must carry data, or requireNonNull throws.
                    final ReleasePaymentData releasePaymentData = Objects.requireNonNull(releasePaymentDataDataEvent.getData());
                    final PaymentRequest paymentRequest = releasePaymentData.getPaymentRequest();
                    final ReleasePaymentAction releasePaymentAction = releasePaymentData.getAction();
                    final Conversation conversation = getConversation();

                    // The spinner is hidden before navigating. A Dialog action opens the release
                    // money dialog, and an Overview action opens the payment overview, but only
                    // while a conversation is visible.
                    dismissProgress();
                    switch (releasePaymentAction) {
                        case Dialog:
                            singleConversationRouter.showReleaseMoneyDialog(paymentRequest);
                            break;
                        case Overview:
                            if (conversation != null) {
                                singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                            }
                            break;
                    }
                    break;
                case LOADING:
                    showProgress();
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        // This observer and the next two handle their outcomes the same way: LOADING shows the
        // spinner, ERROR shows the error snackbar, and SUCCESS opens the payment overview when a
        // conversation is visible.
        conversationViewModel.getPaymentReleased().observe(this, paymentRequestDataEvent -> {
            if (paymentRequestDataEvent == null) return;

            switch (paymentRequestDataEvent.getStatus()) {
                case SUCCESS:
                    final PaymentRequest paymentRequest = Objects.requireNonNull(paymentRequestDataEvent.getData());
                    final Conversation conversation = getConversation();

                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case LOADING:
                    showProgress();
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        conversationViewModel.getMarkAsShipped().observe(this, paymentRequestDataEvent -> {
            if (paymentRequestDataEvent == null) return;

            switch (paymentRequestDataEvent.getStatus()) {
                case SUCCESS:
                    final PaymentRequest paymentRequest = Objects.requireNonNull(paymentRequestDataEvent.getData());
                    final Conversation conversation = getConversation();

                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case LOADING:
                    showProgress();
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        conversationViewModel.getOpenPaymentOverview().observe(this, paymentRequestDataEvent -> {
            if (paymentRequestDataEvent == null) return;
            switch (paymentRequestDataEvent.getStatus()) {
                case SUCCESS:
                    final PaymentRequest paymentRequest = Objects.requireNonNull(paymentRequestDataEvent.getData());
                    final Conversation conversation = getConversation();

                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case LOADING:
                    showProgress();
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        conversationViewModel.getPostMessageAction().observe(this, messageAction -> {
            // The link text is sent only when it is present and non-empty, and it is sent together
            // with its actions.
            if (messageAction != null && messageAction.getLinkData() != null && !TextUtils.isEmpty(messageAction.getLinkData().getText())) {
                conversationViewModel.sendChatInput(messageAction.getLinkData().getText(), messageAction.getLinkData().getActions());
            }
        });

        conversationViewModel.getOpenBuyerCheckoutNextAction().observe(this, availabilityEvent -> {
            // A null result, for example content that has already been taken, matches none of the
            // branches below, so nothing happens.
            final AvailabilityResult<Intent> result = availabilityEvent.getContentIfNotHandled();
            if (result instanceof AvailabilityResult.AvailabilityLoading) {
                showProgress();
            } else if (result instanceof AvailabilityResult.AvailabilityOutage) {
                dismissProgress();
                // getOutageMessage and getIntentFromNextAction cast the result, which is safe from
                // a ClassCastException here only because each branch has already checked its type.
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(result));
            } else if (result instanceof AvailabilityResult.AvailabilityNextAction) {
                dismissProgress();
                Intent intent = getIntentFromNextAction(result);
                startActivity(intent);
                // The next screen slides up while this one stays in place.
                requireActivity().overridePendingTransition(CoreR.anim.slide_up_in, CoreR.anim.stay);
            }
        });

        conversationViewModel.getOutage().observe(this, availabilityEvent -> {
            // The dialog appears only when there is content that has not been taken yet, so a
            // repeated delivery does not show it again.
            final String message = availabilityEvent.getContentIfNotHandled();
            if (message != null) {
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), message);
            }
        });
    }

    private void onMessagesReceived(@NonNull Messages messages) {
        // The menu is invalidated, then the list is updated, then the toolbar is updated, and
        // finally the view controller is notified. The last step receives the lazily created
        // onboarding helper, which can still be null.
        getConversationActivity().invalidateOptionsMenu();
        showMessages(messages);
        singleConversationActionBarHelper.setActionBar();
        singleConversationViewController.onMessageReceived(messages, adapter, getOnBoardingHelper());
    }

    private void onConversationsReceived(boolean hasError, Conversation[] conversations) {
        // The "no longer available" dialog appears only on success with a non-empty list that
        // lacks the current id. For example, three conversations with none matching shows the
        // dialog tagged UNEXISTING_CONVERSATION_TAG, while an empty list skips this branch.
        if (!hasError && conversations.length > 0 && !singleConversationUtility.isConversationIdPresentInConversations(getConversationId(), conversations)) {
            InfoDialogFragment.showWithMessage(0, getString(CoreR.string.messagingConversationNoLongerAvailable), getActivity(), BundleUtils.getSimpleBundleWithTag(UNEXISTING_CONVERSATION_TAG));
        } else if (!hasError && conversationViewModel.getMessageList() == null && getConversation() != null) {
            displayCurrentConversation(getConversation());
        } else if (hasError && getConversation() == null) {
            InfoDialogFragment.showWithMessage(getString(CoreR.string.errorTryAgainLater), getActivity());
        }
    }

    private void onImageShared(@NonNull Message message) {
        // The adapter takes the view model's current message list, so the shared image appears
        // even though it did not arrive through the messages observer.
        final Messages messages = conversationViewModel.getMessagesForConversation();

        if (messages != null && adapter != null) {
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
        }

        // The attachment and image attachment are dereferenced without checks, so this method
        // expects an image message.
        final String localPath = message.getAttachment().getImageAttachment().getLocalImageUri();

        if (TextUtils.isEmpty(localPath)) return;

        // Only images received from the other participant are handed to the media scanner. The
        // user's own images are not scanned.
        if (message.getSender() == Message.Sender.OTHER) {
            MediaScannerConnection.scanFile(MpApplication.getAppContext(), new String[]{localPath}, null, null);
        }
    }

    private void showError() {
        Snackbar.make(findViewById(ChatR.id.chatInputLayout), getString(CoreR.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show();
    }

    private void onMessageReceiveFailed() {
        // The snackbar is anchored to the input layout. Its retry action asks the view model to
        // load more messages.
        final Snackbar snackbar = Snackbar.make(findViewById(ChatR.id.chatInputLayout), CoreR.string.messagingRetrievalFailed, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(-1)
                .setAction(CoreR.string.messagingRetrievalRetryMessage, view -> conversationViewModel.loadMoreMessages());

        snackbar.show();
        // The cached onBoardingHelper field is passed here, not getOnBoardingHelper(), so it is
        // null until something else has created the helper.
        singleConversationViewController.onMessageReceived(conversationViewModel.getMessagesForConversation(), adapter, onBoardingHelper);
    }

    /**
     * Notify the adapter to update, optionally scroll to bottom.
     *  @param toTheBottom if true we scroll to the bottom of the page if there are any messages.
     */
    private void notifyAdapterAndScrollToBottom(boolean toTheBottom) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // The list only scrolls when there are at least two items. For example, with 12 items
            // it scrolls to position 11.
            if (toTheBottom && adapter.getItemCount() > 1) {
                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    private void showMessages(@NonNull final Messages messages) {
        // currentCount is 0 when the RecyclerView or the adapter is missing, which sends the call
        // down the refresh or create branches.
        final int currentCount = messagesRecyclerView != null && adapter != null ? adapter.getItemCount() : 0;
        // If the shown list isn't empty and more messages arrived, notify only the inserted range.
        // Otherwise refresh the whole list, or create the adapter on the first retrieval.
        if (adapter != null && currentCount != 0 && messages.getMessages() != null
                && messages.getMessages().size() > currentCount - adapter.getHeaderCount()) {
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
            // difference is measured in adapter items. If the count goes from 11 to 16, five rows
            // are inserted.
            final int difference = adapter.getItemCount() - currentCount;
            // A non-zero offset means older messages were loaded, so they go in just after the
            // headers and the scroll position stays. An offset of 0 adds rows at the end and
            // scrolls to the newest one.
            if (messages.offset != 0) {
                adapter.notifyItemRangeInserted(adapter.getHeaderCount(), difference);
            } else {
                adapter.notifyItemRangeInserted(currentCount, difference);
                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (adapter != null) {
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
            adapter.notifyDataSetChanged();
        } else {
            // With no adapter yet, one is built. If initChatMessagesAdapter returns early, the
            // next delivery tries again.
            initChatMessagesAdapter(messages.getMessages(), messages.getTotalCount());
        }
    }

    private void initChatMessagesAdapter(List<Message> messages, int totalCount) {
        final Conversation currentVisibleConversation = getConversation();
        // No adapter is built without a visible conversation or an attached activity, so
        // showMessages keeps coming back to this method until both exist.
        if (currentVisibleConversation == null || getActivity() == null) return;

        // The adapter gets the current user from ApplicationService, along with the router and the
        // visible conversation, when it is built. Later messages are passed to it through
        // setMessages.
        adapter = new ChatMessagesAdapter(
                getActivity(),
                conversationViewModel,
                get(ApplicationService.class).getUserInfo().getValue(),
                singleConversationRouter,
                currentVisibleConversation,
                messages,
                totalCount);

        messagesRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //endregion

    //region On Boarding

    /**
     * Lazily creates the on boarding helper once the conversation has messages.
     */
    @Nullable
    private ConversationOnBoardingHelper getOnBoardingHelper() {
        // The helper is only built once the activity, the context and at least one message exist.
        // Until then every call returns null.
        if (onBoardingHelper == null && getActivity() != null && getContext() != null && conversationViewModel.hasMessages()) {
            // Whether the other participant can be reviewed is read once, when the helper is
            // built, and is not checked again.
            final boolean interlocutorIsReviewable = singleConversationUtility.isOtherParticipantReviewable();
            onBoardingHelper = new ConversationOnBoardingHelper(new SettingsOnBoardingStore(get(HzSettings.class)),
                    new ReviewOnBoardingPrefs(interlocutorIsReviewable, getActivity(), get(HzSettings.class)), conversationViewModel);
        }

        return onBoardingHelper;

    }

    //endregion
    //region general
    private void showProgress() {
        // Both progress methods do nothing once the view is gone, because observers bound to the
        // fragment can call them after the view is destroyed.
        if (getView() != null) {
            TextViewUtils2.changeVisibility(getView().findViewById(CommonR.id.progressBar), View.VISIBLE);
        }
    }

    private void dismissProgress() {
        if (getView() != null) {
            TextViewUtils2.changeVisibility(getView().findViewById(CommonR.id.progressBar), View.GONE);
        }
    }
    //endregion

    private FragmentActivity getConversationActivity() {
        // Throws IllegalStateException when the fragment is not attached to an activity.
        return requireActivity();
    }

    private View getConversationView() {
        // Throws IllegalStateException when there is no view, unlike getView(), which returns
        // null.
        return requireView();
    }

    private void handleNetworkConnectivityState() {
        // getView() and requireView() refer to the same view here, since getConversationView would
        // already have thrown if it were missing.
        noNetworkHelper.handleNoNetworkViewVisibility(getView(), getConversationView().findViewById(ChatR.id.noNetworkBubble));
    }

    private Bundle getConversationArguments() {
        // Throws IllegalStateException when no arguments were set. See getInstance.
        return requireArguments();
    }

    //region action bar
    private void actionUserInfo() {
        singleConversationRouter.startUserInfoActivity();
    }

    private void actionAdDescription() {
        // "OptionsMenu" is the source label for opening the ad from the options menu, as "Toolbar"
        // is in onCreate.
        singleConversationRouter.openVip("OptionsMenu");
    }

    private void actionReviews() {
        analyticsHelper.trackChatEvent(
                SingleConversationAnalyticsHelper.SingleConversationAction.RatingsPromptClick.name(),
                "ConversationHeader");
        singleConversationRouter.startSubmitReviewActivity();
    }

    private void actionReportConversation(Conversation conversation) {
        // The blocking screen opens only when the other participant has a name. That name is then
        // read from the otherParticipant field.
        if (conversation.getOtherParticipantName() != null) {
            startActivity(ReportUserIntents.INSTANCE.blockConversation(
                    conversation.id,
                    conversation.otherParticipant.name));
        }
    }

    private void actionReportUser(Conversation conversation) {
        // The report screen gets the conversation id, the other participant's name, the item id
        // and whether this user is the buyer.
        startActivity(ReportUserIntents.openReportUser(conversation.id,
                conversation.otherParticipant.name,
                conversation.itemId,
                conversation.amIBuyer()
        ));
    }

    private void actionHelpAndInfo() {
        UrlUtils.openUrlInChromeTab(getString(CoreR.string.chatHelpAndInfoLink));
    }

    private void actionRemoveConversation(final Conversation conversation) {
        // The quantity of 1 selects the singular form of the delete message. The dialog carries a
        // DeleteConversationRequestedEvent, and the user's answer comes back to the
        // DeleteConversationRequestedEvent handler below.
        DialogUtils.showWithMessage(
                null,
                getResources().getQuantityString(CoreR.plurals.chatDeleteConversationsMessage, 1, conversation.getOtherParticipantName()),
                CoreR.string.chatDeleteConversationPositiveButtonText,
                CoreR.string.cancelButtonText,
                requireActivity().getSupportFragmentManager(),
                null,
                new DeleteConversationRequestedEvent(conversation.id));
        analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.DeleteConversation.name(), "Clicked");
    }

    /**
     * Handles the answer to the delete dialog. It does nothing without a visible conversation,
     * tracks a cancel, and otherwise deletes the conversation whose id the event carries.
     */
    public void onEventMainThread(DeleteConversationRequestedEvent event) {
        if (getConversation() == null) {
            return;
        }
        if (event.isCancelled) {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.DeleteConversation.name(), "Canceled");
        } else {
            // deleteConversations takes a list, so the single id is wrapped in a one-element
            // immutable list.
            conversationViewModel.deleteConversations(Collections.singletonList(event.getConversationId()));
        }
    }

    public void onEventMainThread(ReleaseMoneyActionEvent event) {
        // The release starts only when the dialog was confirmed and the event carries a payment
        // request.
        if (!event.isCancelled && event.getPaymentRequest() != null) {
            conversationViewModel.doReleasePayment(event.getPaymentRequest());
        }
    }

    public void onEventMainThread(SendPaymentRequestCancelEvent event) {
        // The request is cancelled only when the event has no error, was not cancelled by the
        // user, and a conversation is visible.
        if (!event.hasError() && !event.isCancelled && getConversation() != null) {
            conversationViewModel.cancelPaymentRequest(event.getMessage());
            analyticsHelper.trackPaymentEvent(SingleConversationAnalyticsHelper.SingleConversationAction.P2PPaymentNavigation.name(), "CancelAttempt");
        }

        // The sticky event is removed in every case, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void onWriteExternalStoragePermissionGranted(final int requestCode) {
        if (getActivity() == null) {
            return;
        }
        // A new CameraController is created for each grant. The request code then picks the
        // follow-up: the camera code takes a picture with that same code, the gallery code opens
        // album selection through multimediaSelectionLauncher, and the download code retries the
        // image download when an adapter exists.
        CameraController cameraController = new CameraController(this, getActivity());
        if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode()) {
            cameraController.takePicture(requestCode);
        } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode()) {
            // At most 6 images can be selected
            cameraController.launchAlbumSelectionWithCamera(6, multimediaSelectionLauncher);
        } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode() && adapter != null) {
            adapter.retryImageDownloadAfterAcceptingPermission();
        }
    }

    public void onEventMainThread(ExternalStoragePermissionGrantedEvent event) {
        if (event.isGranted()) {
            // Writing the permission code into the LiveData triggers the observer registered in
            // initViewStateObservers, which runs the follow-up. setValue has to be called on the
            // main thread.
            conversationViewModel.isWriteExternalStoragePermissionGranted().setValue(event.getPermissionCode());
        }

        // The sticky event is removed whether or not the permission was granted.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void openLargeitemsInfo() {
        // With step 3 on, a bottom sheet is shown, and its reverse shipping variant is used only
        // when a visible conversation has this user as the buyer. Otherwise the step 2 modal is
        // launched, and its result goes to largeItemModalLauncher.
        if (conversationViewModel.isLargeItemsStep3Enabled()) {
            final boolean shouldShowReverseShippingOnModal = getConversation() != null && getConversation().amIBuyer();
            LargeItemsBottomSheetDialogKt.showLargeItemsBottomSheet(requireActivity(), shouldShowReverseShippingOnModal, () -> {
                analyticsHelper.trackPaymentEvent(SingleConversationAnalyticsHelper.SingleConversationAction
                        .BrengerShippingModalActionButtonClicked
                        .name(), "");
                openReverseShippingProposalFlow(shouldShowReverseShippingOnModal);
                // The callback returns null to satisfy its Kotlin function type.
                return null;
            });
        } else {
            largeItemModalLauncher.launch(LargeItemsNavigator.INSTANCE.openLargeItemsStep2Modal());
        }
    }

    private void openReverseShippingProposalFlow(boolean shouldShowReverseShippingOnModal) {
        // A buyer, as decided in openLargeitemsInfo, starts a regular payment request with the
        // final flag set to true. Anyone else starts a payment proposal with true.
        if (shouldShowReverseShippingOnModal) {
            conversationViewModel.startPaymentRequestCommand(
                    PaymentRequestTypes.getRegularPaymentRequestType(getConversationId(), null, true));
        } else {
            conversationViewModel.startPaymentProposal(true);
        }
    }

    private void setupFirstTimeDiscountBanner(View itemView) {
        // This observer writes to the same chatBanner widget that the large item and car
        // inspection observers use, so its false branch can dismiss a banner that one of them is
        // showing.
        conversationViewModel.getShouldShowFirstTimeDiscountBanner().observe(getViewLifecycleOwner(), shouldShowBanner -> {
            final ChatBannerWidget bannerWidget = itemView.findViewById(ChatR.id.chatBanner);
            if (shouldShowBanner) {
                final Conversation conversation = getConversation();
                // When the banner should show but no conversation is visible, the failure is
                // logged and nothing is shown or reported as shown.
                if (conversation == null) {
                    MpCrashAnalytics.logException(
                            new RuntimeException(),
                            "Failed to show first time discount banner: conversation is null");
                    return;
                }

                // The seller texts are the default, and they are replaced when this user is the
                // buyer.
                int bannerTitle = ChatR.string.firstTimeShippingDiscountSellersBannerTitle;
                int bannerDescription = ChatR.string.firstTimeShippingDiscountSellersBannerDescription;
                if (conversation.amIBuyer()) {
                    bannerTitle = ChatR.string.firstTimeShippingDiscountBuyersBannerTitle;
                    bannerDescription = ChatR.string.firstTimeShippingDiscountBuyersBannerDescription;
                }

                bannerWidget.show(
                        new ChatBannerWidget.BannerConfig(
                                CoreR.drawable.dhl_logo,
                                bannerTitle,
                                bannerDescription,
                                DesignR.color.signalActionDefault,
                                DesignR.color.paletteWhite),
                        () -> {
                            // Closing the banner hides it and tells the view model, which keeps
                            // track of the banner's state.
                            bannerWidget.dismiss();
                            conversationViewModel.onFirstTimeDiscountBannerClosed();
                            return Unit.INSTANCE;
                        },
                        new ClickableSpan[]{});

                // The view model is told the banner was shown only after show() has been called.
                conversationViewModel.onFirstTimeDiscountBannerShown();
            } else {
                bannerWidget.dismiss();
            }
        });
    }

    private void setupLargeItems() {
        conversationViewModel.getShouldShowLargeItemStep2Button().observe(getViewLifecycleOwner(), show -> {
            // Both views are looked up again on every emission, so the current view's instances
            // are always the ones used.
            final MaterialButton largeItemsButton = findViewById(ChatR.id.largeItemsButton);
            final ChatBannerWidget bannerWidget = findViewById(ChatR.id.chatBanner);

            if (show) {
                largeItemsButton.setVisibility(View.VISIBLE);
                // The button, the banner body and the banner's clickable span all lead to
                // openLargeitemsInfo.
                largeItemsButton.setOnClickListener(scd -> openLargeitemsInfo());
                // The view model decides whether the modal opens by itself. onLargeItemsModalShown
                // is reported right after opening it.
                if (conversationViewModel.shouldShowLargeItemsModal()) {
                    openLargeitemsInfo();
                    conversationViewModel.onLargeItemsModalShown();
                }
                if (conversationViewModel.shouldShowLargeItemsBanner()) {
                    bannerWidget.setOnClickListener(scd -> {
                        openLargeitemsInfo();
                        conversationViewModel.onLargeItemsBannerClicked();
                    });
                    bannerWidget.show(
                            new ChatBannerWidget.BannerConfig(
                                    ChatR.drawable.ic_brenger,
                                    CoreR.string.largeItemChatBannerTitle,
                                    CoreR.string.largeItemChatBannerDescription,
                                    DesignR.color.paletteWhite,
                                    DesignR.color.paletteBlack),
                            () -> {
                                bannerWidget.dismiss();
                                // The close action also removes the banner's click listener, so a
                                // later banner shown in the same widget does not open the large
                                // item info.
                                bannerWidget.setOnClickListener(null);
                                conversationViewModel.onLargeItemsBannerClosed();
                                return Unit.INSTANCE;
                            },
                            new ClickableSpan[]{new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    openLargeitemsInfo();
                                }
                            }}
                    );
                    conversationViewModel.onLargeItemsBannerShown();
                }
            } else {
                // A false emission hides the button and dismisses the shared banner, whichever
                // feature put it there.
                largeItemsButton.setVisibility(View.GONE);
                bannerWidget.dismiss();
            }
        });
    }

    private void setupCarInspectionBannerObserver(View itemView) {
        conversationViewModel.getCarInspectionBanner().observe(getViewLifecycleOwner(), show -> {
            final ChatBannerWidget bannerWidget = itemView.findViewById(ChatR.id.chatBanner);
            final ComposeView carInspectionComposeContainer =
                    itemView.findViewById(ChatR.id.carInspectionComposeContainer);

            if (show) {
                // The experiment flag chooses between the Compose banner and the shared
                // ChatBannerWidget. In both cases, clicks are reported back to the view model as
                // actions.
                if (moduleConfig.isCarInspectionBannerV2ExperimentEnabled()) {
                    carInspectionComposeContainer.setVisibility(View.VISIBLE);
                    CarInspectionBannerKt.setBannerContent(carInspectionComposeContainer, requireContext(), action -> {
                        conversationViewModel.onCarInspectionBannerClicked(action);
                        return null;
                    });
                } else {
                    bannerWidget.show(
                            new ChatBannerWidget.BannerConfig(
                                    DesignR.drawable.car_inspection_illustration,
                                    CoreR.string.carInspectionBannerTitle,
                                    CoreR.string.carInspectionBannerMessage,
                                    DesignR.color.paletteWhite,
                                    DesignR.color.paletteBlack),
                            () -> {
                                // Closing the classic banner reports DismissedAction. This close
                                // callback does not call dismiss() itself.
                                conversationViewModel.onCarInspectionBannerClicked(ConversationViewModel.CarInspectionBannerAction.DismissedAction.INSTANCE);
                                return Unit.INSTANCE;
                            },
                            new ClickableSpan[]{new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // Tapping the link reports InterestedAction and then opens the
                                    // external car inspection page in a browser.
                                    conversationViewModel.onCarInspectionBannerClicked(ConversationViewModel.CarInspectionBannerAction.InterestedAction.INSTANCE);
                                    UrlUtils.openUrlInBrowser(getString(CoreR.string.externalCarInspectionPage));
                                }
                            }}
                    );
                }
            } else {
                // A false emission hides the Compose container and dismisses the shared banner.
                carInspectionComposeContainer.setVisibility(View.GONE);
                bannerWidget.dismiss();
            }
        });

        conversationViewModel.getCarInspectionSheet().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                findViewById(ChatR.id.carInspection).setVisibility(View.VISIBLE);
                // The ad is read from the view model's message list at click time, not when the
                // sheet option is shown.
                findViewById(ChatR.id.carInspection).setOnClickListener(view ->
                        CarInspectionServiceSheetKt.showCarInspectionSheet(
                                getActivity(),
                                get(AnalyticsTracker.class),
                                conversationViewModel.getMessagesForConversation().getAd()
                        )
                );
            } else {
                findViewById(ChatR.id.carInspection).setVisibility(View.GONE);
            }
        });
    }

    private void setupNewOptionsMenuObserver() {
        // This view model is scoped to the activity, so it receives the codes that the
        // conversation menu posts from its own fragment.
        final ConversationDetailsMenuViewModel conversationDetailsMenuViewModel =
                new ViewModelProvider(requireActivity()).get(ConversationDetailsMenuViewModel.class);

        // Menu option codes sent by the conversation details menu
        conversationDetailsMenuViewModel.getConversationDetailsMenuEvent().observe(getViewLifecycleOwner(), optionSelected -> {

            final Conversation conversation = getConversation();

            // Every option is ignored while no conversation is visible, including those that do
            // not use the conversation.
            if (conversation == null) return;
            // The codes map as follows: 3 reviews, 4 ad description, 5 user info, 6 report
            // conversation, 7 remove conversation, 8 help and info, 9 report user. Any other code
            // does nothing.
            if (optionSelected == 6) {
                actionReportConversation(conversation);
            } else if (optionSelected == 7) {
                actionRemoveConversation(conversation);
            } else if (optionSelected == 5) {
                actionUserInfo();
            } else if (optionSelected == 4) {
                actionAdDescription();
            } else if (optionSelected == 3) {
                actionReviews();
            } else if (optionSelected == 8) {
                actionHelpAndInfo();
            } else if (optionSelected == 9) {
                actionReportUser(conversation);
            }
        });

    }

    //endregion

    private String getOutageMessage(AvailabilityResult<Intent> result) {
        // Callers must check that the result is an AvailabilityOutage first, or this cast throws a
        // ClassCastException.
        return ((AvailabilityResult.AvailabilityOutage) result).getMessage();
    }

    private Intent getIntentFromNextAction(AvailabilityResult<Intent> result) {
        // Callers must check that the result is an AvailabilityNextAction first. The Intent type
        // argument is unchecked at runtime.
        return ((AvailabilityResult.AvailabilityNextAction<Intent>) result).getData();
    }

    /**
     * Set in onCreate from the arguments and read in onCreateView. It can be null when no category
     * was passed.
     */
    private GAEventCategory gaSource;

    private LinearLayoutManager getLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        // Stacking from the end keeps the newest messages at the bottom and pins short lists
        // there.
        linearLayoutManager.setStackFromEnd(true);
        return linearLayoutManager;
    }
}
