/*
 * Serializable login result holding an auth token, user info and verification, each nullable and
 * null by default.
 */
package nl.brisabex.android.login

import nl.brisabex.android.datamodel.UserInfo
import com.evtetec.android.core.datamodel.api.AuthToken
import com.evtetec.android.core.ui.login.LoginVerification
import java.io.Serializable

class LoginResponse(var auth: AuthToken? = null,
                    var user: UserInfo? = null,
                    var verification: LoginVerification? = null) : Serializable
