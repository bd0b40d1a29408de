/*
 * Lets a user enter a licence plate and an optional mileage, asks the API for a car price advice,
 * and shows the result with a button to place an ad. Each edit passes through
 * afterTextChangedCallback, which upper-cases and formats the plate and enables the calculate
 * button for a valid plate. calculateValue sends getLicensePlateData, and the answer arrives in
 * onEventMainThread as a LicensePlateDataReceivedEvent. That handler stores the event, renders it
 * through processEvent and drops it from EventBus's sticky events. The stored event is saved in
 * the instance state and replayed in onViewCreated, so the result survives recreation. Selling
 * needs a logged-in user, and a later UserLoginSuccessfulEvent continues into the SYI wizard.
 */
package nl.brisabex.android.features.placing.syi;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.utils.SimpleTextWatcher;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.LicensePlateDataReceivedEvent;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class CarTradeInFragment extends MpFragment {

    /**
     * Bundle key under which the last received event is saved and restored.
     */
    public static final String LICENSE_PLATE_DATA_RECEIVED_EVENT = "licensePlateDataReceivedEvent";

    TextView calculateValueButton;

    TextView carDescription;

    TextView carPrice;

    View calculationInputContainer;

    View calculationResultContainer;

    EditText licensePlateInput;

    TextView licensePlateText;

    TextView mileageInput;

    TextView sellCarButton;
    /**
     * The last API answer; when non-null, the result view is rebuilt from it after recreation.
     */
    private LicensePlateDataReceivedEvent licensePlateDataReceivedEvent;


    /**
     * Created lazily by getLicensePlateController.
     */
    private LicensePlateInputController licensePlateInputController;

    /**
     * Set in onCreate from the "statedFromSaleability" argument.
     */
    private boolean isStartedFromSaleabilityPage = false;

    private void bindViews() {
        licensePlateInput = (EditText) findViewById(R.id.licensePlateInput);
        // This watcher can call setText on the same field, which fires it again;
        // afterTextChangedCallback is written so that the second pass settles.
        licensePlateInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull final Editable s) {
                afterTextChangedCallback(s);
            }
        });

        licensePlateText = (TextView) findViewById(R.id.licensePlateText);
        mileageInput = (TextView) findViewById(R.id.mileageInput);
        carDescription = (TextView) findViewById(R.id.carDescription);
        carPrice = (TextView) findViewById(R.id.carPrice);
        sellCarButton = (TextView) findViewById(R.id.sellCarButton);
        calculateValueButton = (TextView) findViewById(R.id.calculateValueButton);
        calculationInputContainer = findViewById(R.id.calculationInputContainer);
        calculationResultContainer = findViewById(R.id.calculationResultContainer);

        // Clicks are routed to sellCar and calculateValue.
        findViewById(R.id.sellCarButton).setOnClickListener(this::sellCar);
        findViewById(R.id.calculateValueButton).setOnClickListener(this::calculateValue);
    }


    private void configLicensePlateInput() {
        licensePlateInput.requestFocus();
        // Forces capital letters and turns off suggestions for plate entry.
        licensePlateInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @NonNull
    private String getFilledInLicenseplate() {
        return licensePlateInput.getText().toString();
    }

    private String getFilledInMileage() {
        final String mileage = mileageInput.getText().toString();

        // An empty mileage is sent to the API as null rather than as an empty string.
        return TextUtils.isEmpty(mileage) ? null : mileage;
    }

    private LicensePlateInputController getLicensePlateController() {

        if (licensePlateInputController == null) {
            licensePlateInputController = LicensePlateInputController.createInstance(true);
        }

        return licensePlateInputController;
    }

    private void processEvent(final LicensePlateDataReceivedEvent event) {
        // Closes the waiting dialog opened in getLicensePlate.
        WaitingDialogFragment.hideWaitingDialog(getActivity());

        calculationInputContainer.setVisibility(View.GONE);
        calculationResultContainer.setVisibility(View.VISIBLE);
        // Shows the text currently in the input, not a plate taken from the response.
        licensePlateText.setText(getFilledInLicenseplate());

        // A price is shown only when there is no error, advice data is present and advisedPrice is
        // positive; the amount is in cents and converted to a euro string. The last check reads
        // the stored field, which is the same object on both calling paths. In every other case
        // the price views are hidden, the no-info text is shown and the sell button is relabelled.
        if (!event.hasError() && event.licensePlateData.carPriceAdvice.data != null && licensePlateDataReceivedEvent.licensePlateData.carPriceAdvice.data.advisedPrice > 0) {
            carPrice.setText(PriceUtils.centsToEuroString(event.licensePlateData.carPriceAdvice.data.advisedPrice));
        } else {
            findViewById(R.id.carPriceText).setVisibility(View.GONE);
            findViewById(R.id.carPrice).setVisibility(View.GONE);
            findViewById(R.id.sellersOnMpText).setVisibility(View.GONE);
            findViewById(R.id.noCarInfoText).setVisibility(View.VISIBLE);
            sellCarButton.setText(R.string.placeOnMp);
        }

        if (event.licensePlateData != null) {
            // A missing or empty title leaves carDescription with the text it already has.
            if (!TextUtils.isEmpty(event.licensePlateData.title)) {
                carDescription.setText(event.licensePlateData.title);
            }
        }
    }

    private void startSyi() {
        SyiWizardController.startSyi(requireActivity(), null);

        // The label joins the plate and the shown price with a colon, for example "AB-12-CD" and
        // "€ 5.000" give "AB-12-CD:€ 5.000".
        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN,
                "OpenSYI",
                getFilledInLicenseplate() + ':' + this.carPrice.getText());
    }

    protected void afterTextChangedCallback(final Editable s) {
        final String text = s.toString();

        // A valid but unformatted plate is rewritten, which fires the watcher again; that second
        // pass finds it unchanged and enables the button. An invalid plate disables the button,
        // and lower-case input is rewritten in upper case once. After each rewrite the cursor is
        // moved to the end.
        if (getLicensePlateController().isValidLicensePlate(text)) {
            final String formattedLicensePlate = getLicensePlateController().formatLicensePlate(text);
            if (!formattedLicensePlate.equals(text)) {
                licensePlateInput.setText(formattedLicensePlate);
                licensePlateInput.setSelection(licensePlateInput.getText().length());
            } else {
                calculateValueButton.setEnabled(true);
            }
        } else {
            calculateValueButton.setEnabled(false);

            if (!text.equals(text.toUpperCase())) {
                licensePlateInput.setText(text.toUpperCase());
                licensePlateInput.setSelection(licensePlateInput.getText().length());
            }
        }
    }

    public void calculateValue(final View clickedButton) {
        // Only the input container is hidden here; the result container appears once processEvent
        // runs.
        calculationInputContainer.setVisibility(View.GONE);
        getLicensePlate(getFilledInLicenseplate());

        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN, "Submit", getFilledInLicenseplate());
    }

    /**
     * The response is not returned here; it arrives later as a LicensePlateDataReceivedEvent. When
     * the fragment is detached, the keyboard and dialog steps are skipped but the request is still
     * sent.
     */
    public void getLicensePlate(final String filledInLicensePlate) {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
            WaitingDialogFragment.showWaitingDialog(getActivity());
        }

        ApiProvider.getInstance()
                .getMergedApi()
                .getLicensePlateData(filledInLicensePlate, getFilledInMileage());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            // getBoolean yields false when the argument is absent.
            isStartedFromSaleabilityPage = extras.getBoolean("statedFromSaleability");
        }

        // Restored in onCreate so that onViewCreated can replay it once the views exist.
        if (savedInstanceState != null && savedInstanceState.containsKey(LICENSE_PLATE_DATA_RECEIVED_EVENT)) {
            licensePlateDataReceivedEvent = (LicensePlateDataReceivedEvent) savedInstanceState.getSerializable(LICENSE_PLATE_DATA_RECEIVED_EVENT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cars_trade_in, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Reached after logging in through the dialog opened by sellCar, and goes on to start the
     * wizard.
     */
    public void onEventMainThread(final UserLoginSuccessfulEvent loginResult) {
        startSyi();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved only when a result exists, matching the containsKey check in onCreate.
        if (licensePlateDataReceivedEvent != null) {
            outState.putSerializable(LICENSE_PLATE_DATA_RECEIVED_EVENT, licensePlateDataReceivedEvent);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        bindViews();
        configLicensePlateInput();

        // Replayed after bindViews because processEvent writes to the bound views.
        if (licensePlateDataReceivedEvent != null) {
            processEvent(licensePlateDataReceivedEvent);
        }
    }

    public void sellCar(final View clickedButton) {
        final MpDataModel model = MpDataModel.getInstance();
        if (model.isUserLoggedIn()) {
            startSyi();
        } else {
            // Logged-out users are asked to log in first; the flow resumes in the
            // UserLoginSuccessfulEvent handler.
            LoginOptionsDialogFragment.showWithMessage(getFragmentManager(), getResources().getString(R.string.syiLoginForSyi));
        }
    }

    public void onEventMainThread(final LicensePlateDataReceivedEvent event) {
        // Stored before processEvent, which reads this field; removing the sticky event keeps it
        // from being delivered again.
        licensePlateDataReceivedEvent = event;
        processEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }
}
