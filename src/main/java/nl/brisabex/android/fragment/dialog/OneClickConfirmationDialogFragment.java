/*
 * Asks the user to confirm a one-click payment in a cancelable dialog that has a "do not show
 * again" checkbox backed by MpSettings. The checkbox starts from the stored preference, and a tap
 * anywhere in its surrounding section toggles it. Only the positive button writes the checkbox
 * state back. After that it calls confirmPay on the hosting activity if that activity implements
 * OneClickPaymentDialogListener. Cancel or back dismisses the dialog without saving anything.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;

public class OneClickConfirmationDialogFragment extends DialogFragment {
    public final static String ONE_CLICK_CONFIRMATION_DIALOG_TAG = "one_click_confirmation_dialog_tag";

    public static void show(FragmentActivity activity) {
        DialogFragment fragment = new OneClickConfirmationDialogFragment();
        fragment.setCancelable(true);
        // The tag lets the support fragment manager find this dialog again later.
        fragment.show(activity.getSupportFragmentManager(), ONE_CLICK_CONFIRMATION_DIALOG_TAG);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.one_click_confirmation_dialog, null);
        final CheckBox doNotShowAgainCheck = (CheckBox) view.findViewById(R.id.doNotShowAgainCheck);
        // The box is pre-checked from the saved preference, so it reflects the last confirmed
        // choice.
        doNotShowAgainCheck.setChecked(MpSettings.userDoesNotWantOneClickWarning());
        // Clicks on the whole section flip the checkbox, so the label area works as a toggle too.
        view.findViewById(R.id.doNotShowAgainSection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNotShowAgainCheck.setChecked(!doNotShowAgainCheck.isChecked());
            }
        });

        final AlertDialog.Builder builder = new MpAlertDialog.Builder(activity);
        builder.setTitle(null)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.oneClickPayConfirmButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The preference is written only on confirm, so a checkbox change followed
                        // by Cancel is discarded.
                        MpSettings.setUserDoesNotWantOneClickWarning(doNotShowAgainCheck.isChecked());
                        // A host that does not implement the listener still gets the setting saved
                        // but receives no pay callback.
                        if(activity instanceof OneClickPaymentDialogListener) {
                            ((OneClickPaymentDialogListener) activity).confirmPay();
                        }
                    }
                });
        builder.setInverseBackgroundForced(true);
        return builder.create();
    }
}
