package com.evtetec.android.feature.search.tracking

import com.evtetec.android.core.config.ExperimentTracker
import com.evtetec.android.core.datamodel.CapiMpAttribute
import com.evtetec.android.feature.search.refine.presentation.ui.PriceType

/*
 * Tracks a car lead (or a lease car lead) for ads in the cars main category that have a price type.
 */
class CarLeadsTracker(
    private val experimentTracker: ExperimentTracker,
) {

    private fun isLeaseAdType(
        attributes: List<CapiMpAttribute>?,
    ): Boolean {
        return attributes?.firstOrNull { attribute ->
            attribute.values.any {
                it.id == "10883" // An attribute value with this id marks a lease ad
            }
        } != null
    }

    private fun isLeasePriceType(priceType: String) =
        priceType.lowercase() in PriceType.LEASE.values.map { it.lowercase() }

    fun trackLead(
        mainCategoryId: Int,
        priceType: String?,
        attributes: List<CapiMpAttribute>?,
    ) {
        // Only ads in main category 91 that have a price type are tracked; anything else sends no
        // event.
        if (priceType == null || mainCategoryId != 91) return

        // A lease price type (compared ignoring case) or a lease attribute value alone is enough
        // to make it a lease lead.
        val eventName = when {
            !isLeasePriceType(priceType) && !isLeaseAdType(attributes) ->
                "car_lead"

            else -> "lease_car_lead"
        }

        experimentTracker.track(eventName)
    }
}
