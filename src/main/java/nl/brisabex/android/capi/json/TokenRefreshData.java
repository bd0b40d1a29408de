package nl.brisabex.android.capi.json;

import java.io.Serializable;

/**
 * What a refresh of the access token sends: the app's client credentials and the refresh token.
 */
public class TokenRefreshData implements Serializable {
    public String clientId;
    public String clientSecret;
    public String refreshToken;

    public TokenRefreshData() {
    }

    public TokenRefreshData(String clientId, String clientSecret, String refreshToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.refreshToken = refreshToken;
    }
}
