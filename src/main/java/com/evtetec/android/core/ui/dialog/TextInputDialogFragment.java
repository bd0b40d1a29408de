/*
 * Shows a text-entry dialog and reports the result on the default EventBus as a
 * UserInputStringEvent that carries the caller's tag. newInstance packs every setting into the
 * fragment arguments, and onCreateDialog reads them back to configure the inflated layout inside a
 * BrandedAlertDialog. The positive button or the keyboard done action posts the trimmed text.
 * Cancelling, or pressing a custom negative button, posts a cancel event instead. The tag
 * therefore has to travel in the arguments, because the fragment-manager tag is the same for every
 * dialog.
 */
package com.evtetec.android.core.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.evtetec.android.core.eventbus.UserInputStringEvent;

import de.greenrobot.event.EventBus;
import androidx.annotation.NonNull;
import unnamed.R;

public class TextInputDialogFragment extends DialogFragment {

    /**
     * Fragment-manager tag used by every showWithTitle call. Requests are told apart only by the
     * caller tag stored under ARG_TAG, which comes back in each posted event.
     */
    public static final String TEXT_INPUT_DIALOG_TAG = "text_input_dialog_fragment";

    /**
     * Bundle keys that newInstance writes and onCreateDialog reads back. Missing strings read as
     * null and missing ints as -1.
     */
    public static final String ARG_INPUT_FIELD_TITLE = "inputFieldTitle";
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_HINT = "hint";
    public static final String ARG_VALUE = "value";
    public static final String ARG_MAX_CHARS = "maxChars";
    public static final String ARG_LINES = "lines";
    public static final String ARG_NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    public static final String ARG_POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String ARG_TAG = "tag";

    /**
     * Keeping the settings in the arguments lets a recreated fragment rebuild the same dialog. A
     * maxChars of 0 or less leaves the length free. A maxLines below 1 leaves the line count free,
     * and exactly -1 also installs the keyboard done action.
     */
    @NonNull
    public static TextInputDialogFragment newInstance(String title, String message, String inputFieldTitle, String hint,
            String value, int maxChars, int maxLines, String positiveText, String negativeText, String tag) {
        TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_INPUT_FIELD_TITLE, inputFieldTitle);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_VALUE, value);
        args.putInt(ARG_MAX_CHARS, maxChars);
        args.putInt(ARG_LINES, maxLines);
        args.putString(ARG_NEGATIVE_BUTTON_TEXT, negativeText);
        args.putString(ARG_POSITIVE_BUTTON_TEXT, positiveText);
        args.putString(ARG_TAG, tag);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /** Shows the dialog with the given title and a maximum input length */
    public static void showWithTitle(String title, String hint, String value, int inputLimitChars,
            @NonNull FragmentActivity activity, String tag) {
        // Passes -1 for maxLines, so the done key on the keyboard submits the text.
        showWithTitle(title, null, null, hint, value, inputLimitChars, -1, null, null, activity, tag);
    }

    public static void showWithTitle(String title, String hint, String value, @NonNull FragmentActivity activity,
            String tag) {
        // Both limits are -1: the length is unlimited and the done key submits.
        showWithTitle(title, null, null, hint, value, -1, -1, null, null, activity, tag);
    }

    /**
     * Marked cancelable, so a back press cancels the dialog and reaches onCancel, which posts a
     * cancel event.
     */
    private static void showWithTitle(String title, String message, String inputFieldTitle, String hint, String value,
            int inputLimitChars, int maxLines, String positiveText, String negativeText,
            @NonNull FragmentActivity activity, String tag) {
        DialogFragment dialog = TextInputDialogFragment.newInstance(title, message, inputFieldTitle, hint, value,
                inputLimitChars, maxLines, positiveText, negativeText, tag);
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), TEXT_INPUT_DIALOG_TAG);
    }

    /**
     * Uses the caller's Bundle as given. Any key it lacks falls back to the defaults read in
     * onCreateDialog, and onCancel uses an empty tag.
     */
    @NonNull
    public static TextInputDialogFragment newInstance(Bundle bundle) {
        TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The tag falls back to an empty string when the arguments hold none.
        EventBus.getDefault().post(new UserInputStringEvent(true, getArguments().getString(ARG_TAG, "")));
    }

    /**
     * Rebuilt from the arguments every time the dialog is created. Each optional field is applied
     * only when it is set, and the button texts are resolved before the builder is assembled.
     */
    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final String title = getArguments().getString(ARG_TITLE);
        final String message = getArguments().getString(ARG_MESSAGE, null);
        final String inputTitle = getArguments().getString(ARG_INPUT_FIELD_TITLE, null);
        final String hint = getArguments().getString(ARG_HINT);
        final String value = getArguments().getString(ARG_VALUE);
        final int maxChars = getArguments().getInt(ARG_MAX_CHARS, -1);
        final int maxLines = getArguments().getInt(ARG_LINES, -1);
        final String negativeText = getArguments().getString(ARG_NEGATIVE_BUTTON_TEXT);
        final String positiveText = getArguments().getString(ARG_POSITIVE_BUTTON_TEXT);
        final String tag = getArguments().getString(ARG_TAG);
        // Inflated without a parent because AlertDialog provides the container through setView.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.text_input_dialog, null);
        final TextInputLayout inputLayout = (TextInputLayout)dialogView.findViewById(R.id.inputLayout);

        TextView messageTextView = (TextView)dialogView.findViewById(R.id.messageTextView);
        // An empty message hides the view, so no blank gap is left above the input.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        } else if (messageTextView != null) {
            messageTextView.setVisibility(View.GONE);
        }
        TextView inputTitleTextView = (TextView)dialogView.findViewById(R.id.inputTextTitle);
        // The input title gets the same treatment: shown when set, hidden when empty.
        if (!TextUtils.isEmpty(inputTitle)) {
            inputTitleTextView.setText(inputTitle);
        } else if (inputTitleTextView != null) {
            inputTitleTextView.setVisibility(View.GONE);
        }
        final EditText inputText = (EditText)dialogView.findViewById(R.id.input);
        if (!TextUtils.isEmpty(hint)) {
            inputText.setHint(hint);
        }

        // A positive limit does two things. It shows the counter, for example 5/40, and the length
        // filter stops typing at 40 characters. setFilters replaces any filters the layout
        // declared.
        if (maxChars > 0) {
            inputLayout.setCounterMaxLength(maxChars);
            inputLayout.setCounterEnabled(true);
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxChars);
            inputText.setFilters(new InputFilter[]{filter});
        }

        // Set after the filter is installed, so a prefilled value longer than maxChars is cut to
        // the limit.
        if (!TextUtils.isEmpty(value)) {
            inputText.setText(value);
        }
        // A maxLines of 1 makes the field single line. A value of 3 lets it wrap up to three
        // lines, and in that case no done action is wired below.
        if (maxLines >= 1) {
            inputText.setMaxLines(maxLines);
            inputText.setSingleLine(maxLines == 1);
        }

        // Only the unset value -1 gets the done action. A value of 0 or any explicit line count
        // keeps the keyboard's default action.
        if (maxLines == -1) {
            inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Posts the trimmed text, so "  abc " is sent as "abc". Returning false still
                    // lets the editor run its own handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The done action submits the input and closes the dialog
                        EventBus.getDefault().post(
                                new UserInputStringEvent(inputText.getText().toString().trim(), tag));
                        dismiss();
                    }
                    return false;
                }
            });
        }

        //move the cursor to the most right position of the text.
        inputText.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until the field is attached. The empty check skips
                // setSelection when no value was prefilled.
                if (!TextUtils.isEmpty(inputText.getText())) {
                    inputText.setSelection(inputText.getText().length());
                }
            }
        });

        final String finalPositiveText;

        AlertDialog.Builder builder = new BrandedAlertDialog.Builder(activity);

        // Falls back to the ok string when no positive label was passed.
        if (TextUtils.isEmpty(positiveText)) {
            finalPositiveText = getResources().getString(R.string.ok);
        } else {
            finalPositiveText = positiveText;
        }

        // The default back button has no listener, so it only closes the dialog and posts nothing.
        builder
                .setTitle(title)
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton(R.string.back, null)
                .setPositiveButton(finalPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the trimmed text. The AlertDialog closes itself after any button
                        // click.
                        EventBus.getDefault().post(new UserInputStringEvent(inputText.getText().toString().trim(), tag));
                    }
                });

        // A custom negative label replaces the plain back button with one that posts a cancel
        // event.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new UserInputStringEvent(true, tag));
                }
            });
        }

        builder.setInverseBackgroundForced(true);

        // Post a cancel event if the dialog is cancelled.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new UserInputStringEvent(true, tag));
            }
        });

        final Dialog dialog = builder.create();

        // Make sure the keyboard pops up
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
