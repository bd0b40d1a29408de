/*
 * Holds an optional payment link that defaults to null.
 */
package com.evtetec.android.feature.p2ppayments.datamodel

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BuyNowResponse(
    val paymentLink: String? = null,
)
