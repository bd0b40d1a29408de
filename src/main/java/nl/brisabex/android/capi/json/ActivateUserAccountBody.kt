package nl.brisabex.android.capi.json

import java.io.Serializable

/**
 * The link of the activation mail as the identity API takes it: the user and the code.
 */
data class ActivateUserAccountBody(
    val userId: String,
    val activationCode: String,
) : Serializable
