/*
 * Shows a fixed, cancelable alert about safe payment with only an OK button. newInstance returns
 * the fragment for the caller to show, since no arguments or tag are set here.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;

/**
 * Explains how paying on the payment screen is kept safe. Informational, with a single OK button.
 */
public class PayingSafeDialogFragment extends DialogFragment {

    @NonNull
    public static PayingSafeDialogFragment newInstance() {
        PayingSafeDialogFragment fragment = new PayingSafeDialogFragment();
        // Lets a back press or a touch outside close the dialog, matching the dialog's own
        // cancelable flag.
        fragment.setCancelable(true);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        return new MpAlertDialog.Builder(activity)
                .setTitle(R.string.payingSafely)
                .setMessage(R.string.payingSafelyMessage)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
