/*
 * Caches one ad's tip options and reported flag, which default to empty and false.
 */
package com.evtetec.android.feature.admoderation.storage

import com.evtetec.android.feature.admoderation.api.models.TipOption

internal data class CacheEntry(
    val tipOptions: List<TipOption> = emptyList(),
    val isAdReported: Boolean = false,
)
