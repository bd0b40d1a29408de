/*
 * Serializable pair of auth token and user info whose userId is the user's id, or an empty string
 * when either is absent.
 */
package nl.brisabex.android.datamodel

import java.io.Serializable

import com.evtetec.android.core.datamodel.api.AuthToken

class UserIdentityResponse(var auth: AuthToken? = null, var user: UserInfo? = null) : Serializable {

    val userId: String
        get() = user?.id ?: ""
}
