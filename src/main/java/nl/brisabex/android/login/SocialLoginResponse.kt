/*
 * Serializable result of a social login: auth token, user, verification and confirmation, all
 * nullable and null by default.
 */
package nl.brisabex.android.login

import com.fasterxml.jackson.annotation.JsonProperty
import nl.brisabex.android.datamodel.UserInfo
import com.evtetec.android.core.datamodel.api.AuthToken
import nl.brisabex.android.datamodel.confirmation.Confirmation
import com.evtetec.android.core.ui.login.LoginVerification
import java.io.Serializable

class SocialLoginResponse(var auth: AuthToken? = null,
                          var user: UserInfo? = null,
                          var verification: LoginVerification? = null,
                          var confirmation: Confirmation? = null) : Serializable {
    /**
     * Jackson maps this from the JSON field userExists; it stays false unless the response sets
     * it.
     */
    @JsonProperty("userExists")
    var userExists = false
}
