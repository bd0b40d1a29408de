/*
 * Retrofit endpoints on the OAuth token URL. login uses the password grant and sends client
 * credentials, username and password as query parameters. refreshToken uses the refresh_token
 * grant and sends a request body plus the refresh token as a query parameter. Both return
 * TokenData.
 */
package nl.brisabex.android.mpapi;

import nl.brisabex.android.capi.json.TokenData;
import nl.brisabex.android.capi.json.TokenRefreshData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OAuthService {

    @POST("accounts/oauth/token?grant_type=password")
    Call<TokenData> login(@Query("client_id") String client_id,
                          @Query("client_secret") String client_secret,
                          @Query("username") String username,
                          @Query("password") String password);

    @POST("accounts/oauth/token?grant_type=refresh_token")
    Call<TokenData> refreshToken(@Body TokenRefreshData tokenRefreshData,
                                 @Query("client_id") String client_id,
                                 @Query("client_secret") String client_secret,
                                 @Query("refresh_token") String refreshToken);
}
