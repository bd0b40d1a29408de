/*
 * Carries the context of a login or registration (result event, analytics category, identity
 * provider, dialog flag) as a Serializable value, and can derive a copy whose event holds a login
 * bundle's extras.
 */
package nl.brisabex.android.login

import android.os.Bundle
import com.evtetec.android.core.eventbus.UserLoginResultEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import java.io.Serializable
import nl.brisabex.android.datamodel.confirmation.IdentityProvider

data class LoginRegistrationMetaData @JvmOverloads constructor(
    val userLoginResultEvent: UserLoginResultEvent? = null,
    val gaEventCategory: GAEventCategory,
    val identityProvider: IdentityProvider,
    val showConfirmationResultDialog: Boolean = false
) : Serializable {
    fun copyWithLoginBundle(loginBundle: Bundle?): LoginRegistrationMetaData {
        // A null bundle returns this same instance; a null event stays null in the copy.
        return loginBundle?.let {
            copy(userLoginResultEvent = userLoginResultEvent?.shallowCopy()?.setExtras(loginBundle))
        } ?: this
    }
}
