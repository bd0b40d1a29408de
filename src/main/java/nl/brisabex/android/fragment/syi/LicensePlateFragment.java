/*
 * Hosts a license-plate lookup screen: each edit is checked and formatted by a
 * LicencePlateInputController, and a valid plate starts LicensePlateIntentService unless the held
 * data already matches it. Results come back as LicensePlateData through onEventMainThread and are
 * stored in licensePlateData. showLicensePlateData renders that field as key/value rows and
 * rebuilds its preSelectedAttributes list. The cancel and use buttons post a LicensePlateEvent
 * with or without that data. The field survives recreation through the instance-state bundle, and
 * onResume re-renders it.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.event.LicensePlateEvent;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.LicensePlateIntentService;
import nl.brisabex.android.utils.KeyboardUtils;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class LicensePlateFragment extends MpFragment {

    public static final String TAG = "licensePlate";
    /**
     * Used both as the fragment argument key for an initial plate and as the intent extra key that
     * startLicensePlateRetrieval sends to the service.
     */
    public static final String LICENSE_PLATE = "licensePlate";

    private static final String LICENSE_PLATE_DATA = "licensePlateData";

    /**
     * Holds the last successful lookup result. It is reset to null whenever the input becomes
     * invalid, so the use button never hands out data for a plate that is no longer typed.
     */
    private LicensePlateData licensePlateData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check matters because onSaveInstanceState only writes the key when data
        // is present.
        if(savedInstanceState != null && savedInstanceState.containsKey(LICENSE_PLATE_DATA)) {
            licensePlateData = (LicensePlateData)savedInstanceState.getSerializable(LICENSE_PLATE_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(licensePlateData != null) {
            savedInstanceState.putSerializable(LICENSE_PLATE_DATA, licensePlateData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.license_plate_overlay, container, false);
        // The argument plate is applied only on first creation, so a recreated fragment does not
        // overwrite restored state with the original argument.
        if(savedInstanceState == null && getArguments() != null) {
            configLicenseplateInput(mainView, getArguments().getString(LICENSE_PLATE));
        } else {
            configLicenseplateInput(mainView);
        }
        attachListeners(mainView);
        return mainView;
    }

    private void attachListeners(final View mainView) {
        mainView.findViewById(R.id.licensePlateCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping posts a dismissed event that carries no data.
                EventBus.getDefault().post(new LicensePlateEvent().setDismissed(true));
                MpAnalyticsTracker.trackEvent("SYI", "License_Plate_Data", "skip");
            }
        });

        mainView.findViewById(R.id.licensePlateUseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whatever licensePlateData holds now; showLicensePlateData only enables
                // this button when that field is non-null.
                EventBus.getDefault().post(new LicensePlateEvent().setDismissed(false).setLicensePlateData(licensePlateData));
                MpAnalyticsTracker.trackEvent("SYI", "License_Plate_Data", "use");
            }
        });

        // Clearing goes through the text watcher like any other edit, so validity, error and
        // data-block handling follow from the new empty text.
        mainView.findViewById(R.id.licensePlateClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText)mainView.findViewById(R.id.licensePlateInput)).setText("");
            }
        });
    }

    public void configLicenseplateInput(View mainView) {
        configLicenseplateInput(mainView, null);
    }

    /**
     * Each call loads the typeface from assets again and adds a new watcher and editor action
     * listener to the input.
     */
    private void configLicenseplateInput(final View mainView, final String initialLicensePlate) {
        final EditText editText = (EditText) mainView.findViewById(R.id.licensePlateInput);

        Typeface font = Typeface.createFromAsset(MpApplication.getAppContext().getAssets(), "kenteken.ttf");
        editText.setTypeface(font);
        // Capital characters without suggestions; the search is triggered by the
        // search action of the virtual keyboard.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.addTextChangedListener(new TextWatcher() {

            // As the formatting of the licensePlate while entering it is complicated a separate class
            // is responsible for that task.
            private LicencePlateInputController licensePlateInputController;

            // The controller is created lazily on the first text change and then reused for every
            // later edit in this watcher.
            private LicencePlateInputController getLicensePlateController() {
                if (licensePlateInputController == null) {
                    licensePlateInputController = LicencePlateInputController.createInstance(true);
                }
                return licensePlateInputController;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not used
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            // Each setText below re-enters this method with the new text. For example, if the
            // input is valid but formats differently, the first pass writes the formatted text.
            // The second pass then sees formatted text equal to the input and goes on to look it
            // up or show it.
            @Override
            public void afterTextChanged(Editable s) {
                String licensePlateInput = s.toString();
                if (getLicensePlateController().isValidLicensePlate(licensePlateInput)) {
                    String licencePlateToSearch = getLicensePlateController().formatLicensePlate(licensePlateInput);

                    // When the licence is different after formatting, we should
                    // change the text on the input and change the selection to
                    // the end of the input.

                    if (!licencePlateToSearch.equals(licensePlateInput)) {
                        editText.setText(licencePlateToSearch);
                        // setText moves the cursor, so it is put back at the end to let typing
                        // continue.
                        editText.setSelection(editText.getText().length());
                    } else {
                        // If the data for the given licensePlate in the
                        // licencePlateData, we don't have to do the search for
                        // the licence again.

                        if (!isDataForLicensePlateAvailable(licencePlateToSearch)) {
                            getLicensePlate(licencePlateToSearch);
                        } else {
                            showLicensePlateData();
                        }
                    }
                } else {
                    // An invalid plate disables use and hides both the error and the data block,
                    // so old results are not shown next to new, unfinished input.
                    getView().findViewById(R.id.licensePlateUseButton).setEnabled(false);
                    hideError();
                    hideDataBlock();

                    // Empty the licencePlateData to prevent that we take stuff from the
                    // licence data that was previously filled in while the new licence plate was not valid.
                    licensePlateData = null;

                    // Make sure that all characters are uppercase;
                    String uppercaseLicensePlate = licensePlateInput.toUpperCase();
                    // The rewrite re-enters the watcher, but the uppercase text then equals its
                    // own uppercase, so this branch does not loop.
                    if (!licensePlateInput.equals(uppercaseLicensePlate)) {
                        editText.setText(uppercaseLicensePlate);
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        });

        // Returning false keeps the default editor-action handling after the search is started.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Trigger the search when the virtual keyboard is used with the SEARCH action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search sends the text as typed, without the validity check or
                    // formatting used in the watcher.
                    getLicensePlate(v.getText().toString());
                }
                return false;
            }
        });

        // Setting the text fires the watcher, so a valid initial plate starts its lookup straight
        // away.
        if (initialLicensePlate != null) {
            editText.setText(initialLicensePlate);
        }
    }

    /**
     * The service request is started whether or not the fragment is attached; hiding the keyboard
     * and showing the waiting dialog need an activity, so they only happen when one is present.
     */
    public void getLicensePlate(String licensePlate) {
            startLicensePlateRetrieval(licensePlate);
            if(getActivity() != null) {
                KeyboardUtils.hideSoftKeyboard(getActivity());
                WaitingDialogFragment.showWaitingDialog(getActivity());
            }
    }

    /**
     * True only when held data exists for the same plate. Case and hyphens are ignored, so
     * "ab-12-cd" and "AB12CD" both reduce to "ab12cd" and match.
     */
    protected boolean isDataForLicensePlateAvailable(String licensePlate) {
        boolean isDataAvailable = (licensePlateData != null && licensePlateData.licensePlate != null);
        if(isDataAvailable) {
            String searchTerm = licensePlate.toLowerCase().replace("-", "");
            String licensePlateVoorwaarde = licensePlateData.licensePlate.toLowerCase().replace("-", "");
            return searchTerm.equals(licensePlateVoorwaarde);
        }
        return false;
    }

    protected void startLicensePlateRetrieval(String licensePlate) {
        Intent licensePlateIntent = new Intent(MpApplication.getAppContext(), LicensePlateIntentService.class);
        licensePlateIntent.putExtra(LICENSE_PLATE, licensePlate);
        // The service is started on the application context, so the request does not depend on
        // this fragment staying attached.
        MpApplication.getAppContext().startService(licensePlateIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-renders held data when the fragment returns, for example after licensePlateData was
        // restored in onCreate.
        showLicensePlateData();
        }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the lookup result, which EventBus delivers on the main thread. It first hides the
     * waiting dialog. A plate in the result means success, and the data is stored and shown.
     * Otherwise the result's error text is shown, or a fixed fallback message when the result has
     * no error either.
     */
    public void onEventMainThread(LicensePlateData receivedLicenceplateData) {
        if(getActivity() != null) {
            WaitingDialogFragment.hideWaitingDialog(getActivity());
        }
        if(receivedLicenceplateData.licensePlate != null) {
            licensePlateData = receivedLicenceplateData;
            showLicensePlateData();
        } else if(receivedLicenceplateData.error != null) {
            showError(receivedLicenceplateData.error);
        } else {
            showError("Kenteken kon niet worden opgehaald.");
        }
        // The result is removed as a sticky event so the same result is not delivered again later.
        EventBus.getDefault().removeStickyEvent(LicensePlateData.class);
    }

    private void showError(String error) {
        // Showing an error also hides the data block and its title, so stale attributes never
        // appear next to a failure message.
        getView().findViewById(R.id.licensePlateError).setVisibility(View.VISIBLE);
        ((TextView)getView().findViewById(R.id.licensePlateError)).setText(error);
        getView().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.GONE);
    }

    private void hideError() {
        TextView errorField = ((TextView)getView().findViewById(R.id.licensePlateError));
        errorField.setText("");
        // The text is always cleared, but visibility is only changed when the field is currently
        // shown.
        if (errorField.isShown()) {
            errorField.setVisibility(View.GONE);
        }

    }
    private void hideDataBlock() {
        getView().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.GONE);

    }

    private void showLicensePlateData() {
        // Use starts disabled and is enabled only when data is present and the view exists.
        getView().findViewById(R.id.licensePlateUseButton).setEnabled(false);

        if(licensePlateData != null && getView() != null) {
            getView().findViewById(R.id.licensePlateUseButton).setEnabled(true);
            getView().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.licensePlateError).setVisibility(View.GONE);
            ((ViewGroup)(getView().findViewById(R.id.licensePlateAttributesBlock))).removeAllViews();
            licensePlateData.preSelectedAttributes.clear();
            ((TextView)getView().findViewById(R.id.licensePlatePrefilledTitle)).setText(licensePlateData.title);
            // For each displayable attribute, the first selectedAttributes entry with the same id
            // decides what is shown. Numeric attributes use the first value plus the unit: value
            // "5" with unit "cm" gives "5 cm". Other attributes add one row per supported value
            // whose id is in the selected list, so one attribute can produce several rows.
            for(DisplayAttribute syiAttribute : licensePlateData.syiAttributes) {
                for(Map.Entry<String, ArrayList<String>> selectedAttribute : licensePlateData.selectedAttributes.entrySet()) {
                    if(syiAttribute.id.equals(selectedAttribute.getKey())) {
                        if (syiAttribute.attributeType.equals("NUMERIC")) {
                            String unit = syiAttribute.unit == null ? "" : " " + syiAttribute.unit;
                            addAttributePair(syiAttribute.name + ":", selectedAttribute.getValue().get(0) + unit);
                            // Each preselected attribute is tied to the ad in progress on the
                            // shared data model, so that ad must already be set.
                            SyiSelectedAttribute attributeToBeUsed = new SyiSelectedAttribute(dataModel.syiAdInProgress.id, syiAttribute.id, selectedAttribute.getValue().get(0), syiAttribute.attributeType);
                            licensePlateData.preSelectedAttributes.add(attributeToBeUsed);
                            break;
                        }
                        if(syiAttribute.supportedValues != null) {
                            for (DisplayAttribute.Value value : syiAttribute.supportedValues) {
                                if (selectedAttribute.getValue().contains(value.id)) {
                                    addAttributePair(syiAttribute.name + ":", value.name);
                                    SyiSelectedAttribute attributeToBeUsed = new SyiSelectedAttribute(dataModel.syiAdInProgress.id, syiAttribute.id, value.id, syiAttribute.attributeType);
                                    licensePlateData.preSelectedAttributes.add(attributeToBeUsed);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Focus moves to use so the user can accept the filled-in data right away.
            getView().findViewById(R.id.licensePlateUseButton).requestFocus();
        }

    }

    private void addAttributePair(String key, String value) {
        ViewGroup top = (ViewGroup)getView().findViewById(R.id.licensePlateAttributesBlock);
        // The row is inflated with the block as parent for its layout params but not attached;
        // addView attaches it at the end, after any earlier rows.
        View attributeRow = this.getActivity().getLayoutInflater().inflate(R.layout.key_value_row_small, top, false);
        ((TextView)attributeRow.findViewById(R.id.keyText)).setText(key);
        ((TextView)attributeRow.findViewById(R.id.valueText)).setText(value);
        top.addView(attributeRow);
    }
}
