/*
 * Builds the account-activation result dialog from a UserAccountActivatedEvent that showForResult
 * stores in the fragment arguments. onCreateDialog reads that event and picks text, buttons and
 * image for one of three cases: failure, success while a different user is logged in, or plain
 * success. It also logs one analytics result event. The otherUserLoggedIn field is set in
 * onCreateDialog and read later by the shared dismiss listener, so clicks rely on the dialog
 * having been built first. On plain success the activated user is logged in at once; otherwise
 * that login waits for the positive button.
 */
package unnamed;

import nl.brisabex.android.fragment.MpFragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.api.AuthToken;
import nl.brisabex.android.datamodel.UserIdentityResponse;
import com.evtetec.android.core.eventbus.UserAccountActivatedEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.service.LoginController;

import org.koin.java.KoinJavaComponent;

public class AccountActivationDialog extends BaseInfoDialog {
    public static final String TAG;
    public static final String GA_GO_TO_SELL = "Sell";
    public static final String GA_GO_TO_BUY = "Buy";
    private static final String ACTIVATION_RESULT = "activationResult";

    HzUserSettings hzUserSettings;
    /**
     * Both helpers are fetched from Koin when the fragment is instantiated, so the Koin context
     * must already be started by then.
     */
    private final DiscardUserSettingsHelper discardUserSettingsHelper = KoinJavaComponent.get(DiscardUserSettingsHelper.class);
    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    /**
     * Set in onCreateDialog; while true, the shared dismiss listener skips its Buy analytics
     * event.
     */
    private boolean otherUserLoggedIn;

    public AccountActivationDialog() {
        this.hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);
    }

    private final DialogInterface.OnClickListener dismissButtonListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining to switch accounts is not reported as a Buy choice. The failure and
            // plain-success paths leave this flag false, so they still send the event.
            if (!otherUserLoggedIn) {
                analyticsTracker.sendEvent(GAEventCategory.HP, GoogleAnalyticsEvents.ACCOUNT_ACTIVATION.getValue(), GA_GO_TO_BUY);
            }
            dismiss();
        }
    };

    private void loginActivatedUser(UserIdentityResponse userIdentityResponse) {
        AuthToken auth = userIdentityResponse.getAuth();
        // A complete token pair and a user are all required; if any is missing, the call does
        // nothing and no session change happens.
        if (auth != null && auth.getAccessToken() != null && auth.getRefreshToken() != null && userIdentityResponse.getUser() != null) {
            // Existing user settings are discarded before handleLoginSuccess stores the new
            // session for the activated user.
            discardUserSettingsHelper.discardUserSettings();
            LoginController.handleLoginSuccess(auth.getAccessToken(), auth.getRefreshToken(), userIdentityResponse.getUser(), "ActivationLink");
        }
    }

    private final DialogInterface.OnClickListener sellButtonListener = (dialog, which) -> {
        analyticsTracker.sendEvent(GAEventCategory.HP, GoogleAnalyticsEvents.ACCOUNT_ACTIVATION.getValue(), GA_GO_TO_SELL);
        startActivity(SyiIntentFactory.openIm());
    };

    @Override
    protected int getTitleResource() {
        return ResourceIds.StringIds.accountActivationDialogTitle;
    }

    /**
     * The event travels in the fragment arguments, so it is still available when the dialog is
     * recreated; onCreateDialog reads it back under the same ACTIVATION_RESULT key.
     */
    public static void showForResult(UserAccountActivatedEvent activationEvent, MpFragmentActivity activity) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ACTIVATION_RESULT, activationEvent);
        AccountActivationDialog dialog = new AccountActivationDialog();
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), AccountActivationDialog.TAG);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @AndroidNullable
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Expects the arguments set by showForResult; a dialog created without them has no event
        // to read here.
        final UserAccountActivatedEvent resultEvent = (UserAccountActivatedEvent) getArguments().getSerializable(ACTIVATION_RESULT);

        boolean success = !resultEvent.hasError();

        if (success) {
            setLine1(getString(ResourceIds.StringIds.accountActivationSuccessLine1));
            // Stored in the field because the dismiss listener runs later, after this method has
            // returned.
            otherUserLoggedIn = otherUserLoggedIn(resultEvent.getUserId());
            if (otherUserLoggedIn) {
                setLine2(getString(ResourceIds.StringIds.accountActivationSuccessOtherUserLoggedInLine2));
                setSloganVisibility(false);
                builder
                        .setPositiveButton(ResourceIds.StringIds.accountActivationSuccessButtonYesLogin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginActivatedUser(resultEvent.getUserIdentityResponse());
                            }
                        })
                        .setNegativeButton(ResourceIds.StringIds.accountActivationSuccessButtonNoThanks, dismissButtonListener);
            } else {
                setLine2(getString(ResourceIds.StringIds.accountActivationSuccessLine2));
                builder
                        .setPositiveButton(ResourceIds.StringIds.accountActivationSuccessButtonSearch, dismissButtonListener)
                        .setNegativeButton(ResourceIds.StringIds.accountActivationSuccessButtonSell, sellButtonListener);
                // Logged in directly, since no other account is active that would be replaced.
                loginActivatedUser(resultEvent.getUserIdentityResponse());
            }
        } else {
            setLine1(resultEvent.getErrorMessage());
            setSloganVisibility(false);
            builder.setPositiveButton(ResourceIds.StringIds.accountActivationFailureButtonText, dismissButtonListener);
            setErrorImage();
        }
        // Sent only when savedInstanceState is null, so recreating the dialog, for example on
        // rotation, does not log the result twice.
        if (savedInstanceState == null) {
            analyticsTracker.sendEvent(GAEventCategory.HP, (success ? GoogleAnalyticsEvents.ACCOUNT_ACTIVATION_SUCCESS : GoogleAnalyticsEvents.ACCOUNT_ACTIVATION_FAIL).getValue(), "");
        }
        return builder.create();
    }

    public boolean otherUserLoggedIn(String id) {
        String currentUserId = hzUserSettings.getCurrentUserId();
        // For example, if user A is logged in and the event carries id B, this returns true; if
        // the same A is logged in, or nobody is, it returns false.
        return hzUserSettings.isUserLoggedIn() && !currentUserId.equals(id);
    }

    static {
        TAG = "y5";
    }
}
