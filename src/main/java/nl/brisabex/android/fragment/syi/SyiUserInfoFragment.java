/*
 * Collects the seller's contact details for the ad being placed: name, postcode, phone number and
 * whether to show the exact location. The form is filled from the saved ad first and then from the
 * user's profile or settings. On continue or preview the fields are checked one by one with a
 * dialog for the first failure, then copied into syiAdInProgress. Placing runs
 * AdPlacingIntentService behind a waiting dialog, and the AD_PLACED broadcast receiver hides the
 * dialog and hands the result to SyiWizardController. onResume picks one of three paths: an
 * already placed ad, an open payment order, or filling the form.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.SingleWebViewActivity;
import nl.brisabex.android.activity.vip.SyiVipPreviewActivity;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.fragment.MpSyiFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.AdPlacingIntentService;
import nl.brisabex.android.utils.MpUiTextUtils;
import nl.brisabex.android.utils.PhoneNumber;
import nl.brisabex.android.utils.PostcodeUtils;

public class SyiUserInfoFragment extends MpSyiFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle(R.string.syiUserinfoHeader);
	}

    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/SETCONTACTINFO/%s:%s/%s:%s";
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.syi_contact_info,
				container, false);

        // The continue button's label is set to the place-ad text later, in init.
        mainView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);

        final CheckBox showLocationCheckbox = (CheckBox) mainView.findViewById(R.id.syiShowLocationOnMapCheck);
        // Tapping the label row toggles the checkbox, so the whole row works as a tap target.
        mainView.findViewById(R.id.syiShowLocationOnMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationCheckbox.setChecked(!showLocationCheckbox.isChecked());
            }
        });
        displayTermsAndCondtions(mainView);

		return mainView;
	}

    private void displayTermsAndCondtions(View view) {
        TextView conditionsTextView = (TextView) view.findViewById(R.id.syiUserPolicy);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
        conditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        conditionsTextView.setLinkTextColor(getResources().getColor(R.color.mpBlue));
        String conditionsText = getResources().getString(R.string.mpGebruiksvoordwaardenApply);
        String link1Text = getResources().getString(R.string.terms);
        String link1Address = getResources().getString(R.string.termsUrl);

        // Only the terms part of the condition text becomes a link, and it opens the terms URL.
        MpUiTextUtils.setSubTextClickable(conditionsTextView, conditionsText, link1Text, getClickListener(link1Address));
    }

    private ClickableSpan getClickListener(final String linkUrl) {
        ClickableSpan clickListener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), SingleWebViewActivity.class);
                intent.putExtra("urlKey", linkUrl);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        return clickListener;
    }

    /**
     * Supplies the one receiver that listens for the placement result.
     */
    @Override
    protected List<CommonBroadcastReceiver> getBroadcastReceivers() {
        List<CommonBroadcastReceiver> receivers = new ArrayList<CommonBroadcastReceiver>();
        receivers.add(new AdPlacedResponseReceiver());
        return receivers;
    }

    /**
     * Continue places the ad directly, and only after validation passes and the input is saved.
     */
    @Override
    protected void showNextStep() {
        if (validateAndSaveInput()) {
            startPlaceAd();
        }
    }

    /**
     * The fields are copied into the ad only when every check passes, so invalid input is never
     * saved through this path.
     */
    private boolean validateAndSaveInput() {
        boolean valid = false;
        if (validateInput()) {
            saveSyiContactInfo();
            valid = true;
        }
        return valid;
    }

    /**
     * The waiting dialog stays open until AdPlacedResponseReceiver or onResume hides it.
     */
    private void startPlaceAd() {
        WaitingDialogFragment.showWaitingDialog(getActivity());
        getActivity().startService(new Intent(getActivity(), AdPlacingIntentService.class));
    }

    /**
     * Request code 7 is the one onActivityResult checks for the preview result.
     */
    private void startSyiPreview() {
        startActivityForResult(new Intent(getActivity(), SyiVipPreviewActivity.class), 7);
    }

    /**
     * && stops at the first failure, so at most one warning dialog appears, checked in the order
     * name, postcode, phone.
     */
    private boolean validateInput() {
        return checkAndWarnForUsername()
               && checkAndWarnForPostcodeField(getView().findViewById(R.id.syiPostcode))
               && checkAndWarnForPhonenumberField(getView().findViewById(R.id.syiPhonenumber));
    }

    /**
     * The current field text is written into the ad before super stores it, so unvalidated edits
     * are kept too.
     */
    @Override
    public void storeCurrentAd() {
        saveSyiContactInfo();
        super.storeCurrentAd();
    }

    /**
     * Listens for the action string below; it closes the waiting dialog before the wizard
     * controller handles the result.
     */
    private class AdPlacedResponseReceiver extends CommonBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WaitingDialogFragment.hideWaitingDialog(getActivity());
            SyiWizardController.handlePlacementResult(intent, getActivity(), false);
        }

        @Override
        public String getResponseString() {
            return "nl.brisabex.android.intent.action.AD_PLACED";
        }
    }

    /**
     * The ad is placed only when the preview returns OK with shouldPlaceAd true; an OK result for
     * any other request code is not passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 7 is the request code of the preview screen
            if (requestCode == 7) {
                if (data.getExtras().getBoolean("shouldPlaceAd", false)) {
                    startPlaceAd();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the fields as typed, except the phone number, which is trimmed at the ends and has
     * "+" turned into "00", so "+31612345678" is saved as "0031612345678" while inner spaces stay.
     */
    private void saveSyiContactInfo() {
        if (((MpDataModel)dataModel).syiAdInProgress != null) {
            ((MpDataModel)dataModel).syiAdInProgress.sellerName = ((TextView) findViewById(R.id.syiUserName))
                    .getText().toString();
            ((MpDataModel)dataModel).syiAdInProgress.postcode = ((TextView) findViewById(R.id.syiPostcode))
                    .getText().toString();
            ((MpDataModel)dataModel).syiAdInProgress.phoneNumber = ((TextView) findViewById(R.id.syiPhonenumber))
                    .getText().toString().trim()
                    .replace("+", "00");
            ((MpDataModel)dataModel).syiAdInProgress.showExactLocation = ((CheckBox) findViewById(R.id.syiShowLocationOnMapCheck))
                    .isChecked();
        }
    }

    @Override
	public void onResume() {
		super.onResume();

        // A placed ad with a loaded VIP ad is handed to the same controller method as the
        // broadcast, through an intent built here that carries the PLACED status.
        if (PartialSyiAd.SyiAdStatus.PLACED.equals(((MpDataModel) dataModel).syiAdInProgress.status) && ((MpDataModel) dataModel).vipAd != null) {
            WaitingDialogFragment.hideWaitingDialog(getActivity());
            Intent intent = new Intent();
            intent.putExtra("syiAdStatus", PartialSyiAd.SyiAdStatus.PLACED);
            SyiWizardController.handlePlacementResult(intent, getActivity(), false);
        } else if (MpApplication.getPaymentController().isOrderInProgress())
        {
            Intent paymentIntent = new Intent(getActivity(), PaymentOrderActivity.class);
            paymentIntent.putExtra("partialAdId", ((MpDataModel) dataModel).syiAdInProgress.id);
            getActivity().startActivity(paymentIntent);
            getActivity().finish();
        } else {
            init();
            fillContents(((MpDataModel) dataModel).syiAdInProgress);
        }
	}

    /**
     * Writes the saved ad values into the form and wires the preview button; it runs before
     * fillContents, which only fills fields that are still empty.
     */
    public void init(){

        ((TextView) getView().findViewById(R.id.buttonContinue)).setText(R.string.placeAd);
        ((TextView) getView().findViewById(R.id.syiUserName)).setText(((MpDataModel)dataModel).syiAdInProgress.sellerName);
        ((TextView) getView().findViewById(R.id.syiEmail)).setText("E-mailadres: " + MpSettings.getCurrentUserEmail());
        ((TextView) getView().findViewById(R.id.syiPhonenumber)).setText(((MpDataModel) dataModel).syiAdInProgress.phoneNumber);

        String postcode = ((MpDataModel) dataModel).syiAdInProgress.postcode;
        EditText postcodeField = (EditText) getView().findViewById(R.id.syiPostcode);
        postcodeField.setText(postcode);

        // Preview also validates and saves first, so the preview shows the entered contact data.
        getView().findViewById(R.id.syiPreviewButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAndSaveInput()) {
                    startSyiPreview();
                }
            }
        });

    }

    /**
     * The name is filled from the user profile when empty; the phone is filled only when the ad's
     * number is null, so a saved empty string is kept.
     */
    private void fillContents(PartialSyiAd syiAdInProgress) {
        if (((MpDataModel)dataModel).currentUser != null) {
            if (TextUtils.isEmpty(((TextView) findViewById(R.id.syiUserName)).getText())) {
                ((TextView) findViewById(R.id.syiUserName)).setText(((MpDataModel) dataModel).currentUser.name);
            }
            // Spaces and hyphens are removed from the profile number, e.g. "06 123-45678" becomes
            // "0612345678".
            if (syiAdInProgress.phoneNumber == null && !TextUtils.isEmpty(((MpDataModel) dataModel).currentUser.phone)) {
                ((TextView) findViewById(R.id.syiPhonenumber)).setText(((MpDataModel) dataModel).currentUser.phone.replaceAll("\\s", "").replaceAll("-", ""));
            }
        }

        // Postcode falls back from the user's zip code to the postcode kept in settings when the
        // field is empty.
        if (TextUtils.isEmpty(((TextView) findViewById(R.id.syiPostcode)).getText())) {
            CharSequence postcodeForSyi = "";
            if (((MpDataModel)dataModel).currentUser != null) {
                postcodeForSyi = MpDataModel.getInstance().currentUser.zipCode;
            }
            if (TextUtils.isEmpty(postcodeForSyi)) {
                postcodeForSyi = MpSettings.getPostcodeForSyi();
            }
            ((TextView) findViewById(R.id.syiPostcode)).setText(postcodeForSyi);
        }
    }

    /**
     * The message depends on the field: an empty field gets the required text, and otherwise the
     * typed value is echoed back. The dialog does not block, so false is returned at once.
     */
    private boolean checkAndWarnForPostcodeField(View v) {
        boolean valid = true;
        if (!isPostcodeValid()) {
            CharSequence postcode = ((TextView)v).getText();
            String message;
            if (TextUtils.isEmpty(postcode)) {
                message = "Een postcode is verplicht";
            } else {
                message = postcode + " is geen geldige postcode. Gebruik alleen cijfers en letters, bijv. 1234AB";
            }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Postcode")
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .setInverseBackgroundForced(true);
                AlertDialog alert = builder.create();
                alert.show();
            valid = false;
        }
        return valid;
    }

    /**
     * The warning echoes the field text as typed, including any spaces.
     */
    private boolean checkAndWarnForPhonenumberField(View v) {
        boolean valid = true;
        if (!isPhonenumberValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Telefoonnummer")
                    .setMessage(((TextView)v).getText() + " is geen geldig telefoonnummer. Voer een geldig telefoonnummer in. Bijv.: 0612345678")
                    .setPositiveButton(R.string.ok, null)
                    .setInverseBackgroundForced(true);
            AlertDialog alert = builder.create();
            alert.show();
            valid = false;
        }
        return valid;
    }

    /**
     * Fails for an empty name or one made only of whitespace.
     */
    private boolean checkAndWarnForUsername() {
        boolean valid = true;
        if (!isUsernameValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Naam")
                    .setMessage("U dient een naam in te voeren die bij de advertentie getoond mag worden.")
                    .setPositiveButton(R.string.ok, null)
                    .setInverseBackgroundForced(true);
            AlertDialog alert = builder.create();
            alert.show();
            valid = false;
        }
        return valid;
    }

    private boolean isPostcodeValid() {
        String postcode = ((TextView)getView().findViewById(R.id.syiPostcode)).getText().toString().trim();
        return PostcodeUtils.isValidPostcode(postcode);
    }

    /**
     * An empty number counts as valid, so the phone is optional; whitespace is removed before the
     * Dutch check, so "06 1234 5678" is checked as "0612345678".
     */
    private boolean isPhonenumberValid() {
        String phonenumber = ((TextView)getView().findViewById(R.id.syiPhonenumber)).getText().toString().replaceAll("\\s","");
        return TextUtils.isEmpty(phonenumber) || PhoneNumber.isDutchPhoneNumber(phonenumber);
    }

    private boolean isUsernameValid() {
        return !TextUtils.isEmpty(((TextView)getView().findViewById(R.id.syiUserName)).getText().toString().trim());
    }
}
