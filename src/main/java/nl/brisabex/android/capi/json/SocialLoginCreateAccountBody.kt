package nl.brisabex.android.capi.json

import java.io.Serializable

/**
 * A new account made from a social identity provider's token, with the name the user chose.
 */
data class SocialLoginCreateAccountBody(
    val accessToken: String,
    val identityProvider: String,
    val name: String?,
) : Serializable
