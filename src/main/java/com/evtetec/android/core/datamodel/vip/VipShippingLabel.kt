package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * The shipping labels of an ad (how it can be sent and what that costs), shown under its price.
 */
data class VipShippingLabel(
    val augmentedLabels: List<ShippingInfoLabelModel> = emptyList(),
) : Serializable
