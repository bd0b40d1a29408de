/*
 * Groups an AuthToken, UserInfo and Confirmation, each nullable and defaulting to null.
 */
package nl.brisabex.android.datamodel.confirmation

import com.evtetec.android.core.datamodel.UserInfo
import com.evtetec.android.core.datamodel.api.AuthToken

data class ConfirmationResponse(
    var auth: AuthToken? = null,
    var user: UserInfo? = null,
    var confirmation: Confirmation? = null
)
