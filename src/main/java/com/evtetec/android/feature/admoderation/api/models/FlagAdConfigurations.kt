package com.evtetec.android.feature.admoderation.api.models

import java.io.Serializable

/**
 * An absent reason list defaults to empty, so tippingReasons is never null.
 */
data class FlagAdConfigurations(
    val tippingReasons: List<FlagAdConfiguration> = emptyList(),
) : Serializable
