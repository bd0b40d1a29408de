/*
 * Shows a cancelable explanation of one-click payment whose text depends on whether an issuer name
 * was passed. show stores the name in the arguments under ISSUER and adds the fragment under TAG.
 * onCreateDialog reads it back and picks either the plain message or the formatted one that
 * includes the name.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;

/**
 * Explains one-click payment: paying for features with the account the user linked once, here
 * named by its bank when that is known. Informational, with a single OK button.
 */
public class OneClickInfoDialogFragment extends DialogFragment {

    private static final String TAG = "OneClickInfoTag";
    private static final String ISSUER = "issuer";

    public static void show(@NonNull FragmentActivity activity) {
        // A null issuer gives the message without a bank name.
        show(activity, null);
    }

    public static void show(@NonNull FragmentActivity activity, @Nullable String issuerName) {
        Bundle arguments = new Bundle();
        arguments.putString(ISSUER, issuerName);
        OneClickInfoDialogFragment fragment = new OneClickInfoDialogFragment();
        fragment.setArguments(arguments);
        // Lets a back press or a touch outside close the dialog, matching the flag set on the
        // builder below.
        fragment.setCancelable(true);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        String issuer = getArguments() != null ? getArguments().getString(ISSUER) : null;
        // Only a non-empty name is formatted into the with-issuer string; null or empty falls back
        // to the plain message.
        String message = TextUtils.isEmpty(issuer)
                ? activity.getString(R.string.oneClickInfoDialogMessage)
                : activity.getString(R.string.oneClickInfoDialogMessageWithIssuer, issuer);
        return new MpAlertDialog.Builder(activity)
                .setTitle(R.string.oneClickPaymentInfoDialogTitle)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
