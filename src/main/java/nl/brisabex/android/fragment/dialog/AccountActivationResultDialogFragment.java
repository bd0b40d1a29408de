/*
 * Shows the outcome of an account activation in a badge dialog. showForResult stores the event in
 * the arguments, and onCreateDialog reads it back to fill the lines and buttons. On success it
 * compares the activated user with the logged-in user: if a different user is logged in, it offers
 * to log in as the activated user; otherwise it logs that user in on first creation and offers
 * search or sell. On failure it shows the error message and a single button, and analytics events
 * are sent on first creation and on button clicks.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.api.AuthToken;
import nl.brisabex.android.datamodel.UserIdentityResponse;
import com.evtetec.android.core.eventbus.UserAccountActivatedEvent;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.fragment.MpFragmentActivity;

import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;

import org.koin.java.KoinJavaComponent;

public class AccountActivationResultDialogFragment extends BadgeDialogFragment {
    private static final String ACTIVATION_RESULT = "activationResult";
    public static final String TAG = "AccountActivationResultDialogFragment";

    public static final String GA_GO_TO_SELL = "Sell";
    public static final String GA_GO_TO_BUY = "Buy";

    /**
     * Set in onCreateDialog and read by dismissButtonListener, so the "Buy" event is skipped when
     * dismissing means declining the login offer.
     */
    private boolean otherUserLoggedIn;
    /**
     * Both collaborators are fetched from Koin when the fragment instance is constructed.
     */
    HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);
    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    public static void showForResult(UserAccountActivatedEvent result, MpFragmentActivity mpFragmentActivity) {
        final Bundle dialogBundleArgs = new Bundle();
        // The event travels as a Serializable argument, so the dialog can be rebuilt from its
        // arguments after recreation.
        dialogBundleArgs.putSerializable(ACTIVATION_RESULT, result);
        AccountActivationResultDialogFragment accountActivationResultDialogFragment = new AccountActivationResultDialogFragment();
        accountActivationResultDialogFragment.setArguments(dialogBundleArgs);
        accountActivationResultDialogFragment.show(mpFragmentActivity.getSupportFragmentManager(), TAG);
    }

    @Override
    protected int getTitleResource() {
        return R.string.accountActivationDialogTitle;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass inflates the badge layout and sets builder; its returned dialog is
        // discarded, and this method adds content and buttons before creating a new one.
        super.onCreateDialog(savedInstanceState);

        final UserAccountActivatedEvent resultEvent = (UserAccountActivatedEvent) getArguments().getSerializable(ACTIVATION_RESULT);
        final boolean isSuccess = !resultEvent.hasError();

        if (isSuccess) {
            setLine1(getString(R.string.accountActivationSuccessLine1));

            // Stored in the field rather than a local because the dismiss listener needs it later.
            otherUserLoggedIn = otherUserLoggedIn(resultEvent.getUserId());
            if (otherUserLoggedIn) {
                setLine2(getString(R.string.accountActivationSuccessOtherUserLoggedInLine2));
                setSloganVisibility(false);

                builder.setPositiveButton(R.string.accountActivationSuccessButtonYesLogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginActivatedUser(resultEvent.getUserIdentityResponse());
                    }
                })
                .setNegativeButton(R.string.accountActivationSuccessButtonNoThanks, dismissButtonListener);
            } else {
                setLine2(getString(R.string.accountActivationSuccessLine2));

                builder.setPositiveButton(R.string.accountActivationSuccessButtonSearch, dismissButtonListener)
                .setNegativeButton(R.string.accountActivationSuccessButtonSell, sellButtonListener);
                // A null savedInstanceState marks first creation, so the automatic login does not
                // repeat when the dialog is recreated.
                if (savedInstanceState == null) {
                    loginActivatedUser(resultEvent.getUserIdentityResponse());
                }
            }
        } else {
            setLine1(resultEvent.getErrorMessage());
            setSloganVisibility(false);
            builder.setPositiveButton(R.string.accountActivationFailureButtonText, dismissButtonListener);
            setErrorImage();
        }

        if (savedInstanceState == null) {
            // Only track on first creation, not when the dialog is recreated
            analyticsTracker.sendEvent(GAEventCategory.HP, (isSuccess ? GoogleAnalyticsEvents.ACCOUNT_ACTIVATION_SUCCESS : GoogleAnalyticsEvents.ACCOUNT_ACTIVATION_FAIL).getValue(), "");
        }

        return builder.create();
    }

    /**
     * Instance field initializers run at construction, so both listeners exist before
     * onCreateDialog passes them to the builder.
     */
    private final DialogInterface.OnClickListener dismissButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!otherUserLoggedIn) {
                analyticsTracker.sendEvent(GAEventCategory.HP, GoogleAnalyticsEvents.ACCOUNT_ACTIVATION.getValue(), GA_GO_TO_BUY);
            }
            dismiss();
        }
    };

    private final DialogInterface.OnClickListener sellButtonListener = (dialog, which) -> {
        analyticsTracker.sendEvent(GAEventCategory.HP, GoogleAnalyticsEvents.ACCOUNT_ACTIVATION.getValue(), GA_GO_TO_SELL);

        startActivity(NavigationActionsSyi.openIm());
    };

    private void loginActivatedUser(UserIdentityResponse userIdentityResponse) {
        final AuthToken authToken = userIdentityResponse.getAuth();
        // Login happens only when both tokens and the user are present; otherwise the call
        // silently does nothing.
        if (authToken != null && authToken.getAccessToken() != null && authToken.getRefreshToken() != null && userIdentityResponse.getUser() != null) {
            // Stored user settings are discarded before the new login is handled.
            MpSettings.discardUserSettings();
            LoginController.handleLoginSuccess(authToken.getAccessToken(), authToken.getRefreshToken(), userIdentityResponse.getUser(), "ActivationLink");
        }
    }

    public boolean otherUserLoggedIn(String activatedUserId) {
        String currentUserId = hzUserSettings.getCurrentUserId();
        // Returns false whenever nobody is logged in, whatever the ids.
        return hzUserSettings.isUserLoggedIn() && !currentUserId.equals(activatedUserId);
    }
}
