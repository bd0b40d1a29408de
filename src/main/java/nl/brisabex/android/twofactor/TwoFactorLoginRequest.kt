/*
 * Event that carries a request id and login message with the login metadata.
 * cloneWithoutLoginBundle copies it after calling setExtras(null) on the result event, and
 * getLoginBundle returns that event's extras, or null when there is no event.
 */
package nl.brisabex.android.twofactor

import android.os.Bundle
import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.login.LoginRegistrationMetaData

data class TwoFactorLoginRequest(
    val requestId: String,
    val loginMessage: String,
    val loginRegistrationMetaData: LoginRegistrationMetaData
) :
    MpEvent() {

    fun cloneWithoutLoginBundle() =
        copy(
            loginRegistrationMetaData = loginRegistrationMetaData.copy(
                userLoginResultEvent = loginRegistrationMetaData.userLoginResultEvent?.setExtras(null)
            )
        )

    fun getLoginBundle(): Bundle? = loginRegistrationMetaData.userLoginResultEvent?.extras

}
