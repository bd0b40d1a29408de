/*
 * Manages the title field and the description field of an ad form, converting the description to
 * and from HTML. Either init (rich editing with bold, italic and underline toggles) or initForSyi
 * (plain multiline editing with the formatting bar hidden) must be called first, because most
 * other methods dereference mainView and validateInput needs the activity for its dialogs. A
 * watcher on the title refreshes the remaining-characters label after every edit. saveState and
 * restoreState carry the title as plain text and the description as HTML through a Bundle.
 */
package nl.brisabex.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.ui.richtexteditor.MpHtml;
import nl.brisabex.android.ui.richtexteditor.MpRichEditText;

/**
 * Utility class for controlling the Title and Description EditText views
 */
public class TitleAndDescriptionController {

    private static final String TITLE_BUNDLE_KEY = "title";
    private static final String DESCRIPTION_BUNDLE_KEY = "description";
    /**
     * Used only for the counter. No length limit is enforced here, so a 65-character title shows
     * -5.
     */
    private static final int MAX_TITLE_CHARS = 60;

    private View mainView;
    private FragmentActivity parent;

    /**
     * If loading by resource id throws NotFoundException, it retries with the drawable loaded
     * through AppCompatResources.
     */
    private void setButtonDrawable(FragmentActivity parent, CheckBox checkBox, int drawableId) {
        try {
            checkBox.setButtonDrawable(drawableId);
        } catch (Resources.NotFoundException e) {
            checkBox.setButtonDrawable(AppCompatResources.getDrawable(parent, drawableId));
        }
    }

    /**
     * Returns "" before initialization or when the layout has no title view.
     */
    public String getFilledTitle() {
        if (mainView == null) {
            return "";
        }

        TextView titleText = mainView.findViewById(R.id.titleText);
        if (titleText != null && titleText.getText() != null) {
            return titleText.getText().toString();
        } else {
            return "";
        }
    }

    public String getFilledDescription() {
        if (mainView == null) {
            return "";
        }

        EditText descEditText = mainView.findViewById(R.id.descriptionEditText);
        // Validation trims this HTML form of the description, not the plain text.
        return MpHtml.toHtml(descEditText.getText());
    }

    public void init(View mainView, View parent, FragmentActivity activity, String titleText, String descriptionText) {
        this.mainView = mainView;
        this.parent = activity;
        TextView titleEditText = mainView.findViewById(R.id.titleText);
        // The watcher is registered before setText so that the initial title already updates the
        // counter.
        titleEditText.addTextChangedListener(new TitleTextWatcher());
        titleEditText.setText(titleText);

        CheckBox boldButton = parent.findViewById(R.id.boldButton);
        setButtonDrawable(activity, boldButton, R.drawable.text_bold);
        CheckBox italicsButton = parent.findViewById(R.id.italicsButton);
        setButtonDrawable(activity, italicsButton, R.drawable.text_italic);
        CheckBox underlineButton = parent.findViewById(R.id.underlineButton);
        setButtonDrawable(activity, underlineButton, R.drawable.text_underline);

        MpRichEditText descriptionEditText = mainView.findViewById(R.id.descriptionEditText);
        descriptionEditText.setSingleLine(false);
        descriptionEditText.setMinLines(10);
        descriptionEditText.setBoldToggleButton(boldButton);
        descriptionEditText.setItalicsToggleButton(italicsButton);
        descriptionEditText.setUnderlineToggleButton(underlineButton);
        if (descriptionText != null) {
            descriptionEditText.setTextHtml(descriptionText);
        }

        // The formatting bar is visible only while the description has focus.
        descriptionEditText.setOnFocusChangeListener((v, hasFocus) -> parent.findViewById(R.id.richEditButtons).setVisibility(hasFocus ? android.view.View.VISIBLE : android.view.View.GONE));
    }

    public void initForSyi(View mainView, View parent, FragmentActivity parentActivity, String titleText, String descriptionText) {
        this.mainView = mainView;
        this.parent = parentActivity;
        EditText titleEditText = mainView.findViewById(R.id.titleText);
        titleEditText.addTextChangedListener(new TitleTextWatcher());
        titleEditText.setText(titleText);

        EditText descriptionEditText = mainView.findViewById(R.id.descriptionEditText);
        descriptionEditText.setSingleLine(false);
        descriptionEditText.setMinLines(1);
        descriptionEditText.setMaxLines(50);
        if (descriptionText != null) {
            descriptionEditText.setText(Html.fromHtml(descriptionText));
        }

        // No formatting toggles are wired in this mode, so the bar stays hidden.
        parent.findViewById(R.id.richEditButtons).setVisibility(View.GONE);
    }

    public boolean validateInput() {
        if (TextUtils.isEmpty(getFilledTitle().trim())) {
            // The title is checked first, so at most one dialog appears per call.
            InfoDialogFragment.showWithMessage(0, R.string.titleNotFilledIn, parent);
            return false;
        } else if (TextUtils.isEmpty(getFilledDescription().trim())) {
            InfoDialogFragment.showWithMessage(0, R.string.descriptionNotFilledIn, parent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must run after init. updateView first clears the description, which is then rebuilt from the
     * saved HTML; a missing key leaves it empty.
     */
    public void restoreState(Bundle savedState) {
        String description = savedState.getString(DESCRIPTION_BUNDLE_KEY);
        updateView(savedState.getString(TITLE_BUNDLE_KEY), null);
        EditText descEditText = mainView.findViewById(R.id.descriptionEditText);
        descEditText.setText(description != null ? Html.fromHtml(description) : null);
    }

    /**
     * The title is stored as plain text and the description as HTML. restoreState puts the
     * description back as styled text.
     */
    public void saveState(Bundle outBundle) {
        final EditText titleEditText = mainView.findViewById(R.id.titleText);
        final EditText descEditText = mainView.findViewById(R.id.descriptionEditText);
        outBundle.putString(TITLE_BUNDLE_KEY, titleEditText.getText().toString());
        outBundle.putString(DESCRIPTION_BUNDLE_KEY, MpHtml.toHtml(descEditText.getText()));
    }

    /**
     * Sets the description as literal text, so any HTML markup in it is shown as-is.
     */
    public void updateView(String filledTitle, String filledDescription) {
        EditText titleEditText = mainView.findViewById(R.id.titleText);
        titleEditText.setText(filledTitle);
        EditText descEditText = mainView.findViewById(R.id.descriptionEditText);
        descEditText.setText(filledDescription);
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private class TitleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCharactersLeft();
        }
    }

    private void updateCharactersLeft() {
        int numberOfCharactersFilled = getFilledTitle().length();
        TextView maxCharsTextView = mainView.findViewById(R.id.titleCharsRemaining);
        if (maxCharsTextView != null) {
            // Remaining count is 60 minus the current title length, formatted into the string
            // resource.
            int charactersRemaining = MAX_TITLE_CHARS - numberOfCharactersFilled;

            maxCharsTextView.setText(String.format(parent.getResources().getString(R.string.syiTitleCharsRemaining), charactersRemaining));
        }
    }

}
