/*
 * Lets the user type a licence plate, fetches data for it, and offers that data to the ad being
 * placed. A TextWatcher checks each edit with a LicensePlateInputController. It rewrites the text
 * into formatted or uppercase form, which re-enters the watcher. Once the text is valid and
 * already formatted, it reuses cached data or starts a request through the merged API. The result
 * comes back as a sticky LicensePlateDataReceivedEvent, handled in onEventMainThread. That handler
 * stores it in licensePlateData, which survives recreation through the saved state.
 * showLicensePlateData turns the data into attribute rows and preselected attributes. The positive
 * button then posts that data in a usage event, and the negative button posts a cancellation.
 */
package nl.brisabex.android.features.placing.syi.syi;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.event.LicensePlateDataReceivedEvent;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.fragment.MpDialogFragment;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

@SyiLegacyUsed
public class LicensePlateDialogFragment extends MpDialogFragment {

    public static final String TAG = "licensePlate";

    /**
     * Saved-state key for licensePlateData. It is separate from LICENSE_PLATE, which carries the
     * initial text in the arguments.
     */
    private static final String LICENSE_PLATE_DATA = "licensePlateData";
    public static final String LICENSE_PLATE = "licensePlate";
    public static final String SYI_ENDPOINT = "syiEndpoint";

    /**
     * Set from a received event or from saved state. Reset to null on every invalid keystroke, so
     * the positive button can never post data for a plate that is no longer typed.
     */
    private LicensePlateData licensePlateData;

    /**
     * The row is inflated with attachToRoot false so it takes the block's layout params, then
     * added explicitly.
     */
    private void addAttributePair(String key, String value) {
        ViewGroup attributeBlock = (ViewGroup) getDialog().findViewById(R.id.licensePlateAttributesBlock);
        View view = getLayoutInflater().inflate(R.layout.license_place_attribute_row, attributeBlock, false);

        ((TextView)view.findViewById(R.id.keyText)).setText(key);
        ((TextView)view.findViewById(R.id.valueText)).setText(value);

        attributeBlock.addView(view);
    }

    public void configLicensePlateInput(final View licensePlateDialog) {
        configLicensePlateInput(licensePlateDialog, null);
    }

    /**
     * A non-null licensePlateFromArgs is set only after the watcher is attached. The watcher then
     * runs on it at once, so a valid initial plate starts its lookup straight away.
     */
    private void configLicensePlateInput(final View licensePlateDialog, String licensePlateFromArgs) {
        final EditText licensePlateText = (EditText) licensePlateDialog.findViewById(R.id.licensePlateInput);
        licensePlateText.requestFocus();
        licensePlateText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        |InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The controller is created lazily, once per watcher, on the first edit.
        licensePlateText.addTextChangedListener(new TextWatcher() {
            private LicensePlateInputController licensePlateInputController;

            private LicensePlateInputController getLicensePlateController() {
                if (licensePlateInputController == null) {
                    licensePlateInputController = LicensePlateInputController.createInstance(true);
                }
                return licensePlateInputController;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String licensePlateString = s.toString();
                final boolean validLicensePlate = getLicensePlateController().isValidLicensePlate(licensePlateString);

                if (validLicensePlate) {
                    final String formattedLicensePlate = getLicensePlateController().formatLicensePlate(licensePlateString);
                    // setText re-enters afterTextChanged with the formatted text. That pass sees
                    // no change and goes on to the lookup branch. The selection is moved to the
                    // end so typing continues after the last character.
                    if (!formattedLicensePlate.equals(licensePlateString)) {
                        // Replace the input with its formatted notation
                        licensePlateText.setText(formattedLicensePlate);
                        licensePlateText.setSelection(licensePlateText.getText().length());
                    } else {
                        // An equal plate that was already fetched is shown again instead of being
                        // requested once more.
                        if (!isDataForLicensePlateAvailable(formattedLicensePlate)) {
                            getLicensePlate(formattedLicensePlate);
                        } else {
                            showLicensePlateData();
                        }
                    }
                } else {
                    // Invalid input disables the positive button and hides any old error and data
                    // block. This only happens once the dialog exists and is an AlertDialog.
                    final Dialog dialog = getDialog();
                    if (dialog instanceof AlertDialog) {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        hideError();
                        hideDataBlock();
                    }
                    licensePlateData = null;

                    // Example: typing "ab" sets "AB". The watcher runs again, finds the text
                    // already uppercase, and stops, so this never loops.
                    if (!licensePlateString.equals(licensePlateString.toUpperCase())) {
                        // Uppercase after **every** keystroke
                        licensePlateText.setText(licensePlateString.toUpperCase());
                        licensePlateText.setSelection(licensePlateText.getText().length());
                    }
                }
            }
        });

        // The search action fetches whatever is typed, even if the watcher judged it invalid.
        // Returning false leaves the default action handling in place.
        licensePlateText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getLicensePlate(v.getText().toString());
            }

            return false;
        });

        if(licensePlateFromArgs != null) {
            licensePlateText.setText(licensePlateFromArgs);
        }
    }

    /**
     * Hides the keyboard and shows a waiting dialog before the request. onEventMainThread hides
     * the waiting dialog again when the result arrives.
     */
    public void getLicensePlate(String licensePlate) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftKeyboard(activity, true);
            WaitingDialogFragment.showWaitingDialog(activity);
        }
        startLicensePlateRetrieval(licensePlate);
    }

    /**
     * Comparison ignores case and hyphens. Example: "12-abc-3" matches stored "12ABC3", because
     * both become "12abc3".
     */
    protected boolean isDataForLicensePlateAvailable(String licensePlate) {
        return licensePlateData != null && licensePlateData.licensePlate != null
                && licensePlate.toLowerCase().replace("-", "").equals(
                licensePlateData.licensePlate.toLowerCase().replace("-", ""));
    }

    private void hideDataBlock() {
        getDialog().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.GONE);
        getDialog().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.GONE);
    }

    /**
     * The text is emptied as well as hidden, so showing the view again never reveals a stale
     * message.
     */
    private void hideError() {
        final TextView licensePlateError = (TextView) getDialog().findViewById(R.id.licensePlateError);
        licensePlateError.setText("");
        if (licensePlateError.isShown()) {
            licensePlateError.setVisibility(View.GONE);
        }
    }

    private void hideKeyboardAfterLicensePlateTyped() {
        final Activity activity = getActivity();

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getDialog().findViewById(R.id.licensePlateInput).getWindowToken(), 0);
    }

    public static LicensePlateDialogFragment newInstance(final String licensePlate) {
        final LicensePlateDialogFragment frag = new LicensePlateDialogFragment();
        Bundle args = new Bundle();
        args.putString(LICENSE_PLATE, licensePlate);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores fetched data after recreation; onResume then redraws it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(LICENSE_PLATE_DATA)) {
                licensePlateData = (LicensePlateData) savedInstanceState.getSerializable(LICENSE_PLATE_DATA);
            }
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View customDialogView = inflater.inflate(R.layout.license_plate_overlay, null);
        // The argument plate is applied only on first creation. After recreation the input is set
        // up without it, and the restored licensePlateData is shown instead.
        if (savedInstanceState == null && getArguments() != null) {
            configLicensePlateInput(customDialogView, getArguments().getString(LICENSE_PLATE));
        } else {
            configLicensePlateInput(customDialogView);
        }

        return new MpAlertDialog.Builder(getActivity())
                .setView(customDialogView)
                .setTitle(R.string.licensePlaceDialogTitle)
                .setNegativeButton(R.string.skip, (dialog, which) -> {
                    EventBus.getDefault().post(LicensePlateUsageEvent.createAsCancelled());
                    MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "License_Plate_Data", "skip");
                })
                .setPositiveButton(R.string.useData, (dialog, which) -> {
                    // licensePlateData is non-null here, because only showLicensePlateData enables
                    // this button, and only when data is present.
                    EventBus.getDefault().post(LicensePlateUsageEvent.createFromData(licensePlateData));
                    MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "License_Plate_Data", "use");
                })
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the waiting dialog and keyboard only while attached to an activity. It then shows the
     * data, the event's own error, or a generic error, in that order of preference.
     */
    public void onEventMainThread(LicensePlateDataReceivedEvent event) {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            WaitingDialogFragment.hideWaitingDialog(activity);

            hideKeyboardAfterLicensePlateTyped();
        }

        if (event.licensePlateData != null) {
            licensePlateData = event.licensePlateData;
            showLicensePlateData();
        } else if (event.hasError()) {
            showError(event.getErrorMessage());
        } else {
            showError(getString(R.string.licensePlateCouldNotBeRetrieved));
        }

        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Redraws the data block when returning to the fragment, for example after recreation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            showLicensePlateData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (licensePlateData != null) {
            outState.putSerializable(LICENSE_PLATE_DATA, licensePlateData);
        }
    }

    protected void startLicensePlateRetrieval(String licensePlate) {
        ApiProvider.getInstance().getMergedApi().getLicensePlateData(licensePlate, null);
    }

    private void showError(final String error) {
        getDialog().findViewById(R.id.licensePlateError).setVisibility(View.VISIBLE);
        ((TextView) getDialog().findViewById(R.id.licensePlateError)).setText(error);

        // The data block and its title are hidden so an error never shows next to data from an
        // earlier plate.
        getDialog().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.GONE);
        getDialog().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.GONE);
    }

    /**
     * The positive button is disabled first and enabled again only when data is present.
     */
    private void showLicensePlateData() {
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        if (licensePlateData != null && getDialog() != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            getDialog().findViewById(R.id.licensePlateAttributesBlock).setVisibility(View.VISIBLE);
            getDialog().findViewById(R.id.licensePlatePrefilledTitle).setVisibility(View.VISIBLE);
            getDialog().findViewById(R.id.licensePlateError).setVisibility(View.GONE);

            ((ViewGroup) getDialog().findViewById(R.id.licensePlateAttributesBlock))
                    .removeAllViews();

            // The rows and preSelectedAttributes are rebuilt from scratch on each call, so
            // repeated calls from onResume or later events add no duplicates.
            licensePlateData.preSelectedAttributes.clear();

            ((TextView) getDialog().findViewById(R.id.licensePlatePrefilledTitle))
                    .setText(licensePlateData.title);

            // Each attribute is matched by key against the selected map. A numeric attribute shows
            // its first value plus the unit, for example name "Mileage", value "120000", unit "km"
            // gives "Mileage:" "120000 km". Any other attribute adds one row for each supported
            // value whose id is in the selected list.
            for (DisplayAttribute attribute : licensePlateData.syiAttributes) {

                for (Map.Entry<String, ArrayList<String>> pair : licensePlateData.selectedAttributes.entrySet()) {

                    if (attribute.key.equals(pair.getKey())) {

                        if (attribute.isNumeric()) {
                            final String unit = attribute.unit == null ? "" : " " + attribute.unit;
                            addAttributePair(attribute.name + ":", pair.getValue().get(0) + unit);

                            final SyiSelectedAttribute syiSelAttribute = new SyiSelectedAttribute(
                                    MpDataModel.getInstance().getSyiAdInProgress().id,
                                    attribute.key, pair.getValue().get(0), attribute.attributeType);
                            licensePlateData.preSelectedAttributes.add(syiSelAttribute);

                        } else if (attribute.supportedValues != null) {

                            for (final DisplayAttribute.Value value: attribute.supportedValues) {

                                if (pair.getValue().contains(value.id)) {
                                    addAttributePair(attribute.name + ":", value.name);

                                    final SyiSelectedAttribute syiSelAttribute = new SyiSelectedAttribute(
                                            MpDataModel.getInstance().getSyiAdInProgress().id,
                                            attribute.key, value.id, attribute.attributeType);
                                    licensePlateData.preSelectedAttributes.add(syiSelAttribute);

                                }
                            }
                        }

                        // Stops scanning the map after the first entry with this attribute's key.
                        break;

                    }
                }
            }
        }
    }

}
