/*
 * Presents an email-and-password login dialog and starts the login request, and also offers a
 * static entry point that opens account creation in an in-app web view. showWithArguments stores a
 * prefilled email, an optional message and an extras bundle as arguments. onCreateDialog inflates
 * the layout, restores the password-visibility state and wires the listeners, and when no email
 * was given it launches the Google hint picker, whose result comes back in onActivityResult. Text
 * watchers keep the login button enabled only while the email is valid and the password is
 * non-empty, and doLogin checks both again before showing a progress dialog and handing the
 * credentials and two-factor parameters to LoginController. The eye-icon listener,
 * onSaveInstanceState and the restore step share isPasswordVisible, so the masking and the icon
 * survive recreation.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.evtetec.android.core.appresources.R;
import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.core.base.CurrentRunningEnvironment;
import com.evtetec.android.base.RunningEnvironment;
import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.core.networking.CurrentApiConfig;
import com.evtetec.android.tracking.analytics.AnalyticsEventData;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.login.LoginDialogListener;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.login.CustomWebViewActivity;
import nl.brisabex.android.datamodel.MpRequestCode;
import com.evtetec.android.core.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nl.brisabex.android.utils.analytics.AnalyticsLoginAndRegistration;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.android.twofactor.TwoFactorTokenGenerator;

import org.koin.java.KoinJavaComponent;

public class LoginDialogFragment extends DialogFragment {

    /**
     * Tag used when showWithArguments adds the dialog to the fragment manager.
     */
    public static final String LOGIN_DIALOG_TAG = "login_fragment";
    /**
     * The dialog message constant.
     */
    public static final String MESSAGE = "message";

    /**
     * State for storing password visibility (hidden or visible).
     */
    private static final String STATE_PASSWORD_VISIBLE = "show password icon state";

    /**
     * Argument key for the prefilled email; when the value is null or empty, the hint picker is
     * launched instead.
     */
    private static final String EMAIL_ADDRESS = "emailAddress";

    /**
     * Argument key for the caller's extras, which are passed unchanged to LoginController and to
     * the registration options dialog.
     */
    private static final String EXTRAS_BUNDLE = "extrasBundle";

    /**
     * The view fields stay null until createLoginWithActionDialog looks them up; validEmail and
     * validPassword check for that.
     */
    private EditText passwordField;
    private AutoCompleteTextView emailField;
    private View emailWarning;

    /**
     * The open eye is shown while the password is masked and the closed eye while it is readable,
     * so the icon shows what a tap will do.
     */
    private Drawable showPasswordEyeOpen;
    private Drawable showPasswordEyeClosed;
    /**
     * True while the password is shown in plain text; it is saved in onSaveInstanceState and read
     * back by restoreShowPasswordIconState.
     */
    private boolean isPasswordVisible;
    private final PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();

    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
    /**
     * Request code for the create-account web view when startCreateAccountFlow is asked for a
     * result.
     */
    private static final int CREATE_ACCOUNT_REQUEST = 72;

    /**
     * In debug builds the button label gets the environment name appended in parentheses; the
     * positive button runs doLogin.
     */
    private Dialog createDialog(@NonNull Activity activity, @NonNull View view) {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(activity);
        String titlePositiveButton = activity.getString(R.string.loginText);

        if (BaseApplication.Companion.isDebug()) {
            titlePositiveButton += " (" + CurrentRunningEnvironment.INSTANCE.getEnvironment().name() + ")";
        }

        builder.setView(view).setInverseBackgroundForced(true).setCancelable(false)
                .setPositiveButton(titlePositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        doLogin();
                    }
                });
        AlertDialog dialog = builder.create();

        // Release builds mark the window secure, which blocks screenshots and screen recording of
        // the entered credentials.
        if (BaseApplication.Companion.isRelease()) {
            Window window = dialog.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        return dialog;
    }

    /**
     * The views and drawables must be looked up before the restore step, because that step sets
     * the field's transformation and its right-hand icon.
     */
    private Dialog createLoginWithActionDialog(@NonNull FragmentActivity activity, Bundle savedInstance, String message, String email) {
        final View view = View.inflate(activity, nl.brisabex.android.R.layout.login_dialog, null);

        passwordField = view.findViewById(nl.brisabex.android.R.id.loginPassword);
        emailField = view.findViewById(nl.brisabex.android.R.id.loginEmail);
        emailWarning = view.findViewById(nl.brisabex.android.R.id.loginEmailWarning);
        showPasswordEyeOpen = AppCompatResources.getDrawable(activity,
                com.evtetec.android.core.designsystemtokens.R.drawable.eye_open_medium);
        showPasswordEyeClosed = AppCompatResources.getDrawable(activity, R.drawable.eye_closed_medium);

        restoreShowPasswordIconState(savedInstance);

        // The email text is set before setListeners adds the text watchers, so prefilling does not
        // fire them.
        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
        }
        setListeners(activity, view);

        setMessage(view, message);
        return createDialog(activity, view);
    }

    /**
     * Does nothing unless both inputs are valid; otherwise it logs the attempt, shows a progress
     * dialog tagged loginProgressDialog, and passes the credentials, the two-factor parameters,
     * the "Manual" source and the extras to LoginController. The outcome is handled outside this
     * class.
     */
    private void doLogin() {
        if (validEmail() && validPassword()) {
            String email = emailField.getText().toString();
            analyticsTracker.sendEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGIN_ATTEMPT.getValue(),
                    getString(R.string.tenantName));
            String password = passwordField.getText().toString();
            FragmentActivity activity = this.getActivity();

            FragmentManager fm = activity.getSupportFragmentManager();
            WaitingDialogFragment.newInstance(activity.getString(R.string.loggingIn))
                    .show(fm, "loginProgressDialog");

            LoginController.login(
                    email,
                    password,
                    TwoFactorTokenGenerator.getTwoFAVerificationParameters(activity),
                    "Manual",
                    getArguments().getBundle(EXTRAS_BUNDLE)
            );

        }
    }

    /**
     * Static so other screens can attach the same forgot-password action; it passes null to
     * openForgotPassword.
     */
    public static View.OnClickListener getForgotPasswordLinkListener(@NonNull final Activity activity) {
        return v -> activity.startActivity(NavigationActions.openForgotPassword(null));
    }

    /**
     * Each call returns a new watcher, and one is added to each field. It hides the email warning
     * once the email is valid but never shows it; only the password focus listener shows it.
     */
    private TextWatcher getInputValidator() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getDialog() != null && validEmail()) {
                    MultiScreenHelper.changeVisibility(emailWarning, View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonEnabledState();
            }
        };
    }

    /**
     * On the keyboard's Go action with valid inputs, this logs in and dismisses the dialog. It
     * returns false in every case, so the event is not marked as handled.
     */
    private TextView.OnEditorActionListener onPasswordEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_ACTION_GO && validEmail() && validPassword()) {
                    doLogin();
                    dismiss();
                }
                return consumed;
            }
        };
    }

    /**
     * When the password field gains focus, the email warning is shown if the email is invalid and
     * hidden if it is valid.
     */
    private View.OnFocusChangeListener onPasswordFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (hasFocus && getDialog() != null) {
                    MultiScreenHelper.changeVisibility(emailWarning, validEmail() ? View.GONE : View.VISIBLE);
                }
            }
        };
    }

    /**
     * When there is no saved state, or the saved flag is false, the password starts masked.
     */
    private void restoreShowPasswordIconState(Bundle savedInstance) {
        if (savedInstance != null) {
            isPasswordVisible = savedInstance.getBoolean(STATE_PASSWORD_VISIBLE, false);
            if (isPasswordVisible) {
                setPasswordToBeSeen();
            } else {
                setPasswordNotToBeSeen();
            }
        } else {
            setPasswordNotToBeSeen();
        }
    }

    /**
     * Debug-only helper that attaches the email autocomplete adapter and opens the dropdown on
     * every touch. The touch listener returns false, so normal focus and cursor handling still
     * run.
     */
    private void setEmailDropdown(@NonNull Activity activity) {
        emailField.setThreshold(0);
        emailField.setTextColor(ContextCompat.getColor(activity, R.color.textAndIcons));
        LoginEmailAutocompleteAdapter adapter = new LoginEmailAutocompleteAdapter(activity,
                android.R.layout.simple_dropdown_item_1line);
        emailField.setAdapter(adapter);
        emailField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emailField.showDropDown();
                return false;
            }
        });
    }

    /**
     * Wires the forgot-password and create-account links, the debug email dropdown, the password
     * listeners and the validation watchers on both fields.
     */
    private void setListeners(@NonNull Activity activity, @NonNull View view) {

        view.findViewById(nl.brisabex.android.R.id.forgotPassword)
                .setOnClickListener(getForgotPasswordLinkListener(activity));

        view.findViewById(nl.brisabex.android.R.id.createAccount).setOnClickListener(
                (View userRegistration) -> {
                    // Opens the registration options dialog with the same extras this dialog
                    // received, and passes true as its flag.
                    UserRegistrationOptionsDialogFragment.showWithArguments(
                            getFragmentManager(),
                            getArguments().getBundle(EXTRAS_BUNDLE),
                            true);
                }
        );

        // The email dropdown is added only in debug builds, and not when the environment is
        // INTEGRATION.
        if (BaseApplication.Companion.isDebug()
                && CurrentRunningEnvironment.INSTANCE.getEnvironment() != RunningEnvironment.INTEGRATION) {
            setEmailDropdown(activity);
        }

        passwordField.setOnFocusChangeListener(onPasswordFocusChangeListener());
        passwordField.setOnEditorActionListener(onPasswordEditorActionListener());
        // Copies the email field's typeface so both fields render alike.
        passwordField.setTypeface(emailField.getTypeface());
        setPasswordVisibilityListener();

        emailField.addTextChangedListener(getInputValidator());
        passwordField.addTextChangedListener(getInputValidator());

    }

    /**
     * A null or empty message hides the title view entirely instead of leaving a blank line.
     */
    private void setMessage(@NonNull View view, String message) {
        TextView loginTitle = view.findViewById(nl.brisabex.android.R.id.loginTitle);
        if (TextUtils.isEmpty(message)) {
            MultiScreenHelper.changeVisibility(loginTitle, View.GONE);
        } else {
            loginTitle.setText(message);
            MultiScreenHelper.changeVisibility(loginTitle, View.VISIBLE);
        }
    }

    private void setPasswordNotToBeSeen() {
        passwordField.setTransformationMethod(passwordTransformationMethod);
        passwordField.setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordEyeOpen, null);
    }

    private void setPasswordToBeSeen() {
        passwordField.setTransformationMethod(null);
        passwordField.setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordEyeClosed, null);
    }

    /**
     * Toggles masking when a tap starts and ends on the right-hand icon. The restore step always
     * sets that drawable before this listener is added, so index 2 of getCompoundDrawables, the
     * right slot in left, top, right, bottom order, is present.
     */
    private void setPasswordVisibilityListener() {

        passwordField.setOnTouchListener(new View.OnTouchListener() {
            // Set on ACTION_DOWN over the icon, so a press that began elsewhere and was released
            // over the icon does not toggle.
            private boolean motionStartedHere = false;

            private static final int INDEX_COMPOUND_DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch counts as hitting the eye icon when its x, taken within the field, lies
                // within the icon's width of the field's right edge. For example, width 1000 and an
                // icon 48 wide means x must be at least 952.
                if (event.getX() >= (passwordField.getWidth() - passwordField.getCompoundDrawables()[INDEX_COMPOUND_DRAWABLE_RIGHT].getBounds().width())) {
                    // Only down and up are consumed over the icon; moves there, and any touch away
                    // from it, return false so normal editing runs.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            motionStartedHere = true;
                            return true;

                        case MotionEvent.ACTION_UP:
                            if (motionStartedHere) {
                                motionStartedHere = false;
                                // The cursor position is read before the transformation changes
                                // and put back afterwards, so the caret stays where it was.
                                int selectionEnd = passwordField.getSelectionEnd();
                                isPasswordVisible = !isPasswordVisible;
                                String labelSelected;
                                if (isPasswordVisible) {
                                    setPasswordToBeSeen();
                                    labelSelected = "selected";
                                } else {
                                    setPasswordNotToBeSeen();
                                    labelSelected = "deselected";
                                }
                                analyticsTracker.sendEvent(GAEventCategory.LOGIN,
                                        GoogleAnalyticsEvents.SHOW_PASSWORD.getValue(), labelSelected);
                                passwordField.setSelection(selectionEnd);
                            }

                            return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Asks Play services for a Google account email hint, with a cancel button and a sign-in
     * prompt. The chosen credential arrives in onActivityResult under EMAIL_HINT; if the picker
     * cannot be started, the user simply types the email.
     */
    private void showInputHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .setPrompt(CredentialPickerConfig.Prompt.SIGN_IN)
                        .build())
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build();

        try {
            if (getActivity() != null) {
                startIntentSenderForResult(
                        Credentials.getClient(getActivity()).getHintPickerIntent(hintRequest).getIntentSender(),
                        MpRequestCode.EMAIL_HINT,
                        null,
                        0,
                        0,
                        0,
                        null);
            }
        } catch (IntentSender.SendIntentException | ActivityNotFoundException e) {
            // ignore
        }
    }

    /**
     * Entry point for callers; all three values are kept in the arguments Bundle so they are
     * available again when the fragment is recreated.
     */
    public static void showWithArguments(@NonNull final FragmentManager fragmentManager,
                                         final String emailAddress,
                                         final String loginText,
                                         final Bundle extrasBundle) {
        final Bundle arguments = new Bundle();
        arguments.putString(EMAIL_ADDRESS, emailAddress);
        arguments.putString(MESSAGE, loginText);
        arguments.putBundle(EXTRAS_BUNDLE, extrasBundle);
        final LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        loginDialogFragment.setArguments(arguments);
        loginDialogFragment.show(fragmentManager, LOGIN_DIALOG_TAG);
    }

    /**
     * Convenience overload that passes no email or username, so neither query parameter is
     * appended.
     */
    public static void startCreateAccountFlow(@NonNull FragmentActivity activity, boolean startResult) {
        startCreateAccountFlow(activity, startResult, null, null);
    }

    /**
     * Before the dialog is shown, getButton can return null, so this quietly does nothing;
     * onResume calls it again once the button exists.
     */
    private void updateLoginButtonEnabledState() {
        if (getDialog() != null) {
            final AlertDialog alertDialog = (AlertDialog) getDialog();
            final Button loginButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (loginButton != null) {
                loginButton.setEnabled(validEmail() && validPassword());
            }
        }
    }

    private boolean validEmail() {
        return emailField != null && Utils.validEmailAddress(emailField.getText().toString());
    }

    private boolean validPassword() {
        return passwordField != null && !TextUtils.isEmpty(passwordField.getText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hint's id is the chosen email. Setting it fires the text watchers, which update the
        // button, and focus moves on to the password.
        if (requestCode == MpRequestCode.EMAIL_HINT && resultCode == Activity.RESULT_OK) {
            Credential savedHint = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (!TextUtils.isEmpty(savedHint.getId())) {
                emailField.setText(savedHint.getId());
                passwordField.requestFocus();
            }
        }
    }

    /**
     * The cancel event is sent, and the listener told, only when the hosting activity implements
     * LoginDialogListener; the cancel value is used for both action and label.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (getActivity() instanceof LoginDialogListener) {
            analyticsTracker.sendEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGIN_CANCEL.getValue(),
                    GoogleAnalyticsEvents.LOGIN_CANCEL.getValue());
            ((LoginDialogListener) getActivity()).onLoginCancelled();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The email is read first so it can both prefill the field and decide whether the hint
        // picker is needed.
        String email = getArguments().getString(EMAIL_ADDRESS);

        Dialog dialog = createLoginWithActionDialog(getActivity(), savedInstanceState, getArguments().getString(MESSAGE), email);

        if (TextUtils.isEmpty(email)) {
            showInputHint();
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the initial enabled state, since the watchers only react to later text changes.
        updateLoginButtonEnabledState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_PASSWORD_VISIBLE, isPasswordVisible);
        super.onSaveInstanceState(outState);
    }

    public static void startCreateAccountFlow(@NonNull FragmentActivity activity, boolean startResult,
                                              String email, String username) {
        String createAccountUrl = String.format("%s/%s",
                CurrentApiConfig.INSTANCE.getApiConfig().getMpBaseUrl(),
                activity.getResources().getString(R.string.settingsCreateAccountPath));

        if (!TextUtils.isEmpty(email)) {
            try {
                createAccountUrl += "&email=" + URLEncoder.encode(email, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }

        if (!TextUtils.isEmpty(username)) {
            try {
                createAccountUrl += "&username=" + URLEncoder.encode(username, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }

        Intent intent = CustomWebViewActivity.createLaunchIntentCreateAccount(createAccountUrl,
                new String[]{"brisabex" + activity.getString(R.string.createAccountSuccessRedirectPath),
                        "brisabex://identity/register/success"},
                new String[]{"brisabex" + activity.getString(R.string.createAccountCancelRedirectPath),
                        "brisabex://identity/register/cancelled"},
                null);
        if (startResult) {
            activity.startActivityForResult(intent, CREATE_ACCOUNT_REQUEST);
        } else {
            activity.startActivity(intent);
        }

        // Fetched here rather than from a field because the method is static.
        AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
        AnalyticsEventData event = AnalyticsLoginAndRegistration.REGISTRATION_BEGIN_EVENT;
        analyticsTracker.sendEvent(event.category, event.action, event.label);
    }
}
