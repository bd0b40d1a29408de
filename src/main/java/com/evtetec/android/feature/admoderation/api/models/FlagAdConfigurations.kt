package com.evtetec.android.feature.admoderation.api.models

import java.io.Serializable

/**
 * An absent reason list defaults to empty, so tippingReasons is never null.
 */
data class FlagAdConfigurations(
    @JvmField var tippingReasons: List<FlagAdConfiguration> = emptyList(),
) : Serializable {
    /** The ETag the reasons were served under, so that an unchanged list is not loaded again. */
    @JvmField
    var etag: String? = null
}
