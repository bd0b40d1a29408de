/*
 * Holds two optional flags, both null by default, as a Serializable value.
 */
package com.evtetec.android.feature.seller.profile.model.dto

import java.io.Serializable

data class DsaFlagInfo(
    val approved: Boolean? = null,
    val publicInfoProvided: Boolean? = null,
) : Serializable
