/*
 * Shows the choice between logging in and registering, and starts a login from a saved credential.
 * The show methods store the message and extras in the fragment arguments. They skip showing when
 * a fragment with TAG is already in the manager. onCreateDialog reads the arguments back and hands
 * message and extras on to the login dialog; the create-account button passes neither.
 * onCredentialRetrieved stands apart: it shows a waiting dialog, then starts the login with the
 * credential's id and password, two-factor parameters and a fixed source string.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpDialogFragment;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.android.twofactor.TwoFactorTokenGenerator;

/**
 * Asks a user who is not logged in to log in or to create an account. The extras bundle travels with
 * the login, so that the screen that asked can go on once the login succeeds.
 */
public class LoginOptionsDialogFragment extends MpDialogFragment {

    public static final String TAG = "loginOptionsDialog";

    private static final String MESSAGE = "message";
    private static final String EXTRAS_BUNDLE = "extrasBundle";

    /**
     * A null message is replaced by the default text in onCreateDialog.
     */
    public static void showWithDefaultMessage(@NonNull FragmentManager fragmentManager) {
        showWithMessage(fragmentManager, null, null);
    }

    public static void showWithMessage(@NonNull FragmentManager fragmentManager, @Nullable String message) {
        showWithMessage(fragmentManager, message, null);
    }

    public static void showWithMessage(@NonNull FragmentManager fragmentManager, @Nullable String message,
                                       @Nullable Bundle extras) {
        // A call made while a fragment with TAG is present does nothing, and its message and
        // extras are dropped rather than merged.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, message);
        arguments.putBundle(EXTRAS_BUNDLE, extras);
        LoginOptionsDialogFragment fragment = new LoginOptionsDialogFragment();
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Logs in with the credential that the credential picker returned.
     */
    public static void onCredentialRetrieved(@NonNull Credential credential, @Nullable Bundle extras,
                                             @NonNull FragmentActivity activity) {
        // The waiting dialog is shown before the login starts and is added under the tag
        // loginProgressDialog, by which it can be found later.
        WaitingDialogFragment.newInstance(activity.getString(R.string.loggingIn))
                .show(activity.getSupportFragmentManager(), "loginProgressDialog");
        // The credential's id serves as the login name, and the extras go along so the screen that
        // asked can continue.
        LoginController.login(
                credential.getId(),
                credential.getPassword(),
                TwoFactorTokenGenerator.getTwoFAVerificationParameters(activity),
                "SmartLock",
                extras
        );
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = requireActivity();
        // Without arguments, message and extras read as null and the default message shows.
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final String message = arguments.getString(MESSAGE);
        final Bundle extras = arguments.getBundle(EXTRAS_BUNDLE);

        return new MpAlertDialog.Builder(activity)
                .setTitle(R.string.loginOptionsTitle)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.loginOptionsDefaultMessage) : message)
                .setPositiveButton(R.string.loginOptionsLogin, (dialog, which) ->
                        LoginDialogFragment.showWithArguments(activity.getSupportFragmentManager(), null, message, extras))
                .setNeutralButton(R.string.loginOptionsCreateAccount, (dialog, which) ->
                        LoginDialogFragment.startCreateAccountFlow(activity, false))
                .setNegativeButton(R.string.loginOptionsCancel, null)
                .create();
    }
}
