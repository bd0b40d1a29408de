/*
 * Login runs asynchronously: login sends the credentials, and its callback either records an error
 * and posts a failed sticky event, or hands the body to handleLoginResponse. That method has three
 * outcomes: it stores the tokens and the user and posts the event, or it parks a copy of the event
 * in the static pending field and posts a TwoFactorLoginRequest, or it fails. When the code screen
 * answers, on2FAResultForLogin takes and clears the pending event and sends the returned response
 * through the same handleLoginResponse. The pending state is one static field, so a second
 * two-factor login overwrites the first.
 */
package nl.brisabex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.datamodel.api.AuthToken;
import com.evtetec.android.core.datamodel.login.confirmation.ConfirmationResponse;
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters;
import com.evtetec.android.core.eventbus.UserLoginResultEvent;
import com.evtetec.android.core.eventbus.twofactor.ConfirmationCallFailedEvent;
import com.evtetec.android.core.eventbus.twofactor.ConfirmationCallSuccessEvent;
import com.evtetec.android.core.navigation.feature.twofactorauthentication.NavigationActionsTwoFactorAuthentication;
import com.evtetec.android.core.ui.login.LoginVerification;
import com.evtetec.android.networking.MpNetworkError;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.bffapi.BffApiServiceBuilder;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.datamodel.confirmation.Confirmation;
import nl.brisabex.android.datamodel.confirmation.IdentityProvider;
import nl.brisabex.android.login.LoginRegistrationMetaData;
import nl.brisabex.android.login.LoginResponse;
import nl.brisabex.android.mpapi.IdentityApiService;
import nl.brisabex.android.twofactor.TwoFactorConfirmationRequest;
import nl.brisabex.android.twofactor.TwoFactorLoginRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the user in with e-mail and password through the identity API and keeps the result: the
 * tokens and the user go to the settings, and a sticky UserLoginResultEvent tells the screens. A
 * login that needs a second factor posts a TwoFactorLoginRequest instead; the screen that shows the
 * code entry hands its result back through on2FAResultForLogin.
 */
public final class LoginController {

    /**
     * Set when a login needs a second factor, and read and cleared by on2FAResultForLogin. It
     * carries the email, extras and provider of the first attempt, so the final success event has
     * them. Null when no two-factor login is waiting.
     */
    @Nullable
    private static UserLoginResultEvent pendingTwoFactorLoginEvent;

    /**
     * Only static members; never instantiated.
     */
    private LoginController() {
    }

    /**
     * Creates a new service proxy from the shared Retrofit instance on every call.
     */
    private static IdentityApiService identityApi() {
        return BffApiServiceBuilder.getRetrofit().create(IdentityApiService.class);
    }

    public static void login(@NonNull final String email, @Nullable final String password,
                             @Nullable final VerificationParameters verificationParameters,
                             @NonNull final String loginMethod, @Nullable final Bundle extras) {
        // Built before the request so that the callbacks, which run later, fill in this same
        // object with an error or pass it on.
        final UserLoginResultEvent resultEvent = new UserLoginResultEvent()
                .setEmail(email)
                .setExtras(extras)
                .setLoginProvider(loginMethod);
        identityApi().login(new IdentityApiService.LoginCredentials(email, password, verificationParameters, "user-credentials"))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                        LoginResponse loginResponse = response.body();
                        // A success status with an empty body also counts as a failure; the error
                        // is built from the error body and the status code.
                        if (!response.isSuccessful() || loginResponse == null) {
                            resultEvent.setNewApiError(new MpNetworkError(response.errorBody(), response.code()));
                            handleLoginFailed(resultEvent);
                        } else {
                            handleLoginResponse(loginResponse, resultEvent);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                        // A network or conversion failure: the throwable itself becomes the error.
                        resultEvent.setNewApiError(new MpNetworkError(t));
                        handleLoginFailed(resultEvent);
                    }
                });
    }

    private static void handleLoginResponse(@NonNull LoginResponse loginResponse, @NonNull UserLoginResultEvent resultEvent) {
        AuthToken auth = loginResponse.getAuth();
        LoginVerification verification = loginResponse.getVerification();
        // Success needs all three: auth, access token and user. For example, a token without a
        // user falls through to the verification check and, without a request id, to failure.
        if (auth != null && auth.getAccessToken() != null && loginResponse.getUser() != null) {
            storeLogin(auth.getAccessToken(), auth.getRefreshToken(), loginResponse.getUser(), resultEvent.getLoginProvider());
            EventBus.getDefault().postSticky(resultEvent);
        } else if (verification != null && verification.getRequestId() != null) {
            // A copy: cloneWithoutLoginBundle clears the extras of the event the request carries.
            pendingTwoFactorLoginEvent = resultEvent.shallowCopy();
            LoginRegistrationMetaData metaData = new LoginRegistrationMetaData(resultEvent, GAEventCategory.LOGIN,
                    IdentityProvider.fromLoginProvider(resultEvent.getLoginProvider()));
            // A null verification message is sent as an empty string.
            EventBus.getDefault().postSticky(new TwoFactorLoginRequest(verification.getRequestId(),
                    verification.getMessage() == null ? "" : verification.getMessage(), metaData));
        } else {
            // Neither usable tokens nor a verification request id, so the login fails with the
            // default error.
            handleLoginFailed(resultEvent);
        }
    }

    /**
     * Keeps the login of a user whose tokens came from elsewhere (an activation link, a two-factor
     * confirmation) and tells the screens.
     */
    public static void handleLoginSuccess(@NonNull String accessToken, @Nullable String refreshToken, @NonNull UserInfo user,
                                          @NonNull String loginMethod) {
        // Unlike login, the posted event has no extras; its email comes from the user object.
        storeLogin(accessToken, refreshToken, user, loginMethod);
        EventBus.getDefault().postSticky(new UserLoginResultEvent()
                .setEmail(user.email)
                .setLoginProvider(loginMethod));
    }

    /**
     * Posts a fresh event, which therefore always gets the default error.
     */
    public static void handleLoginFailed() {
        handleLoginFailed(new UserLoginResultEvent());
    }

    private static void handleLoginFailed(@NonNull UserLoginResultEvent resultEvent) {
        // An error already set, such as one from the HTTP response, is kept. Otherwise an error
        // with a null message is added, so every failure event posted has an error.
        if (!resultEvent.hasError()) {
            resultEvent.setNewApiError(new MpNetworkError((String) null));
        }
        EventBus.getDefault().postSticky(resultEvent);
    }

    private static void storeLogin(@NonNull String accessToken, @Nullable String refreshToken, @NonNull UserInfo user,
                                   @Nullable String loginMethod) {
        // Tokens are stored first, then the login details, then the in-memory user. The refresh
        // token may be null.
        MpSettings.setCurrentSsoUserAT(accessToken, refreshToken);
        MpSettings.setCurrentLoginInfo(user.id, user.encryptedId, user.name, user.email, user.zipCode);
        nl.brisabex.android.datamodel.MpDataModel.getInstance().setUserInfo(user);
    }

    @NonNull
    public static Intent getIntentFor2FALogin(@NonNull Context context, @NonNull TwoFactorLoginRequest twoFactorLoginRequest) {
        // setPackage limits the intent to components of this app.
        return NavigationActionsTwoFactorAuthentication.openTwoFactorAuthenticationDuringLogin(new Bundle())
                .putExtra(NavigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_LOGIN_REQUEST, twoFactorLoginRequest.cloneWithoutLoginBundle())
                .setPackage(context.getPackageName());
    }

    @NonNull
    public static Intent getIntentFor2FAConfirmation(@NonNull Context context, @NonNull TwoFactorConfirmationRequest twoFactorConfirmationRequest) {
        // The request goes in without its login bundle, and the intent is limited to this app's
        // package.
        return NavigationActionsTwoFactorAuthentication.openTwoFactorAuthenticationDuringAccountVerification(
                        twoFactorConfirmationRequest.cloneWithoutLoginBundle(), new Bundle())
                .setPackage(context.getPackageName());
    }

    /**
     * The code screen answers with the login response once the code was right; anything else ends
     * the login without a user.
     */
    public static void on2FAResultForLogin(int resultCode, @Nullable Intent data) {
        LoginResponse loginResponse = data == null ? null
                : (LoginResponse) data.getSerializableExtra(NavigationActionsTwoFactorAuthentication.EXTRA_LOGIN_RESPONSE);
        // Read and cleared before the result is checked, so a cancelled or failed code entry also
        // drops the pending event, and a later result cannot reuse it.
        UserLoginResultEvent pendingEvent = pendingTwoFactorLoginEvent;
        pendingTwoFactorLoginEvent = null;
        if (resultCode == Activity.RESULT_OK && loginResponse != null) {
            // With no pending event, a fresh one with provider "2FA" is used, so it has no email
            // or extras. Because the response goes through handleLoginResponse again, it can ask
            // for verification once more.
            handleLoginResponse(loginResponse, pendingEvent != null ? pendingEvent
                    : new UserLoginResultEvent().setLoginProvider("2FA"));
        } else {
            // The failure event is new, not the pending one, so it has no email or extras.
            handleLoginFailed();
        }
    }

    /**
     * A confirmed account gets its user details again.
     */
    public static void on2FAResultForConfirmation(int resultCode, @Nullable Intent data) {
        // Only RESULT_OK matters; any other result does nothing and posts no event.
        if (resultCode == Activity.RESULT_OK) {
            ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
        }
    }

    /**
     * Confirms the second factor with the confirmation of a link the user opened.
     */
    public static void confirmTwoFactorFromULink(@NonNull Confirmation confirmation) {
        identityApi().confirmTwoFactor(confirmation).enqueue(new Callback<ConfirmationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ConfirmationResponse> call, @NonNull Response<ConfirmationResponse> response) {
                // Success is judged on the HTTP status alone; the body is not read.
                EventBus.getDefault().postSticky(response.isSuccessful() ? new ConfirmationCallSuccessEvent() : new ConfirmationCallFailedEvent());
            }

            @Override
            public void onFailure(@NonNull Call<ConfirmationResponse> call, @NonNull Throwable t) {
                // A network failure is reported the same way as a rejected confirmation.
                EventBus.getDefault().postSticky(new ConfirmationCallFailedEvent());
            }
        });
    }
}
