/*
 * Wraps a nullable login response, set through a chainable setter and read back through a plain
 * getter.
 */
package com.evtetec.android.core.eventbus.chat.kyc

import nl.brisabex.android.login.LoginResponse
import com.evtetec.android.core.eventbus.MpEvent

class VerifyTwoFactorCodeEvent : MpEvent() {
    private var loginResponse: LoginResponse? = null
    fun getLoginResponse(): LoginResponse? {
        return loginResponse
    }

    /**
     * Returns this event, so the response can be attached while the event is built.
     */
    fun setLoginResponse(loginResponse: LoginResponse?): VerifyTwoFactorCodeEvent {
        this.loginResponse = loginResponse
        return this
    }
}
