/*
 * A subclass of MpEvent that carries one optional LoginResponse, set through a chainable setter
 * and read back through a getter that may return null.
 */
package nl.brisabex.android.event.chat.payment.kyc;

import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.login.LoginResponse;

public class VerifyTwoFactorCodeEvent extends MpEvent {

    @Nullable
    private LoginResponse loginResponse;

    @Nullable
    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    /**
     * Returns this so the event can be created and filled in one expression; null is accepted,
     * matching the nullable getter.
     */
    public VerifyTwoFactorCodeEvent setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        return this;
    }

}
