/*
 * Holds the shapes passed between the picker screen and ServicePointsViewModel. The view model
 * holds ServicePointViewState, the screen sends ServicePointAction, and one-time ServicePointEvent
 * values flow back. The list starts as Initial, turns to Loading on a search, then ends as Empty
 * or Results.
 */
package com.evtetec.android.feature.shipping.servicepoints

import unnamed.SearchBoxViewState
import unnamed.ServicePoint

/** The service point picker: the carrier whose points are searched, the search box and what the search found. */
data class ServicePointViewState(
    val carrier: String?,
    val listViewState: ServicePointListViewState,
    val searchBoxViewState: SearchBoxViewState,
)

sealed class ServicePointListViewState {
    /**
     * No search has run yet.
     */
    data object Initial : ServicePointListViewState()
    /**
     * This covers both a failed request and a search that found nothing.
     */
    data object Empty : ServicePointListViewState()
    data object Loading : ServicePointListViewState()
    data class Results(val servicePoints: List<ServicePoint>) : ServicePointListViewState()
}

sealed class ServicePointAction {
    /**
     * A null shippingMethodCode makes the view model dismiss the picker.
     */
    data class LoadServicePoints(val shippingMethodCode: String?, val packageTypeCode: String?) : ServicePointAction()
    data class SearchQueryChanged(val query: String) : ServicePointAction()
    data object Search : ServicePointAction()
    data class ServicePointSelected(val servicePoint: ServicePoint) : ServicePointAction()
}

sealed class ServicePointEvent {
    /**
     * Carries the chosen point's id, name and address back to the caller.
     */
    data class ServicePointSelected(
        val servicePointCode: String,
        val servicePointCompany: String,
        val servicePointAddress: String,
    ) : ServicePointEvent()

    data object ServicePointDismissed : ServicePointEvent()
}
