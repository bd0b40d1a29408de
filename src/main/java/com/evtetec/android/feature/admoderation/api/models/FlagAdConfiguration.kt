package com.evtetec.android.feature.admoderation.api.models

import java.io.Serializable

data class FlagAdConfiguration @JvmOverloads constructor(
    var id: Int = 0,
    var name: String? = null,
    var customTextRequired: Boolean = false,
    var moreInfoUrl: String? = null,
    var subtext: String? = null,
    var subreasonIds: List<Int>? = null,
) : Serializable {

    /**
     * True when custom text is required or subreasons exist; null or empty subreasonIds count as
     * none.
     */
    fun hasFlagDetails(): Boolean = customTextRequired || hasSubreasons()

    fun hasSubreasons(): Boolean = !subreasonIds.isNullOrEmpty()
}
