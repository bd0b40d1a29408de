/*
 * Two optional flags defaulting to null, so unset stays distinct from false.
 */
package com.evtetec.android.core.datamodel.dsa

import java.io.Serializable

data class DsaFlagInfo(
    val approved: Boolean? = null,
    val publicInfoProvided: Boolean? = null
) : Serializable
