/*
 * Serializable mutable record with defaults for every field; hasSubreasons is true only for a
 * non-null, non-empty subreasonIds, and hasFlagDetails is also true when customTextRequired is
 * set.
 */
package com.evtetec.android.feature.admoderation.api.models

import java.io.Serializable

data class FlagAdConfiguration @JvmOverloads constructor(
    @JvmField var id: Int = 0,
    @JvmField var name: String? = null,
    @JvmField var customTextRequired: Boolean = false,
    @JvmField var moreInfoUrl: String? = null,
    @JvmField var subtext: String? = null,
    @JvmField var subreasonIds: List<Int>? = null,
    @JvmField var selectedCategoryRequired: Boolean = false,
) : Serializable {

    fun hasFlagDetails(): Boolean = customTextRequired || hasSubreasons()

    fun hasSubreasons(): Boolean = !subreasonIds.isNullOrEmpty()
}
