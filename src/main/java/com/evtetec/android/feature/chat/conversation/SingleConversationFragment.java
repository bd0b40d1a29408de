/*
 * Shows one chat conversation and turns the state of an activity-scoped ConversationViewModel into
 * views, menus, dialogs and navigation. onCreate reads the fragment arguments, binds the view
 * model and builds the helper objects, then registers LiveData observers against the fragment's
 * own lifecycle. onCreateView and onViewCreated build the message list, the view controllers and
 * the banner observers, which are tied to the view lifecycle instead. Data mostly flows one way:
 * the view model emits Resource or event wrappers, observers here show progress, fill
 * ChatMessagesAdapter or start screens through SingleConversationRouter. User choices return
 * through activity results, the shared menu view model and EventBus onEventMainThread handlers,
 * which call back into the view model.
 */
package com.evtetec.android.feature.chat.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MpRequestCode;
import com.evtetec.android.core.datamodel.UserAddress;
import com.evtetec.android.core.datamodel.UserInfo;
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest;
import com.evtetec.android.core.eventbus.ExternalStoragePermissionGrantedEvent;
import com.evtetec.android.core.eventbus.chat.payment.ReleaseMoneyActionEvent;
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping;
import com.evtetec.android.core.navigation.feature.userflagging.NavigationActionsUserFlagging;
import com.evtetec.android.core.networking.IUserRepo;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;
import com.evtetec.android.core.ui.camera.CameraController;
import com.evtetec.android.core.ui.dialog.GenericDialogHelper;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.fragment.MpFragment;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.ui.view.QuickStartOnBoardingViewController;
import com.evtetec.android.core.utils.BrowserUtils;
import com.evtetec.android.core.utils.BundleUtils;
import com.evtetec.android.core.utils.availability.AvailabilitiesUtilKt;
import com.evtetec.android.core.utils.availability.NextAction;
import com.evtetec.android.core.utils.camera.CameraFileUtil;
import com.evtetec.android.core.utils.images.ImageManager;
import com.evtetec.android.feature.chat.ConversationViewModel;
import com.evtetec.android.feature.chat.ConversationViewModelFactory;
import com.evtetec.android.feature.chat.conversation.controllers.SingleConversationSmartSuggestionViewController;
import com.evtetec.android.feature.chat.conversation.controllers.SingleConversationViewController;
import com.evtetec.android.feature.chat.conversation.event.DeleteConversationRequestedEvent;
import com.evtetec.android.feature.chat.conversation.event.SendPaymentRequestCancelEvent;
import com.evtetec.android.feature.chat.conversation.helpers.ConversationOnBoardingHelper;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationActionBarHelper;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationUtility;
import com.evtetec.android.feature.chat.usecase.ReleasePaymentAction;
import com.evtetec.android.feature.chat.usecase.ReleasePaymentNextStep;
import com.evtetec.android.feature.chat.views.menu.ConversationMenuOptionItemKt;
import com.evtetec.android.feature.chat.views.menu.ConversationsMenuActionsViewModel;
import com.evtetec.android.feature.chat.views.menu.ConversationsMenuFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.chat.ChatModuleConfig;
import nl.brisabex.android.chat.IChatListActivityType;
import nl.brisabex.android.chat.IConversationIdProvider;
import nl.brisabex.android.chat.NoNetworkHelper;
import nl.brisabex.android.chat.PaymentQuickStartOnBoardingHelper;
import nl.brisabex.android.chat.PriceModelMapper;
import nl.brisabex.android.chat.ReviewsEntryPointHelper;
import nl.brisabex.android.chat.banners.ChatBannerWidget;
import nl.brisabex.android.chat.banners.cars.CarInspectionServiceSheetKt;
import nl.brisabex.android.chat.payment.request.PaymentRequestType;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.datamodel.chat.Messages;

import org.koin.java.KoinJavaComponent;

/**
 * Most state lives in the view model rather than in fields, so a new instance of this fragment in
 * the same activity picks up the same conversation, messages and pending results. As an
 * IConversationIdProvider it hands out the id the view model currently shows, not the id from its
 * own arguments.
 */
@SuppressWarnings({"java:S4275",
        "PMD.GodClass",
        "PMD.TooManyMethods",
        "PMD.CyclomaticComplexity",
        "PMD.CouplingBetweenObjects",
        "java:S1133",
        "java:S1171",
        "java:S1854",
        "java:S6291",
        "java:S3776",
        "java:S1172",
        "java:S1075",
        "java:S3252",
        "java:S1602",
        "java:S1541",
        "java:S6540",
})
public class SingleConversationFragment extends MpFragment implements IConversationIdProvider {

    public static final String TAG = "SingleConversationFragment";
    // Tag put into the bundle of the info dialog that onConversationsReceived shows when the
    // requested conversation is not among the loaded conversations.
    public static final String UNEXISTING_CONVERSATION_TAG = "unexistingConversationRequested";

    public final static String GA_EVENT_LABEL_CONVERSATION = "Conversation";
    // Saved-state key whose value is an OnBoardingFeatures enum name, written in
    // onSaveInstanceState and turned back into the enum with valueOf in onCreate.
    private static final String ONBOARDING_FEATURE_SHOWN = "onBoardingFeatureShown";

    // Resolved from Koin in the constructor and handed to the action bar helper in onCreate.
    public final ImageManager imageManager;
    private final NoNetworkHelper noNetworkHelper = new NoNetworkHelper();
    // Its isReviewToolbarVisible flag is the final gate on the reviews toolbar item in
    // onPrepareOptionsMenu, and it is also passed to the main view controller.
    private final ChatModuleConfig moduleConfig = KoinJavaComponent.get(ChatModuleConfig.class);
    // Registered in the constructor because registerForActivityResult must be called before the
    // fragment is created; it is later handed to the view controller's image share menu and to the
    // gallery picker.
    private final ActivityResultLauncher<Intent> multimediaSelectionLauncher;
    private final SingleConversationAnalyticsHelper analyticsHelper = KoinJavaComponent.get(SingleConversationAnalyticsHelper.class);

    // Stays null until the first successful messages load creates it, so every observer that
    // touches it checks for null first.
    private ChatMessagesAdapter adapter;
    private SingleConversationViewController singleConversationViewController;
    private SingleConversationSmartSuggestionViewController smartSuggestionViewController;
    // Taken from the activity's ViewModelProvider in onCreate, so any code asking that activity's
    // provider for this class gets the same instance and state.
    private ConversationViewModel conversationViewModel;
    private SingleConversationRouter singleConversationRouter;
    private RecyclerView messagesRecyclerView;
    private GAEventCategory gaSource;
    private SingleConversationUtility singleConversationUtility;
    private SingleConversationActionBarHelper singleConversationActionBarHelper;
    private ConversationsMenuActionsViewModel menuActionsViewModel;

    // Built lazily by getOnBoardingHelper; read directly only in onMessageReceiveFailed.
    private ConversationOnBoardingHelper onBoardingHelper;

    // Runs before onCreate, so only Koin lookups and the launcher registration happen here; the
    // view model field is still null at this point.
    public SingleConversationFragment() {
        super();
        imageManager = KoinJavaComponent.get(ImageManager.class);
        multimediaSelectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Read when the result arrives rather than captured earlier, because the visible
            // conversation can change or load after the picker opens.
            Conversation conversation = getConversation();
            if (conversation == null) {
                MpCrashAnalytics.logException(new RuntimeException(), "Failed uploading image because the conversation object is null");
            } else if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // The camera screen marks its result with this extra; any other successful result
                // is treated as a gallery selection and its URIs are read from the intent.
                if (result.getData().getExtras().containsKey("extra_camera_image_captured")) {
                    handleCameraResult(conversation);
                } else {
                    handlePicturesFromGalleryResult(conversation, result.getData());
                }
                // Only conversations tied to an ad are tracked, and the same extra key picks the
                // "Camera" or "Gallery" label.
                if (conversation.getAd() != null) {
                    trackMediaSelectionAnalytics(result.getData().getExtras().containsKey("extra_camera_image_captured"), conversation);
                }
            }
        });
    }

    private void actionAdDescription() {
        // The string is the source label passed to the router; the toolbar path passes "Toolbar"
        // instead.
        singleConversationRouter.openVip("OptionsMenu");
    }

    private void actionHelpAndInfo() {
        BrowserUtils.openUrlInChromeTab(getString(R.string.chatHelpAndInfoLink));
    }

    // Asks for confirmation using the singular form of the plural resource with the partner's
    // name. The DeleteConversationRequestedEvent handed to the dialog helper carries the
    // conversation id that the event handler near the end of this class deletes, unless the event
    // is marked cancelled.
    private void actionRemoveConversation(Conversation conversation) {
        GenericDialogHelper.showWithMessage(null, getResources().getQuantityString(R.plurals.chatDeleteConversationsMessage, 1, conversation.getOtherParticipantName()),
                R.string.chatDeleteConversationPositiveButtonText, R.string.cancelButtonText, requireActivity().getSupportFragmentManager(),
                null, new DeleteConversationRequestedEvent(conversation.id));
        analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.DeleteConversation.name(), "Clicked");
    }

    private void actionReportConversation(Conversation conversation) {
        // Without a partner name nothing is started and the menu choice has no visible effect.
        if (conversation.getOtherParticipantName() != null) {
            startActivity(NavigationActionsUserFlagging.INSTANCE.blockConversation(
                    conversation.id,
                    conversation.otherParticipant.name
            ));
        }
    }

    // Unlike actionReportConversation there is no name check, so the partner object must be
    // present.
    private void actionReportUser(Conversation conversation) {
        startActivity(NavigationActionsUserFlagging.openReportUser(
                conversation.id,
                conversation.otherParticipant.name
        ));
    }

    // Logs the click with the "ConversationHeader" label before opening the review screen; both
    // the toolbar item and menu value 3 arrive here.
    private void actionReviews() {
        analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.RatingsPromptClick.name(), "ConversationHeader");
        singleConversationRouter.startSubmitReviewActivity();
    }

    private void actionUserInfo() {
        singleConversationRouter.startUserInfoActivity();
    }

    // Does nothing when the view is gone, so observers can call it after the view has been
    // destroyed.
    private void dismissProgress() {
        if (getView() != null) {
            MultiScreenHelper.changeVisibility(getView().findViewById(nl.brisabex.android.R.id.progressBar), View.GONE);
        }
    }

    // Runs only for the first display of a conversation (onConversationsReceived calls it while no
    // message list exists) and does nothing without a view.
    private void displayCurrentConversation(@NonNull final Conversation conversation) {
        final View view = getView();
        if (view != null) {
            final String currentMessage = singleConversationViewController.getPrefilledChatInputMessage();
            final String partnerName = conversation.getOtherParticipantName();
            // When the header TextView cannot take the text, setText returns false and the partner
            // name goes to the screen title instead; an empty name changes neither.
            if (!TextUtils.isEmpty(partnerName)
                    && !MultiScreenHelper.setText((TextView) view.findViewById(com.evtetec.android.feature.chat.R.id.otherParticipantNameHeader), partnerName)) {
                setTitle(partnerName);
            }
            EditText editText = (EditText) view.findViewById(com.evtetec.android.feature.chat.R.id.chatInput);
            // Restores the view controller's prefilled draft into the input and puts the cursor
            // after it; for a 5-character draft the selection is set to 5.
            boolean textSet = MultiScreenHelper.setText(editText, currentMessage);
            if (textSet && currentMessage != null && !currentMessage.isEmpty()) {
                editText.setSelection(currentMessage.length());
            }
        }
    }

    // Builds the argument bundle that onCreate and getInitialMessage read. An empty prefilled
    // message is left out, so getString later returns null and the draft from the view model is
    // used. The id goes in with putSerializable, but since it is a String, onCreate can read it
    // back with getString.
    public static Bundle forConversation(String conversation, String prefilledMessage, GAEventCategory gaSource) {
        final Bundle fragmentArguments = new Bundle();
        if (!TextUtils.isEmpty(prefilledMessage)) {
            fragmentArguments.putString("prefilledMessage", prefilledMessage);
        }
        fragmentArguments.putSerializable("conversationId", conversation);
        fragmentArguments.putSerializable("GAEventCategory", gaSource);
        return fragmentArguments;
    }

    // These three wrappers throw IllegalStateException when the fragment has no activity, no
    // arguments or no view, instead of returning null.
    private FragmentActivity getConversationActivity() {
        return requireActivity();
    }

    private Bundle getConversationArguments() {
        return requireArguments();
    }

    private View getConversationView() {
        return requireView();
    }

    // Picks the text for the chat input. The caller passes true only on a fresh creation, so a
    // prefilled argument "Hi" wins then, while after a configuration change the unsent draft from
    // the view model is used even if a prefilled message exists.
    private String getInitialMessage(final boolean messageBoxWasEmpty) {
        String unsentMessage = conversationViewModel.getUnsentMessageForConversation();
        String prefilledMessage = getConversationArguments().getString("prefilledMessage");
        if (messageBoxWasEmpty && prefilledMessage != null) {
            return prefilledMessage;
        }
        return unsentMessage;
    }

    public static SingleConversationFragment getInstance() {
        return new SingleConversationFragment();
    }

    // The cast holds only because the checkout observer calls this after an instanceof
    // NextAction.Proceed check.
    private Intent getIntentFromNextAction(final NextAction<Intent> nextAction) {
        return (Intent) ((NextAction.Proceed) nextAction).getData();
    }

    // Stacking from the end anchors the list to its bottom, so the newest messages sit above the
    // input.
    private LinearLayoutManager getLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        linearLayoutManager.setStackFromEnd(true);
        return linearLayoutManager;
    }

    // Returns null until an activity and context exist and the view model has messages. Once
    // built, the helper is kept, so the reviewability read here is fixed for the life of this
    // instance.
    @Nullable
    private ConversationOnBoardingHelper getOnBoardingHelper() {
        if (onBoardingHelper == null && getActivity() != null && getContext() != null && conversationViewModel.hasMessages()) {
            final boolean reviewable = singleConversationUtility.isOtherParticipantReviewable();
            onBoardingHelper = new ConversationOnBoardingHelper(new PaymentQuickStartOnBoardingHelper(), new ReviewsEntryPointHelper(reviewable, getActivity()), conversationViewModel);
        }
        return onBoardingHelper;
    }

    // Like getIntentFromNextAction, valid only after the caller has checked for ShowOutage.
    private String getOutageMessage(NextAction<Intent> nextAction) {
        return ((NextAction.ShowOutage) nextAction).getMessage();
    }

    // After the bank verification screen returns a KycState, a seller (not amIBuyer) is sent
    // straight into a regular payment request for this conversation; a buyer or a missing state
    // does nothing.
    private void handleBankVerificationRedirectRequest(Conversation conversation, Intent data) {
        if (data.getSerializableExtra("MyKycState") != null) {
            KycState newState = (KycState) data.getSerializableExtra("MyKycState");
            if (newState != null && !TextUtils.isEmpty(getConversationId()) && !conversation.amIBuyer()) {
                conversationViewModel.startPaymentRequestCommand(PaymentRequestType.getRegularPaymentRequestType(getConversationId(), null));
            }
        }
    }

    // The file-URI form of the latest camera file is sent as a one-item list, while the plain name
    // is given to the media scanner so the photo also shows up in the device gallery. An empty
    // name skips both.
    private void handleCameraResult(Conversation conversation) {
        String latestCameraFileName = CameraFileUtil.getLatestCameraFileNameInFileUriFormat();
        if (!TextUtils.isEmpty(latestCameraFileName)) {
            List<String> uris = new ArrayList<>();
            uris.add(latestCameraFileName);
            conversationViewModel.sendImageFromUris(uris, conversation.getOtherParticipantName());
            MediaScannerConnection.scanFile(MpApplication.getAppContext(), new String[]{CameraFileUtil.getLatestCameraFileName()}, null, null);
        }
    }

    // The image viewer returns the entries the user deleted; only a non-empty list is passed on so
    // the view model can drop them from its image cache.
    private void handleImageViewPagerResult(Intent data) {
        if (data.getSerializableExtra("REMOVED_ENTRY_LIST") != null) {
            ArrayList removedEntries = (ArrayList) data.getSerializableExtra("REMOVED_ENTRY_LIST");
            if (removedEntries != null && !removedEntries.isEmpty()) {
                conversationViewModel.removeImagesFromCache(removedEntries);
            }
        }
    }

    // The no-network bubble sits in a ViewStub; NoNetworkHelper decides whether to show it, using
    // the current root view.
    private void handleNetworkConnectivityState() {
        noNetworkHelper.handleNoNetworkViewVisibility(getView(), (ViewStub) getConversationView().findViewById(com.evtetec.android.feature.chat.R.id.noNetworkBubble));
    }

    // An empty selection sends nothing.
    private void handlePicturesFromGalleryResult(Conversation conversation, Intent data) {
        ArrayList<String> uris = CameraController.getUrisFromGalleryResult(data);
        if (!uris.isEmpty()) {
            conversationViewModel.sendImageFromUris(uris, conversation.getOtherParticipantName());
        }
    }

    // Posts the chosen address as a chat message; a result without the address extra is ignored.
    private void handleSelectAddressResult(Intent data) {
        UserAddress savedAddress = (UserAddress) data.getSerializableExtra("horizon.address.selected.address");
        if (savedAddress != null) {
            conversationViewModel.postAddressMessage(savedAddress);
        }
    }

    // Creates the adapter only when the conversation and activity exist; otherwise adapter stays
    // null and the next successful load tries again through showMessages. The current user is read
    // from the repository's current LiveData value, not observed.
    private void initChatMessagesAdapter(final List<Message> messageList, final int totalCount) {
        final Conversation currentConversation = getConversation();
        if (currentConversation != null && getActivity() != null) {
            final IUserRepo userRepo = KoinJavaComponent.get(IUserRepo.class);
            adapter = new ChatMessagesAdapter(getActivity(), conversationViewModel, (UserInfo) userRepo.getUserInfo().getValue(),
                    singleConversationRouter, currentConversation, messageList, totalCount);
            messagesRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // Registered from onCreate with the fragment as lifecycle owner, so these observers outlive
    // any single view; that is why several of them check getView or adapter for null before
    // touching the UI.
    private void initViewStateObservers() {

        // A change of the visible conversation rebuilds the options menu, since the reviews item
        // depends on that conversation.
        conversationViewModel.getVisibleConversationId().observe(this, conversationId -> getConversationActivity().invalidateOptionsMenu());

        conversationViewModel.getMessages().observe(this, messages -> {
            if (messages != null) {
                switch (messages.getStatus()) {
                    case LOADING:
                        // The spinner is shown only while the list holds nothing beyond headers;
                        // for example, one header and no messages gives 1 <= 1, so it shows, while
                        // loading further pages of an existing list stays silent.
                        if (adapter == null || adapter.getItemCount() <= adapter.getHeaderCount()) {
                            showProgress();
                        }
                        break;
                    case SUCCESS:
                        dismissProgress();
                        if (messages.getData() != null) {
                            onMessagesReceived((Messages) messages.getData());
                        }
                        break;
                    case ERROR:
                        dismissProgress();
                        onMessageReceiveFailed();
                        break;
                }
            }
        });

        // The send button is disabled while conversations load and enabled again on success or
        // error.
        conversationViewModel.getConversations().observe(this, values -> {
            if (getView() == null) return;
            View btnSend = getView().findViewById(com.evtetec.android.feature.chat.R.id.chatInputSend);
            if (values == null || btnSend == null) {
                return;
            }
            switch (values.getStatus()) {
                case SUCCESS:
                    btnSend.setEnabled(true);
                    onConversationsReceived(false, (Conversation[]) values.getData());
                    // First load: once the conversation is known and messages have never been
                    // requested, messages are fetched; later conversation updates do not refetch.
                    if (conversationViewModel.getMessages().getValue() == null && conversationViewModel.getVisibleConversation() != null) {
                        conversationViewModel.refreshMessages();
                    }
                    singleConversationActionBarHelper.setActionBar();
                    break;

                case LOADING:
                    getView().findViewById(com.evtetec.android.feature.chat.R.id.chatInputSend).setEnabled(false);
                    break;

                case ERROR:
                    getView().findViewById(com.evtetec.android.feature.chat.R.id.chatInputSend).setEnabled(true);
                    onConversationsReceived(true, null);
                    break;
            }
        });

        // Any send result refreshes the list and scrolls down; SUCCESS and ERROR then tell the
        // view model the post finished, while LOADING only redraws.
        conversationViewModel.getMessageSent().observe(this, values -> {
            if (values != null && getView() != null) {
                notifyAdapterAndScrollToBottom(true);
                switch (values.getStatus()) {
                    case SUCCESS:
                    case ERROR:
                        conversationViewModel.onMessagePosted();
                        break;
                }
            }
        });

        // A null or empty list hides the suggestions, and each non-empty list is also logged.
        conversationViewModel.getSmartSuggestionList().observe(this, list -> {
            if (list != null && list.size() > 0) {
                smartSuggestionViewController.showSmartSuggestionFragment(list);
                singleConversationUtility.trackSmartSuggestionLoadingEvent();
            } else {
                smartSuggestionViewController.hideSmartSuggestionFragment();
            }
        });

        // A filled image cache redraws all rows so downloaded images appear.
        conversationViewModel.getImageEntryCache().observe(this, value -> {
            if (value != null && value.getData() != null && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        // Saves the shared image into the list, scrolls only when the message is new, then tells
        // the view model the image has been handled.
        conversationViewModel.getSavedImageMessage().observe(this, message -> {
            if (message != null) {
                onImageShared(message.getMessage());
                notifyAdapterAndScrollToBottom(message.isNew());
                conversationViewModel.onImageShared();
            }
        });

        conversationViewModel.getOpenImageViewPager().observe(this, message -> {
            if (message != null) {
                singleConversationRouter.startImageViewPagerActivity(message);
            }
        });

        // Storage permission is requested only below API level 33. The handler for
        // ExternalStoragePermissionGrantedEvent at the end of this class feeds
        // isWriteExternalStoragePermissionGranted, whose observer then retries the download.
        conversationViewModel.isWritePermissionNeededToDownloadImage().observe(this, updateMainUi -> {
            if (getActivity() != null && Build.VERSION.SDK_INT < 33) {
                getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode());
            }

        });

        // Routes each granted permission code to the action that asked for it.
        conversationViewModel.isWriteExternalStoragePermissionGranted().observe(this, permissionCode -> onWriteExternalStoragePermissionGranted((int) permissionCode));

        // A zero or null server time is ignored; otherwise rows are redrawn, since they may show
        // time-dependent text.
        conversationViewModel.getServerTime().observe(this, serverTime -> {
            if (serverTime != null && serverTime != 0 && adapter != null) {
                adapter.notifyDataSetChanged();
            }

        });

        conversationViewModel.getStartReview().observe(this, _unit -> singleConversationRouter.startSubmitReviewActivity());

        // Release payment flow: LOADING shows the spinner, ERROR shows a snackbar, and SUCCESS
        // asks the view model's result whether to confirm in a dialog or go straight to the
        // payment overview.
        conversationViewModel.getReleasePaymentNextStep().observe(this, nextStepResource -> {
            if (nextStepResource == null) {
                return;
            }
            switch (nextStepResource.getStatus()) {
                case SUCCESS:
                    ReleasePaymentNextStep releasePaymentNextAction =
                            Objects.requireNonNull(nextStepResource.getData());
                    PaymentRequest paymentRequest = releasePaymentNextAction.getPaymentRequest();
                    ReleasePaymentAction action = releasePaymentNextAction.getAction();
                    Conversation conversation = getConversation();
                    dismissProgress();
                    switch (action) {
                        case Dialog:
                            singleConversationRouter.showReleaseMoneyDialog(paymentRequest);
                            break;
                        case Overview: {
                            // The overview needs the conversation; without it the step ends after
                            // hiding the spinner.
                            if (conversation != null) {
                                singleConversationRouter.startPaymentRequestOverviewActivity(
                                        paymentRequest,
                                        conversation,
                                        false,
                                        true
                                );
                            }
                            break;
                        }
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

        // The next three observers share one pattern: SUCCESS opens the overview for the returned
        // payment request with the same two flags, LOADING shows the spinner, ERROR hides it and
        // shows the snackbar.
        conversationViewModel.getPaymentReleased().observe(this, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.getStatus()) {
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(resource.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(
                                paymentRequest,
                                conversation,
                                false,
                                true);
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

        // Same handling as the payment-released observer, for a request marked as shipped.
        conversationViewModel.getMarkAsShipped().observe(this, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.getStatus()) {
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(resource.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(
                                paymentRequest,
                                conversation,
                                false,
                                true);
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

        // Same handling again, for an explicit request to open a payment's overview.
        conversationViewModel.getOpenPaymentOverview().observe(this, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.getStatus()) {
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(resource.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if (conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(
                                paymentRequest,
                                conversation,
                                false,
                                true);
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

        // Actions that carry link text are sent as a chat message along with their link actions;
        // actions without text are ignored.
        conversationViewModel.getPostMessageAction().observe(this, action -> {
            if (action == null) {
                return;
            }
            if (action.getLinkData() != null && !TextUtils.isEmpty(action.getLinkData().getText())) {
                conversationViewModel.sendChatInput(action.getLinkData().getText(), action.getLinkData().getActions());
            }
        });

        // A null content, as when the event has already been handled, matches none of the
        // instanceof checks and does nothing. Proceed starts the checkout intent with a slide-up
        // transition.
        conversationViewModel.getOpenBuyerCheckoutNextAction().observe(this, buyerCheckoutOpenedResult -> {
            NextAction<Intent> nextAction = (NextAction) buyerCheckoutOpenedResult.getContentIfNotHandled();
            if (nextAction instanceof NextAction.ShowLoading) {
                showProgress();
            } else if (nextAction instanceof NextAction.ShowOutage) {
                dismissProgress();
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(nextAction));
            } else if (nextAction instanceof NextAction.Proceed) {
                dismissProgress();
                startActivity(getIntentFromNextAction(nextAction));
                requireActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
            }
        });

        // Outage events show a dialog only when they still carry an unhandled message.
        conversationViewModel.getOutage().observe(this, updateMainUi -> {
            String message = (String) updateMainUi.getContentIfNotHandled();
            if (message != null) {
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), message);
            }
        });

    }

    // Anchored to the chat input layout, so it needs the view to exist.
    private void showError() {
        Snackbar.make(findViewById(com.evtetec.android.feature.chat.R.id.chatInputLayout), getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show();
    }

    // Always redraws; scrolling to the last row happens only when asked and when there are at
    // least two rows.
    private void notifyAdapterAndScrollToBottom(boolean onlyScrollIfNewMessageAdded) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if ((onlyScrollIfNewMessageAdded) && adapter.getItemCount() > 1) {
                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    // On success, a non-empty list that lacks this fragment's id means the conversation is gone,
    // and a dialog tagged UNEXISTING_CONVERSATION_TAG says so. Otherwise the conversation is shown
    // on first load, and on error a generic message appears only if no conversation is known yet.
    private void onConversationsReceived(boolean isError, Conversation[] result) {
        if (!isError && result.length > 0 && !singleConversationUtility.isConversationIdPresentInConversations(getConversationId(), result)) {
            InfoDialogFragment.showWithMessage(0, getString(R.string.messagingConversationNoLongerAvailable),
                    getActivity(), BundleUtils.getSimpleBundleWithTag(UNEXISTING_CONVERSATION_TAG));
        } else {
            if (!isError && conversationViewModel.getMessageList() == null && getConversation() != null) {
                displayCurrentConversation(getConversation());
            } else if (isError && getConversation() == null) {
                InfoDialogFragment.showWithMessage(getString(R.string.errorTryAgainLater), getActivity());
            }
        }
    }

    // Refreshes the adapter from the view model's current messages, then has the media scanner
    // index images received from the other party that have a local file; own images and empty
    // paths are skipped.
    private void onImageShared(@NonNull Message message) {
        final Messages messagesToUpdate = conversationViewModel.getMessagesForConversation();
        if (messagesToUpdate != null && adapter != null) {
            adapter.setMessages(messagesToUpdate.getMessages(), messagesToUpdate.getTotalCount());
        }
        String path = message.getAttachment().getImageAttachment().getLocalImageUri();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (message.getSender() == Message.Sender.OTHER) {
            MediaScannerConnection.scanFile(MpApplication.getAppContext(), new String[]{path}, null, null);
        }
    }

    // The snackbar retry calls loadMoreMessages. The view controller still gets the current
    // messages, and the onboarding field is passed as it is, without building it.
    private void onMessageReceiveFailed() {
        Snackbar.make(findViewById(com.evtetec.android.feature.chat.R.id.chatInputLayout), R.string.messagingRetrievalFailed, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).setAction(R.string.messagingRetrievalRetryMessage, v -> {
            conversationViewModel.loadMoreMessages();
        }).show();
        singleConversationViewController.onMessageReceived(conversationViewModel.getMessagesForConversation(), adapter, onBoardingHelper);
    }

    // The menu is invalidated first so the reviews item can reflect the new messages;
    // getOnBoardingHelper can build the helper here, because the view model now has messages.
    private void onMessagesReceived(@NonNull final Messages messages) {
        getConversationActivity().invalidateOptionsMenu();
        showMessages(messages);
        singleConversationActionBarHelper.setActionBar();
        singleConversationViewController.onMessageReceived(messages, adapter, getOnBoardingHelper());
    }

    // Each code matches one action: take a camera picture, open the album picker through the
    // shared launcher, or retry the image download in the adapter. Other codes do nothing.
    private void onWriteExternalStoragePermissionGranted(int permissionCode) {
        if (getActivity() == null) return;
        final CameraController cameraController = new CameraController(this, getActivity());
        if (permissionCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode()) {
            cameraController.takePicture(permissionCode);
        } else if (permissionCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode()) {
            cameraController.launchAlbumSelectionWithCamera(6, multimediaSelectionLauncher);
        } else if (permissionCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode()) {
            if (adapter != null) {
                adapter.retryImageDownloadAfterAcceptingPermission();
            }
        }
    }

    // Observed with the view lifecycle owner, so these observers are added again on every
    // onViewCreated and removed with the view. Closing the banner reports Dismissed to the view
    // model, and the link span reports Clicked before opening the external page.
    private void setupCarInspectionBannerObserver(@NonNull View view) {
        conversationViewModel.getCarInspectionBanner().observe(getViewLifecycleOwner(), shouldInspectionBannerBeShown -> {
            // The large items observer uses the same chatBanner widget, so whichever of the two
            // emits last decides what the banner shows.
            ChatBannerWidget chatBanner = view.findViewById(com.evtetec.android.feature.chat.R.id.chatBanner);
            if (shouldInspectionBannerBeShown) {
                chatBanner.show(new ChatBannerWidget.BannerViewState(
                                com.evtetec.android.core.designsystemtokens.R.drawable.car_inspection_illustration,
                                R.string.carInspectionBannerTitle,
                                R.string.carInspectionBannerMessage,
                                com.evtetec.android.core.designsystemtokens.R.color.paletteWhite),
                        () -> {
                            conversationViewModel.onCarInspectionBannerClicked(ConversationViewModel.CarInspectionBannerActions.Dismissed.INSTANCE);
                            return Unit.INSTANCE;
                        },
                        new ClickableSpan[]{
                                new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        conversationViewModel.onCarInspectionBannerClicked(ConversationViewModel.CarInspectionBannerActions.Clicked.INSTANCE);
                                        BrowserUtils.openUrlInBrowser(getString(R.string.externalCarInspectionPage));
                                    }
                                }
                        }
                );
            } else {
                chatBanner.dismiss();
            }
        });

        // The car inspection button opens the sheet with the ad from the view model's current
        // messages, read when it is clicked.
        conversationViewModel.getCarInspectionSheet().observe(getViewLifecycleOwner(), shouldInspectionBeShown -> {
            if (shouldInspectionBeShown) {
                findViewById(com.evtetec.android.feature.chat.R.id.carInspection).setVisibility(View.VISIBLE);
                findViewById(com.evtetec.android.feature.chat.R.id.carInspection).setOnClickListener(v -> {
                    CarInspectionServiceSheetKt.showCarInspectionSheet(getActivity(), KoinJavaComponent.get(AnalyticsTracker.class), conversationViewModel.getMessagesForConversation().getAd());
                });
            } else {
                findViewById(com.evtetec.android.feature.chat.R.id.carInspection).setVisibility(View.GONE);
            }
        });
    }

    // The truck button and the banner both open the large items modal; only the source label
    // differs ("TruckButton" or "ChatBanner").
    private void setupLargeItemsBannerAndButton(@NonNull View view) {
        conversationViewModel.getShouldShowLargeItemButton().observe(getViewLifecycleOwner(), shouldButtonBeShown -> {
            MaterialButton button = (MaterialButton) findViewById(com.evtetec.android.feature.chat.R.id.largeItemsButton);
            if (shouldButtonBeShown) {

                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(v -> {
                    Intent intent = NavigationActionsShipping.INSTANCE.openLargeItemsAwarenessModal("TruckButton");
                    startActivity(intent);
                });
            } else {
                button.setVisibility(View.GONE);
            }
        });

        conversationViewModel.getShouldShowLargeItemBanner().observe(getViewLifecycleOwner(), shouldBannerBeShown -> {
            ChatBannerWidget chatBannerWidget = view.findViewById(com.evtetec.android.feature.chat.R.id.chatBanner);

            if (shouldBannerBeShown) {
                // A tap on the whole banner and a tap on its link span both open the same modal.
                chatBannerWidget.setOnClickListener(v -> {
                    Intent intent = NavigationActionsShipping.INSTANCE.openLargeItemsAwarenessModal("ChatBanner");
                    startActivity(intent);
                });
                chatBannerWidget.show(new ChatBannerWidget.BannerViewState(
                                com.evtetec.android.feature.chat.R.drawable.ic_brenger,
                                R.string.largeItemChatBannerTitle,
                                R.string.largeItemChatBannerDescription,
                                com.evtetec.android.core.designsystemtokens.R.color.paletteWhite),
                        () -> {
                            // Closing hides the widget directly and tells the view model, which
                            // decides whether the banner returns.
                            chatBannerWidget.setVisibility(View.GONE);
                            conversationViewModel.onLargeItemsBannerClosed();
                            return Unit.INSTANCE;
                        },
                        new ClickableSpan[]{
                                new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Intent largeItemsIntent =
                                                NavigationActionsShipping.INSTANCE.openLargeItemsAwarenessModal("ChatBanner");
                                        startActivity(largeItemsIntent);
                                    }
                                }
                        }
                );
                // Reported on every true emission, right after the banner is shown.
                conversationViewModel.onLargeItemsBannerShown();
            } else {
                chatBannerWidget.dismiss();
            }
        });
    }

    // The menu view model is activity-scoped, so values posted by a menu fragment in the same
    // activity arrive here. Each value starts one action, any value not listed is ignored, and
    // nothing happens while no conversation is loaded.
    private void setupNewOptionsMenuObserver() {
        menuActionsViewModel =
                new ViewModelProvider(requireActivity()).get(ConversationsMenuActionsViewModel.class);
        menuActionsViewModel.getConversationDetailsMenuEvent().observe(getViewLifecycleOwner(), value -> {
            Conversation conversation = getConversation();
            if (conversation == null) return;

            // menu option ids as emitted by the conversation menu
            if (value == 6) {
                actionReportConversation(conversation);
            } else if (value == 7) {
                actionRemoveConversation(conversation);
            } else if (value == 5) {
                actionUserInfo();
            } else if (value == 4) {
                actionAdDescription();
            } else if (value == 3) {
                actionReviews();
            } else if (value == 8) {
                actionHelpAndInfo();
            } else if (value == 9) {
                actionReportUser(conversation);
            }
        });
    }

    // Chooses between inserting new rows and redrawing everything. With one header and 20 messages
    // the adapter has 21 rows; a list of 30 messages is larger than 20, so the adapter takes it
    // and reports 31 - 21 = 10 new rows.
    private void showMessages(@NonNull final Messages messages) {

        final int currentItemCount;
        if (messagesRecyclerView != null && adapter != null) {
            currentItemCount = adapter.getItemCount();
        } else {
            currentItemCount = 0;
        }
        if (adapter != null && currentItemCount != 0 && messages.getMessages().size() > currentItemCount - adapter.getHeaderCount()) {
            // update the old list of message with the new one and add them
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
            final int numberOfNewItems = adapter.getItemCount() - currentItemCount;
            // A non-zero offset means an older page, inserted right after the headers with no
            // scroll; offset zero appends at the end and scrolls to the newest row.
            if (messages.offset != 0) {
                adapter.notifyItemRangeInserted(adapter.getHeaderCount(), numberOfNewItems);
            } else {
                adapter.notifyItemRangeInserted(currentItemCount, numberOfNewItems);

                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }

        } else {
            if (adapter != null) {
                adapter.setMessages(messages.getMessages(), messages.getTotalCount());
                adapter.notifyDataSetChanged();
            } else {
                initChatMessagesAdapter(messages.getMessages(), messages.getTotalCount());
            }

        }
    }

    private void showProgress() {
        if (getView() != null) {
            MultiScreenHelper.changeVisibility(getView().findViewById(nl.brisabex.android.R.id.progressBar), View.VISIBLE);
        }
    }

    // Uses the same action name for both sources and tells them apart with the "Camera" or
    // "Gallery" label.
    private void trackMediaSelectionAnalytics(boolean isCameraResult, Conversation conversation) {
        analyticsHelper.setCustomDimensions(conversation);
        if (isCameraResult) {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.ShareImageSuccess.name(), "Camera");
        } else {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.ShareImageSuccess.name(), "Gallery");
        }
    }

    @Nullable
    public ChatMessagesAdapter getAdapter() {
        return adapter;
    }

    // The conversation comes from the shared view model, not from this fragment's arguments, so it
    // is null until the view model has loaded it.
    @Nullable
    public Conversation getConversation() {
        return conversationViewModel.getVisibleConversation();
    }

    // Throws NullPointerException when the view model holds no visible id, so callers such as
    // onViewCreated need setConversationId to have taken effect first.
    @SuppressWarnings("java:S2447")
    @Override
    @NonNull
    public String getConversationId() {
        String conversationId = (String) conversationViewModel.getVisibleConversationId().getValue();
        Objects.requireNonNull(conversationId);
        return conversationId;
    }

    // Handles results from screens started with request codes. Only RESULT_OK with an attached
    // activity and a known conversation is handled here, and then super is not called; every other
    // result goes to super. An unknown code with RESULT_OK is dropped by the default case.
    @SuppressWarnings("java:S3776")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final Conversation conversation = getConversation();
        if (getActivity() != null && resultCode == Activity.RESULT_OK && conversation != null) {
            switch (requestCode) {
                case 2:
                    handleCameraResult(conversation);
                    break;
                case 102:
                    handlePicturesFromGalleryResult(conversation, data);
                    break;
                case 14:
                    // Code 14 only asks the view controller to show its follow-up dialog if
                    // needed; the intent data is not read.
                    singleConversationViewController.showCesPaymentDoneDialogIfRequired();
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
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Order matters: the view model must have the id before the helpers and observers use it. The
    // router needs the utility, and the action bar helper reaches the router through a lambda, so
    // both must be built before observers can fire.
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getConversationArguments();
        final String conversationId = arguments.getString("conversationId");
        gaSource = (GAEventCategory) arguments.getSerializable("GAEventCategory");

        final ConversationViewModelFactory factory = new ConversationViewModelFactory();

        conversationViewModel = new ViewModelProvider(getConversationActivity(), factory).get(ConversationViewModel.class);
        conversationViewModel.setConversationId(conversationId);

        singleConversationUtility = new SingleConversationUtility(conversationViewModel, new PriceModelMapper(), this);
        singleConversationRouter = new SingleConversationRouter(this, conversationViewModel, singleConversationUtility, analyticsHelper);
        singleConversationActionBarHelper = new SingleConversationActionBarHelper(this, conversationViewModel,
                singleConversationUtility, v -> singleConversationRouter.openVip("Toolbar"),
                imageManager);
        // The saved name is turned back into the enum only if the helper can already be built;
        // with no messages loaded yet, getOnBoardingHelper returns null and the saved feature is
        // dropped. valueOf accepts it because onSaveInstanceState wrote an enum name.
        if (savedInstanceState != null && savedInstanceState.getString(ONBOARDING_FEATURE_SHOWN) != null) {
            final ConversationOnBoardingHelper.OnBoardingFeatures savedOnBoardingFeatureShown = ConversationOnBoardingHelper.OnBoardingFeatures.valueOf(savedInstanceState.getString(ONBOARDING_FEATURE_SHOWN));
            if (getOnBoardingHelper() != null) {
                getOnBoardingHelper().setOnBoardingToShow(savedOnBoardingFeatureShown);
            }
        }
        initViewStateObservers();

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would never be
        // called.
        setHasOptionsMenu(true);

    }

    // Tints the options icon white using a wrapped copy of its drawable, then sets it back so the
    // tinted version is shown.
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(com.evtetec.android.feature.chat.R.menu.new_chat_menu, menu);
        int optionMenu = com.evtetec.android.feature.chat.R.id.conversationMenuOptions;
        Drawable icon = menu.findItem(optionMenu).getIcon();
        DrawableCompat.setTint(icon, ContextCompat.getColor(requireContext(), R.color.white));
        menu.findItem(optionMenu).setIcon(icon);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // An adapter that survived the previous view is attached to the new RecyclerView at once.
    // Analytics and the notifications dialog run only on a fresh creation, and the dialog also
    // only when the host activity is not a chat list activity.
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(com.evtetec.android.feature.chat.R.layout.chat_box_layout, container, false);
        messagesRecyclerView = rootView.findViewById(com.evtetec.android.feature.chat.R.id.recyclerView);

        LinearLayoutManager layoutManager = getLinearLayoutManager(new LinearLayoutManager(getContext()));
        messagesRecyclerView.setLayoutManager(layoutManager);
        messagesRecyclerView.setHasFixedSize(false);
        if (adapter != null) messagesRecyclerView.setAdapter(adapter);

        if (savedInstanceState == null) {
            if (gaSource != null) {
                analyticsHelper.setGASource(gaSource.labelForTracking);
            }
            analyticsHelper.sendConversationPageView();
            analyticsHelper.setCustomDimensions(getConversation());
        }

        if (savedInstanceState == null && !(getActivity() instanceof IChatListActivityType)) {
            singleConversationRouter.showManageNotificationsDialogIfNeeded();
        }

        return rootView;
    }

    // Called by EventBus when the delete dialog finishes. A cancelled event is logged as
    // "Canceled"; otherwise the id carried by the event is deleted as a one-item list. With no
    // loaded conversation the event is ignored.
    @SuppressWarnings("java:S1133") // Suppressed because EventBus uses reflection
    public void onEventMainThread(DeleteConversationRequestedEvent requestedEvent) {

        Conversation currentConversation = getConversation();
        if (currentConversation == null) return;

        if (requestedEvent.isCancelled()) {
            analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.DeleteConversation.name(), "Canceled");
        } else {
            conversationViewModel.deleteConversations(Collections.singletonList(requestedEvent.getConversationId()));
        }
    }

    // The reviews item is consumed here. The options item opens the menu fragment, with the tablet
    // or phone list chosen by a boolean resource, but still falls through to super and returns its
    // result.
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == com.evtetec.android.feature.chat.R.id.reviews) {
            actionReviews();
            return true;
        } else if (item.getItemId() == com.evtetec.android.feature.chat.R.id.conversationMenuOptions) {
            final boolean isTablet = getResources().getBoolean(R.bool.isTabletForMessaging);
            if (isTablet) {
                ConversationsMenuFragment
                        .show(ConversationMenuOptionItemKt.getConversationsTabletMenu(requireActivity()),
                                requireActivity().getSupportFragmentManager(),
                                "");
            } else {
                ConversationsMenuFragment
                        .show(ConversationMenuOptionItemKt.getSingleConversationMenu(getActivity()),
                                requireActivity().getSupportFragmentManager(),
                                "");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // The reviews item shows only when the reviews helper allows it and the module config turns it
    // on; each time it is prepared that way, a display event is logged. super runs only when the
    // item exists and the onboarding helper can be built.
    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        final int reviewsMenuID = com.evtetec.android.feature.chat.R.id.reviews;
        if (menu.findItem(reviewsMenuID) != null && getOnBoardingHelper() != null) {
            if (getOnBoardingHelper().getReviewsHelper().shouldShowReviewEntryPoint()) {
                menu.findItem(reviewsMenuID).setVisible(moduleConfig.isReviewToolbarVisible());
                analyticsHelper.trackChatEvent(SingleConversationAnalyticsHelper.SingleConversationAction.RatingsPromptDisplay.name(), "ConversationHeader");
            } else {
                menu.findItem(reviewsMenuID).setVisible(false);
            }
            super.onPrepareOptionsMenu(menu);
        }
    }

    // Refreshes messages when the conversation is already known, otherwise reloads the
    // conversation list, whose observer then loads messages. Focus goes to the chat input, and the
    // no-network bubble is updated each time the fragment resumes.
    @Override
    public void onResume() {
        super.onResume();
        if (getConversation() != null) {
            conversationViewModel.refreshMessages();
        } else {
            conversationViewModel.refreshConversations(false);
        }
        if (getView() != null) {
            getView().findViewById(com.evtetec.android.feature.chat.R.id.chatInput).requestFocus();
        }
        this.handleNetworkConnectivityState();
    }

    // Saves only the onboarding feature to show; everything else is rebuilt from the
    // activity-scoped view model.
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getOnBoardingHelper() != null) {
            outState.putString(ONBOARDING_FEATURE_SHOWN, getOnBoardingHelper().getOnBoardingToShow().name());
        }
    }

    // The menu observer and view controllers are set up here because they need the view lifecycle.
    // The initial message is chosen by whether this is a fresh creation, and building the
    // suggestion controller calls getConversationId, which throws if no id is visible yet.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupNewOptionsMenuObserver();
        singleConversationViewController = new SingleConversationViewController(this, conversationViewModel, moduleConfig,
                view, singleConversationUtility, new QuickStartOnBoardingViewController(), singleConversationRouter, getInitialMessage(savedInstanceState == null), analyticsHelper);
        smartSuggestionViewController = new SingleConversationSmartSuggestionViewController(this, view, conversationViewModel, getConversationId());
        singleConversationViewController.setView();
        singleConversationViewController.enableNewImageShareMenu(multimediaSelectionLauncher);
        singleConversationViewController.observeData(this);
        singleConversationActionBarHelper.setActionBar();
        setupCarInspectionBannerObserver(view);
        setupLargeItemsBannerAndButton(view);
    }


    // Releases the payment only when the dialog was confirmed and carries a request; results
    // arrive through the getPaymentReleased observer.
    @SuppressWarnings("java:S1133") // Suppressed because EventBus uses reflection
    public void onEventMainThread(ReleaseMoneyActionEvent releaseMoneyEvent) {
        if (!releaseMoneyEvent.isCancelled() && releaseMoneyEvent.getPaymentRequest() != null) {
            conversationViewModel.doReleasePayment(releaseMoneyEvent.getPaymentRequest());
        }
    }

    // Cancels the payment request only for a confirmed, error-free event while a conversation is
    // loaded. The sticky event is always removed so it is not delivered again.
    @SuppressWarnings("java:S1133") // Suppressed because EventBus uses reflection
    public void onEventMainThread(SendPaymentRequestCancelEvent paymentRequestCancelEvent) {
        if (!paymentRequestCancelEvent.hasError() && !paymentRequestCancelEvent.isCancelled() && getConversation() != null) {
            conversationViewModel.cancelPaymentRequest(paymentRequestCancelEvent.getMessage());
            analyticsHelper.trackPaymentEvent(SingleConversationAnalyticsHelper.SingleConversationAction.P2PPaymentNavigation.name(), "CancelAttempt");
        }
        EventBus.getDefault().removeStickyEvent(paymentRequestCancelEvent);
    }

    // Feeds a granted permission code into the view model, whose observer in
    // initViewStateObservers starts the matching action. The sticky event is removed either way so
    // a later registration does not see it again.
    @SuppressWarnings("java:S1133") // Suppressed because EventBus uses reflection
    public void onEventMainThread(ExternalStoragePermissionGrantedEvent externalStoragePermissionGrantedEvent) {
        if (externalStoragePermissionGrantedEvent.isGranted()) {
            conversationViewModel.isWriteExternalStoragePermissionGranted().setValue(externalStoragePermissionGrantedEvent.getPermissionCode());
        }
        EventBus.getDefault().removeStickyEvent(externalStoragePermissionGrantedEvent);
    }
}
