/*
 * Serializable pair of refresh and access token strings.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;

public class TokenData implements Serializable {
    public String refreshToken;
    public String accessToken;
}
