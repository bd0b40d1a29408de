/*
 * Shows an alert dialog with one text field and reports the outcome on the EventBus as a
 * UserInputStringEvent carrying the caller's tag. Factory methods pack the title, message, hint,
 * initial value, character limit, line count and button labels into the fragment arguments, and
 * onCreateDialog reads them back to configure the inflated layout. Confirming with the positive
 * button or the keyboard's Done action posts the trimmed text. Cancelling, or tapping a custom
 * negative button, posts an event built with true instead of text.
 */
package nl.brisabex.android.fragment.dialog;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.event.UserInputStringEvent;
import nl.brisabex.android.utils.MultiScreenHelper;

public class TextInputDialogFragment extends DialogFragment {

    /**
     * Fragment manager tag for every dialog shown through showWithTitle; the per-dialog tag
     * carried in events is stored under ARG_TAG.
     */
    public static final String TEXT_INPUT_DIALOG_TAG = "text_input_dialog_fragment";

    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_HINT = "hint";
    public static final String ARG_VALUE = "value";
    public static final String ARG_NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    public static final String ARG_POSITIVE_BUTTON_TEXT = "positiveButtonText";
    public static final String ARG_MAX_CHARS = "maxChars";
    public static final String ARG_LINES = "lines";
    public static final String ARG_INPUT_FIELD_TITLE = "inputFieldTitle";
    /**
     * Private, so callers building their own bundle for the Bundle overload have no public
     * constant for it; the tag then reads as null in onCreateDialog and as "" in onCancel.
     */
    private static final String ARG_TAG = "tag";

    /**
     * Uses the given bundle as the arguments unchanged; keys missing from it fall back to the
     * defaults read in onCreateDialog: -1 for the counts and null for most strings.
     */
    public static TextInputDialogFragment newInstance(final Bundle bundle) {
        final TextInputDialogFragment sliderDialogfragment = new TextInputDialogFragment();
        sliderDialogfragment.setArguments(bundle);
        return sliderDialogfragment;
    }

    /**
     * Every value is stored, even when null. maxChars <= 0 leaves the length unlimited. lines -1
     * turns on Done-to-submit, lines >= 1 caps the height, and any other value does neither.
     */
    public static TextInputDialogFragment newInstance(String title, String message, String inputFieldTitle, String hint, String value,
                                                      int maxChars, int lines,
                                                      String positiveButtonText, String negativeButtonText,
                                                      String tag) {
        final TextInputDialogFragment sliderDialogfragment = new TextInputDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putString(ARG_TITLE,title);

        bundle.putString(ARG_MESSAGE,message);
        bundle.putString(ARG_INPUT_FIELD_TITLE,inputFieldTitle);
        bundle.putString(ARG_HINT,hint);
        bundle.putString(ARG_VALUE,value);
        bundle.putInt(ARG_MAX_CHARS, maxChars);
        bundle.putInt(ARG_LINES, lines);
        bundle.putString(ARG_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        bundle.putString(ARG_POSITIVE_BUTTON_TEXT, positiveButtonText);
        bundle.putString(ARG_TAG,tag);

        sliderDialogfragment.setArguments(bundle);
        return sliderDialogfragment;
    }

    public static void showWithTitle(String title, String hint, String textInput,
                                                                       FragmentActivity activity, String tag) {
        // Passes -1 for maxChars and lines, which gives unlimited length and Done-to-submit.
        showWithTitle(title,null, null,hint,textInput,-1,-1,null,null,activity,tag);
    }

    public static void showWithTitle(String title, String hint, String textInput, int maxChars, FragmentActivity activity, String tag) {
        // Same as above but with a length limit; for example, 20 turns on a counter with a maximum
        // of 20 and stops input at 20 characters.
        showWithTitle(title,null, null,hint,textInput,maxChars,-1,null,null,activity,tag);
    }
    private static void showWithTitle(String title, String message,String inputFieldTitle, String hint, String textInput,
                                      int maxChars,int lines,  String playBtnText,String cancelBtnText,
                                      FragmentActivity activity, String tag) {

        final DialogFragment confirmMessageDialogFragment =
                TextInputDialogFragment.newInstance(title, message,inputFieldTitle,hint,textInput,maxChars,lines,playBtnText,cancelBtnText,tag);
        // Cancelable, so a back press cancels the dialog and onCancel posts the cancel event.
        confirmMessageDialogFragment.setCancelable(true);
        confirmMessageDialogFragment.show(activity.getSupportFragmentManager(), TextInputDialogFragment.TEXT_INPUT_DIALOG_TAG);
    }




    @Override
    public void onCancel (DialogInterface dialog) {
        super.onCancel(dialog);
        // The "" default gives an empty tag instead of null when the bundle has no tag.
        EventBus.getDefault().post(new UserInputStringEvent(true, getArguments().getString(ARG_TAG, "")));
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();
        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE, null);
        String inputFieldTitle = getArguments().getString(ARG_INPUT_FIELD_TITLE, null);
        String hint = getArguments().getString(ARG_HINT);
        String value = getArguments().getString(ARG_VALUE);
        // -1 when absent, the same value the show helpers pass to mean no limit.
        int maxChars = getArguments().getInt(ARG_MAX_CHARS,-1);
        int lines = getArguments().getInt(ARG_LINES,-1);
        String negativeButtonText = getArguments().getString(ARG_NEGATIVE_BUTTON_TEXT);
        String positiveButtonText = getArguments().getString(ARG_POSITIVE_BUTTON_TEXT);
        final String tag = getArguments().getString(ARG_TAG);

        // Inflated with a null parent because the AlertDialog supplies the container; the lint
        // warning for that is suppressed above.
        final View content = LayoutInflater.from(getContext()).inflate(R.layout.text_input_dialog,null);
        final TextInputLayout textInputLayout = (TextInputLayout) content.findViewById(R.id.inputLayout);
        final TextView messageTextView = (TextView) content.findViewById(R.id.messageTextView);
        // An empty or null message hides the view entirely.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        } else {
            MultiScreenHelper.changeVisibility(messageTextView, View.GONE);
        }

        final TextView inputTextTitle = (TextView) content.findViewById(R.id.inputTextTitle);
        if (!TextUtils.isEmpty(inputFieldTitle)) {
            inputTextTitle.setText(inputFieldTitle);
        } else {
            MultiScreenHelper.changeVisibility(inputTextTitle, View.GONE);
        }
        final EditText inputText = (EditText) content.findViewById(R.id.input);
        if (!TextUtils.isEmpty(hint)) {
            inputText.setHint(hint);

        }
        // The counter shows the limit and the LengthFilter blocks typing or pasting past it. The
        // filter is installed before the initial value is set below, so a longer value is cut to
        // maxChars.
        if (maxChars > 0) {
            textInputLayout.setCounterMaxLength(maxChars);
            textInputLayout.setCounterEnabled(true);
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        }
        if (!TextUtils.isEmpty(value)) {
            inputText.setText(value);
        }
        if(lines >= 1) {
            inputText.setMaxLines(lines);
            inputText.setSingleLine(lines == 1);
        }
        // Only the default -1 gets a Done key that submits; when lines is set explicitly, only the
        // positive button submits.
        if(lines == -1) {
            inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Posts the trimmed text and dismisses; returning false still lets the
                        // editor's default handling run.
                        EventBus.getDefault().post(new UserInputStringEvent(inputText.getText().toString().trim(), tag));
                        TextInputDialogFragment.this.dismiss();
                    }
                    return false;
                }
            });
        }
        // Deferred to the view's message queue so it runs after the setup above; it moves the
        // cursor to the end of any prefilled value.
        inputText.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(inputText.getText())) {
                    // move cursor to end
                    inputText.setSelection(inputText.getText().length());
                }
            }
        });
        final AlertDialog.Builder mBuilder = new MpAlertDialog.Builder(context);
        // Falls back to the "ok" string resource when no positive label was given.
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButtonText = getResources().getString(R.string.ok);
        }
        // The default back button has no listener: it dismisses the dialog without posting any
        // event, unless a custom negative label replaces it below.
        mBuilder.setTitle(title)
                .setView(content)
                .setCancelable(true)
                .setNegativeButton(R.string.back, null)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        EventBus.getDefault().post(new UserInputStringEvent(inputText.getText().toString().trim(), tag));
                    }
                });

        // A custom label replaces the default back button and, unlike it, posts a cancel event.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            mBuilder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    EventBus.getDefault().post(new UserInputStringEvent(true, tag));
                }
            });
        }

        mBuilder.setInverseBackgroundForced(true);
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EventBus.getDefault().post(new UserInputStringEvent(true, tag));
            }
        });
        final Dialog dialog = mBuilder.create();
        // Asks for the soft keyboard to show as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
