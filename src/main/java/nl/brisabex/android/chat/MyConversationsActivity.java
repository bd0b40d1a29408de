/*
 * Hosts the conversation list and opens a chosen conversation, either in a second pane on tablet
 * layouts or by launching SingleConversationActivity on phones. Launch data arrives as intent
 * extras: conversation id, prefilled message, analytics source, payment request, shared image and
 * bank verification state. onCreate and onNewIntent read them and route through showConversation,
 * which moves the one-shot extras from this activity's intent onto the conversation's intent and
 * removes them here. When another app shares an image (ACTION_SEND with a stream), the activity
 * runs in picker mode: picking a conversation opens ChatImageViewerActivity for a result, and the
 * returned image is passed to that conversation. Conversation deletions are observed from
 * ConversationViewModel, which drives a waiting dialog, an error dialog and the end of the action
 * mode.
 */
package nl.brisabex.android.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.SharedImage;
import com.evtetec.android.core.datamodel.resource.Resource;
import com.evtetec.android.core.ui.activity.INavigationDrawer;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.BundleUtils;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.utils.activity.NavigationStackBase;
import com.evtetec.android.core.utils.activity.StackBaseType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.imageviewer.ChatImageViewerActivity;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.event.app.HighlightConversationRequestedEvent;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyConversationsActivity extends MpFragmentActivity implements ConversationClickedListener, DialogButtonListener, NavigationStackBase {

    /**
     * Request code used when a conversation is opened from the MYMP source; an OK result for it
     * makes this activity finish.
     */
    private static final int STARTED_FROM_MY_MP = 14;
    public static final String UNKNOWN_CONVERSATION_AD = "unknownConversationAd";

    /**
     * Read once from a boolean resource in onCreate; it picks both the layout and whether
     * showConversation uses a fragment pane or a separate activity.
     */
    private boolean isTabletForMessaging;
    /**
     * Captured in onSupportActionModeStarted so finishActionMode can close it once a deletion
     * completes; it stays null until an action mode starts.
     */
    private ActionMode actionMode;
    private ConversationViewModel conversationViewModel;

    /**
     * Forwards the KYC state only when the launch intent has both the state and the redirect flag
     * set to true, then removes both so a later conversation opening does not forward them again.
     */
    private void handleWhenLaunchedByBankVerificationRedirect(Intent intent) {
        if (getIntent().hasExtra("MyKycState") && getIntent().getBooleanExtra("bankVerificationRedirect", false)) {
            intent.putExtra("MyKycState", (KycState) getIntent().getSerializableExtra("MyKycState"));
            intent.putExtra("bankVerificationRedirect", true);
            getIntent().removeExtra("MyKycState");
            getIntent().removeExtra("bankVerificationRedirect");
        }
    }

    private boolean isPaymentRequestIntent(Intent intent) {
        return intent.hasExtra("paymentRequestId");
    }

    private boolean isPaymentRequestIntentForULink(Intent intent) {
        return intent.getBooleanExtra("isOpenedFromPaymentCompleteUlink", false);
    }

    private boolean isSharedImageIntent() {
        return getIntent().hasExtra("sharedImageContentUri");
    }

    /**
     * Only the analytics source is set here; it may be null.
     */
    public static Intent launchFrom(Context context, GAEventCategory gaSource) {
        Intent intent = new Intent(context, MyConversationsActivity.class);
        intent.putExtra("GAEventCategory", gaSource);
        return intent;
    }

    public static Intent launchIntentFor(String conversationId, GAEventCategory gaEventCategory, Context context) {
        return launchIntentFor(conversationId, null, gaEventCategory, context);
    }

    /**
     * Null data is handled like an error. On success, the conversation shown in the pane is
     * removed only if its id is among the deleted ones, e.g. deleting a and b while c is open
     * leaves c in place. The action mode is finished in both branches.
     */
    private void onConversationsDeletedEvent(List<String> deletedConversationIds, boolean isDeleteConversationError) {
        WaitingDialogFragment.hideWaitingDialog(this);

        if (isDeleteConversationError || deletedConversationIds == null) {
            InfoDialogFragment.showWithMessage(getResources().getString(R.string.errorTryAgainLater), this);
            trackEvent(GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Failed");
        } else {
            SingleConversationFragment currentChatFragment = getCurrentlyShowingConversation();
            if (currentChatFragment != null) {
                if (deletedConversationIds.contains(currentChatFragment.getConversationId())) {
                    getSupportFragmentManager().beginTransaction().remove(currentChatFragment).commit();
                }
            }
            trackEvent(GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Success");
        }

        finishActionMode();
    }

    /**
     * Reached only for payment request intents that also carry the payment complete flag; copies
     * the flag and the payment status, then clears both from this activity's intent.
     */
    private void setIntentPaymentMadeReturnUrlInfo(Intent intent) {
        intent.putExtra("isOpenedFromPaymentCompleteUlink", getIntent().getBooleanExtra("isOpenedFromPaymentCompleteUlink", false));
        intent.putExtra("paymentStatusWhenOpenedByPaidUlink", getIntent().getStringExtra("paymentStatusWhenOpenedByPaidUlink"));

        getIntent().removeExtra("isOpenedFromPaymentCompleteUlink");
        getIntent().removeExtra("paymentStatusWhenOpenedByPaidUlink");
    }

    /**
     * Moves the payment request id and status onto the conversation intent and clears them here so
     * they are handed on only once.
     */
    private void setIntentWithPaymentRequestOverviewInfo(Intent intent) {
        intent.putExtra("paymentRequestId", getIntent().getStringExtra("paymentRequestId"));
        intent.putExtra("paymentRequestStatus", getIntent().getStringExtra("paymentRequestStatus"));

        getIntent().removeExtra("paymentRequestId");
        getIntent().removeExtra("paymentRequestStatus");
    }

    /**
     * Moves the shared image URI and picture path onto the conversation intent and clears them
     * here, so the image is passed on only once.
     */
    private void setIntentWithSharedImage(Intent intent) {
        intent.putExtra("sharedImageContentUri", getIntent().getStringExtra("sharedImageContentUri"));
            intent.putExtra("sharedImageInMpPicturePath", getIntent().getStringExtra("sharedImageInMpPicturePath"));

        getIntent().removeExtra("sharedImageContentUri");
        getIntent().removeExtra("sharedImageInMpPicturePath");
    }

    /**
     * At most one dialog is shown, with the push prompt taking precedence over the email opt-out.
     * On phones, a launch with a conversation id skips both, because that launch moves straight on
     * to SingleConversationActivity.
     */
    private void showManageNotificationsDialogIfNeeded(String conversationId) {
        if (MpDataModel.getInstance().isUserLoggedIn() && (isTabletForMessaging || TextUtils.isEmpty(conversationId))) {
            if (NotificationPreferencesFacade.shouldShowEnablePushDialog()) {
                EnableMessagingNotificationDialogFragment.showWithMessage(this, R.string.enablePushMessageNotificationOkButton, R.string.noThankYou);
            } else if (NotificationPreferencesFacade.shouldShowEmailOptOutDialog()) {
                EmailOptOutDialogFragment.showWithMessage(this, R.string.okThanks, R.string.emailOptInEmailSettingButton);
            }
        }
    }

    /**
     * Drops the stream and action and re-sets the intent, so isIntentWithPickerMode returns false
     * afterwards; this changes the toolbar title and keeps showConversation from reopening the
     * image viewer.
     */
    void clearPickerModeIntent(Intent intent) {
        intent.removeExtra(Intent.EXTRA_STREAM);
        intent.setAction(null);
        setIntent(intent);
    }

    @Override
    public void doPositiveClick(Bundle extras) {
        // Only the dialog tagged for a missing conversation is acted on, by removing the
        // conversation pane; without a pane the transaction is left uncommitted.
        if (BundleUtils.hasTag(extras, "unexistingConversationRequested")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            SingleConversationFragment singleConversationFragment = getCurrentlyShowingConversation();
            if (singleConversationFragment != null) {
                transaction.remove(singleConversationFragment).commit();
            }
        }
    }

    @Override
    public void doNegativeClick(Bundle extras) {
        // Do nothing
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so a menu is shown, without adding any items here.
        return true;
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Puts the list as a serializable extra under IMAGE_ENTRY_LIST on the given intent and returns
     * that same intent.
     */
    Intent getChatImageViewerActivityIntent(ArrayList<SharedImage> sharedImages, Intent currentIntent) {
        currentIntent.putExtra("IMAGE_ENTRY_LIST", sharedImages);
        return currentIntent;
    }

    /**
     * Returns null when no conversation fragment is attached; showConversation adds one only on
     * tablet layouts.
     */
    SingleConversationFragment getCurrentlyShowingConversation() {
        return (SingleConversationFragment) getSupportFragmentManager().findFragmentByTag(SingleConversationFragment.TAG);
    }

    @Nullable
    public INavigationDrawer getNavigationDrawer() {
        return navigationDrawer;
    }

    /**
     * Bundles the resolved file path, the owning conversation and the original content URI string
     * for the image viewer.
     */
    SharedImage getSharedImage(String conversationId, String mpPicturesPath, String streamUri) {
        SharedImage sharedImage = new SharedImage();
        sharedImage.setFilePath(mpPicturesPath);
        sharedImage.setConversationId(conversationId);
        sharedImage.setContentUri(streamUri);
        return sharedImage;
    }

    @NonNull
    @Override
    public StackBaseType getStackType() {
        return StackBaseType.MY_CONVERSATIONS;
    }

    @Override
    public void handleConversationClick(Conversation conversation, View view) {
        // Points the view model at the clicked conversation and refreshes its messages before the
        // conversation is shown.
        conversationViewModel.setConversationId(conversation.id);
        conversationViewModel.refreshMessages();
        showConversation(conversation.id, null, GAEventCategory.CHAT, view);
    }

    boolean isIntentWithPickerMode(Intent intent) {
        // Both conditions are needed: an ACTION_SEND carrying only text has no stream and is not
        // picker mode.
        return Intent.ACTION_SEND.equals(intent.getAction()) && intent.hasExtra(Intent.EXTRA_STREAM);
    }

    boolean isTabletForMessaging() {
        return isTabletForMessaging;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, including a cancelled image viewer, go straight to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STARTED_FROM_MY_MP:
                    finish();
                    break;

                // 123 (ChatImageViewerActivity.SHARE_IMAGE_REQUEST) is the request code used by
                // openChatImageViewerActivity. On phones the image is stashed on this intent and
                // handed on by showConversation; on tablets it goes into the arguments of the
                // conversation already shown.
                case ChatImageViewerActivity.SHARE_IMAGE_REQUEST:
                    SharedImage sharedImage = (SharedImage) data.getSerializableExtra("shared_image_extra");
                    if (!isTabletForMessaging()) {
                        getIntent().putExtra("sharedImageContentUri", sharedImage.getContentUri());
                        getIntent().putExtra("sharedImageInMpPicturePath", sharedImage.getFilePath());
                        showConversation(sharedImage.getConversationId(), null, null, null);
                    } else {
                        // On a tablet with no open pane, the returned image is not stored
                        // anywhere.
                        if (getCurrentlyShowingConversation() != null) {
                            Bundle arguments = getCurrentlyShowingConversation().getArguments();
                            arguments.putString("sharedImageContentUri", sharedImage.getContentUri());
                            arguments.putString("sharedImageInMpPicturePath", sharedImage.getFilePath());
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same boolean resource chooses between the two-pane and the single-list layout.
        isTabletForMessaging = getResources().getBoolean(R.bool.isTabletForMessaging);
        if (isTabletForMessaging) {
            setContentView(R.layout.chat_overview_two_pane);
        } else {
            setContentView(R.layout.chat_overview_layout);
        }

        // The provider is scoped to this activity, so the view model and its deletion state
        // outlive configuration changes.
        conversationViewModel = new ViewModelProvider(
            this,
            new ConversationViewModelFactory()
        ).get(ConversationViewModel.class);

        String conversationId = null;
        // The conversation id is read only on a fresh start with a logged-in user. After
        // recreation it stays null, so the conversation is not reopened and the notification
        // dialogs are not shown again.
        if (savedInstanceState == null && MpDataModel.getInstance().isUserLoggedIn()) {
            conversationId = getIntent().getStringExtra("conversationId");

            if (isIntentWithPickerMode(getIntent())) {
                trackEvent(GoogleAnalyticsEvents.SHARE_IMAGE.getValue(), "Start");
            }
        }

        // The fragment manager restores the list fragment after recreation, so it is added only
        // when its tag is absent, which avoids a second copy.
        if (getSupportFragmentManager().findFragmentByTag("MyConversationsFragment") == null) {
            MyConversationsFragment myConversationsFragment = new MyConversationsFragment();
            // The list fragment receives all launch extras plus the requested conversation id
            // under selectedPosition, which is null when none was requested.
            Bundle myConversationsFragmentArguments = getIntent().getExtras();
            if (myConversationsFragmentArguments == null) {
                myConversationsFragmentArguments = new Bundle();
            }
            myConversationsFragmentArguments.putString("selectedPosition", conversationId);
            myConversationsFragment.setArguments(myConversationsFragmentArguments);

            getSupportFragmentManager().beginTransaction().add(R.id.conversationsFragmentContainer, myConversationsFragment, "MyConversationsFragment").commit();
        }

        if (!TextUtils.isEmpty(conversationId)) {
            showConversation(conversationId, getIntent().getStringExtra("prefilledMessage"),
                    (GAEventCategory) getIntent().getSerializableExtra("GAEventCategory"), null);
        }

        if (savedInstanceState == null) {
            showManageNotificationsDialogIfNeeded(conversationId);
        }

        // LOADING shows the waiting dialog. SUCCESS and ERROR handle the result and then call
        // onDeleteConversationsHandled on the view model; a null value is ignored.
        conversationViewModel.getConversationsDeleted().observe(this, conversationsDeleted -> {
            if (conversationsDeleted != null) {
                switch (conversationsDeleted.getStatus()) {
                    case LOADING:
                        WaitingDialogFragment.showWaitingDialog(MyConversationsActivity.this);
                        break;
                    case SUCCESS:
                        onConversationsDeletedEvent((List) conversationsDeleted.getData(), false);
                        conversationViewModel.onDeleteConversationsHandled();
                        break;
                    case ERROR:
                        onConversationsDeletedEvent((List) conversationsDeleted.getData(), true);
                        conversationViewModel.onDeleteConversationsHandled();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (MpDataModel.getInstance().isUserLoggedIn()) {
            if (isIntentWithPickerMode(intent)) {
                trackEvent(GoogleAnalyticsEvents.SHARE_IMAGE.getValue(), "StartWhenAlreadyOnTop");
                SingleConversationFragment singleConversationFragment = getCurrentlyShowingConversation();
                if (singleConversationFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(singleConversationFragment).commit();
                }

                // The rest of the activity reads getIntent(), which is not replaced here, so the
                // picker action and stream are copied onto the original intent. Any open pane is
                // removed first so the user picks a conversation again.
                getIntent().setAction(Intent.ACTION_SEND);
                getIntent().putExtra(Intent.EXTRA_STREAM, (Parcelable) intent.getExtras().getParcelable(Intent.EXTRA_STREAM));

                setToolbarTitle();
            }

            String conversationId = intent.getStringExtra("conversationId");

            if (!TextUtils.isEmpty(conversationId)) {
                // Payment request extras are likewise copied onto the original intent, so the
                // phone path of showConversation forwards them.
                if (isPaymentRequestIntent(intent)) {
                    getIntent().putExtra("paymentRequestId", intent.getStringExtra("paymentRequestId"));
                    getIntent().putExtra("paymentRequestStatus", intent.getStringExtra("paymentRequestStatus"));

                }
                showConversation(conversationId, intent.getStringExtra("prefilledMessage"), (GAEventCategory) intent.getSerializableExtra("GAEventCategory"), null);
            }
        }
    }

    @Override
    protected void onPause() {
        // In picker mode, each pause hides the first app task from recents; when the activity is
        // finishing, the total conversation count is also logged.
        if (isIntentWithPickerMode(getIntent())) {
            if (isFinishing()) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION, GoogleAnalyticsEvents.SHARE_IMAGE.getValue(), "ConversationListScreenFinishingWithoutSharing conversationCount:" + MpApplication.getInstance().getMyChatsController().getTotalConversationsCount());
            }
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks != null && appTasks.size() > 0) {
                    appTasks.get(0).setExcludeFromRecents(true);
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If the user is not logged in, remove the single conversation fragment.
        if (!MpDataModel.getInstance().isUserLoggedIn()) {
            Fragment singleConversationFragment = getSupportFragmentManager().findFragmentByTag(SingleConversationFragment.TAG);
            if (singleConversationFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(singleConversationFragment).commit();
            }
        }

        // The title reflects whether the intent is still in picker mode, which may have changed
        // while the activity was stopped.
        setToolbarTitle();
    }

    @Override
    public void onSupportActionModeStarted(@NonNull ActionMode mode) {
        super.onSupportActionModeStarted(mode);

        this.actionMode = mode;
    }

    void openChatImageViewerActivity(String conversationId, Intent intent) {
        // The stream URI string is used both as the content URI and, resolved through the media
        // store, as the file path.
        SharedImage sharedImage = getSharedImage(conversationId, ChatImageViewerActivity.getRealPathForMediaStoreUri(this, intent.getExtras().getParcelable(Intent.EXTRA_STREAM).toString()), intent.getExtras().getParcelable(Intent.EXTRA_STREAM).toString());

        ArrayList<SharedImage> sharedImages = new ArrayList<>();
        sharedImages.add(sharedImage);

        startActivityForResult(getChatImageViewerActivityIntent(sharedImages, new Intent(this, ChatImageViewerActivity.class)), ChatImageViewerActivity.SHARE_IMAGE_REQUEST);

        // Picker mode is cleared only after the viewer has been started with the stream.
        clearPickerModeIntent(intent);
    }

    void setToolbarTitle() {
        if (getSupportActionBar() != null) {
            // Shows the send-to title in picker mode and the overview title otherwise.
            getSupportActionBar().setTitle(isIntentWithPickerMode(getIntent()) ? getString(R.string.sendTo) : getString(R.string.chatTitleOverviewPage));
        }
    }

    public void showConversation(String conversationId, String conversationMessage, GAEventCategory gaSource, View view) {
        // On tablets the old pane is removed and the new one added in one transaction under TAG,
        // so getCurrentlyShowingConversation then finds the new fragment.
        if (isTabletForMessaging()) {
            SingleConversationFragment oldSingleConversationFragment = getCurrentlyShowingConversation();

            Fragment newSingleConversationFragment = SingleConversationFragment.getInstance();
            newSingleConversationFragment.setArguments(SingleConversationFragment.forConversation(conversationId, conversationMessage, gaSource));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            if (oldSingleConversationFragment != null) {
                transaction.remove(oldSingleConversationFragment);
            }

            transaction.add(R.id.singleConversationContainer, newSingleConversationFragment, SingleConversationFragment.TAG).commit();

            KeyboardUtils.hideSoftKeyboard(this, true);

            if (isIntentWithPickerMode(getIntent())) {
                openChatImageViewerActivity(conversationId, getIntent());
            }
        } else {
            // On phones in picker mode, the image viewer opens instead of the conversation; the
            // conversation is opened later from onActivityResult when the viewer returns OK.
            if (isIntentWithPickerMode(getIntent())) {
                openChatImageViewerActivity(conversationId, getIntent());
                clearPickerModeIntent(getIntent());
            } else {
                // The shared image, payment request and KYC extras are each moved onto this new
                // intent before it is started, so every one reaches only the conversation opened
                // now.
                Intent intent = SingleConversationActivity.launchIntentFor(conversationId, conversationMessage, gaSource, this);
                if (isSharedImageIntent()) {
                    setIntentWithSharedImage(intent);
                }
                if (isPaymentRequestIntent(getIntent())) {
                    setIntentWithPaymentRequestOverviewInfo(intent);

                    if (isPaymentRequestIntentForULink(getIntent())) {
                        setIntentPaymentMadeReturnUrlInfo(intent);
                    }
                }
                handleWhenLaunchedByBankVerificationRedirect(intent);
                // Opening from the MYMP source uses request code STARTED_FROM_MY_MP, so an OK
                // result finishes this activity as well; other sources start the conversation
                // without a result.
                if (gaSource != null && gaSource.equals(GAEventCategory.MYMP)) {
                    ActivityCompat.startActivityForResult(this, intent, STARTED_FROM_MY_MP, null);
                } else {
                    ContextCompat.startActivity(this, intent, null);
                }
            }
        }

        // Posted as sticky on both layouts, so an EventBus subscriber that registers after this
        // call still receives the latest highlighted id.
        EventBus.getDefault().postSticky(new HighlightConversationRequestedEvent(conversationId));
    }

    void trackEvent(String action, String label) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION, action, label);
    }

    public static Intent launchIntentFor(String conversationId, String conversationMessage, GAEventCategory gaSource, Context context) {
        Intent intent = launchFrom(context, gaSource);
        // Empty or null values are left out; e.g. launchIntentFor(null, "hi", source, context)
        // yields an intent with only the source and prefilledMessage.
        if (!TextUtils.isEmpty(conversationId)) {
            intent.putExtra("conversationId", conversationId);
        }
        if (!TextUtils.isEmpty(conversationMessage)) {
            intent.putExtra("prefilledMessage", conversationMessage);
        }
        return intent;
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_CHATS;
    }
}
