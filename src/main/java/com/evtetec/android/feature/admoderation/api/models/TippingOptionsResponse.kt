/*
 * The reasons an ad can be reported for, as fetchTippingOptionsForAdId returns them.
 */
package com.evtetec.android.feature.admoderation.api.models

data class TippingOptionsResponse(
    val options: List<TipOption> = emptyList(),
)
