/*
 * Hosts SingleConversationFragment, which is built from the current intent's extras. The fragment
 * is rebuilt after login and on each new intent. A ConversationViewModel from this activity's
 * ViewModelProvider carries delete-conversation results back: a waiting dialog is shown while
 * loading, the activity finishes on success, and an error dialog is shown on failure. A
 * payment-link flag on a new intent is passed to the same ViewModel as a payment request command.
 */
package nl.brisabex.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.FragmentCreator;
import com.evtetec.android.core.ui.login.LoginDialogListener;
import com.evtetec.android.core.utils.BundleUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.payment.request.PaymentRequestType;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SingleConversationActivity extends MpFragmentActivity implements DialogButtonListener, LoginDialogListener {

    /**
     * Delay in milliseconds before the postponed enter transition is started.
     */
    public static final int ENTER_ANIMATION_DELAY = 500;

    private final FragmentCreator fragmentCreator;

    private ConversationViewModel conversationViewModel;

    public SingleConversationActivity() {
        // The lambda calls getIntent() each time it runs, so after onNewIntent calls setIntent the
        // fragment gets the new extras. Without extras it gets an empty Bundle.
        fragmentCreator = () -> {
            final Fragment chatFragment = SingleConversationFragment.getInstance();
            chatFragment.setArguments(
                    getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle()
            );
            return chatFragment;
        };
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    public static Intent launchIntentFor(final String conversationId,
                                         final String prefilledMessage,
                                         final GAEventCategory eventCategory,
                                         final Context context) {
        final Intent intent = new Intent(context, SingleConversationActivity.class);
        // The extras come from SingleConversationFragment.forConversation, so the fragment
        // receives them unchanged as its arguments through fragmentCreator.
        intent.putExtras(SingleConversationFragment.forConversation(conversationId, prefilledMessage, eventCategory));
        return intent;
    }

    /**
     * The waiting dialog is hidden first in both cases. Success finishes the activity, failure
     * shows a retry-later dialog, and each outcome is tracked with a matching label.
     */
    private void onConversationsDeletedEvent(final boolean isFailureEvent) {
        WaitingDialogFragment.hideWaitingDialog(this);

        if (!isFailureEvent) {
            finish();
            MpAnalyticsTracker.trackEvent(
                    GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(),
                    "Success");
        } else {
            InfoDialogFragment.showWithMessage(
                    getResources().getString(nl.brisabex.android.R.string.errorTryAgainLater),
                    this
            );
            MpAnalyticsTracker.trackEvent(
                    GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(),
                    "Failed");
        }
    }

    @Override
    public void doPositiveClick(final Bundle extras) {
        // Both the finish flag and the unexistingConversationRequested tag close the activity. Any
        // other positive click does nothing.
        if (BundleUtils.shouldFinish(extras)) {
            finish();
        } else if (BundleUtils.hasTag(extras, "unexistingConversationRequested")) {
            finish();
        }
    }

    @Override
    public void doNegativeClick(final Bundle extras) {
    }

    @Override
    public void handleSuccessfulLogin(final Bundle arguments) {
        // Requests fresh user info in the background, then rebuilds the fragment, which now runs
        // as the logged-in user.
        ApiProvider.getInstance().getMergedApi().getUserInfoInBackground();

        // Reload the conversation fragment after login.
        updateContentView(fragmentCreator, SingleConversationFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Only when the intent carries the MYMP category is RESULT_OK set before going back.
        if (getIntent().hasExtra("GAEventCategory")
                && getIntent().getSerializableExtra("GAEventCategory") != null
                && getIntent().getSerializableExtra("GAEventCategory").equals(GAEventCategory.MYMP)) {
            setResult(Activity.RESULT_OK, null);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ConversationViewModelFactory conversationViewModelFactory = new ConversationViewModelFactory();
        conversationViewModel = new ViewModelProvider(this, conversationViewModelFactory).get(ConversationViewModel.class);

        // The enter transition is held back and then started by the delayed post below. It starts
        // after ENTER_ANIMATION_DELAY milliseconds whether the fragment is ready or not.
        ActivityCompat.postponeEnterTransition(this);
        setContentView(savedInstanceState, fragmentCreator, SingleConversationFragment.TAG);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> ActivityCompat.startPostponedEnterTransition(this), ENTER_ANIMATION_DELAY);

        // Null events are skipped. After SUCCESS or ERROR has been handled,
        // onDeleteConversationsHandled is called. LOADING only shows the waiting dialog.
        conversationViewModel.getConversationsDeleted().observe(this, event -> {
            if (event == null) return;
            switch (event.getStatus()) {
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
        });
    }

    @Override
    public void onLoginCancelled() {
        finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before updateContentView, because fragmentCreator reads getIntent()
        // for the fragment's arguments.
        setIntent(intent);
        updateContentView(fragmentCreator, SingleConversationFragment.TAG);

        final boolean wasPaymentLinkClicked = intent.getBooleanExtra("startPaymentRequest", false);
        final String conversationId = intent.getStringExtra("conversationId");

        if (wasPaymentLinkClicked && conversationId != null) {
            // The flag is removed from the intent, which is now the activity's own intent, so
            // later reads of getIntent() do not start the payment request again.
            intent.removeExtra("startPaymentRequest");
            conversationViewModel.startPaymentRequestCommand(
                    PaymentRequestType.getRegularPaymentRequestType(conversationId, null));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The back-press event is tracked only when a conversation is visible. The
                // activity then finishes rather than navigating up.
                Conversation conversation = conversationViewModel.getVisibleConversation();
                if (conversation != null) {
                    MpAnalyticsTracker.trackEventForAd(
                            GAEventCategory.CHAT_CONVERSATION,
                            GoogleAnalyticsEvents.CHAT_TOOLBAR_BACK_PRESSED.getValue(),
                            "",
                            conversation.itemId
                    );
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without adding items, so this activity puts no menu items of its own in the
        // toolbar.
        return true;
    }


}
