/*
 * Asks the user to confirm a one-click payment in a dialog inflated from a layout. The dialog
 * optionally shows the payment method passed in the arguments and has a "do not show again"
 * checkbox that starts from the saved MpSettings value. The checkbox state is written back to
 * MpSettings only when the confirm button is pressed, and the host activity is then notified if it
 * implements OcpConfirmationDialogListener.
 */
package nl.brisabex.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;

/**
 * Show a popUp to confirm one click payment
 */
public class OcpConfirmationDialogFragment extends DialogFragment {
    /**
     * Fragment manager tag used by show.
     */
    private static final String ONE_CLICK_CONFIRMATION_DIALOG_TAG = "one_click_confirmation_dialog_tag";
    /**
     * Argument key for the optional payment method text.
     */
    private static final String EXTRA_PAYMENT_METHOD = "payment_method";

    /**
     * A null payment method is allowed and hides the payment method rows.
     */
    public static void show(FragmentActivity fragmentActivity, @Nullable String payment_method) {
        OcpConfirmationDialogFragment dialog = new OcpConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PAYMENT_METHOD, payment_method);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.show(fragmentActivity.getSupportFragmentManager(), ONE_CLICK_CONFIRMATION_DIALOG_TAG);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity is captured here, used for the builder and later checked for the
        // listener interface.
        final FragmentActivity listener = getActivity();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.one_click_confirmation_dialog, null);
        final TextView paymentMethod = (TextView) view.findViewById(R.id.paymentMethod);
        String paymentMethodText = getArguments().getString(EXTRA_PAYMENT_METHOD);
        // A null or empty text hides both the label and the value views rather than showing a
        // blank row.
        if (TextUtils.isEmpty(paymentMethodText)) {
            view.findViewById(R.id.paymentMethodTitle).setVisibility(View.GONE);
            paymentMethod.setVisibility(View.GONE);
        } else {
            paymentMethod.setText(paymentMethodText);
        }
        final CheckBox doNotShowAgainCheck = (CheckBox) view.findViewById(R.id.doNotShowAgainCheck);
        // Starts from the stored preference, so a user who opted out earlier sees the box already
        // ticked.
        doNotShowAgainCheck.setChecked(MpSettings.userDoesNotWantOneClickWarning());

        // Tapping anywhere in the section toggles the checkbox, not just the box itself.
        view.findViewById(R.id.doNotShowAgainSection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                doNotShowAgainCheck.setChecked(!doNotShowAgainCheck.isChecked());
            }
        });

        AlertDialog.Builder builder = new MpAlertDialog.Builder(listener);
        // Cancel has a null listener, so it only dismisses and does not save the checkbox state.
        builder.setTitle(null)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.oneClickPayConfirmButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The preference is saved before notifying the activity, so the activity
                        // already sees the updated setting.
                        MpSettings.setUserDoesNotWantOneClickWarning(doNotShowAgainCheck.isChecked());
                        if (listener instanceof OcpConfirmationDialogListener) {
                            ((OcpConfirmationDialogListener) listener).onOcpPaymentConfirmed();
                        }
                    }
                });
        builder.setInverseBackgroundForced(true);

        return builder.create();
    }
}
