/*
 * Describes one shipping option: its carrier, cost, label and text, weight info, links and
 * delivery method, all nullable and mutable.
 */
package com.evtetec.android.core.datamodel.syi

import com.evtetec.android.core.datamodel.shipping.WeightInfo
import java.io.Serializable

/**
 * carrierId and carrierName are plain strings, not a Carrier reference, so nothing keeps them
 * matched to a Carrier object.
 */
data class Option(

        var id: String? = null,

    var code: String? = null,

    var cost: Long? = null,

    var carrierId: String? = null,

    var carrierName: String? = null,

    var label: String? = null,

    var description: String? = null,

    var serviceType: String? = null,

    var weightInfo: WeightInfo? = null,

    var termsAndConditionsUrl: String? = null,

    var deliveryMethod: String? = null,

    var iconUrl: String? = null
    ) : Serializable
