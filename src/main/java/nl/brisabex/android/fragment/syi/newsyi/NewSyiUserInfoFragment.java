/*
 * Lets the seller edit the name, postcode, optional phone number and optional website for a
 * listing. It starts from contact details passed in through newInstance and returns an edited copy
 * to the hosting activity. onCreate reads the details from the arguments, and onCreateView
 * inflates the layout and wires the views. onViewCreated or either bus event then copies the
 * details into the fields, and two switches show or hide the phone and website inputs. The done
 * button and the confirm menu item both run okPressed, which validates, builds a new details
 * object from the fields and finishes the activity with it, while cancel finishes with
 * RESULT_CANCELED.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.ContactDetailsUpdate;
import com.evtetec.android.core.eventbus.category.CategoriesReceivedEvent;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.PostcodeUtils;
import nl.brisabex.android.utils.PriceUtils;

public class NewSyiUserInfoFragment extends MpFragment implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = NewSyiUserInfoFragment.class.getName();

    /**
     * Key used both for the argument bundle and for the result Intent extra that carries the
     * edited details.
     */
    public static final String USER_INFO = "userinfo_update";
    private View mainView;
    private EditText nameTextView;
    private EditText postCodeEditText;
    private CompoundButton callSwitch;
    private CompoundButton websiteSwitch;
    private EditText phoneNumberEditText;
    private EditText websiteEditText;
    private TextView websiteLabel;
    /**
     * Details received in the arguments; they are read to fill the screen and to decide whether
     * the website section and its fee appear, and are never written back.
     */
    private ContactDetailsUpdate contactDetails;

    private boolean checkAndWarnForPostcodeField() {
        // The validity check trims the text, but the message choice below uses the raw text, so
        // input of only spaces gets the invalid-format message rather than the mandatory one.
        if (!isPostcodeValid()) {
            Editable text = postCodeEditText.getText();
            showErrorDialog(R.string.syiErrorPostcodeTitle, TextUtils.isEmpty(text) ? getActivity().getString(R.string.syiErrorPostcodeMandatory) :
                    getActivity().getString(R.string.syiErrorPostcodeInvalidFormat, text));
            return false;
        }

        return true;
    }

    private boolean checkAndWarnForUsername() {
        if (!isUsernameValid()) {
            showErrorDialog(R.string.syiErrorNameTitle, getActivity().getString(R.string.syiErrorNameMessage));
            return false;
        }
        return true;
    }

    private boolean checkForWebsite() {
        // A switched-off website is not validated, and saveSyiContactInfo then stores a null URL,
        // so leftover text in that field never blocks saving.
        if (!websiteSwitch.isChecked()) {
            return true;
        }

        Editable user_website = websiteEditText.getText();
        // The whole text must match Android's WEB_URL pattern; an empty field fails here too.
        if (TextUtils.isEmpty(user_website) || !Patterns.WEB_URL.matcher(user_website).matches()) {
            showErrorDialog(R.string.syiErrorUrlTitle, getActivity().getString(R.string.urlInvalid));
            return false;
        }

        return true;
    }

    /**
     * Fill contents of the screen with the data we may already have for
     * seller.
     */
    private void fillContents()
    {
        // Name, phone and URL are overwritten on every call, including the event-driven ones,
        // while fillPostcode leaves a non-empty postcode field alone.
        nameTextView.setText(contactDetails.sellerName);

        String phoneNumber = contactDetails.phoneNumber;
        if(TextUtils.isEmpty(phoneNumber) == false) {
            // Strips all whitespace and dashes for display, e.g. "06 12-34 56" becomes "06123456";
            // the switch is then checked so the field is shown.
            String cleanedUrl = phoneNumber.replaceAll("\\s", "").replaceAll("-", "");
            phoneNumberEditText.setText(cleanedUrl);
            callSwitch.setChecked(true);
        } else {
            callSwitch.setChecked(false);
        }

        fillPostcode();

        if (!TextUtils.isEmpty(contactDetails.url))
        {
            websiteEditText.setText(contactDetails.url);
            websiteSwitch.setChecked(true);
        } else {
            websiteSwitch.setChecked(false);
        }

        updateWebsiteText();
    }

    private void fillPostcode() {
        // Only an empty field is filled, so a postcode the user already typed survives later
        // refills; an empty stored postcode is passed as null, leaving the field blank.
        if (TextUtils.isEmpty(postCodeEditText.getText())) {

            String postcode = !TextUtils.isEmpty(contactDetails.location.postcode )
                    ? contactDetails.location.postcode : null;
            postCodeEditText.setText(postcode);
        }
    }

    private void initViews()
    {
        // Must run after onCreate has set contactDetails, since the URL and fee are read from it
        // here.
        this.websiteEditText = (EditText) mainView.findViewById(R.id.syiUserHomepage);
        this.websiteEditText.setText(contactDetails.url);

        // Hide the website section when no URL fee is given.
        if(contactDetails.urlFeeInCents == null) {
            this.websiteEditText.setVisibility(View.GONE);
            mainView.findViewById(R.id.userInfoUrlBlock).setVisibility(View.GONE);
            mainView.findViewById(R.id.userInfoUrlSpacer).setVisibility(View.GONE);
        }

        // Listeners are attached before fillContents sets the switch states, so those setChecked
        // calls reach onCheckedChanged and show or hide the matching inputs whenever the state
        // changes.
        callSwitch = (CompoundButton) mainView.findViewById(R.id.callSwitch);
        callSwitch.setOnCheckedChangeListener(this);

        websiteSwitch = (CompoundButton) mainView.findViewById(R.id.websiteSwitch);
        websiteSwitch.setOnCheckedChangeListener(this);

        websiteLabel = (TextView) mainView.findViewById(R.id.websiteSwitchLabel);
        // websiteLabel has to be assigned before this call, which writes into it.
        updateWebsiteText();

        phoneNumberEditText = (EditText) mainView.findViewById(R.id.syiPhonenumber);
        nameTextView = (EditText) mainView.findViewById(R.id.syiUserName);
        postCodeEditText = (EditText) mainView.findViewById(R.id.syiPostcode);

        mainView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cancelling returns an empty Intent, so the caller receives no details.
                getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
                getActivity().finish();
            }
        });

        mainView.findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                okPressed();
            }
        });


    }

    private boolean isPostcodeValid() {
        String postcode = ((TextView) mainView.findViewById(R.id.syiPostcode)).getText().toString().trim();
        return PostcodeUtils.isValidForSyi(postcode);
    }

    private boolean isUsernameValid() {
        String userName = ((TextView) mainView.findViewById(R.id.syiUserName)).getText().toString().trim();
        return (!TextUtils.isEmpty(userName));
    }

    /**
     * Sets the USER_INFO argument that onCreate reads; the details travel as a Serializable in the
     * bundle.
     */
    public static NewSyiUserInfoFragment newInstance(ContactDetailsUpdate details) {
        Bundle args = new Bundle();
        args.putSerializable(USER_INFO, details);
        NewSyiUserInfoFragment fragment = new NewSyiUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void okPressed() {
        if (validateInput()) {
            // The result carries a freshly built object made from the fields, not the incoming
            // contactDetails.
            ContactDetailsUpdate contactDetailsUpdate = saveSyiContactInfo();
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(USER_INFO, contactDetailsUpdate));
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
            getActivity().finish();
        }
    }

    /**
     * Builds a contact details update from the values entered on screen.
     */
    private ContactDetailsUpdate saveSyiContactInfo() {

        // Only name, postcode, phone and URL are taken from the screen; other fields of the
        // incoming details, such as the URL fee, are not copied into this object.
        ContactDetailsUpdate newDetails = new ContactDetailsUpdate();

        newDetails.sellerName = nameTextView.getText().toString();
        // Name and postcode are stored untrimmed, although validation checked their trimmed
        // values.
        newDetails.location.postcode = postCodeEditText.getText().toString();

        if(callSwitch.isChecked()) {
            // Every plus sign becomes 00, e.g. "+31612345678" gives "0031612345678".
            newDetails.phoneNumber = phoneNumberEditText.getText().toString().trim().replace("+", "00");
        } else {
            // A switched-off phone or website is sent as null rather than the text left in its
            // field.
            newDetails.phoneNumber = null;
        }

        if(websiteSwitch.isChecked()) {
            newDetails.url = websiteEditText.getText().toString();
        } else {
            newDetails.url = null;
        }

        return newDetails;
    }

    private void showErrorDialog(final int title, @NonNull final String description) {
        InfoDialogFragment.showWithMessage(title, description, getActivity());
    }

    private void updateWebsiteText() {
        // With no fee the label keeps its layout text; a zero fee shows only the R.string.website
        // text, and a positive fee, e.g. 250 cents, appends three spaces and the result of
        // PriceUtils.centsToEuroString(250).
        if(contactDetails.urlFeeInCents != null) {
            StringBuilder text = new StringBuilder(getResources().getString(R.string.website));
            if(contactDetails.urlFeeInCents.intValue() > 0) {
                text.append("   ");
                text.append(PriceUtils.centsToEuroString(contactDetails.urlFeeInCents.intValue()));
            }
            websiteLabel.setText(text.toString());
        }
    }

    private boolean validateInput() {
        // The && chain stops at the first failure, so the checks run in the order name, postcode,
        // website, and at most one error dialog appears.
        return checkAndWarnForUsername() && checkAndWarnForPostcodeField() && checkForWebsite();
    }

    @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Each switch toggles its input and spacer; switching on focuses the input with the cursor
        // at its end, and switching off hides the keyboard.
        switch (buttonView.getId()) {
            case (R.id.callSwitch):
                MultiScreenHelper.changeVisibility(findViewById(R.id.syiPhonenumber), (isChecked) ? View.VISIBLE : View.GONE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.syiPhonenumberSpacer), (isChecked) ? View.VISIBLE : View.GONE);
                if(isChecked) {
                    phoneNumberEditText.requestFocus();
                    phoneNumberEditText.setSelection(phoneNumberEditText.length());
                } else {
                    KeyboardUtils.hideSoftKeyboard(getActivity(), true);
                }
                break;
            case (R.id.websiteSwitch):
                // First, show or hide UI.
                MultiScreenHelper.changeVisibility(findViewById(R.id.syiUserHomepage), (isChecked) ? View.VISIBLE : View.GONE);
                MultiScreenHelper.changeVisibility(findViewById(R.id.userInfoUrlSpacer), (isChecked) ? View.VISIBLE : View.GONE);
                if(isChecked) {
                    websiteEditText.requestFocus();
                    websiteEditText.setSelection(websiteEditText.length());
                } else {
                    KeyboardUtils.hideSoftKeyboard(getActivity(), true);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initViews can rely on contactDetails being set.
        contactDetails = (ContactDetailsUpdate) getArguments().getSerializable(USER_INFO);
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.confirm_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables the confirm menu inflated in onCreateOptionsMenu, whose item leads to the same
        // okPressed as the done button.
        setHasOptionsMenu(true);
        mainView = inflater.inflate(R.layout.new_syi_contact_info, container, false);
        initViews();
        return mainView;
    }

    public void onEventMainThread(CategoriesReceivedEvent event) {
        // The event's content is not read; the screen is refilled from the unchanged
        // contactDetails.
        fillContents();
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            okPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the fields keep their restored state instead of being reset from
        // contactDetails.
        if (savedInstanceState == null) {
            fillContents();
        }
    }

    public void onEventMainThread(UserInfoReceivedEvent event) {
        fillContents();
    }

    protected String getPageViewUrlPattern() {
        // Four %s slots, paired as two colon-separated entries after the fixed screen path.
        return "/SYI/SETCONTACTINFO/%s:%s/%s:%s";
    }
}
