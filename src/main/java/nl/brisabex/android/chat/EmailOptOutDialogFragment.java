/*
 * Shows a cancelable dialog about email notifications and stores the user's answer through
 * NotificationPreferencesFacade. showWithMessage builds the fragment with only the button text ids
 * in its arguments bundle, then shows it under the tag "GenericDialog"; onCreateDialog reads those
 * ids back through the GenericDialogFragment getters and wires both buttons. Either button
 * dismisses the dialog, saves an email preference and turns the preference dialogs off.
 */
package nl.brisabex.android.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;

public class EmailOptOutDialogFragment extends GenericDialogFragment {

    private static EmailOptOutDialogFragment newInstance(int positiveButtonTextID,
                                                         int negativeButtonTextID) {
        EmailOptOutDialogFragment frag = new EmailOptOutDialogFragment();

        Bundle args = new Bundle();
        // Every other slot of the bundle is set to null; only the two button text resource ids are
        // stored, to be read back by getPositiveButtonText and getNegativeButtonText.
        GenericDialogFragment.setDialogFragmentBundle(args,
                null,
                null,
                positiveButtonTextID,
                negativeButtonTextID,
                null,
                null);

        frag.setArguments(args);

        return frag;
    }

    public static void showWithMessage(
        FragmentActivity activity,
        int positiveButtonTextID,
        int negativeButtonTextID) {
        DialogFragment dialog = EmailOptOutDialogFragment.newInstance(
                positiveButtonTextID,
                negativeButtonTextID);
        // Cancelling skips both button handlers, so no email preference is saved in that case.
        dialog.setCancelable(true);

        dialog.show(activity.getSupportFragmentManager(), "GenericDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        AlertDialog.Builder builder = getAlertDialogBuilder();

        // Inflated with a null parent because the AlertDialog attaches the view itself through
        // setView.
        View v = requireActivity().getLayoutInflater().inflate(R.layout.dialog_email_opt_out,
                null);

        int positiveButtonText = getPositiveButtonText();
        int negativeButtonText = getNegativeButtonText();

        // The positive button passes false, so confirming switches email notifications off; the
        // negative button below passes true.
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            dismiss();
            enableEmailNotification(false);
        });

        builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
            dismiss();
            enableEmailNotification(true);
        }).setInverseBackgroundForced(true);

        builder.setView(v);
        return builder.create();
    }

    private AlertDialog.Builder getAlertDialogBuilder() {
        return new MpAlertDialog.Builder(getActivity());
    }

    private void enableEmailNotification(boolean enable) {
        // Whatever the user chose, the notification preference dialogs are no longer shown.
        NotificationPreferencesFacade.setEmailNotifications(enable);
        NotificationPreferencesFacade.disableNotificationPreferenceDialogs();
    }
}
