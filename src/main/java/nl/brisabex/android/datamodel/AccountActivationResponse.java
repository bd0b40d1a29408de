/*
 * Carries the activation credentials and user; getUserId returns the user's id, or an empty string
 * when the user or its id is null or empty.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import java.io.Serializable;

import nl.brisabex.android.capi.json.TokenData;

public class AccountActivationResponse implements Serializable {

    public TokenData credentials;
    public UserInfo user;

    public String getUserId() {
        if ((user != null) && (!TextUtils.isEmpty(user.id))) {
            return user.id;
        }
        return "";
    }
}
