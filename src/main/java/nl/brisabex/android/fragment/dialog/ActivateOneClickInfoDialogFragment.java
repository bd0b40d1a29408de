/*
 * Shows a cancelable informational dialog about one-click payment, made of a title, an inflated
 * info layout and an OK button that only closes it. Callers use show(activity), which creates the
 * fragment and adds it under a fixed tag. onCreateDialog then builds the AlertDialog when the
 * fragment manager asks for it.
 */
package nl.brisabex.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;

public class ActivateOneClickInfoDialogFragment extends DialogFragment {

    public static ActivateOneClickInfoDialogFragment newInstance() {
        return new ActivateOneClickInfoDialogFragment();
    }

    public static void show(@NonNull final FragmentActivity activity) {
        DialogFragment fragment = ActivateOneClickInfoDialogFragment.newInstance();
        fragment.setCancelable(true);
        fragment.show(activity.getSupportFragmentManager(), "ActivateOneClickInfoTag");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedState) {
        FragmentActivity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the dialog does not exist yet; the view is sized once
        // the AlertDialog takes it as its content.
        View layout = inflater.inflate(R.layout.activate_one_click_info_dialog, null);

        // A null positive listener is enough here, because an AlertDialog button click dismisses
        // the dialog by itself.
        AlertDialog.Builder dialogBuilder = new MpAlertDialog.Builder(activity)
                .setTitle(R.string.oneClickPaymentInfoDialogTitle)
                .setView(layout)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .setInverseBackgroundForced(true);
        return dialogBuilder.create();
    }
}
