/*
 * Single-button information dialog whose content lives entirely in fragment arguments. The static
 * show helpers turn message resource ids into strings, fill the arguments through newInstance or
 * newInstanceSpannable, and show the fragment under INFO_DIALOG_TAG. The cancellable helpers skip
 * showing if a fragment with that tag already exists. onCreateDialog builds the dialog with
 * BrandedAlertDialogBuilder, optionally adding a never-show-again checkbox, and onStart makes
 * links in the message clickable.
 */
package com.evtetec.android.core.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.eventbus.NeverShowDialogAgainEvent;

import androidx.annotation.NonNull;
import unnamed.CoreResources;
import de.greenrobot.event.EventBus;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;

public class InfoDialogFragment extends DialogFragment {

    public static final String INFO_DIALOG_TAG = "infoDialog";

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String NEVER_SHOW_AGAIN_OPTION = "neverShowAgainOption";
    /**
     * A title of 0 or below means no title; onCreateDialog only sets a title for ids above this.
     */
    private static final int NO_TITLE = 0;
    private static final String BUNDLE = "bundle";
    private static final String BUTTON_TEXT = "ButtonText";
    /**
     * True only for arguments built by newInstanceSpannable; the message is then parsed as HTML.
     */
    private static final String SPANNABLE = "spannable";

    public static void showWithMessage(String message, @NonNull FragmentActivity activity) {
        showWithMessage(NO_TITLE, message, activity);
    }

    public static void showWithMessage(int title, String message, @NonNull FragmentActivity activity) {
        showWithMessage(title, message, false, activity, null);
    }

    public static void showWithMessage(int title, String message, @NonNull FragmentActivity activity, Bundle extras) {
        showWithMessage(title, message, false, activity, extras);
    }

    public static void showWithMessage(int title, int message, @NonNull FragmentActivity activity, Bundle extras) {
        // The message id is resolved to a String now, from the activity's resources, so the
        // arguments only ever hold text.
        showWithMessage(title, activity.getResources().getString(message), false, activity, extras);
    }

    @SuppressWarnings("unused")
    public static void showWithMessage(int title, int message, @NonNull FragmentActivity activity) {
        showWithMessage(title, activity.getResources().getString(message), activity);
    }

    @SuppressWarnings("unused")
    public static void showWithMessage(int title, int message, boolean neverShowAgainOption, @NonNull FragmentActivity activity) {
        showWithMessage(title, activity.getResources().getString(message), neverShowAgainOption, activity, null);
    }

    public static void showWithMessage(int title, String message, boolean neverShowAgainOption, @NonNull FragmentActivity activity, Bundle extras) {
        // A dialog already present under INFO_DIALOG_TAG makes this call a no-op, so repeated
        // calls show a single dialog.
        if (activity.getSupportFragmentManager().findFragmentByTag(INFO_DIALOG_TAG) == null) {
            final DialogFragment infoFragment = newInstance(title, message, neverShowAgainOption, extras);
            infoFragment.setCancelable(true);
            infoFragment.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
        }
    }

    @NonNull
    public static InfoDialogFragment newInstance(int title, String message, boolean neverShowAgainOption, Bundle extras) {
        return newInstance(title, message, neverShowAgainOption, null, extras);
    }

    @NonNull
    public static InfoDialogFragment newInstance(int title, String message, boolean neverShowAgainOption, String buttonText, Bundle extras) {
        final InfoDialogFragment infoFragment = new InfoDialogFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putString(MESSAGE, message);
        // A null buttonText is still stored under its key; Bundle.getString with a default returns
        // the default for a null value, so the button then reads the ok string.
        args.putString(BUTTON_TEXT, buttonText);
        args.putBoolean(NEVER_SHOW_AGAIN_OPTION, neverShowAgainOption);
        // Stored with putBundle and read back with getParcelable, which works because Bundle is
        // Parcelable; null extras reach the click listener as null.
        args.putBundle(BUNDLE, extras);
        args.putBoolean(SPANNABLE, false);
        infoFragment.setArguments(args);

        return infoFragment;
    }

    @NonNull
    public static InfoDialogFragment newInstanceSpannable(int title, String message, boolean neverShowAgainOption, String buttonText, Bundle extras) {
        final InfoDialogFragment infoFragment = new InfoDialogFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(BUTTON_TEXT, buttonText);
        args.putBoolean(NEVER_SHOW_AGAIN_OPTION, neverShowAgainOption);
        args.putBundle(BUNDLE, extras);
        args.putBoolean(SPANNABLE, true);
        infoFragment.setArguments(args);

        return infoFragment;
    }

    /**
     * Unlike the cancellable helpers, the two non-cancellable ones skip the existing-tag check, so
     * a second call adds another fragment with the same tag.
     */
    public static void showNonCancellableWithMessageAndButtonText(String message, String buttonText, @NonNull FragmentActivity activity) {
        final DialogFragment infoFragment = newInstance(NO_TITLE, message, false, buttonText, null);
        infoFragment.setCancelable(false);
        infoFragment.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
    }

    public static void showNonCancellableWithMessage(String message, @NonNull FragmentActivity activity, Bundle extras) {
        final DialogFragment infoFragment = newInstance(NO_TITLE, message, false, null, extras);
        infoFragment.setCancelable(false);
        infoFragment.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
    }

    public static void showWithSpannableMessage(int title, String message, String buttonText, @NonNull FragmentActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag(INFO_DIALOG_TAG) == null) {
            final DialogFragment infoFragment = newInstanceSpannable(title, message, false, buttonText, null);
            infoFragment.setCancelable(true);
            infoFragment.show(activity.getSupportFragmentManager(), INFO_DIALOG_TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialogs.BrandedAlertDialogBuilder(getActivity());

        final Bundle extrasBundle = getArguments().getParcelable(BUNDLE);
        final int title = getArguments().getInt(TITLE);
        final String buttonText = getArguments().getString(BUTTON_TEXT, getResources().getString(CoreResources.string.ok));
        final boolean neverShowAgainOption = getArguments().getBoolean(NEVER_SHOW_AGAIN_OPTION, false);

        if (title > NO_TITLE) {
            dialogBuilder.setTitle(title);
        }
        // The plain message is set first and, in spannable mode, overwritten by the HTML-parsed
        // version of the same string.
        dialogBuilder.setMessage(getArguments().getString(MESSAGE));
        if (getArguments().getBoolean(SPANNABLE, false)) {
            dialogBuilder.setMessage(Html.fromHtml(getArguments().getString(MESSAGE), 33));
        }

        if (neverShowAgainOption) {
            // The checkbox layout becomes the dialog's custom view; its checkbox id is what the
            // click listener below looks up.
            dialogBuilder.setView(View.inflate(getActivity(), CoreResources.layout.alert_dialog_checkbox, null));
        }

        // This is the only button, and the class adds no cancel handling, so only this click
        // reports back.
        dialogBuilder.setPositiveButton(buttonText, (dialog, which) -> {
            // The activity callback runs before the event is posted; with no listening activity
            // the click just dismisses, apart from the event.
            if ((getActivity() != null) && (getActivity() instanceof DialogButtonListener)) {
                ((DialogButtonListener) getActivity()).doPositiveClick(extrasBundle);

            }

            // Read from the live dialog at click time; without the checkbox view, or with it
            // unticked, no NeverShowDialogAgainEvent is posted.
            if ((getDialog() != null) && (getDialog().findViewById(CoreResources.id.checkbox) != null) && ((CheckBox) getDialog().findViewById(CoreResources.id.checkbox)).isChecked()) {
                EventBus.getDefault().post(new NeverShowDialogAgainEvent());
            }
        });

        return dialogBuilder.create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the message view exists only after it;
        // LinkMovementMethod then makes links in the message, such as HTML anchors in spannable
        // mode, respond to taps.
        super.onStart();
        ((TextView) getDialog().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
