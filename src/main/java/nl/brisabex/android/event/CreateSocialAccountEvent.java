/*
 * Event that wraps a social login response event. Each getter reads email, identity provider or
 * token from that source on every call instead of copying them. Only the email is marked as
 * possibly null.
 */
package nl.brisabex.android.event;

import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Create social account event
 */
public class CreateSocialAccountEvent extends MpEvent {

    private SocialLoginResponseEvent sourceEvent;

    public CreateSocialAccountEvent(SocialLoginResponseEvent event) {
        this.sourceEvent = event;
    }

    @Nullable
    public String getEmail() {
        return sourceEvent.getEmail();
    }

    public String getIdentityProvider() {
        return sourceEvent.getIdentityProvider();
    }

    public String getToken() {
        return sourceEvent.getToken();
    }
}
