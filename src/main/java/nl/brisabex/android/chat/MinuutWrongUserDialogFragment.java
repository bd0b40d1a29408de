/*
 * Shows a dialog with a custom layout and one positive button that dismisses it. newInstance
 * stores only the button text, using GenericDialogFragment's bundle helper. onCreateDialog reads
 * the text back through getPositiveButtonText and inflates the layout, so the fragment must be
 * made through newInstance for the arguments to exist.
 */
package nl.brisabex.android.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;

public class MinuutWrongUserDialogFragment extends GenericDialogFragment {

    public static final String DIALOG_TAG = MinuutWrongUserDialogFragment.class.getSimpleName();

    public static MinuutWrongUserDialogFragment newInstance() {
        final MinuutWrongUserDialogFragment enabledDialog = new MinuutWrongUserDialogFragment();
        final Bundle arguments = new Bundle();
        // Only the positive button text resource is given; the other slots are passed as null or
        // 0.
        setDialogFragmentBundle(
                arguments,
                null,
                null,
                R.string.minuut_dialog_button,
                0,
                null,
                null);

        enabledDialog.setArguments(arguments);

        return enabledDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        final AlertDialog.Builder alertDialogBuilder = getAlertDialogBuilder();
        final View dialogView = getDialogView(R.layout.dialog_minuut_wrong_user);

        // The button only dismisses the dialog; no result is sent to a caller.
        alertDialogBuilder.setPositiveButton(getPositiveButtonText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }

    private AlertDialog.Builder getAlertDialogBuilder() {
        // Uses getActivity(), so this must run while the fragment is attached, as it does in
        // onCreateDialog.
        return new MpAlertDialog.Builder(getActivity());
    }

    private View getDialogView(final int layoutId) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so the root view's layout parameters are not applied; setView
        // then places the view inside the dialog.
        final View dialogView = inflater.inflate(layoutId, null);
        return dialogView;
    }
}
