/*
 * Hosts one conversation screen, with the fragment built by fragmentCreator from the current
 * intent extras. That fragment is set on create and rebuilt on a new intent and after a successful
 * login. A ConversationViewModel reports conversation deletion: loading shows a waiting dialog,
 * success finishes the activity, and error shows a retry message. After success or error the
 * activity calls back into the view model. The activity also handles up navigation and a
 * payment-request extra, records analytics events, and finishes on some dialog and login
 * callbacks.
 */
package com.evtetec.android.feature.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.feature.chat.ConversationViewModel;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper;
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper.SingleConversationAction;

import org.koin.java.KoinJavaComponent;

import unnamed.ApiHolder;
import unnamed.BaseActivity;
import unnamed.ConversationViewModelFactory;
import unnamed.DialogArguments;
import unnamed.DialogClickListener;
import unnamed.FragmentProvider;
import unnamed.LoginCancelledListener;
import unnamed.LoginListener;
import unnamed.PaymentRequestTypes;
import unnamed.ResourceIds;
import unnamed.SingleConversationFragment;
import unnamed.TransitionCompat;

public class SingleConversationActivity extends BaseActivity implements DialogClickListener, LoginListener, LoginCancelledListener {

    public static final int ENTER_ANIMATION_DELAY = 500;

    private ConversationViewModel conversationViewModel;

    /**
     * Reads getIntent() each time it runs, so after onNewIntent calls setIntent the rebuilt
     * fragment gets the new extras; missing extras become an empty Bundle.
     */
    private final FragmentProvider fragmentCreator = () -> {
        Fragment fragment = SingleConversationFragment.getInstance();
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        fragment.setArguments(args);
        return fragment;
    };

    /**
     * Resolved from Koin while the activity object is constructed, before onCreate runs.
     */
    private final SingleConversationAnalyticsHelper analyticsHelper = KoinJavaComponent.get(SingleConversationAnalyticsHelper.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = new ConversationViewModelFactory();
        conversationViewModel = new ViewModelProvider(this, factory)
                .get(ConversationViewModel.class);
        // The enter transition is held here and released by the delayed post below.
        TransitionCompat.postponeEnterTransition(this);
        setContentView(savedInstanceState, fragmentCreator, "SingleConversationFragment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Starts the postponed transition after ENTER_ANIMATION_DELAY milliseconds (500) on the
        // main looper, whether or not the fragment has drawn by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> TransitionCompat.startPostponedEnterTransition(this), SingleConversationActivity.ENTER_ANIMATION_DELAY);

        // A null event is ignored; success and error both go through onConversationsDeletedEvent
        // and then call onDeleteConversationsHandled to tell the view model the result was
        // consumed.
        conversationViewModel.getConversationsDeleted().observe(this, deletedEvent -> {
                if (deletedEvent != null) {
                    switch (deletedEvent.getStatus()) {
                        case LOADING:
                            WaitingDialogFragment.showWaitingDialog(this);
                            break;
                        case SUCCESS:
                            onConversationsDeletedEvent(false);
                            conversationViewModel.onDeleteConversationsHandled();
                            break;
                        case ERROR:
                            onConversationsDeletedEvent(true);
                            conversationViewModel.onDeleteConversationsHandled();
                            break;
                    }
                }
        });

        analyticsHelper.trackChatEvent(SingleConversationAction.ConversationOpened.name(), "");
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu is empty.
        return true;
    }


    /**
     * Handles the result of deleting the conversation: finishes on success, shows an error otherwise
     */
    private void onConversationsDeletedEvent(boolean wasError) {
        // Runs for both outcomes, closing the dialog shown during the LOADING status.
        WaitingDialogFragment.hideWaitingDialog(this);

        if (!wasError) {
            // If the delete worked, just finish the Activity, we're done
            finish();
            // This tracking call still runs, because finish() only schedules the activity's
            // teardown and does not stop this method.
            analyticsHelper.trackChatEvent(SingleConversationAction.DeleteConversation.name(), "Success");
        } else {
            // Delete went wrong: show an error message
            InfoDialogFragment.showWithMessage(getResources().getString(ResourceIds.StringIds.errorTryAgainLater), this);
            analyticsHelper.trackChatEvent(SingleConversationAction.DeleteConversation.name(), "Failed");
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before updateContentView, since fragmentCreator reads getIntent() to
        // build the fragment's arguments.
        setIntent(intent);
        updateContentView(fragmentCreator, "SingleConversationFragment");

        // Start payment request if extra is passed in intent
        boolean startPaymentRequest = intent.getBooleanExtra("startPaymentRequest", false);
        String conversationId = intent.getStringExtra("conversationId");
        // Needs both the flag and a conversation id; the flag is then removed from the intent now
        // stored as the activity's intent.
        if (startPaymentRequest && conversationId != null) {
            intent.removeExtra("startPaymentRequest");
            conversationViewModel.startPaymentRequestCommand(PaymentRequestTypes.getRegularPaymentRequestType(conversationId,
                    null, false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The back event is tracked only when a conversation is visible, but the activity
            // finishes either way.
            if (conversationViewModel.getVisibleConversation() != null) {
                analyticsHelper.trackChatEvent(SingleConversationAction.ChatToolbarBackPressed.name(), "");
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleSuccessfulLogin(Bundle loginDialogOptions) {
        // Starts a background user-info refresh, then rebuilds the fragment from the current
        // intent.
        ApiHolder.getInstance().getMergedApi().getUserInfoInBackground();
        updateContentView(fragmentCreator, "SingleConversationFragment");
    }

    @Override
    public void onLoginCancelled() {
        // User cancelled login: show parent Activity
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK only when the intent's GAEventCategory extra equals GAEventCategory.MYMP;
        // otherwise the result is left unchanged before the default back handling.
        if (getIntent().hasExtra("GAEventCategory") && getIntent().getSerializableExtra("GAEventCategory") != null && getIntent().getSerializableExtra("GAEventCategory").equals(GAEventCategory.MYMP)) {
            setResult(Activity.RESULT_OK, null);
        }
        super.onBackPressed();
    }

    /**
     * Negative clicks from dialogs need no action here.
     */
    @Override
    public void doNegativeClick(Bundle arguments) {
    }

    @Override
    public void doPositiveClick(Bundle arguments) {
        // Finishes when the dialog arguments ask for it or when the dialog carries the
        // "unexistingConversationRequested" tag.
        if (DialogArguments.shouldFinish(arguments) || DialogArguments.hasTag(arguments, "unexistingConversationRequested")) {
            // Finish the activity when asked to or when the requested conversation doesn't exist
            finish();
        }
    }
}
