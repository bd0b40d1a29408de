/*
 * Shows a single non-cancelable horizontal progress dialog, found by WAITING_DIALOG_TAG. A
 * background thread fills its bar from the time elapsed since a given start time, measured against
 * a given wait time. The thread and its run flag are static, so only one progress thread is
 * tracked across all instances. Creating a dialog interrupts any previous thread, and
 * hideWaitingDialog stops the thread and dismisses the fragment.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class WaitingWithProgressDialogFragment extends DialogFragment {
    public static final String WAITING_DIALOG_TAG = "loginProgressDialog";
    public static final String TIME_TO_WAIT = "timeToWait";
    public static final String START_TIME = "startTime";
    /**
     * Shared by every instance. It is replaced each time a dialog is created and cleared by
     * hideWaitingDialog.
     */
    private static Thread background;
    private static boolean shouldRun = true;
    private static final String ARG_MESSAGE_TEXT = "messageText";

    public WaitingWithProgressDialogFragment() {

    }

    /**
     * Dismisses with state loss allowed, so it can be called after the activity has saved its
     * state. When no fragment is found under the tag, it only stops the thread.
     */
    public static void hideWaitingDialog(FragmentManager fragmentManager) {
        if (background != null && background.isAlive()) {
            shouldRun = false;
            background.interrupt();
            background = null;
        }
        Fragment dialogFragment = fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
        if (dialogFragment != null) {
            ((DialogFragment) dialogFragment).dismissAllowingStateLoss();
        }
    }

    public static void hideWaitingDialog(FragmentActivity fragmentActivity) {
        hideWaitingDialog(fragmentActivity.getSupportFragmentManager());
    }

    public static WaitingWithProgressDialogFragment newInstance(String messageText, long timeToWait, long startTime) {
        WaitingWithProgressDialogFragment fragment = new WaitingWithProgressDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_TEXT, messageText);
        args.putLong(TIME_TO_WAIT, timeToWait);
        args.putLong(START_TIME, startTime);

        fragment.setArguments(args);
        return fragment;
    }

    public static void showWaitingDialog(FragmentActivity fragmentActivity, String messageText, long timeToWait, long startTime) {
        showWaitingDialog(fragmentActivity.getSupportFragmentManager(), messageText, timeToWait, startTime);
    }

    /**
     * A fragment already under the tag is reused and shown again only when it is not set to show
     * as a dialog, so repeated calls do not stack dialogs.
     */
    public static void showWaitingDialog(final FragmentManager fragmentManager, String messageText, long timeToWait, long startTime) {
        Fragment dialogFragment = fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
        if (dialogFragment == null) {
            DialogFragment newFragment = WaitingWithProgressDialogFragment.newInstance(messageText, timeToWait, startTime);
            newFragment.setCancelable(false);
            newFragment.show(fragmentManager, WAITING_DIALOG_TAG);
        } else if (!((DialogFragment) dialogFragment).getShowsDialog()) {
            ((DialogFragment) dialogFragment).show(fragmentManager, WAITING_DIALOG_TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setup the dialog
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(ARG_MESSAGE_TEXT));
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        // Null formats hide the number and percent text, leaving only the bar.
        dialog.setProgressNumberFormat(null);
        dialog.setProgressPercentFormat(null);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // start the background job
        final long startTime = getArguments().getLong(START_TIME);
        final long timeToWait = getArguments().getLong(TIME_TO_WAIT);
        // Reset here because an earlier hideWaitingDialog leaves it false, which would end the new
        // thread's loop before its first tick.
        shouldRun = true;
        if (background != null) {
            background.interrupt();
        }
        background = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (shouldRun && dialog.getProgress() < dialog.getMax()) {
                        Thread.sleep(1000);
                        // Gives the percent of the wait that has elapsed, computed in float. For
                        // example, a start 10,000 ms ago with a 40,000 ms wait gives 25. A zero
                        // wait with a positive elapsed time divides to infinity, which casts to
                        // Integer.MAX_VALUE and is clamped to the maximum on the first tick.
                        final int progress = (int) (((float) (System.currentTimeMillis() - startTime)) / timeToWait * 100);
                        dialog.setProgress(Math.min(dialog.getMax(), progress));
                        // Once the bar is full, the dialog becomes cancelable and the loop ends on
                        // its next check.
                        if (dialog.getProgress() == dialog.getMax()) {
                            dialog.setCancelable(true);
                        }
                    }
                } catch (InterruptedException consumed) {
                    // silently quit thread when it gets interrupted
                }
            }
        });
        background.start();

        return dialog;
    }
}
