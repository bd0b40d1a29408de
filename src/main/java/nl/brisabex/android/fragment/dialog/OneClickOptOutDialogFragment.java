/*
 * Confirms that the user wants to opt out of one-click payments. Showing the dialog logs an
 * analytics event. Pressing the positive button shows a waiting dialog, fires the opt-out request
 * through the merged API, and logs a second analytics event. Cancel only dismisses.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class OneClickOptOutDialogFragment extends DialogFragment {
    /**
     * Fragment manager tag used by show.
     */
    public static final String ONE_CLICK_OPT_OUT_DIALOG_TAG = "one_click_opt_out_dialog_tag";

    /**
     * The "Shown" analytics event is logged right after show is called.
     */
    public static void show(FragmentActivity fragmentActivity) {
        OneClickOptOutDialogFragment dialog = new OneClickOptOutDialogFragment();
        dialog.show(fragmentActivity.getSupportFragmentManager(), ONE_CLICK_OPT_OUT_DIALOG_TAG);
        // First GA
        MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "Opt_Out_One_Click_Payments_Pop_UP", "Shown");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.oneClickOptOutDialogTitle)
                .setMessage(R.string.oneClickOptOutDialogMessage)
                .setInverseBackgroundForced(true)
                .setCancelable(true)
                .setPositiveButton(R.string.oneClickOptOutDialogPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The waiting dialog is shown before the request is issued. Nothing here
                        // dismisses it, and the request result is handled outside this fragment.
                        WaitingDialogFragment.showWaitingDialog(getActivity());
                        ApiProvider.getInstance().getMergedApi().oneClickOptOut();
                        // Second GA
                        MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "Opt_Out_One_Click", "Success");
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
