/*
 * Shows a non-cancelable dialog with an optional message and a single OK button that only
 * dismisses it. The static show methods store the message and an optional extras bundle as
 * fragment arguments. onCreateDialog reads those arguments back and inflates the layout.
 * setMessage then fills the title view or hides it.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nl.brisabex.android.R;

public class OptInVideoDialogFragment extends DialogFragment {

    public static final String OPT_IN_DIALOG_TAG = "optIn_fragment";
    private static final String EXTRAS_BUNDLE = "extrasBundle";
    public static final String MESSAGE = "message";

    /**
     * This overload passes no extras, so the extras entry is stored as null.
     */
    public static void showWithMessage(FragmentManager fragmentManager, String message) {
        showWithMessage(fragmentManager, message, null);
    }

    public static void showWithMessage(FragmentManager fragmentManager,
                                       String message,
                                       Bundle extrasBundle) {
        DialogFragment optInFragment = new OptInVideoDialogFragment();

        Bundle bundle = new Bundle();

        // A null message is left out of the bundle, so getString later returns null and the title
        // view is hidden.
        if (message != null) {
            bundle.putString(MESSAGE, message);
        }

        // The extras are stored even when null, so the key is present either way.
        bundle.putBundle(EXTRAS_BUNDLE, extrasBundle);

        optInFragment.setArguments(bundle);
        optInFragment.show(fragmentManager, OPT_IN_DIALOG_TAG);
    }

    /**
     * The caller-built bundle is used as is, so the message must sit under the MESSAGE key for
     * onCreateDialog to show it.
     */
    public static void show(FragmentManager fragmentManager,
                            Bundle arguments) {
        DialogFragment optInFragment = new OptInVideoDialogFragment();
        optInFragment.setArguments(arguments);
        optInFragment.show(fragmentManager, OPT_IN_DIALOG_TAG);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null, and both show helpers guarantee that by always setting
        // arguments.
        return createLoginWithActionDialog(
                getActivity(),
                getArguments().getString(MESSAGE),
                getArguments().getBundle(EXTRAS_BUNDLE));
    }

    private Dialog createLoginWithActionDialog(final FragmentActivity activity,
                                               String message,
                                               Bundle extras) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loginDialogView = layoutInflater.inflate(R.layout.optin_dialog, null);

        AlertDialog.Builder builder = new MpAlertDialog.Builder(activity);
        builder.setView(loginDialogView)
                .setInverseBackgroundForced(true)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // The empty listener still lets the button dismiss the dialog, with no further
                    // action.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        // The message is applied to the inflated view before create, and the dialog displays that
        // same view object.
        setMessage(loginDialogView, message);

        return builder.create();
    }

    /**
     * Hides the title when the message is null or empty, or when the view is not a TextView. It
     * does nothing if the layout has no loginTitle view.
     */
    private void setMessage(View loginDialogView, String message) {
        if (loginDialogView != null) {
            View loginTitleView = loginDialogView.findViewById(R.id.loginTitle);
            if (loginTitleView != null) {
                if (!TextUtils.isEmpty(message) && loginTitleView instanceof TextView) {
                    ((TextView) loginTitleView).setText(message);
                    loginTitleView.setVisibility(View.VISIBLE);
                } else {
                    loginTitleView.setVisibility(View.GONE);
                }
            }
        }
    }
}
