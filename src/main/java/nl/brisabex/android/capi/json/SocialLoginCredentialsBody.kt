package nl.brisabex.android.capi.json

import java.io.Serializable

/**
 * A login with the token of a social identity provider.
 */
data class SocialLoginCredentialsBody(
    val accessToken: String,
    val identityProvider: String,
) : Serializable
