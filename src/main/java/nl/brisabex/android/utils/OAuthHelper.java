package nl.brisabex.android.utils;

import java.io.IOException;

import nl.brisabex.android.bffapi.BffApiServiceBuilder;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.login.LoginResponse;
import nl.brisabex.android.mpapi.IdentityApiService;
import nl.brisabex.android.service.LoginController;
import retrofit2.Response;

/**
 * Logs a user in on the calling thread with e-mail and password and keeps the login.
 */
public final class OAuthHelper {

    private OAuthHelper() {
    }

    /**
     * True when the identity API accepted the credentials and handed out tokens; a login that
     * still needs a second factor gives false.
     */
    public static boolean loginUser(String email, String password) throws CapiException {
        try {
            Response<LoginResponse> response = BffApiServiceBuilder.getRetrofit().create(IdentityApiService.class)
                    .login(new IdentityApiService.LoginCredentials(email, password, null, "user-credentials"))
                    .execute();
            LoginResponse body = response.body();
            if (!response.isSuccessful() || body == null || body.getAuth() == null || body.getAuth().getAccessToken() == null
                    || body.getUser() == null) {
                return false;
            }
            LoginController.handleLoginSuccess(body.getAuth().getAccessToken(), body.getAuth().getRefreshToken(), body.getUser(), "Manual");
            return true;
        } catch (IOException e) {
            throw new CapiException(e, "loginUser " + e.getMessage());
        }
    }
}
