package com.evtetec.android.core.datamodel.api

import java.io.Serializable

/**
 * The tokens a login, a social login or an account confirmation hands out: the access token sent with each call and
 * the refresh token that renews it.
 */
data class AuthToken(
    var accessToken: String? = null,
    var refreshToken: String? = null,
) : Serializable
