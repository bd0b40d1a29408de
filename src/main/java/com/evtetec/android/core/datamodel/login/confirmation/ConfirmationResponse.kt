/*
 * Bundles an auth token, user info and a confirmation as one mutable value.
 */
package com.evtetec.android.core.datamodel.login.confirmation

import com.evtetec.android.core.datamodel.UserInfoApiModel
import com.evtetec.android.core.datamodel.api.AuthToken
import nl.brisabex.android.datamodel.confirmation.Confirmation

/**
 * All three fields default to null and stay settable, so check each before use.
 */
data class ConfirmationResponse(
    var auth: AuthToken? = null,
    var user: UserInfoApiModel? = null,
    var confirmation: Confirmation? = null,
)
