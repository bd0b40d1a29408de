/*
 * Event that wraps a UserIdentityResponse, set through a chainable setter, and gives easy access
 * to its user id.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import nl.brisabex.android.datamodel.UserIdentityResponse;

public class UserAccountActivatedEvent extends MpEvent {
    private UserIdentityResponse userIdentityResponse;

    /**
     * Reads the field without a null check, so a non-null response must be set first. Returns ""
     * when the response has no user or the user's id is empty.
     */
    @NonNull
    public String getUserId() {
        if (userIdentityResponse.getUser() != null && !TextUtils.isEmpty(userIdentityResponse.getUser().id)) {
            return userIdentityResponse.getUser().id;
        }
        return "";
    }

    @NonNull
    public UserIdentityResponse getUserIdentityResponse() {
        return userIdentityResponse;
    }

    public UserAccountActivatedEvent setUserIdentityResponse(UserIdentityResponse userIdentityResponse) {
        this.userIdentityResponse = userIdentityResponse;
        return this;
    }
}
