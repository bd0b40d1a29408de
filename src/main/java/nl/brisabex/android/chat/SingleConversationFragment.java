/*
 * Shows a single chat conversation: a message list, a chat input, payment and image-sharing
 * actions, and an options menu, all driven by a ConversationViewModel shared across the hosting
 * activity. onCreate reads the conversation id and analytics source from the arguments, hands the
 * id to the view model, builds the router, utility and action bar helpers, and registers LiveData
 * observers against the fragment's own lifecycle. Those observers turn loading, success and error
 * states into progress bar changes, adapter updates, snackbars, dialogs and activity launches.
 * onViewCreated then builds the view controllers that need the inflated layout. Answers from
 * dialogs arrive as EventBus events in the onEventMainThread handlers, and results from launched
 * screens arrive through onActivityResult; both are turned into view-model calls.
 */
package nl.brisabex.android.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.datamodel.KycState;
import nl.brisabex.android.datamodel.MpRequestCode;
import com.evtetec.android.core.navigation.RequestCodes;
import com.evtetec.android.core.datamodel.resource.Resource;
import com.evtetec.android.core.eventbus.ExternalStoragePermissionGrantedEvent;
import com.evtetec.android.core.navigation.feature.userflagging.NavigationActionsUserFlagging;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.utils.BrowserUtils;
import com.evtetec.android.core.utils.BundleUtils;
import nl.brisabex.android.availability.AvailabilitiesUtilKt;
import nl.brisabex.android.availability.NextAction;
import nl.brisabex.android.utils.CameraFileUtil;
import nl.brisabex.android.utils.imagecaching.ImageManager;
import com.evtetec.android.core.utils.viewmodel.ObservableValue;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.menu.ConversationsMenuActionsViewModel;
import nl.brisabex.android.chat.menu.ConversationsMenuFragment;
import nl.brisabex.android.chat.menu.ConversationsMenuProviderKt;
import nl.brisabex.android.chat.payment.EscrowOnBoardingHelper;
import nl.brisabex.android.chat.payment.request.PaymentRequestType;
import nl.brisabex.android.chat.usecase.ReleasePaymentAction;
import nl.brisabex.android.chat.usecase.ReleasePaymentNextStep;
import nl.brisabex.android.chat.views.singleconversation.SingleConversationActionBarHelper;
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter;
import nl.brisabex.android.chat.views.singleconversation.SingleConversationSmartSuggestionViewController;
import nl.brisabex.android.chat.views.singleconversation.SingleConversationUtility;
import nl.brisabex.android.chat.views.singleconversation.controllers.SingleConversationViewController;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.datamodel.chat.MessageAction;
import nl.brisabex.android.datamodel.chat.Messages;
import nl.brisabex.android.datamodel.chat.SharedImageMessage;
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;
import nl.brisabex.android.event.app.DeleteConversationsRequestedEvent;
import nl.brisabex.android.event.app.ReportConversationRequestedEvent;
import nl.brisabex.android.event.app.chat.payment.ReleaseMoneyActionEvent;
import nl.brisabex.android.event.app.chat.payment.SendPaymentRequestCancelEvent;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.uielements.QuickStartOnBoardingViewController;
import nl.brisabex.android.utils.CameraController;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.NoNetworkHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.koin.java.KoinJavaComponent;

public class SingleConversationFragment extends MpFragment
{
    public final static String TAG = SingleConversationFragment.class.getSimpleName();

    /**
     * Argument key for the conversation id, written by forConversation and read back in onCreate
     * before it is passed to the view model.
     */
    public final static String CONVERSATION_ID = "conversationId";
    public final static String CONVERSATION_ITEM_ID = "conversationItemId";
    public final static String CONVERSATION = "conversation";
    public static final String START_PAYMENT_REQUEST = "startPaymentRequest";
    public static final String IS_OPENED_FROM_PAYMENT_COMPLETE_ULINK = "isOpenedFromPaymentCompleteUlink";
    public static final String PAYMENT_STATUS_WHEN_OPENED_BY_PAYMENT_ULINK = "paymentStatusWhenOpenedByPaidUlink";
    public static final String SHARED_IMAGE_IN_MP_PICTURE_PATH = "sharedImageInMpPicturePath";
    public static final String SHARED_IMAGE_CONTENT_URI = "sharedImageContentUri";
    /**
     * Optional argument key; forConversation only writes it for a non-empty message, so
     * getInitialMessage reads null when no prefill was requested.
     */
    static final String PREFILLED_MESSAGE = "prefilledMessage";

    /**
     * Passed as the selection limit to launchAlbumSelection when gallery access is granted.
     */
    public static final int MAX_PICTURES = 6; // Set max to 6 pictures
    /**
     * These request codes share the onActivityResult switch with the codes 2, 102
     * (MpRequestCode.SELECT_PICTURES_FROM_GALLERY) and 108 (RequestCodes.Address.SELECT_ADDRESS),
     * so all of them must stay distinct.
     */
    public static final int PAYMENT_REQUEST_OVERVIEW = 14;
    public static final int BANK_VERIFICATION_REDIRECT_REQUEST = 15;
    public static final int IMAGE_VIEW_PAGER = 16;

    /**
     * Event label shared by the block-conversation Begin, Success, Fail and Cancel tracking events
     * in this class.
     */
    public static final String GA_EVENT_LABEL_CONVERSATION = "Conversation";

    /**
     * Tag put into the bundle of the "conversation no longer available" dialog shown by
     * onConversationsReceived.
     */
    static final String UNEXISTING_CONVERSATION_TAG = "unexistingConversationRequested";
    /**
     * Saved-state key under which onSaveInstanceState stores the enum name of the onboarding
     * feature to show; onCreate turns it back into the enum with valueOf.
     */
    private static final String ONBOARDING_FEATURE_SHOWN = "onBoardingFeatureShown";

    /**
     * Used from onResume to show or hide the no-network bubble inflated from a ViewStub.
     */
    private final NoNetworkHelper noNetworkHelper = new NoNetworkHelper();
    /**
     * Obtained in onCreate from a provider scoped to the hosting activity, so other fragments of
     * the same activity asking for ConversationViewModel get this same instance; all later methods
     * assume it is set.
     */
    private ConversationViewModel conversationViewModel;
    private ConversationsMenuActionsViewModel menuActionsViewModel;
    private RecyclerView messagesRecyclerView;

    /**
     * Resolved through Koin when the fragment is constructed and handed to the action bar helper
     * in onCreate.
     */
    public final ImageManager imageManager = KoinJavaComponent.get(ImageManager.class);

    /**
     * Stays null until the first successful message load finds a visible conversation and an
     * attached activity, so every caller checks it before use.
     */
    private ChatMessagesAdapter adapter;
    private SingleConversationRouter singleConversationRouter;
    private SingleConversationUtility singleConversationUtility;
    private GAEventCategory gaSource;
    private SingleConversationViewController singleConversationViewController;
    private SingleConversationSmartSuggestionViewController smartSuggestionViewController;
    /**
     * Built lazily by getOnBoardingHelper and kept for the fragment's lifetime once created.
     */
    private ConversationOnBoardingHelper onBoardingHelper;
    private SingleConversationActionBarHelper singleConversationActionBarHelper;

    /**
     * Returns a fragment with no arguments; the caller has to set arguments (for example from
     * forConversation) before onCreate, because onCreate calls requireArguments and throws without
     * them.
     */
    public static SingleConversationFragment getInstance() {
        return new SingleConversationFragment();
    }

    /**
     * Opens the ad details with the source "OptionsMenu"; the toolbar click set up in onCreate
     * uses "Toolbar" for the same route.
     */
    private void actionAdDescription() {
        singleConversationRouter.openVip("OptionsMenu");
    }

    private void actionHelpAndInfo() {
        BrowserUtils.openUrlInChromeTab(getString(R.string.chatHelpAndInfoLink));
    }

    /**
     * Shows a confirmation dialog that carries a DeleteConversationsRequestedEvent for this
     * conversation; the quantity 1 picks the singular plural form and the participant name fills
     * its placeholder. The click itself is tracked right away as "Clicked", while the cancel or
     * the actual delete is handled in onEventMainThread(DeleteConversationsRequestedEvent).
     */
    private void actionRemoveConversation(Conversation conversation) {
        GenericDialogFragment.showWithMessage(
                0,
                getResources().getQuantityString(R.plurals.chatDeleteConversationsMessage, 1, conversation.getOtherParticipantName()),
                R.string.chatDeleteConversationPositiveButtonText,
                R.string.cancelButtonText,
                requireActivity(),
                null,
                DeleteConversationsRequestedEvent.createFor(conversation.id)
        );
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.CHAT_CONVERSATION, GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Clicked", conversation.itemId);
    }

    private void actionReportConversation(Conversation conversation) {
        // Without a known participant name, blocking does nothing; the block screen asks to confirm it.
        if (conversation.getOtherParticipantName() != null) {
            // Tracking the "BlockConversationBegin" event happens only when the block screen was
            // actually started; the matching Success and Fail events are sent from
            // onConversationReportedEvent and Cancel from the ReportConversationRequestedEvent
            // handler.
            startActivity(NavigationActionsUserFlagging.INSTANCE.blockConversation(
                    getConversationId(), conversation.getOtherParticipantName()));
            MpAnalyticsTracker.trackEventForAd(GAEventCategory.MESSAGING, "BlockConversationBegin", GA_EVENT_LABEL_CONVERSATION, conversation.itemId);
        }
    }

    private void actionReportUser(Conversation conversation){
        // Reads the participant name straight from otherParticipant rather than through
        // getOtherParticipantName, so it relies on otherParticipant being set.
        startActivity(NavigationActionsUserFlagging.openReportUser(conversation.id, conversation.otherParticipant.name));
    }

    /**
     * Reached both from the menu sheet (R.id.reviews option) and from the reviews toolbar item in
     * onOptionsItemSelected; both paths track the same "ConversationHeader" click.
     */
    private void actionReviews(){
        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.RATINGS_PROMPT_CLICK.getValue(), "ConversationHeader");
        singleConversationRouter.startSubmitReviewActivity();
    }

    private void actionUserInfo() {
        singleConversationRouter.startUserInfoActivity();
    }

    /**
     * Observers are registered with the fragment, not its view, as lifecycle owner, so they can
     * fire while no view exists; the getView check keeps this a no-op then.
     */
    private void dismissProgress()
    {
        if (getView() != null) {
            MultiScreenHelper.changeVisibility(getView().findViewById(R.id.progressBar), View.GONE);
        }
    }

    /**
     * Puts the participant name in the header and the prefilled text in the input. When
     * MultiScreenHelper.setText returns false for the header, the name is shown as the title
     * instead; an empty name changes neither.
     */
    private void displayCurrentConversation(@NonNull Conversation currentConversation)
    {
        final View view = getView();
        if (view != null)
        {
            // The prefilled text comes from the view controller, which was given getInitialMessage
            // in onViewCreated.
            final String prefilledMessage = singleConversationViewController.getPrefilledChatInputMessage();

            final String otherParticipantName = currentConversation.getOtherParticipantName();
            if (!TextUtils.isEmpty(otherParticipantName))
            {
                if (!MultiScreenHelper.setText(view.<TextView>findViewById(R.id.otherParticipantNameHeader), otherParticipantName))
                {
                    setTitle(otherParticipantName);
                }
            }

            final EditText chatInputEditText = view.findViewById(R.id.chatInput);
            boolean isTextChanged = MultiScreenHelper.setText(chatInputEditText, prefilledMessage);
            // The cursor is moved only when the text really changed and is non-empty; for a
            // prefill of "Hi" the selection is set to 2, i.e. after the last character.
            if(isTextChanged && !TextUtils.isEmpty(prefilledMessage))
            {
                chatInputEditText.setSelection(prefilledMessage.length());
            }
        }
    }

    /**
     * Builds the argument bundle read by onCreate. The analytics source is stored under the
     * literal key "GAEventCategory", which onCreate must read with the same key.
     */
    public static Bundle forConversation(String conversationId, String prefilledMessage,GAEventCategory gaSource)
    {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(prefilledMessage)) {
            args.putString(PREFILLED_MESSAGE, prefilledMessage);
        }
        args.putSerializable(CONVERSATION_ID, conversationId);
        args.putSerializable("GAEventCategory", gaSource);
        return args;
    }

    /**
     * Wrapper around requireActivity, which throws IllegalStateException while the fragment is not
     * attached.
     */
    private FragmentActivity getConversationActivity(){
        return requireActivity();
    }

    /**
     * Wrapper around requireArguments, which throws IllegalStateException when no arguments were
     * set.
     */
    private Bundle getConversationArguments() {
        return requireArguments();
    }

    /**
     * Wrapper around requireView, which throws IllegalStateException before onCreateView or after
     * the view is destroyed.
     */
    private View getConversationView() {
        return requireView();
    }

    @Nullable
    public ChatMessagesAdapter getAdapter()
    {
        return adapter;
    }

    @Nullable
    public Conversation getConversation() {
        // Null until the view model knows the visible conversation, for example before the
        // conversation list has loaded.
        return conversationViewModel.getVisibleConversation();
    }

    @NonNull
    public String getConversationId(){
        // Throws NullPointerException when the view model's visible-id LiveData holds no value, so
        // it must not be called before the id is available.
        return Objects.requireNonNull(conversationViewModel.getVisibleConversationId().getValue());
    }

    /**
     * The view model's unsent draft wins unless this is the first load and a prefilled argument
     * exists. Example: draft "abc" and prefill "Still available?" give the prefill on first load,
     * but "abc" after recreation, when savedInstanceState is non-null.
     */
    private String getInitialMessage(boolean isFirstLoad) {
        String draftMessage = conversationViewModel.getUnsentMessageForConversation();
        String prefilledMessage = getConversationArguments().getString(PREFILLED_MESSAGE);
        if (isFirstLoad && prefilledMessage != null) {
            draftMessage = prefilledMessage;
        }
        return draftMessage;
    }

    private Intent getIntentFromNextAction(final NextAction<Intent> nextAction) {
        // Unchecked cast; the caller passes only values already checked to be NextAction.Proceed.
        return ((NextAction.Proceed<Intent>) nextAction).getData();
    }

    private LinearLayoutManager getLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        // Stacking from the end anchors the list at the bottom, so the newest messages are visible
        // when the list first fills.
        linearLayoutManager.setStackFromEnd(true);
        return linearLayoutManager;
    }

    @Nullable
    private ConversationOnBoardingHelper getOnBoardingHelper(){
        // Returns null while there are no messages or no attached activity and context, so every
        // caller checks the result. Once built, the helper is kept, and later changes to
        // reviewability or feature flags do not rebuild it.
        if(onBoardingHelper == null && getActivity() != null && getContext() != null && conversationViewModel.hasMessages()){
            boolean isOtherParticipantReviewable = singleConversationUtility.isOtherParticipantReviewable();
            boolean hasPaymentsInMessaging = FeatureMatrix.instance().getHasPaymentsInMessaging();
            boolean hasEscrow = FeatureMatrix.instance().getHasEscrow();
            onBoardingHelper = new ConversationOnBoardingHelper(
                new PaymentQuickStartOnBoardingHelper(hasPaymentsInMessaging),
                new ReviewsEntryPointHelper(isOtherParticipantReviewable,
                      MpApplication.getAbbaTestController(), getActivity()),
                new EscrowOnBoardingHelper(getContext(), hasEscrow),
                conversationViewModel
            );
        }
        return onBoardingHelper;
    }

    private String getOutageMessage(final NextAction<Intent> nextAction) {
        // The cast goes through NextAction<?> because ShowOutage cannot be cast straight from
        // NextAction<Intent>; the caller checks instanceof ShowOutage first.
        return ((NextAction.ShowOutage) (NextAction<?>) nextAction).getMessage();
    }

    private void handleBankVerificationRedirectRequest(final Conversation conversation, final Intent data)
    {
        // A regular payment request is started only when the result carries a "MyKycState" extra,
        // the conversation id is non-empty and the current user is not the buyer in this
        // conversation.
        if (data.getSerializableExtra("MyKycState") != null
                && (KycState) data.getSerializableExtra("MyKycState") != null
                && !TextUtils.isEmpty(getConversationId())
                && !conversation.amIBuyer()){
            conversationViewModel.startPaymentRequestCommand(
                PaymentRequestType.getRegularPaymentRequestType(getConversationId(), null)
            );
        }
    }

    private void handleCameraResult(Conversation conversation){
        // An empty name means no picture was captured, and nothing is sent or scanned.
        final String imageFileNameInFileUriFormat = CameraFileUtil.getLatestCameraFileNameInFileUriFormat();
        if (!TextUtils.isEmpty(imageFileNameInFileUriFormat)) {
            // CAMERA RESULT
            final List<String> imagePaths = new ArrayList<>();
            imagePaths.add(imageFileNameInFileUriFormat);
            // The view model receives the file-URI form of the name, while the media scanner below
            // is given the plain file name.
            conversationViewModel.sendImageFromUris(imagePaths, conversation.getOtherParticipantName());

            // Let the media scanner pick up the new picture
            MediaScannerConnection.scanFile(
                MpApplication.getAppContext(),
                new String[]{CameraFileUtil.getLatestCameraFileName()},
                null,
                null
            );
        }
    }

    private void handleImageViewPagerResult(final Intent data){
        // The image pager returns the entries removed there under "REMOVED_ENTRY_LIST"; only a
        // non-empty list evicts them from the view model's image cache.
        if(data.getSerializableExtra("REMOVED_ENTRY_LIST") != null){
            final ArrayList removedImageEntryArrayList =
                (ArrayList) data.getSerializableExtra("REMOVED_ENTRY_LIST");
            if(removedImageEntryArrayList != null && !removedImageEntryArrayList.isEmpty()){
                conversationViewModel.removeImagesFromCache(removedImageEntryArrayList);
            }
        }
    }

    private void handleNetworkConnectivityState(){
        // requireView throws without a view; this is only called from onResume, after the view
        // exists.
        noNetworkHelper.handleNoNetworkViewVisibility(getView(), (ViewStub)getConversationView().findViewById(R.id.noNetworkBubble));
    }

    /**
     * Gallery results are turned into URIs by CameraController; an empty selection sends nothing.
     */
    private void handlePicturesFromGalleryResult(Conversation conversation, Intent data){
        // CAMERA/GALLERY RESULT
        final ArrayList<String> imagePaths = CameraController.getUrisFromGalleryResult(data);

        if (!imagePaths.isEmpty()) {
            conversationViewModel.sendImageFromUris(imagePaths, conversation.getOtherParticipantName());
        }
    }

    private void handleSelectAddressResult(final Intent data){
        // A missing address extra yields null, and no address message is posted.
        UserAddress userAddress = (UserAddress) data.getSerializableExtra("horizon.address.selected.address");
        if (userAddress != null) {
            conversationViewModel.postAddressMessage(userAddress);
        }
    }

    /**
     * Creates the adapter only when a conversation and activity are available; otherwise the
     * adapter stays null, and the next successful load tries again through showMessages.
     */
    private void initChatMessagesAdapter(@NonNull List<Message> messages, int totalMessages){
        Conversation conversation = getConversation();
        if(conversation != null && getActivity() != null){
            this.adapter = new ChatMessagesAdapter(getActivity(), conversationViewModel, singleConversationRouter, conversation, messages, totalMessages);
            messagesRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registered once from onCreate with the fragment as lifecycle owner, so the handlers must
     * cope with a missing view and a null adapter.
     */
    private void initViewStateObservers(){
        conversationViewModel.getVisibleConversationId().observe(this, visibleConversationId ->{
                // Invalidating the menu makes onPrepareOptionsMenu run again, so the reviews item
                // can follow the newly visible conversation.
                getConversationActivity().invalidateOptionsMenu();
        });

        conversationViewModel.getMessages().observe(this, messagesDataResponse -> {
            if(messagesDataResponse != null) {
                switch (messagesDataResponse.getStatus()) {
                    case LOADING: {
                        // The spinner is shown only when the list holds no real messages, e.g. 1
                        // header and an item count of 1; with 5 items a reload keeps the current
                        // list on screen without a spinner.
                        if(adapter == null || adapter.getItemCount() <= adapter.getHeaderCount()){
                            showProgress();
                        }
                        break;
                    }
                    case ERROR: {
                        dismissProgress();
                        onMessageReceiveFailed();
                        break;
                    }
                    case SUCCESS: {
                        dismissProgress();
                        Messages messages = messagesDataResponse.getData();
                        if(messages != null){
                            onMessagesReceived(messages);
                        }
                        break;
                    }
                }
            }
        });

        // The send button is disabled while conversations load and re-enabled on error or success,
        // so nothing is sent before the conversation is known.
        conversationViewModel.getConversations().observe(this, (Resource<Conversation[]> conversationsResponse) -> {
            if(getView() == null){return;}
            final View chatInputSendButton = getView().findViewById(R.id.chatInputSend);
            if (conversationsResponse != null && chatInputSendButton != null) {
                switch (conversationsResponse.getStatus()) {
                    case LOADING: {
                        getView().findViewById(R.id.chatInputSend).setEnabled(false);
                        break;
                    }
                    case ERROR: {
                        getView().findViewById(R.id.chatInputSend).setEnabled(true);
                        boolean hasError = true;
                        onConversationsReceived(hasError, null);
                        break;
                    }
                    case SUCCESS: {
                        getView().findViewById(R.id.chatInputSend).setEnabled(true);
                        boolean hasError = false;
                        onConversationsReceived(hasError, conversationsResponse.getData());
                        // When messages were never loaded but the conversation is now known,
                        // messages are fetched here; this covers onResume having refreshed
                        // conversations because the conversation was not yet known.
                        if (conversationViewModel.getMessages().getValue() == null && conversationViewModel.getVisibleConversation() != null) {
                            conversationViewModel.refreshMessages();
                        }
                        singleConversationActionBarHelper.setActionBar();
                        break;
                    }
                }
            }
        });

        conversationViewModel.getMessageSent().observe(this, messagePostedResponse -> {
            if (messagePostedResponse != null && getView() != null) {
                // Runs for every status, LOADING included, so the pending message is drawn at once
                // and the list scrolls down.
                notifyAdapterAndScrollToBottom(true);

                switch (messagePostedResponse.getStatus()) {
                    case SUCCESS:
                    case ERROR:
                        // Only a finished post, successful or failed, is reported back to the view
                        // model.
                        conversationViewModel.onMessagePosted();
                        break;
                }
            }
        });

        conversationViewModel.getSmartSuggestionList().observe(this, smartSuggestions -> {
            // Null and empty suggestion lists both hide the suggestions; only a non-empty list is
            // shown and tracked.
            if(smartSuggestions != null && smartSuggestions.size() > 0) {
                smartSuggestionViewController.showSmartSuggestionFragment(smartSuggestions);
                singleConversationUtility.trackSmartSuggestionLoadingEvent();
            } else {
                smartSuggestionViewController.hideSmartSuggestionFragment();
            }
        });

        conversationViewModel.getImageEntryCache().observe(this, resource -> {
            // Any change to the image cache redraws the whole list so rows pick up the cached
            // images.
            if(resource != null && resource.getData() != null && adapter != null){
                adapter.notifyDataSetChanged();
            }
        });

        conversationViewModel.getSavedImageMessage().observe(this, sharedImage -> {
            if(sharedImage != null) {
                onImageShared(sharedImage.getMessage());
                // Scrolls to the bottom only for a newly shared image; the view model is told
                // afterwards through onImageShared.
                notifyAdapterAndScrollToBottom(sharedImage.isNew());
                conversationViewModel.onImageShared();
            }
        });

        conversationViewModel.getOpenImageViewPager().observe(this, imageMessage -> {
            if(imageMessage != null){
                singleConversationRouter.startImageViewPagerActivity(imageMessage);
            }
        });

        conversationViewModel.isWritePermissionNeededToDownloadImage().observe(this, unused -> {
            if(getActivity() != null) {
                // Both storage permissions are requested with the download code; when the grant
                // later arrives as an ExternalStoragePermissionGrantedEvent, its code reaches
                // onWriteExternalStoragePermissionGranted through the observer below.
                final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                getActivity().requestPermissions(permissions,
                        MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode());
            }
        });

        conversationViewModel.isWriteExternalStoragePermissionGranted().observe(this, requestCode -> {
            onWriteExternalStoragePermissionGranted(requestCode);
        });

        // Both outcomes call onReportUserHandled after onConversationReportedEvent; LOADING and
        // other states are ignored.
        conversationViewModel.getConversationReported().observe(this, conversationReported -> {
            if(conversationReported != null){
                switch (conversationReported.getStatus()){
                    case SUCCESS:
                        onConversationReportedEvent(false);
                        conversationViewModel.onReportUserHandled();
                        break;
                    case ERROR:
                        onConversationReportedEvent(true);
                        conversationViewModel.onReportUserHandled();
                        break;
                    default: break;
                }
            }
        });

        conversationViewModel.getServerTime().observe(this, serverTime -> {
            // A zero server time is treated as no value and causes no redraw.
            if(serverTime != null && serverTime != 0 && adapter != null){
                adapter.notifyDataSetChanged();
            }
        });

        conversationViewModel.getStartReview().observe(this, unused -> {
            singleConversationRouter.startSubmitReviewActivity();
        });

        // Runs after a release-payment request: on success the step's action picks either the
        // payment overview screen or the release money dialog, both for the returned payment
        // request.
        conversationViewModel.getReleasePaymentNextStep().observe(this, paymentReleasedNextStepResponse -> {
            if (paymentReleasedNextStepResponse == null) {
                return;
            }

            switch (paymentReleasedNextStepResponse.getStatus()) {
                case LOADING:
                    showProgress();
                    break;
                case SUCCESS:
                    // requireNonNull throws if a SUCCESS state arrives without data.
                    ReleasePaymentNextStep data = Objects.requireNonNull(paymentReleasedNextStepResponse.getData());
                    PaymentRequest paymentRequest = data.getPaymentRequest();
                    ReleasePaymentAction action = data.getAction();
                    Conversation conversation = getConversation();
                    dismissProgress();

                    switch (action) {
                        case Overview: {
                            // The overview needs the conversation, so with no visible conversation
                            // the step is dropped after the progress bar is hidden.
                            if (conversation != null) {
                                singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                            }
                            break;
                        }
                        case Dialog:
                            singleConversationRouter.showReleaseMoneyDialog(paymentRequest);
                            break;
                    }
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        // Same loading, success and error handling as the next-step observer, but success always
        // opens the payment overview for the released request.
        conversationViewModel.getPaymentReleased().observe(this, paymentReleaseResponse -> {
            if (paymentReleaseResponse == null) {
                return;
            }

            switch (paymentReleaseResponse.getStatus()) {
                case LOADING:
                    showProgress();
                    break;
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(paymentReleaseResponse.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if(conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        // Marking as shipped ends, like a release, in the payment overview for the returned
        // request.
        conversationViewModel.getMarkAsShipped().observe(this, markedAsShippedResponse -> {
            if (markedAsShippedResponse == null) {
                return;
            }

            switch (markedAsShippedResponse.getStatus()) {
                case LOADING:
                    showProgress();
                    break;
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(markedAsShippedResponse.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if(conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        // Opening an overview goes through the view model first, so a spinner shows while the
        // payment request is fetched.
        conversationViewModel.getOpenPaymentOverview().observe(this, paymentRequestRetrievedResponse -> {
            if (paymentRequestRetrievedResponse == null) {
                return;
            }

            switch (paymentRequestRetrievedResponse.getStatus()) {
                case LOADING:
                    showProgress();
                    break;
                case SUCCESS:
                    PaymentRequest paymentRequest = Objects.requireNonNull(paymentRequestRetrievedResponse.getData());
                    Conversation conversation = getConversation();
                    dismissProgress();
                    if(conversation != null) {
                        singleConversationRouter.startPaymentRequestOverviewActivity(paymentRequest, conversation, false, true);
                    }
                    break;
                case ERROR:
                    dismissProgress();
                    showError();
                    break;
            }
        });

        conversationViewModel.getPostMessageAction().observe(this, messageAction -> {
            // A message action is sent as chat input only when its link data has non-empty text;
            // its actions go along with the text.
            if(messageAction != null
                && messageAction.getLinkData() != null
                && !TextUtils.isEmpty(messageAction.getLinkData().getText())
            ){
                conversationViewModel.sendChatInput(
                    messageAction.getLinkData().getText(),
                    messageAction.getLinkData().getActions()
                );
            }
        });

        conversationViewModel.getOpenBuyerCheckoutNextAction().observe(this, nextActionResource -> {
            // getContentIfNotHandled may return null, which matches no branch, so nothing happens
            // for that update.
            final NextAction<Intent> nextAction = nextActionResource.getContentIfNotHandled();
            if (nextAction instanceof NextAction.ShowLoading) {
                showProgress();
            } else if (nextAction instanceof NextAction.ShowOutage) {
                dismissProgress();
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(nextAction));
            } else if (nextAction instanceof NextAction.Proceed) {
                dismissProgress();
                startActivity(getIntentFromNextAction(nextAction));
                // The checkout screen slides up over a screen that stays in place.
                requireActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
            }
        });

        conversationViewModel.getOutage().observe(this, outageMessageResource -> {
            // A null message from getContentIfNotHandled shows no dialog.
            final String outageMessage = outageMessageResource.getContentIfNotHandled();
            if (outageMessage != null) {
                AvailabilitiesUtilKt.showOutageDialog(requireActivity(), outageMessage);
            }
        });
    }

    // The hosting activity carries this extra when the conversation was started for an unknown ad.
    private boolean isConversationOpenedFromAsq() {
        return getActivity() != null && getActivity().getIntent().hasExtra("unknownConversationAd");
    }

    /**
     * Redraws the whole list and, when asked and there are at least 2 items, scrolls smoothly to
     * the last position.
     */
    private void notifyAdapterAndScrollToBottom(boolean shouldScrollToBottom){
        if(adapter != null){
            adapter.notifyDataSetChanged();
            if(shouldScrollToBottom && adapter.getItemCount() > 1){
                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    private void onConversationReportedEvent(final boolean hasError) {
        final Conversation conversation = getConversation();

        // Without a visible conversation neither the result nor its tracking is handled.
        if (conversation == null) {
            return;
        }

        if (!hasError) {
            // On success messages are reloaded so the list reflects the block; on failure a
            // retry-later dialog is shown. Both outcomes are tracked with the ad's item id.
            conversationViewModel.refreshMessages();
            MpAnalyticsTracker.trackEventForAd(GAEventCategory.MESSAGING, "BlockConversationSuccess", GA_EVENT_LABEL_CONVERSATION, conversation.itemId);
        } else {
            InfoDialogFragment.showWithMessage(getResources().getString(R.string.errorTryAgainLater), getActivity());
            MpAnalyticsTracker.trackEventForAd(GAEventCategory.MESSAGING, "BlockConversationFail", GA_EVENT_LABEL_CONVERSATION, conversation.itemId);
        }
    }

    private void onConversationsReceived(final boolean hasError, final Conversation[] conversations)
    {
        // Three cases are checked in order. On success with a non-empty list that lacks this
        // conversation id, the "no longer available" dialog is shown unless the host carries the
        // unknownConversationAd extra. On success with no message list yet, the visible
        // conversation is displayed. On error with no visible conversation, a retry-later dialog
        // is shown. hasError is tested first, so a null array on error is never dereferenced; an
        // empty list on success falls through to the second case.
        if (hasError != true && conversations.length > 0 && !singleConversationUtility.isConversationIdPresentInConversations(getConversationId(), conversations))
        {
            if (!isConversationOpenedFromAsq()) {
                InfoDialogFragment.showWithMessage(
                        0,
                        getString(R.string.messagingConversationNoLongerAvailable),
                        getActivity(),
                        BundleUtils.getSimpleBundleWithTag(UNEXISTING_CONVERSATION_TAG)
                );
            }
        }
        else if (!hasError && conversationViewModel.getMessageList() == null && getConversation() != null)
        {
            displayCurrentConversation(getConversation());

        }
        else if (hasError == true && getConversation() == null)
        {
            // An error while a conversation is already visible shows nothing, so the current
            // screen stays as it is.
            InfoDialogFragment.showWithMessage(getString(R.string.errorTryAgainLater), getActivity());
        }
    }

    /**
     * Replaces the adapter's data with the view model's full message list, then hands the locally
     * stored image file to the media scanner only for images received from the other participant;
     * an empty local path skips the scan.
     */
    private void onImageShared(@NonNull Message savedImageMessage){
        Messages messages = conversationViewModel.getMessagesForConversation();
        if(messages != null && adapter != null) {
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
        }
        String filePath = savedImageMessage.getAttachment().getImageAttachment().getLocalImageUri();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Let the media scanner pick up images received from the other participant
        if(savedImageMessage.getSender() == Message.Sender.OTHER){
            MediaScannerConnection.scanFile(MpApplication.getAppContext(),
                new String[]{filePath},
                null,
                null);
        }
    }

    /**
     * The snackbar's retry action calls loadMoreMessages. The view controller is then given the
     * cached messages and the onBoardingHelper field, which is still null if getOnBoardingHelper
     * never built it.
     */
    private void onMessageReceiveFailed()
    {
        Snackbar.make(findViewById(R.id.chatInputLayout), R.string.messagingRetrievalFailed, Snackbar.LENGTH_LONG)
            .setActionTextColor(Color.WHITE)
            .setAction(R.string.messagingRetrievalRetryMessage, v -> conversationViewModel.loadMoreMessages())
            .show();

        singleConversationViewController.onMessageReceived(conversationViewModel.getMessagesForConversation(), adapter, onBoardingHelper);
    }

    /**
     * Called when a group of messages has been received
     *
     * @param messages the messages received during the last retrieval
     */
    private void onMessagesReceived(@NonNull Messages messages)
    {
        this.getConversationActivity().invalidateOptionsMenu();
        showMessages(messages);
        singleConversationActionBarHelper.setActionBar();
        singleConversationViewController.onMessageReceived(messages, adapter, getOnBoardingHelper());
    }

    /**
     * Maps the granted request code to its action: take a picture, open the album with at most
     * MAX_PICTURES, or retry the image download. Any other code is ignored.
     */
    private void onWriteExternalStoragePermissionGranted(int requestCode) {
        if(getActivity() == null){
            return;
        }
        final CameraController cameraController = new CameraController(this, getActivity());
        if(requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode()){
            cameraController.takePicture(requestCode);
        } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode()){
            cameraController.launchAlbumSelection(requestCode, SingleConversationFragment.MAX_PICTURES, false, true);
        } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE.getCode()) {
            if(adapter != null){
                adapter.retryImageDownloadAfterAcceptingPermission();
            }
        }
    }

    /**
     * Sets the messaging-source and conversation-id custom dimensions; a null source or an empty
     * id skips its dimension.
     */
    private static void setChatConversationCDs(GAEventCategory gaSource, String conversationId) {
        if (gaSource != null) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.MESSAGING_SOURCE, gaSource.labelForTracking);
        }

        if (!TextUtils.isEmpty(conversationId)) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.CONVERSATION_ID, conversationId);
        }
    }

    /**
     * Registered from onViewCreated with the view's lifecycle, so each recreated view gets its own
     * observer and it stops when the view is destroyed.
     */
    private void setupNewOptionsMenuObserver() {
        // Scoped to the activity, so any fragment of the same activity asking for this view model
        // gets this instance.
        menuActionsViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory())
                .get(ConversationsMenuActionsViewModel.class);

        menuActionsViewModel.getConversationDetailsMenuEvent().observe(getViewLifecycleOwner(),(optionId)->{
            final Conversation conversation = getConversation();
            // Menu choices are ignored while no conversation is visible, and unknown option ids do
            // nothing.
            if(conversation != null){
                if (optionId == R.id.reportConversation) {
                    actionReportConversation(conversation);
                } else if (optionId == R.id.removeConversation) {
                    actionRemoveConversation(conversation);
                } else if (optionId == R.id.userInfo) {
                    actionUserInfo();
                } else if (optionId == R.id.adDescription) {
                    actionAdDescription();
                } else if(optionId == R.id.reviews) {
                    actionReviews();
                } else if(optionId == R.id.helpAndInfo){
                    actionHelpAndInfo();
                } else if(optionId == R.id.reportUser) {
                    actionReportUser(conversation);
                }
            }
        });
    }

    /**
     * Generic short snackbar used by the payment observers for any ERROR state.
     */
    private void showError()
    {
        Snackbar.make(findViewById(R.id.chatInputLayout), getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * show the messages
     *
     * @param messages the messages result object containing the message objects, total messages count
     * and the message offset
     */
    private void showMessages(@NonNull Messages messages)
    {
        // oldItemCount stays 0 when there is no adapter, which routes the call to the full-reset
        // branch below.
        int oldItemCount = 0;
        if (messagesRecyclerView != null && adapter != null) {
            oldItemCount = adapter.getItemCount();
        }

        // Incremental path: the adapter already has items and the new list holds more messages
        // than shown. Example: 1 header and 11 items shown (10 messages) with a 15-message list
        // give an insert of 15 + 1 - 11 = 5 items.
        if (adapter != null && oldItemCount != 0 && messages.getMessages().size() > oldItemCount - adapter.getHeaderCount())
        {
            // Set new data including new items
            adapter.setMessages(messages.getMessages(), messages.getTotalCount());
            // The added count is taken from the adapter after setMessages rather than from list
            // sizes, so any change in header items is included.
            long addedCountSinceLastUpdate = adapter.getItemCount() - oldItemCount;

            // Do some fine grained callbacks to off load work from the renderer

            boolean isPaginatedBack = messages.offset != 0;
            // A non-zero offset means older messages were loaded, so they are inserted just after
            // the headers without scrolling; otherwise new messages go at the end and the list
            // scrolls to the last item.
            if (isPaginatedBack) {
                adapter.notifyItemRangeInserted(adapter.getHeaderCount(), (int) addedCountSinceLastUpdate);
            } else {
                adapter.notifyItemRangeInserted(oldItemCount, (int) addedCountSinceLastUpdate);
                messagesRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }

        }
        else
        {
            // Same-size or shorter lists, or a first load, replace all data; without an adapter
            // one is created instead.
            if (adapter != null) {
                adapter.setMessages(messages.getMessages(), messages.getTotalCount());
                adapter.notifyDataSetChanged();
            } else {
                initChatMessagesAdapter(messages.getMessages(), messages.getTotalCount());
            }
        }
    }

    /**
     * Shared by every loading state in this class; a no-op while no view exists.
     */
    private void showProgress()
    {
        if (getView() != null)
        {
            MultiScreenHelper.changeVisibility(getView().findViewById(R.id.progressBar), View.VISIBLE);
        }
    }

    /**
     * Sets the custom dimensions and records the conversation page view; onCreate calls this only
     * on first creation, not when state is restored.
     */
    private void trackAnalytics(GAEventCategory gaSource){
        setChatConversationCDs(gaSource, getConversationId());
        MpAnalyticsTracker.trackPageView(GAEventCategory.CHAT_CONVERSATION.labelForTracking, AnalyticsPageType.AD_CONVERSATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        final Conversation conversation = getConversation();

        // Only OK results with an attached activity and a visible conversation are handled here;
        // all others, including OK results while no conversation is loaded, go to the superclass.
        if ((getActivity() != null) && resultCode == Activity.RESULT_OK && conversation != null)
        {
            switch (requestCode) {
                // The camera result arrives with code 2 and reads the picture's file name from
                // CameraFileUtil rather than from the intent.
                case 2:
                    handleCameraResult(conversation);
                    break;
                case IMAGE_VIEW_PAGER:
                    handleImageViewPagerResult(data);
                    break;
                case MpRequestCode.SELECT_PICTURES_FROM_GALLERY:
                    handlePicturesFromGalleryResult(conversation, data);
                    break;
                case PAYMENT_REQUEST_OVERVIEW:
                    // Returning from the payment overview may show the payment-done dialog; the
                    // result data is not read.
                    singleConversationViewController.showCesPaymentDoneDialogIfRequired();
                    break;
                case BANK_VERIFICATION_REDIRECT_REQUEST:
                    handleBankVerificationRedirectRequest(conversation, data);
                    break;
                case RequestCodes.Address.SELECT_ADDRESS:
                    handleSelectAddressResult(data);
                    break;
                default:
                    break;
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The id is read with getString even though forConversation stores it with
        // putSerializable; a String value reads back either way.
        final String conversationId = getConversationArguments().getString(CONVERSATION_ID);
        gaSource = (GAEventCategory)getConversationArguments().getSerializable("GAEventCategory");

        ViewModelProvider.Factory viewModelFactory = new ConversationViewModelFactory();
        // The view model is taken from the activity, not the fragment, so it and its loaded data
        // outlive this fragment while the activity lives.
        conversationViewModel =
                new ViewModelProvider(getConversationActivity(), viewModelFactory).
                        get(ConversationViewModel.class);
        conversationViewModel.setConversationId(conversationId);

        // Construction order follows the dependencies: the router needs the utility, and the
        // action bar helper needs both plus the router for its toolbar click.
        singleConversationUtility = new SingleConversationUtility(conversationViewModel, this);
        singleConversationRouter = new SingleConversationRouter(this, conversationViewModel, singleConversationUtility);
        singleConversationActionBarHelper = new SingleConversationActionBarHelper(this, conversationViewModel, singleConversationUtility,
                v -> { singleConversationRouter.openVip("Toolbar"); }, imageManager);

        if (savedInstanceState == null)
        {
            trackAnalytics(gaSource);
        }

        // The saved feature is restored only if getOnBoardingHelper can build the helper now, i.e.
        // the activity-scoped view model still has messages; otherwise it is dropped. valueOf
        // throws IllegalArgumentException for a name that is not an enum constant.
        if (savedInstanceState != null && savedInstanceState.getString(ONBOARDING_FEATURE_SHOWN) != null) {
            ConversationOnBoardingHelper.OnBoardingFeatures feature =
                ConversationOnBoardingHelper.OnBoardingFeatures.valueOf(savedInstanceState.getString(ONBOARDING_FEATURE_SHOWN));
            if(getOnBoardingHelper() != null) {
                getOnBoardingHelper().setOnBoardingToShow(feature);
            }
        }

        // Observers are registered before any view exists, which is why their handlers check
        // getView and the adapter.
        initViewStateObservers();
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // findItem(R.id.conversationMenuOptions) must exist in new_chat_menu, or getIcon throws a
        // NullPointerException.
        inflater.inflate(R.menu.new_chat_menu, menu);

        Drawable drawable = menu.findItem(R.id.conversationMenuOptions).getIcon();
        DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(requireContext(), R.color.white)
        );
        menu.findItem(R.id.conversationMenuOptions).setIcon(drawable);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.chat_box_layout, container, false);

        messagesRecyclerView = rootView.findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayoutManager = getLinearLayoutManager(new LinearLayoutManager(getContext()));
        messagesRecyclerView.setLayoutManager(linearLayoutManager);
        // please setHasFixedSize(false) when updating the RecyclerView data
        messagesRecyclerView.setHasFixedSize(false);
        // A fragment whose view is recreated keeps its adapter, so it is reattached to the new
        // RecyclerView instead of waiting for the next load.
        if (adapter != null) messagesRecyclerView.setAdapter(adapter);

        if (savedInstanceState == null) {
            // On first creation the custom dimensions are set again here after onCreate's
            // trackAnalytics.
            setChatConversationCDs(gaSource, getConversationId());
        }

        // The manage-notifications dialog is offered only on first creation and not when hosted in
        // MyConversationsActivity.
        if(savedInstanceState == null && !(getActivity() instanceof MyConversationsActivity)) {
            singleConversationRouter.showManageNotificationsDialogIfNeeded();
        }
        return rootView;
    }
    /**
     * Handles the event when the user requests to report the conversation
     *
     * @param event the generic request event
     */
    public void onEventMainThread(final ReportConversationRequestedEvent event)
    {
        // A cancel is only tracked; a confirm asks the view model to report, and its result comes
        // back through the getConversationReported observer.
        if(getConversation() != null) {
            if (event.isCancelled()) {
                MpAnalyticsTracker.trackEventForAd(GAEventCategory.MESSAGING, "BlockConversationCancel", GA_EVENT_LABEL_CONVERSATION, getConversation().itemId);
            } else {
                conversationViewModel.reportConversation();
            }
        }
        // The sticky event is removed in every case, even with no visible conversation, so
        // EventBus does not deliver it again.
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The reviews toolbar item is consumed here; the menu-sheet item falls through to the
        // superclass after showing the sheet.
        if (item.getItemId() == R.id.reviews) {
            actionReviews();
            return true;
        }

        if (item.getItemId() == R.id.conversationMenuOptions) {

            // The boolean resource picks the tablet or phone menu list for the same sheet, shown
            // with an empty tag.
            if (getResources().getBoolean(R.bool.isTabletForMessaging)) {
                // tablet
               ConversationsMenuFragment.show(
                       ConversationsMenuProviderKt.getConversationsTabletMenu(requireActivity()),
                       requireActivity().getSupportFragmentManager(),
                       ""
               );
            } else {
                ConversationsMenuFragment.show(
                        ConversationsMenuProviderKt.getSingleConversationMenu(getActivity()),
                        requireActivity().getSupportFragmentManager(),
                        ""
                );
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Visibility is only updated when the item exists and the onboarding helper could be
        // built; each time the entry is shown a RATINGS_PROMPT_DISPLAY event is tracked. super is
        // called only inside this check.
        if (menu.findItem(R.id.reviews) != null && getOnBoardingHelper() != null) {
            if(getOnBoardingHelper().getReviewsHelper().shouldShowReviewEntryPoint()){
                menu.findItem(R.id.reviews).setVisible(true);
                MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                        GoogleAnalyticsEvents.RATINGS_PROMPT_DISPLAY.getValue(),
                        "ConversationHeader");
            }else{
                menu.findItem(R.id.reviews).setVisible(false);
            }
            super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // With a known conversation only its messages are refreshed; otherwise conversations are
        // refreshed, and the conversations observer loads the messages once the conversation is
        // found.
        if(getConversation() != null){
            conversationViewModel.refreshMessages();
        } else {
            conversationViewModel.refreshConversations(false);
        }

        if(getView()!= null) {
            getView().findViewById(R.id.chatInput).requestFocus();
        }
        // requireView inside handleNetworkConnectivityState needs the view, which exists by
        // onResume.
        handleNetworkConnectivityState();
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current feature name is stored only when the helper exists, and onCreate reads it
        // back under ONBOARDING_FEATURE_SHOWN.
        if(getOnBoardingHelper() != null){
            outState.putString(ONBOARDING_FEATURE_SHOWN, getOnBoardingHelper().getOnBoardingToShow().name());
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupNewOptionsMenuObserver();
        // The initial input text is the prefill only when savedInstanceState is null; after
        // recreation it is the view model's draft.
        singleConversationViewController = new SingleConversationViewController(this, conversationViewModel, view,
                singleConversationUtility, new QuickStartOnBoardingViewController(), singleConversationRouter, getInitialMessage(savedInstanceState == null));
        // getConversationId throws here if the view model has no visible conversation id yet.
        smartSuggestionViewController = new SingleConversationSmartSuggestionViewController(this, view, conversationViewModel, getConversationId());
        // setView runs before observeData so the controller's views exist when its data starts
        // arriving.
        singleConversationViewController.setView();
        singleConversationViewController.observeData(this);
        singleConversationActionBarHelper.setActionBar();
    }

    public void onEventMainThread(final DeleteConversationsRequestedEvent event)
    {
        if(getConversation() == null){
            return;
        }
        // Bulk deletes are ignored here; for a single delete a cancel is tracked as "Canceled" and
        // a confirm deletes the ids carried in the event.
        if (!event.isBulkDelete)
        {
            if (event.isCancelled())
            {
                MpAnalyticsTracker.trackEventForAd(GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Canceled", getConversation().getItemId());
            } else
            {
                conversationViewModel.deleteConversations(event.conversationIds);
            }
        }
    }

    public void onEventMainThread(final ReleaseMoneyActionEvent event){
        // Only a confirmed event with a payment request starts the release; the result arrives
        // through the getPaymentReleased observer.
        if(!event.isCancelled() && event.getPaymentRequest() != null) {
            conversationViewModel.doReleasePayment(event.getPaymentRequest());
        }
    }

    public void onEventMainThread(final SendPaymentRequestCancelEvent event) {
        final PaymentRequest pr = event.getMessage().getAttachment().getPaymentRequest();
        // Escrow counts only with a positive cost; the dimension is set before the error and
        // cancel checks, so it is set for every event.
        boolean hasEscrow = pr.getEscrow() != null && pr.getEscrow().getCost() > 0;

        // Set custom dimension for canceling payments
        MpAnalyticsTracker.setCustomDimension(CustomDimension.PAYMENT_REQUEST_WITH_ESCROW, hasEscrow ? "1" : "0");
        if(!event.hasError()) {
            if (!event.isCancelled()) {
                // The cancel request and its tracking need a visible conversation; errors and user
                // cancels send nothing.
                if (getConversation() != null) {
                    conversationViewModel.cancelPaymentRequest(event.getMessage());
                    MpAnalyticsTracker.trackEventForAd(GAEventCategory.PAYMENTS,
                        GoogleAnalyticsEvents.PAYMENT_NAVIGATION.getValue(), "CancelAttempt", getConversation().itemId);
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A granted event writes its permission code into the view model's LiveData, which the
     * observer from initViewStateObservers routes to onWriteExternalStoragePermissionGranted; a
     * denied event only removes the sticky event.
     */
    public void onEventMainThread(final ExternalStoragePermissionGrantedEvent event){
        if(event.isGranted()){
            conversationViewModel.isWriteExternalStoragePermissionGranted().setValue(event.getPermissionCode());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
