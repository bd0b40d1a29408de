package com.evtetec.android.networking.mpapi

import java.io.Serializable

/**
 * The error body of the marketplace and BFF APIs: an error code and a message, or an error description where the
 * message is missing.
 */
data class NewApiError(
    val code: String = "",
    val message: String = "",
    val errorDescription: String = "",
) : Serializable
