/*
 * Event that carries a confirmation with its login metadata. It can return the login Bundle from
 * the metadata's result event, or copy itself with setExtras(null) applied to that event.
 */
package nl.brisabex.android.twofactor

import android.os.Bundle
import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.datamodel.confirmation.Confirmation
import nl.brisabex.android.login.LoginRegistrationMetaData

data class TwoFactorConfirmationRequest(val confirmation: Confirmation, val loginRegistrationMetaData: LoginRegistrationMetaData) :
    MpEvent() {

    fun cloneWithoutLoginBundle() =
        copy(
            loginRegistrationMetaData = loginRegistrationMetaData.copy(
                userLoginResultEvent = loginRegistrationMetaData.userLoginResultEvent?.setExtras(null)
            )
        )

    /**
     * Returns null when the metadata has no result event.
     */
    fun getLoginBundle(): Bundle? = loginRegistrationMetaData.userLoginResultEvent?.extras

}
