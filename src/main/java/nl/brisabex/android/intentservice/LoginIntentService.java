/*
 * Logs a user in with the email and password from the intent and posts one sticky
 * UserLoginResultEvent with the outcome. On a token response, the tokens are stored first and then
 * the current user info is fetched synchronously. Login counts as successful only when both calls
 * return data. In every other case LoginController.handleLoginFailed runs and the event carries an
 * error text.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.apis.MpNetworkError;
import nl.brisabex.android.capi.VolleyErrorsUtils;
import nl.brisabex.android.capi.json.TokenData;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.event.UserLoginResultEvent;
import nl.brisabex.android.service.LoginController;

public class LoginIntentService extends IntentService {
  public static final String EMAIL_ADDRESS = "emailAddress";
  public static final String PASSWORD = "password";
  public static final String EXTRAS_BUNDLE = "extrasBundle";

  public LoginIntentService() {
    super(LoginIntentService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    final String emailAddress = intent.getStringExtra(EMAIL_ADDRESS);
    final String password = intent.getStringExtra(PASSWORD);

    // The event is built up front, so the email and extras bundle travel with both success and
    // failure results.
    final UserLoginResultEvent result = new UserLoginResultEvent().setEmail(emailAddress).setExtras(intent.getBundleExtra(EXTRAS_BUNDLE));
    try {
      TokenData tokenData = ApiProvider.getInstance().getNewApi().login(emailAddress,password);
      if (tokenData != null) {
        //TODO fix remove old login parts
        MpSettings.setCurrentLoginInfo("","", "fixApiAllready", "nope", "");
        // The new tokens are saved before the user info request is made.
        MpSettings.setCurrentSsoUserAT(tokenData.accessToken, tokenData.refreshToken);
        UserInfo userInfo = ApiProvider.getInstance().getCapiEndpoint().getCurrentUserInfoSynchronously();
        // handleLoginSuccess gets the tokens, the user info and the email together, only after
        // both requests returned data.
        if(userInfo!=null)LoginController.handleLoginSuccess(tokenData, userInfo, emailAddress);
        else {
          LoginController.handleLoginFailed();
          result.setError(getResources().getString(R.string.loginFailMessage));
        }
      }
      else {
        LoginController.handleLoginFailed();
        result.setError(getResources().getString(R.string.loginFailMessage));
      }
    }
    catch (MpNetworkError networkError){
      LoginController.handleLoginFailed();
      // For network errors, the message comes from the error itself instead of the generic login
      // failure string.
      result.setError(VolleyErrorsUtils.getErrorMessage(networkError));
    }
    // The event is sticky, so a screen that subscribes after the login finished still receives it.
    EventBus.getDefault().postSticky(result);
  }
}
