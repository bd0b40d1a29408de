/*
 * Event holding the outcome of a social login: a response object, a token, an identity provider
 * name and an optional email. Each setter returns the same instance, so all four values can be
 * filled in one chained expression, and the getters read them back unchanged.
 */
package nl.brisabex.android.event;

import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.login.SocialLoginResponse;

public class SocialLoginResponseEvent extends MpEvent {
    private SocialLoginResponse socialLoginResponse;
    private String token;
    private String identityProvider;
    /**
     * Only email is marked nullable, but the other three fields also start as null until their
     * setters run.
     */
    @Nullable
    private String email;

    @Nullable
    public String getEmail() {
        return email;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public SocialLoginResponse getSocialLoginResponse() {
        return socialLoginResponse;
    }

    public String getToken() {
        return token;
    }

    public SocialLoginResponseEvent setEmail(String email) {
        this.email = email;
        return this;
    }

    public SocialLoginResponseEvent setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
        return this;
    }

    public SocialLoginResponseEvent setSocialLoginResponse(SocialLoginResponse socialLoginResponse) {
        this.socialLoginResponse = socialLoginResponse;
        return this;
    }

    public SocialLoginResponseEvent setToken(String token) {
        this.token = token;
        return this;
    }
}
