/*
 * Shows a simple one-button dialog with an optional title, a plain or HTML message, and an
 * optional "never show again" checkbox. Static helpers pack all settings into the fragment
 * arguments, and onCreateDialog reads them back. This lets the dialog be rebuilt from those
 * arguments after a configuration change. Pressing the button forwards the caller's bundle to the
 * host activity if it implements DialogButtonListener. If the checkbox is ticked, a
 * NeverShowDialogAgainEvent is posted on the default EventBus. onStart then makes links in the
 * message clickable.
 */
package nl.brisabex.android.fragment.dialog;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import com.evtetec.android.core.eventbus.NeverShowDialogAgainEvent;

/**
 * Helper dialog Fragment. Shows a title, a message, a button and optionally a "never show again" checkbox.
 */
public class InfoDialogFragment extends DialogFragment {

    /**
     * Every dialog is shown under this single tag. The cancellable helpers look it up so that a
     * second info dialog is not stacked on one already showing.
     */
    public static final String INFO_DIALOG_TAG = "infoDialog";
    private static final String BUTTON_TEXT = "ButtonText";

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String NEVER_SHOW_AGAIN_OPTION = "neverShowAgainOption";
    private static final String BUNDLE = "bundle";
    private static final String SPANNABLE = "spannable";
    /**
     * onCreateDialog only sets a title when the id is above zero, so passing 0 gives a dialog
     * without a title.
     */
    private static final int NO_TITLE = 0;

    /**
     * Same arguments as newInstance, except SPANNABLE is true, so the message is parsed as HTML
     * when the dialog is built.
     */
    public static InfoDialogFragment newInstanceSpannable(final int title, final String message, final boolean withCheckbox,
                                                          final String buttonText, final Bundle clientBundle) {
        InfoDialogFragment frag = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(BUTTON_TEXT, buttonText);
        args.putBoolean(NEVER_SHOW_AGAIN_OPTION, withCheckbox);
        args.putBundle(BUNDLE, clientBundle);
        args.putBoolean(SPANNABLE, true);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Unlike the cancellable helpers, this does not look for an existing dialog with the tag
     * before showing. The button text falls back to the default OK text.
     */
    public static void showNonCancellableWithMessage(String message, FragmentActivity activity, Bundle clientBundle) {
        DialogFragment dialog = InfoDialogFragment.newInstance(NO_TITLE, message,false, null, clientBundle);
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
    }

    /**
     * The button text is passed through unchanged. A null value falls back to the default OK text
     * in onCreateDialog.
     */
    public static void showNonCancellableWithMessageAndButtonText(String message, String buttonText, FragmentActivity activity) {
        DialogFragment dialog = InfoDialogFragment.newInstance(NO_TITLE, message,false, buttonText, null);
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
    }

    public static void showWithMessage(String message, FragmentActivity activity) {
        showWithMessage(NO_TITLE, message, activity);
    }

    public static void showWithSpannableMessage(final int title, final String message, final String buttonText, final FragmentActivity activity) {

        // A new dialog is shown only when none with INFO_DIALOG_TAG is attached, so repeated calls
        // show a single dialog.
        if (activity.getSupportFragmentManager().findFragmentByTag(INFO_DIALOG_TAG) == null) {
            final DialogFragment dialog = newInstanceSpannable(title, message, false, buttonText, null);
            dialog.setCancelable(true);
            dialog.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
        }
    }

    /**
     * Resolves the message resource id to text before delegating, since the arguments store the
     * message as a String.
     */
    public static void showWithMessage(int title, int message, FragmentActivity activity) {
        showWithMessage(title, activity.getResources().getString(message), activity);
    }

    public static void showWithMessage(final int title, final int message, final FragmentActivity activity, final Bundle clientBundle) {
        showWithMessage(title, activity.getResources().getString(message), false, activity, clientBundle);
    }

    public static void showWithMessage(int title, String message, FragmentActivity activity) {
        showWithMessage(title, message, false, activity, null);
    }

    public static void showWithMessage(int title, int message, boolean showNeverShowAgain, FragmentActivity activity) {
        showWithMessage(title, activity.getResources().getString(message), showNeverShowAgain, activity, null);
    }

    public static void showWithMessage(int title, String message, FragmentActivity activity, Bundle clientBundle) {
        showWithMessage(title, message, false, activity, clientBundle);
    }

    /**
     * All the cancellable plain-text overloads end here. They pass a null button text, so the
     * button always shows the default OK text.
     */
    public static void showWithMessage(int title, String message, boolean showNeverShowAgain, FragmentActivity activity, Bundle clientBundle) {
        if (activity.getSupportFragmentManager().findFragmentByTag(INFO_DIALOG_TAG) == null) {
            DialogFragment dialog = newInstance(title, message, showNeverShowAgain, clientBundle);
            dialog.setCancelable(true);
            dialog.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
        }
    }

    public static InfoDialogFragment newInstance(int title, String message, boolean showNeverShowAgain, Bundle clientBundle) {
        return newInstance(title, message, showNeverShowAgain, null, clientBundle);
    }

    /**
     * Stores each setting under its own key in the arguments bundle. The caller's bundle is kept
     * as-is and returned to the listener on click.
     */
    public static InfoDialogFragment newInstance(int title, String message, boolean withCheckbox, String buttonText, Bundle clientBundle) {
        InfoDialogFragment frag = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(BUTTON_TEXT, buttonText);
        args.putBoolean(NEVER_SHOW_AGAIN_OPTION, withCheckbox);
        args.putBundle(BUNDLE, clientBundle);
        args.putBoolean(SPANNABLE, false);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MpAlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        // The caller's bundle is read back once here and captured by the click handler below. It
        // may be null when the helper passed none.
        final Bundle clientBundle = getArguments().getParcelable(BUNDLE);
        int title = getArguments().getInt(TITLE);
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a null button text becomes the R.string.ok text.
        final String buttonText = getArguments().getString(BUTTON_TEXT, getResources().getString(R.string.ok));
        final boolean withCheckbox = getArguments().getBoolean(NEVER_SHOW_AGAIN_OPTION, false);

        if (title > 0) {
            builder.setTitle(title);
        }

        builder.setMessage(getArguments().getString(MESSAGE));

        // For HTML messages, the plain text set just above is replaced with the parsed version.
        // From Android N the mode-taking fromHtml overload is used, and older versions use the
        // single-argument form.
        if (getArguments().getBoolean(SPANNABLE, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMessage(Html.fromHtml(getArguments().getString(MESSAGE), Html.FROM_HTML_MODE_COMPACT));
            }
            else {
                builder.setMessage(Html.fromHtml(getArguments().getString(MESSAGE)));
            }
        }

        if (withCheckbox) {
            // The checkbox layout is only inflated when requested. The click handler later finds
            // the box by R.id.checkbox.
            View checkBoxDialogView = View.inflate(getActivity(), R.layout.alert_dialog_checkbox, null);
            builder.setView(checkBoxDialogView);
        }
        // Only a positive button is added, so doNegativeClick is never triggered from this dialog.
        // The activity is notified only if it implements DialogButtonListener.
        builder.setPositiveButton(buttonText, (dialog, id) -> {
            if (getActivity() != null) {
                if (getActivity() instanceof DialogButtonListener)
                {
                    ((DialogButtonListener) getActivity()).doPositiveClick(clientBundle);
                }
            }
            // post an EventBus event when the "never show again" checkbox is checked
            if (getDialog() != null) {
                // The lookup returns null when no checkbox layout was inflated, and that case
                // skips the event.
                View dialogIsFound = getDialog().findViewById(R.id.checkbox);
                if (dialogIsFound != null) {
                    if (((CheckBox) getDialog().findViewById(R.id.checkbox)).isChecked()) {
                        EventBus.getDefault().post(new NeverShowDialogAgainEvent());
                    }
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A LinkMovementMethod lets links in the message, such as anchors from an HTML message,
        // respond to taps.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
