package com.evtetec.android.feature.admoderation.api.models

/**
 * A report of an ad: the chosen reason, the user's description, and who reports it (a guest also
 * sends the one-time token of the e-mail check).
 */
data class AdTip(
    val adId: String = "",
    val categoryId: String = "",
    val description: String = "",
    val name: String? = null,
    val email: String? = null,
    val token: String? = null,
)
