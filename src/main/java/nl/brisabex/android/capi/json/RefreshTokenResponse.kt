package nl.brisabex.android.capi.json

import com.evtetec.android.core.datamodel.api.AuthToken
import java.io.Serializable

/**
 * The new tokens the identity API hands out for a refresh token.
 */
class RefreshTokenResponse(var auth: AuthToken? = null) : Serializable
