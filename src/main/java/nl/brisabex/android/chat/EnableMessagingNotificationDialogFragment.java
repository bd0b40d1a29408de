/*
 * Offers, in a cancelable dialog, to take the user to the notification settings screen.
 * showWithMessage stores just the two button text ids in the arguments bundle and shows the
 * fragment under the tag "GenericDialog"; onCreateDialog reads them back through the
 * GenericDialogFragment getters. Both buttons dismiss the dialog and turn the notification
 * preference dialogs off; only the positive one then starts the settings screen.
 */
package nl.brisabex.android.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;

/**
 * This fragment shows a dialog that allows the user to open the notification settings to turn on/off
 * Notifications for messages.
 */
public class EnableMessagingNotificationDialogFragment extends GenericDialogFragment {

    private static EnableMessagingNotificationDialogFragment newInstance(int positiveButtonTextID,
                                                                         int negativeButtonTextID) {
        EnableMessagingNotificationDialogFragment frag = new EnableMessagingNotificationDialogFragment();

        Bundle args = new Bundle();
        // Every other bundle slot is null; the button text resource ids are the only data
        // onCreateDialog needs.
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
        DialogFragment dialog = EnableMessagingNotificationDialogFragment.newInstance(
                positiveButtonTextID,
                negativeButtonTextID);
        // Lets a back press close the dialog without either button handler running, so the
        // preference dialogs stay enabled in that case.
        dialog.setCancelable(true);

        dialog.show(activity.getSupportFragmentManager(), "GenericDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        AlertDialog.Builder builder = getAlertDialogBuilder();

        View v = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_enable_messaging_push_notification, null);

        int positiveButtonText = getPositiveButtonText();
        int negativeButtonText = getNegativeButtonText();

        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            dismiss();
            // The preference dialogs are switched off before the settings activity starts, so they
            // stay off even if the launch throws.
            NotificationPreferencesFacade.disableNotificationPreferenceDialogs();
            launchNotificationPreferenceActivity();
        });

        builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
            dismiss();
            NotificationPreferencesFacade.disableNotificationPreferenceDialogs();
        }).setInverseBackgroundForced(true);

        builder.setView(v);
        return builder.create();
    }

    private AlertDialog.Builder getAlertDialogBuilder() {
        return new MpAlertDialog.Builder(getActivity());
    }

    private void launchNotificationPreferenceActivity() {
        // openNotificationSettings supplies the Intent; startActivity is the Fragment's own, so
        // this works only while the fragment is attached to its activity.
        startActivity(NavigationActionsSettings.openNotificationSettings());
    }
}
