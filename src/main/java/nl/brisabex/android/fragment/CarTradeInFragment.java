/*
 * Screen with two states, an input form (plate and mileage) and a result view. Typing formats the
 * plate and turns the calculate button on only for a valid plate. Pressing it hides the form,
 * shows a waiting dialog and asks the API for plate data. The answer arrives as a
 * LicensePlateDataReceivedEvent on the main thread; it is stored, saved across recreation and
 * drawn by processEvent. The sell button, or a later login success, starts SyiActivity and
 * finishes the host.
 */
package nl.brisabex.android.fragment;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.CarPriceAdvice;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.LicensePlateDataReceivedEvent;
import nl.brisabex.android.event.UserLoginSuccessfulEvent;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.LicensePlateInputController;
import nl.brisabex.android.syi.SyiActivity;
import nl.brisabex.android.utils.KeyboardUtils;
import nl.brisabex.android.utils.PriceUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Fragment to show the car trade in flow
 */
public class CarTradeInFragment extends MpFragment {

    /**
     * Bundle key for the last received plate event, so a recreated fragment redraws the result
     * without a new request.
     */
    public static final String LICENSE_PLATE_DATA_RECEIVED_EVENT = "licensePlateDataReceivedEvent";

    /**
     * Taken from the "statedFromSaleability" argument and passed on to SyiActivity under the same
     * key.
     */
    private boolean isStartedFromSaleabilityPage = false;

    private LicensePlateInputController licensePlateInputController;

    /**
     * Non-null once a result has arrived or been restored; processEvent reads it and
     * onSaveInstanceState writes it.
     */
    private LicensePlateDataReceivedEvent licensePlateDataReceivedEvent;

    // views for CalculationInput
    @BindView(R.id.calculationInputContainer) View calculationInputContainer;
    @BindView(R.id.licensePlateInput) EditText licensePlateInput;
    @BindView(R.id.mileageInput) TextView mileageInput;
    @BindView(R.id.R2brChance) TextView calculateValueButton;

    // views for CalculationResult
    @BindView(R.id.calculationResultContainer) View calculationResultContainer;
    @BindView(R.id.licensePlateText) TextView licensePlateText;
    @BindView(R.id.carDescription) TextView carDescription;
    @BindView(R.id.carPrice) TextView carPrice;
    @BindView(R.id.sellCarButton) TextView sellCarButton;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean gives false when the key is absent.
            isStartedFromSaleabilityPage = arguments.getBoolean("statedFromSaleability");
        }

        if (savedState != null && savedState.containsKey(LICENSE_PLATE_DATA_RECEIVED_EVENT)) {
            licensePlateDataReceivedEvent = (LicensePlateDataReceivedEvent) savedState.getSerializable(LICENSE_PLATE_DATA_RECEIVED_EVENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cars_trade_in, container, false);
        unbinder = ButterKnife.bind(this, v);

        configLicensePlateInput(v);

        // The restored result is replayed only after ButterKnife.bind, because processEvent writes
        // to the bound views.
        if (licensePlateDataReceivedEvent != null) {
            processEvent(licensePlateDataReceivedEvent);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (licensePlateDataReceivedEvent != null) {
            outState.putSerializable(LICENSE_PLATE_DATA_RECEIVED_EVENT, licensePlateDataReceivedEvent);
        }
    }

    private void configLicensePlateInput(View v) {
        licensePlateInput.requestFocus();
        licensePlateInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Created once, on first use, and reused by every later text change.
     */
    private LicensePlateInputController getLicensePlateController() {
        if (licensePlateInputController == null) {
            licensePlateInputController = LicensePlateInputController.createInstance(true);
        }
        return licensePlateInputController;
    }

    private void processEvent(LicensePlateDataReceivedEvent event) {
        // Closes the dialog that getLicensePlate opened.
        WaitingDialogFragment.hideWaitingDialog(this.getActivity());

        // Show results screen and fill the results
        calculationInputContainer.setVisibility(View.GONE);
        calculationResultContainer.setVisibility(View.VISIBLE);

        licensePlateText.setText(getFilledInLicenseplate());

        CarPriceAdvice.Data data;
        // An error, missing data or an advisedPrice of 0 or less all lead to the no-price branch.
        // Both callers pass the object held in licensePlateDataReceivedEvent, so both reads in
        // this condition reach the same data. advisedPrice is in cents and goes to
        // centsToEuroString.
        if (!event.hasError() && (data = event.licensePlateData.carPriceAdvice.data) != null && licensePlateDataReceivedEvent.licensePlateData.carPriceAdvice.data.advisedPrice > 0) {
            // We have price advice
            carPrice.setText(PriceUtils.centsToEuroString(data.advisedPrice));
        } else {
            // No price advice available, hide the price views
            findViewById(R.id.carPriceText).setVisibility(View.GONE);
            findViewById(R.id.carPrice).setVisibility(View.GONE);
            findViewById(R.id.sellersOnMpText).setVisibility(View.GONE);
            findViewById(R.id.noCarInfoText).setVisibility(View.VISIBLE);
            // With no price, the sell button gets a different label.
            sellCarButton.setText(R.string.placeOnMp);
        }

        // Without a title, carDescription keeps its layout text.
        if (event.licensePlateData != null && !TextUtils.isEmpty(event.licensePlateData.title)) {
            carDescription.setText(event.licensePlateData.title);
        }
    }

    /**
     * Runs after each edit, including this method's own setText calls.
     */
    @OnTextChanged(value= R.id.licensePlateInput, callback= OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onTextChanged(Editable licensePlateInputEditable)
    {
        String licensePlate = licensePlateInputEditable.toString();

        if (getLicensePlateController().isValidLicensePlate(licensePlate)) {
            String formatedLicencePlate = getLicensePlateController().formatLicensePlate(licensePlate);
            // When formatting changes the text, setText runs this callback again; the second pass
            // finds the text unchanged and turns the button on. The cursor is moved back to the
            // end after each setText.
            if (!formatedLicencePlate.equals(licensePlate)) {
                licensePlateInput.setText(formatedLicencePlate);
                licensePlateInput.setSelection(licensePlateInput.getText().length());
            } else {
                calculateValueButton.setEnabled(true);
            }
        } else {
            calculateValueButton.setEnabled(false);
            // While the plate is invalid, text that is not all uppercase is replaced by its
            // uppercase form, which again runs this callback.
            if (!licensePlate.equals(licensePlate.toUpperCase())) {
                licensePlateInput.setText(licensePlate.toUpperCase());
                licensePlateInput.setSelection(licensePlateInput.getText().length());
            }
        }
    }

    @OnClick(R.id.R2brChance)
    public void calculateValue(View v) {
        // The form disappears at once, but the result container appears only when processEvent
        // runs.
        calculationInputContainer.setVisibility(View.GONE);
        getLicensePlate(getFilledInLicenseplate());
        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN, "Submit", getFilledInLicenseplate());
    }

    /**
     * The keyboard and dialog are handled only when attached, but the request is always sent.
     * Nothing is returned; the screen changes only when a LicensePlateDataReceivedEvent reaches
     * onEventMainThread.
     */
    public void getLicensePlate(String licensePlate) {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
            WaitingDialogFragment.showWaitingDialog(getActivity());
        }
        ApiProvider.getInstance().getMergedApi().getLicensePlateData(licensePlate, getFilledInMileage());
    }

    @OnClick(R.id.sellCarButton)
    public void sellCar(View v) {
        // A logged-out user gets the login dialog instead; the UserLoginSuccessfulEvent handler
        // continues once login succeeds.
        if (MpDataModel.isUserLoggedIn()) {
            startSyi();
        } else {
            LoginOptionsDialogFragment.showWithMessage(getFragmentManager(), getResources().getString(R.string.syiLoginForSyi));
        }
    }

    // User has logged in, now continue with SYI
    public void onEventMainThread(UserLoginSuccessfulEvent event) {
        startSyi();
    }

    // Start trading in car, in the SYI flow
    private void startSyi() {
        // The mileage extra is null when the field is empty.
        Intent i = new Intent(getActivity(), SyiActivity.class);
        i.putExtra("licenseplate", getFilledInLicenseplate());
        i.putExtra("mileage", getFilledInMileage());
        i.putExtra("statedFromSaleability", isStartedFromSaleabilityPage);
        this.startActivity(i);
        // Finishing the host means leaving SYI does not come back to this screen.
        this.getActivity().finish();
        // The label is the plate and the price text shown, joined by a colon.
        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN, "OpenSYI", getFilledInLicenseplate() + ":" + carPrice.getText());
    }

    /**
     * onEvent for LicensePlateDataReceivedEvent
     */
    public void onEventMainThread(LicensePlateDataReceivedEvent event) {
        // Stored before processEvent, which reads the field, and so that onSaveInstanceState keeps
        // it.
        this.licensePlateDataReceivedEvent = event;
        processEvent(this.licensePlateDataReceivedEvent);
        // Removing the sticky copy stops the same result from being delivered again later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @NonNull
    private String getFilledInLicenseplate() {
        return this.licensePlateInput.getText().toString();
    }

    private String getFilledInMileage() {
        String mileageText = mileageInput.getText().toString();
        // Empty mileage becomes null for both the API call and SYI.
        return TextUtils.isEmpty(mileageText) ? null : mileageText;
    }
}
