/*
 * Shows the ways to create an account and keeps two arguments: the extras bundle and the
 * startForResult flag. showWithArguments stores them and skips showing when a fragment with TAG
 * already exists. The e-mail button passes only the flag to the create-account flow. The login
 * button passes only the extras to the login dialog, with no email address or message.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpDialogFragment;

/**
 * Offers the ways to create an account. Creating one with an e-mail address opens the registration
 * page; the extras bundle goes along with the login that follows.
 */
public class UserRegistrationOptionsDialogFragment extends MpDialogFragment {

    public static final String TAG = "userRegistrationOptionsDialog";

    private static final String EXTRAS_BUNDLE = "extrasBundle";
    private static final String START_FOR_RESULT = "startForResult";

    public static void showWithArguments(@NonNull FragmentManager fragmentManager, @Nullable Bundle extras,
                                         boolean startForResult) {
        // Prevents a second copy. The extras and flag of such a call are dropped, and the shown
        // dialog keeps its own.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putBundle(EXTRAS_BUNDLE, extras);
        arguments.putBoolean(START_FOR_RESULT, startForResult);
        UserRegistrationOptionsDialogFragment fragment = new UserRegistrationOptionsDialogFragment();
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = requireActivity();
        // Missing arguments read as no extras and startForResult false.
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final boolean startForResult = arguments.getBoolean(START_FOR_RESULT);
        final Bundle extras = arguments.getBundle(EXTRAS_BUNDLE);

        return new MpAlertDialog.Builder(activity)
                .setTitle(R.string.loginOptionsCreateAccount)
                .setMessage(R.string.userRegistrationOptionsMessage)
                .setPositiveButton(R.string.userRegistrationOptionsEmail, (dialog, which) ->
                        LoginDialogFragment.startCreateAccountFlow(activity, startForResult))
                .setNeutralButton(R.string.loginOptionsLogin, (dialog, which) ->
                        LoginDialogFragment.showWithArguments(activity.getSupportFragmentManager(), null, null, extras))
                .setNegativeButton(R.string.loginOptionsCancel, null)
                .create();
    }
}
