/*
 * Shows a rate-the-app prompt with three buttons. Each button reports the user's choice to
 * UserReviewController with its own numeric code and flag. Only the positive choice also opens the
 * in-app review flow and logs an analytics event. show() builds the fragment through newInstance()
 * and attaches it under DIALOG_TAG.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.InAppReviewDialog;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.utils.AppInfoProvider;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.UserReviewController;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class UserReviewDialogFragment extends DialogFragment {

    public static final String DIALOG_TAG = "UserReviewDialogFragment";

    public UserReviewDialogFragment() {
    }

    public static UserReviewDialogFragment newInstance() {
        UserReviewDialogFragment fragment = new UserReviewDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs an activity whose fragment manager has not yet saved its state, because
     * DialogFragment.show commits the transaction in the normal, state-checking way.
     */
    public static void show(FragmentActivity activity) {
        DialogFragment fragment = UserReviewDialogFragment.newInstance();
        fragment.setCancelable(true);
        fragment.show(activity.getSupportFragmentManager(), UserReviewDialogFragment.DIALOG_TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MpAlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        builder.setTitle(getString(R.string.rateTitle));
        builder.setMessage(getString(R.string.rateMessage));
        builder.setInverseBackgroundForced(true);
        builder.setIcon(0);
        // The positive choice passes code 2 without the flag, then opens the review dialog. The
        // event label is "Reviewed" followed directly by the app version string, with no
        // separator.
        builder.setPositiveButton(getString(R.string.rateNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UserReviewController.updateAskUserForReview(getActivity(), 2, false);
                InAppReviewDialog.INSTANCE.showRateDialog(getActivity());
                MpAnalyticsTracker.trackEvent(GAEventCategory.INFO, "AppReview", "Reviewed" + AppInfoProvider.INSTANCE.getAppVersion());
            }
        });
        // Later passes code 1 with the flag set, unlike the other two buttons.
        builder.setNeutralButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UserReviewController.updateAskUserForReview(getActivity(), 1, true);
            }
        });
        // Declining passes code 3 without the flag and does nothing else.
        builder.setNegativeButton(getString(R.string.noThankYou), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UserReviewController.updateAskUserForReview(getActivity(), 3, false);
            }
        });

        return builder.create();
    }
}
