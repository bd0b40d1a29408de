/*
 * Runs a screen where the user enters a seven-character verification code, one character per
 * field, and sends it for checking. Typing, backspace, pasting and an observed incoming SMS all
 * write into the seven fields. After each change setIsAllCodeIsEntered recomputes isCodeEntered
 * and enables the verify button only when every field is non-empty. verifyCode and resendCode call
 * ApiProvider endpoints, and the outcomes are handled in the onEventMainThread methods, which hide
 * the progress bar, remove the sticky event and then show an error or finish. A resend reply
 * starts a 5000 ms timer that keeps the resend link hidden; its running flag survives activity
 * recreation through the saved state.
 */
package nl.brisabex.android.twofactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import nl.brisabex.android.datamodel.confirmation.Confirmation;
import com.evtetec.android.core.datamodel.twofactor.ResendCodeBody;
import com.evtetec.android.core.datamodel.twofactor.VerificationCodeBody;
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters;
import com.evtetec.android.core.eventbus.MpEvent;
import nl.brisabex.android.twofactor.TwoFactorConfirmationRequest;
import nl.brisabex.android.twofactor.TwoFactorLoginRequest;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.utils.SimpleTextWatcher;
import com.evtetec.android.tracking.analytics.GAEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.event.app.chat.payment.kyc.ResendCodeWaitTimeCompletedEvent;
import nl.brisabex.android.event.chat.payment.kyc.ResendVerificationCodeEvent;
import com.evtetec.android.core.navigation.feature.twofactorauthentication.NavigationActionsTwoFactorAuthentication;
import nl.brisabex.android.event.chat.payment.kyc.VerifyTwoFactorCodeEvent;
import nl.brisabex.android.uielements.ButteryProgressBar;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.jetbrains.annotations.NotNull;

public class TwoFactorVerificationEnterCode extends TwoFactorVerificationBase {

    /**
     * Saved-state key for isResendCodeTimerRunning. onSaveInstanceState writes it and onCreate
     * reads it back.
     */
    static final String IS_RESEND_CODE_TIMER_RUNNING = "IsResendCodeTimerRunning";
    /**
     * Result extra key under which putExtras stores the login response from a successful verify
     * event. It reuses the navigation constant, so readers of that navigation extra find the
     * value.
     */
    public static final String LOGIN_RESPONSE = NavigationActionsTwoFactorAuthentication.EXTRA_LOGIN_RESPONSE;

    @VisibleForTesting
    public static final String USER_PHONE_NUMBER = "UserPhoneNumber";

    /**
     * Wait in milliseconds before the resend link returns. It is also passed as the tick interval,
     * so the timer's work is done only in onFinish.
     */
    private static final int RESEND_CODE_REQUEST_DISABLE_DELAY = 5000;
    /**
     * Error codes that isKnown2FAError treats as known failures. For these the server's message is
     * shown inline instead of the generic retry snackbar.
     */
    private static final List<String> twoFAErrorList = Arrays.asList("USER_BLOCKED", "VERIFICATION_FAILED", "VERIFICATION_NOT_FOUND", "VERIFICATION_CODE_BLOCKED", "VERIFICATION_REQUESTS_BLOCKED");

    @Nullable
    private TwoFactorLoginRequest twoFactorLoginRequest;
    @Nullable
    private TwoFactorConfirmationRequest twoFactorConfirmationRequest;
    @Nullable
    private TwoFactorGaEvents twoFactorGaEvents;

    TextView verifyCode;
    TextView resendCode;
    TextView incorrectCodeText;
    ButteryProgressBar progressBar;

    EditText verificationCode1;
    EditText verificationCode2;
    EditText verificationCode3;
    EditText verificationCode4;
    EditText verificationCode5;
    EditText verificationCode6;
    EditText verificationCode7;

    protected EditText[] verificationCodes;

    /**
     * Cached result of the last setIsAllCodeIsEntered call. verifyCode does nothing while it is
     * false.
     */
    private boolean isCodeEntered;
    /**
     * True from a resend reply until the wait-complete event arrives. It decides whether onCreate
     * shows the resend link and restarts the timer.
     */
    private boolean isResendCodeTimerRunning;

    /**
     * Acts only when the caret is at the start of a field, for example when the field is empty,
     * and then moves focus to the previous field. Returning false lets the key event continue to
     * the EditText's default handling.
     */
    View.OnKeyListener onVerificationCodeKeyListener = (v, keyCode, keyEvent) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && ((EditText) v).getSelectionEnd() == 0) {
            handleVerificationKeyDeleteAction(v);
        }
        return false;
    };

    /**
     * Posts the completion event sticky instead of touching views directly. The sticky event stays
     * available to a subscriber that registers later, which is why the handler removes it after
     * use.
     */
    private CountDownTimer resendCodeTimer = new CountDownTimer(RESEND_CODE_REQUEST_DISABLE_DELAY, RESEND_CODE_REQUEST_DISABLE_DELAY) {

        public void onTick(long millisUntilFinished) {
            // Do nothing
        }

        public void onFinish() {
            EventBus.getDefault().postSticky(new ResendCodeWaitTimeCompletedEvent());
        }

    };

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * wires the buttons and the key, focus and text listeners of all seven fields.
     */
    private void bindViews() {
        verifyCode = findViewById(R.id.verifyCode);
        resendCode = findViewById(R.id.resendCode);
        incorrectCodeText = findViewById(R.id.incorrectCodeText);
        progressBar = findViewById(R.id.progressBar);

        verifyCode.setOnClickListener(view -> TwoFactorVerificationEnterCode.this.verifyCode());
        resendCode.setOnClickListener(view -> TwoFactorVerificationEnterCode.this.resendCode());

        // Initialize verification code EditTexts
        verificationCode1 = findViewById(R.id.verificationCode1);
        verificationCode2 = findViewById(R.id.verificationCode2);
        verificationCode3 = findViewById(R.id.verificationCode3);
        verificationCode4 = findViewById(R.id.verificationCode4);
        verificationCode5 = findViewById(R.id.verificationCode5);
        verificationCode6 = findViewById(R.id.verificationCode6);
        verificationCode7 = findViewById(R.id.verificationCode7);

        // Array order is the typing order. handleVerificationCodeForIndex and
        // setVerificationCodesFromString both step through fields by their position in this array.
        verificationCodes = new EditText[]{verificationCode1, verificationCode2, verificationCode3, verificationCode4, verificationCode5, verificationCode6, verificationCode7};

        for (EditText verificationCode : verificationCodes) {
            verificationCode.setOnKeyListener(onVerificationCodeKeyListener);
            // Any focus change re-checks completeness, so the verify button follows the current
            // field contents.
            verificationCode.setOnFocusChangeListener((v, hasFocus) -> setIsAllCodeIsEntered());
        }

        // The bound is length - 1, so only indices 0 to 5 get this watcher.
        // handleVerificationCodeForIndex reads index + 1, and the seventh field, which has no next
        // field, gets its own watcher below.
        for (int i = 0; i < verificationCodes.length - 1; i++) {
            // Final copy of the loop index, captured by the anonymous watcher.
            final int index = i;
            verificationCodes[index].addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    handleVerificationCodeForIndex(index);
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    // More than one character in a single field counts as a paste and is spread
                    // across the fields. For example, pasting "1234567" into the first field gives
                    // length 7, and each field gets one character.
                    if (s.length() > 1) {
                        setVerificationCodesFromString(s.toString());
                    }
                }
            });
        }

        verificationCode7.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NotNull Editable s) {
                // The last field has no next field, so this watcher only re-checks completeness
                // and clears any shown error.
                setIsAllCodeIsEntered();
                getIncorrectCodeText().setVisibility(View.GONE);
            }
        });
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull Boolean shouldShowSuccessScreen, @Nullable TwoFactorGaEvents twoFactorGaEvents) {
        Intent intent = new Intent(context, TwoFactorVerificationEnterCode.class);
        intent.putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, shouldShowSuccessScreen);
        // This literal key must match the one initExtras reads back.
        intent.putExtra("EXTRA_GA_EVENTS", twoFactorGaEvents);
        return intent;
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull Boolean shouldShowSuccessScreen, @Nullable String userPhoneNumber, @Nullable TwoFactorConfirmationRequest twoFactorConfirmationRequest, @Nullable TwoFactorGaEvents twoFactorGaEvents) {
        Intent intent = new Intent(context, TwoFactorVerificationEnterCode.class);
        intent.putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, shouldShowSuccessScreen);
        intent.putExtra(USER_PHONE_NUMBER, userPhoneNumber);
        intent.putExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST, twoFactorConfirmationRequest);
        intent.putExtra("EXTRA_GA_EVENTS", twoFactorGaEvents);
        return intent;
    }

    private String getTwoFactorEnterCodeMessage() {

        // A login request supplies its own message. Otherwise the message is built from the phone
        // number extra.
        if (getTwoFactorLoginRequest() != null) {
            return getTwoFactorLoginRequest().getLoginMessage();
        } else {
            return getString(R.string.weSendTheCodeForPhoneNumber, getIntent().getStringExtra(USER_PHONE_NUMBER));
        }
    }

    /**
     * Each extra is read only if present, so a missing one leaves its field null. With no login
     * and no confirmation request, verifyCode falls through to the plain setup call.
     */
    private void initExtras() {
        if (getIntent().hasExtra(EXTRA_TWO_FACTOR_LOGIN_REQUEST)) {
            twoFactorLoginRequest = (TwoFactorLoginRequest) getIntent().getSerializableExtra(EXTRA_TWO_FACTOR_LOGIN_REQUEST);
        }
        if (getIntent().hasExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST)) {
            twoFactorConfirmationRequest = (TwoFactorConfirmationRequest) getIntent().getSerializableExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST);
        }
        if (getIntent().hasExtra("EXTRA_GA_EVENTS")) {
            twoFactorGaEvents = (TwoFactorGaEvents) getIntent().getSerializableExtra("EXTRA_GA_EVENTS");
        }
    }

    /**
     * HTTP 400 counts as known whatever the error code. Otherwise the event needs an error whose
     * code is in twoFAErrorList. Example: status 500 with "USER_BLOCKED" is known, while status
     * 500 with any other code is not.
     */
    private boolean isKnown2FAError(MpEvent event) {
        if (event.getLastHttpStatusCode() == 400) {
            return true;
        } else if (event.hasError() && event.getErrorCode() != null) {
            return twoFAErrorList.contains(event.getErrorCode());
        } else {
            return false;
        }
    }

    /**
     * Like the tracking helpers below, this checks both the events holder and the specific event
     * for null before tracking.
     */
    private void trackCancelEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getEnterCodeCancelEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getEnterCodeCancelEvent());
        }
    }

    private void trackEnterCodeErrorEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getEnterCodeErrorEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getEnterCodeErrorEvent());
        }
    }

    private void trackEnterCodeSuccessEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getEnterCodeSuccessEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getEnterCodeSuccessEvent());
        }
    }

    /**
     * Uses trackPageView instead of trackEvent, and it runs on every onResume, so returning to the
     * screen counts as a new view.
     */
    private void trackPageViewEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getEnterCodePageViewEvent() != null) {
            MpAnalyticsTracker.trackPageView(getTwoFactorGaEvents().getEnterCodePageViewEvent());
        }
    }

    private void trackResendCodeErrorEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getResendCodeErrorEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getResendCodeErrorEvent());
        }
    }

    private void trackResendCodeSuccessEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getResendCodeSuccessEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getResendCodeSuccessEvent());
        }
    }

    private void trackStartEventIfExists() {
        if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getEnterCodeStartEvent() != null) {
            trackEvent(getTwoFactorGaEvents().getEnterCodeStartEvent());
        }
    }

    /**
     * Each setText fires the field watchers. moveToNextFocus then leaves focus in place because
     * the field is empty, and the completeness check disables the verify button.
     */
    void clearVerificationCode() {
        for (EditText verificationCode : verificationCodes) {
            verificationCode.setText("");
        }
    }

    @Override
    public void closeSelf() {
        // The cancel event is tracked after the base class has closed the screen.
        super.closeSelf();
        trackCancelEventIfExists();
    }

    void enableSendCodeButton(boolean enable) {
        getVerifyCode().setEnabled(enable);
        // The text colour follows the enabled state, so a disabled button is shown in the hint
        // colour.
        getVerifyCode().setTextColor(getColorRes(enable ? R.color.textAndIconsInverse : R.color.inputTextHint));
    }

    @VisibleForTesting
    void finishWithResult(VerifyTwoFactorCodeEvent event) {
        Intent intent = new Intent();
        putExtras(intent, event);
        finishWithResult(RESULT_OK, intent);
    }

    @VisibleForTesting
    String getEnteredCode() {
        // Joins the fields in order. verifyCode calls this only after all seven are non-empty.
        return getVerificationCode1().getText().toString() +
                getVerificationCode2().getText().toString() +
                getVerificationCode3().getText().toString() +
                getVerificationCode4().getText().toString() +
                getVerificationCode5().getText().toString() +
                getVerificationCode6().getText().toString() +
                getVerificationCode7().getText().toString();
    }

    TextView getIncorrectCodeText() {
        return incorrectCodeText;
    }

    ButteryProgressBar getProgressBar() {
        return progressBar;
    }

    TextView getResendCode() {
        return resendCode;
    }

    @VisibleForTesting
    ResendCodeBody getResendCodeRequestBody() {

        if (getTwoFactorConfirmationRequest() != null) {
            Confirmation confirmation = getTwoFactorConfirmationRequest().getConfirmation();

            return new ResendCodeBody(confirmation.getKey(), confirmation.getMagicToken());
        } else {
            return new ResendCodeBody();
        }
    }

    CountDownTimer getResendCodeTimer() {
        return resendCodeTimer;
    }

    @Nullable
    @VisibleForTesting
    TwoFactorConfirmationRequest getTwoFactorConfirmationRequest() {
        return twoFactorConfirmationRequest;
    }

    @Nullable
    @VisibleForTesting
    TwoFactorGaEvents getTwoFactorGaEvents() {
        return twoFactorGaEvents;
    }

    @Nullable
    @VisibleForTesting
    TwoFactorLoginRequest getTwoFactorLoginRequest() {
        return twoFactorLoginRequest;
    }

    @Nullable
    @VisibleForTesting
    VerificationParameters getTwoFactorVerificationParameters() {
        // Delegates to TwoFactorTokenGenerator with this activity as context. The result may be
        // null.
        return TwoFactorTokenGenerator.getTwoFAVerificationParameters(this);
    }

    EditText getVerificationCode1() {
        return verificationCode1;
    }

    EditText getVerificationCode2() {
        return verificationCode2;
    }

    EditText getVerificationCode3() {
        return verificationCode3;
    }

    EditText getVerificationCode4() {
        return verificationCode4;
    }

    EditText getVerificationCode5() {
        return verificationCode5;
    }

    EditText getVerificationCode6() {
        return verificationCode6;
    }

    EditText getVerificationCode7() {
        return verificationCode7;
    }

    @VisibleForTesting
    VerificationCodeBody getVerificationCodeBody() {
        // Body with the entered code and verification parameters, used for login and for setup
        // without a confirmation request.
        return new VerificationCodeBody(getEnteredCode(), getTwoFactorVerificationParameters());
    }

    @VisibleForTesting
    VerificationCodeBody getVerificationCodeBodyWithMagicToken(@NonNull TwoFactorConfirmationRequest twoFactorConfirmationRequest) {
        Confirmation confirmation = twoFactorConfirmationRequest.getConfirmation();

        return new VerificationCodeBody(getEnteredCode(),
                getTwoFactorVerificationParameters(),
                confirmation.getKey(),
                confirmation.getMagicToken());
    }

    TextView getVerifyCode() {
        return verifyCode;
    }

    /**
     * The index must be between 0 and 5, because the method reads the following field at index +
     * 1.
     */
    protected void handleVerificationCodeForIndex(int index) {
        // Completeness is re-checked after the focus move, so the button reflects every keystroke.
        moveToNextFocus(verificationCodes[index], verificationCodes[index + 1]);
        setIsAllCodeIsEntered();
    }

    void handleVerificationKeyDeleteAction(View v) {
        // Each field's id maps to the field before it. verificationCode1 has no branch, so a
        // backspace at its start does nothing here.
        int id = v.getId();
        if (id == R.id.verificationCode2) {
            getVerificationCode1().requestFocus();
            // Puts the caret at the end of the previous field, so further deleting removes that
            // field's character.
            getVerificationCode1().setSelection(getVerificationCode1().getText().length());
        } else if (id == R.id.verificationCode3) {
            getVerificationCode2().requestFocus();
            getVerificationCode2().setSelection(getVerificationCode2().getText().length());
        } else if (id == R.id.verificationCode4) {
            getVerificationCode3().requestFocus();
            getVerificationCode3().setSelection(getVerificationCode3().getText().length());
        } else if (id == R.id.verificationCode5) {
            getVerificationCode4().requestFocus();
            getVerificationCode4().setSelection(getVerificationCode4().getText().length());
        } else if (id == R.id.verificationCode6) {
            getVerificationCode5().requestFocus();
            getVerificationCode5().setSelection(getVerificationCode5().getText().length());
        } else if (id == R.id.verificationCode7) {
            getVerificationCode6().requestFocus();
            getVerificationCode6().setSelection(getVerificationCode6().getText().length());
        }
    }

    boolean isCodeEntered() {
        return isCodeEntered;
    }

    boolean isResendCodeTimerRunning() {
        return isResendCodeTimerRunning;
    }

    @VisibleForTesting
    void launchSuccessScreen(VerifyTwoFactorCodeEvent event) {
        // The success screen receives the same extras as a direct result would. Its outcome comes
        // back in onActivityResult.
        Intent intent = TwoFactorVerificationSuccess.createIntent(this, getTwoFactorGaEvents());
        putExtras(intent, event);
        startActivityForResult(intent, 116);
    }

    void moveToNextFocus(EditText currentEditText, EditText nextEditText) {
        // Moves only when the current field is non-empty, so clearing a field does not jump ahead.
        // The error text is hidden in either case.
        if (!currentEditText.getText().toString().isEmpty()) {
            nextEditText.requestFocus();
            nextEditText.setSelection(nextEditText.getText().length());
        }
        getIncorrectCodeText().setVisibility(View.GONE);
    }

    void observeIncomingSms() {
        IncomingSmsViewModelFactory viewModelFactory = new IncomingSmsViewModelFactory();

        // The ViewModel is scoped to this activity through the provider, so the observation is
        // tied to this activity's lifecycle.
        final IncomingSmsViewModel incomingSmsViewModel = new ViewModelProvider(this, viewModelFactory).get(IncomingSmsViewModel.class);
        incomingSmsViewModel.getVerificationCode().observe(this, verificationCode -> {
            // Only a non-null array of exactly seven values is accepted. It fills the fields and
            // submits at once.
            if (verificationCode != null && verificationCode.length == 7) {
                setVerificationCodes(verificationCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result, including the one from the success screen, is passed through unchanged
        // and finishes this screen.
        finishWithResult(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: bindViews must follow setContentView, and initExtras must run before the
        // message text that reads the login request.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.two_factor_verfification_enter_code);

        bindViews();
        initExtras();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.stepTwo));
            // The close button tracks its click event, if one is configured, before closing the
            // overlay activities.
            toolbar.setNavigationOnClickListener(view -> {
                if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getClickVerificationCodeCloseButton() != null) {
                    MpAnalyticsTracker.trackEvent(getTwoFactorGaEvents().getClickVerificationCodeCloseButton());
                }
                finishOverlayActivities();
            });
        }

        // After recreation the flag is restored and a running wait is started again, so the resend
        // link stays hidden until the completion event arrives. The start event is tracked only on
        // first creation, not on recreation.
        if (savedInstanceState != null) {
            isResendCodeTimerRunning = savedInstanceState.getBoolean(IS_RESEND_CODE_TIMER_RUNNING);
            // A wait that was running is started again with the full delay, because no remaining
            // time is saved.
            if (isResendCodeTimerRunning) {
                getResendCodeTimer().start();
            }
        } else {
            trackStartEventIfExists();
        }

        // Hides the resend link while a wait is in progress. On first creation the flag is false,
        // so the link shows.
        getResendCode().setVisibility((isResendCodeTimerRunning() ? View.GONE : View.VISIBLE));
        // Fields start empty here, so this normally disables the verify button.
        setIsAllCodeIsEntered();

        ((TextView) findViewById(R.id.sendCodeForPhoneNumber)).setText(getTwoFactorEnterCodeMessage());

        observeIncomingSms();
    }

    /**
     * Handles the resend reply. The wait starts on success and on failure alike, so the link stays
     * hidden for 5000 ms in both cases.
     */
    public void onEventMainThread(ResendVerificationCodeEvent event) {
        MultiScreenHelper.changeVisibility(getProgressBar(), View.GONE);

        isResendCodeTimerRunning = true;
        getResendCodeTimer().start();

        if (event.hasError()) {
            if (isKnown2FAError(event)) {
                // Known errors put the server message under the fields. Other errors get a short
                // generic snackbar.
                getIncorrectCodeText().setVisibility(View.VISIBLE);
                getIncorrectCodeText().setText(event.getErrorMessage());
            } else {
                Snackbar.make(verifyCode, getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
            }

            trackResendCodeErrorEventIfExists();
        } else {
            trackResendCodeSuccessEventIfExists();
        }

        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled only when the activity is finishing. During recreation it is left
        // running, and the new instance starts its own from the saved flag.
        if (isFinishing()) {
            getResendCodeTimer().cancel();
            resendCodeTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageViewEventIfExists();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the wait flag across recreation so onCreate can restore the hidden link.
        outState.putBoolean(IS_RESEND_CODE_TIMER_RUNNING, isResendCodeTimerRunning());
    }

    @VisibleForTesting
    void putExtras(Intent intent, VerifyTwoFactorCodeEvent event) {
        // Copies all launch extras first, so the result carries the request extras back. The login
        // response is added only when present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (event.getLoginResponse() != null) {
            intent.putExtra(LOGIN_RESPONSE, event.getLoginResponse());
        }
    }

    public void resendCode() {
        // Clearing the fields disables verify until a new code is typed.
        clearVerificationCode();

        // Hides the link at once, so it cannot be tapped again before the reply arrives and starts
        // the wait.
        getResendCode().setVisibility(View.GONE);

        // The login flow resends by request id with the verification parameters. The setup flow
        // uses the body from getResendCodeRequestBody.
        if (getTwoFactorLoginRequest() != null) {
            ApiProvider.getInstance().getMergedApi().resendCodeForTwoFactorLogin(getTwoFactorLoginRequest().getRequestId(), getTwoFactorVerificationParameters());
        } else {
            ApiProvider.getInstance().getMergedApi().requestResendCodeForTwoFactorSetup(getResendCodeRequestBody());
        }
    }

    void setIsAllCodeIsEntered() {
        // True only when all seven fields hold at least one character. The short-circuit stops at
        // the first empty field.
        isCodeEntered = !getVerificationCode1().getText().toString().isEmpty() &&
                !getVerificationCode2().getText().toString().isEmpty() &&
                !getVerificationCode3().getText().toString().isEmpty() &&
                !getVerificationCode4().getText().toString().isEmpty() &&
                !getVerificationCode5().getText().toString().isEmpty() &&
                !getVerificationCode6().getText().toString().isEmpty() &&
                !getVerificationCode7().getText().toString().isEmpty();

        enableSendCodeButton(isCodeEntered);
    }

    void setVerificationCodes(int[] verificationCode) {
        // Each value is turned into text with String.valueOf. Setting the text fires the field
        // watchers, which move focus forward field by field.
        getVerificationCode1().setText(String.valueOf(verificationCode[0]));
        getVerificationCode2().setText(String.valueOf(verificationCode[1]));
        getVerificationCode3().setText(String.valueOf(verificationCode[2]));
        getVerificationCode4().setText(String.valueOf(verificationCode[3]));
        getVerificationCode5().setText(String.valueOf(verificationCode[4]));
        getVerificationCode6().setText(String.valueOf(verificationCode[5]));
        getVerificationCode7().setText(String.valueOf(verificationCode[6]));

        // Focus and caret are then put at the end of the last field, whatever the watchers did.
        getVerificationCode7().requestFocus();
        getVerificationCode7().setSelection(getVerificationCode7().getText().length());

        setIsAllCodeIsEntered();
        KeyboardUtils.hideSoftKeyboard(this, true);

        // Unlike a pasted code, a code from an SMS is submitted right away.
        verifyCode();
    }

    void setVerificationCodesFromString(String codeString) {
        // Copies min(7, length) characters, one per field. Example: "123" fills fields one to
        // three and leaves four to seven as they were, and "12345678" fills all seven and drops
        // the "8".
        for (int i = 0; i < Math.min(verificationCodes.length, codeString.length()); i++) {
            verificationCodes[i].setText(codeString.substring(i, i + 1));
        }

        // Only a full-length paste moves focus to the end and hides the keyboard. A pasted code is
        // not submitted automatically.
        if (codeString.length() >= verificationCodes.length) {
            getVerificationCode7().requestFocus();
            getVerificationCode7().setSelection(getVerificationCode7().getText().length());

            setIsAllCodeIsEntered();
            KeyboardUtils.hideSoftKeyboard(this, true);
        }
    }

    @VisibleForTesting
    boolean shouldShowSuccessScreen() {
        // Without an intent or the extra, the result defaults to false, so the screen finishes
        // directly.
        if (getIntent() != null) {
            return getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false);
        } else {
            return false;
        }
    }

    @VisibleForTesting
    void trackEvent(@NonNull GAEvent event) {
        MpAnalyticsTracker.trackEvent(event);
    }

    public void verifyCode() {
        // Does nothing until every field is filled, as the last setIsAllCodeIsEntered call
        // recorded.
        if (isCodeEntered()) {
            MultiScreenHelper.changeVisibility(getProgressBar(), View.VISIBLE);

            // A login request takes precedence over a confirmation request. With neither, the
            // plain setup body is sent.
            if (getTwoFactorLoginRequest() != null) {
                ApiProvider.getInstance().getMergedApi().verifyTwoFactorCodeForLogin(getTwoFactorLoginRequest().getRequestId(), getVerificationCodeBody());
            } else if (getTwoFactorConfirmationRequest() != null) {
                ApiProvider.getInstance().getMergedApi().verifyCodeForTwoFactorSetup(getVerificationCodeBodyWithMagicToken(getTwoFactorConfirmationRequest()));
            } else {
                ApiProvider.getInstance().getMergedApi().verifyCodeForTwoFactorSetup(getVerificationCodeBody());
            }

            if (getTwoFactorGaEvents() != null && getTwoFactorGaEvents().getClickVerifyCodeEvent() != null) {
                MpAnalyticsTracker.trackEvent(getTwoFactorGaEvents().getClickVerifyCodeEvent());
            }
            // The keyboard is hidden after sending, while the progress bar stays up until the
            // reply event arrives.
            KeyboardUtils.hideSoftKeyboard(this, true);
        }
    }

    /**
     * Handles the verify reply. On error the entered code stays in the fields, and on success the
     * screen either shows the success screen or finishes.
     */
    public void onEventMainThread(VerifyTwoFactorCodeEvent event) {
        MultiScreenHelper.changeVisibility(getProgressBar(), View.GONE);
        EventBus.getDefault().removeStickyEvent(event);

        // Same error split as the resend handler: known errors appear inline, and other errors get
        // the generic snackbar.
        if (event.hasError()) {
            if (isKnown2FAError(event)) {
                getIncorrectCodeText().setVisibility(View.VISIBLE);
                getIncorrectCodeText().setText(event.getErrorMessage());
            } else {
                Snackbar.make(verifyCode, getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
            }
            trackEnterCodeErrorEventIfExists();
        } else {
            trackEnterCodeSuccessEventIfExists();
            if (shouldShowSuccessScreen()) {
                launchSuccessScreen(event);
            } else if (getIntent().getBooleanExtra(EXTRA_FROM_2FA_U_LINK, false)) {
                // Uses the application context, so the toast is not tied to this activity, which
                // finishes right after.
                Toast.makeText(getApplicationContext(),
                        R.string.twoFAPhoneNumberAddSuccessMessage,
                        Toast.LENGTH_LONG).show();
                finishWithResult(event);
            } else {
                finishWithResult(event);
            }
        }
    }

    /**
     * Ends the resend wait by clearing the flag, showing the link and removing the sticky event so
     * it is not handled twice.
     */
    public void onEventMainThread(ResendCodeWaitTimeCompletedEvent event) {
        isResendCodeTimerRunning = false;
        getResendCode().setVisibility(View.VISIBLE);

        EventBus.getDefault().removeStickyEvent(event);
    }
}
