/*
 * Keeps the picker state in a StateFlow and sends one-off events through a buffered channel
 * exposed as a flow. LoadServicePoints has to come first: it sets the carrier, and without one a
 * search does nothing. Typing updates the search box and whether it holds a postcode. A search
 * normalises the query, checks it, shows Loading and asks ShippingRepo for points. Each result is
 * mapped through ServicePointsSource, and the list becomes Empty or Results. Picking a point
 * records it with the tracker and emits the selection.
 */
package com.evtetec.android.feature.shipping.servicepoints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.shipping.ShippingRepo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.HzCrashAnalytics
import unnamed.SearchBoxViewState
import unnamed.ServicePoint
import unnamed.ServicePointsSource
import unnamed.ShippingEventTracker

/**
 * Searches the carrier's service points near a postcode and hands the chosen one back. A search needs a Dutch
 * postcode (four digits, two letters); otherwise the search box says so.
 */
class ServicePointsViewModel(
    private val shippingRepo: ShippingRepo,
    private val servicePointsSource: ServicePointsSource,
    private val crashAnalytics: HzCrashAnalytics,
    private val shippingEventTracker: ShippingEventTracker,
) : ViewModel() {

    private val _state = MutableStateFlow(
        ServicePointViewState(null, ServicePointListViewState.Initial, SearchBoxViewState("")),
    )
    val state: StateFlow<ServicePointViewState> = _state

    /**
     * The buffered channel lets trySend succeed without waiting for a collector while the buffer
     * has room. With receiveAsFlow, each event reaches only one collector.
     */
    private val _events = Channel<ServicePointEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    fun perform(action: ServicePointAction) {
        when (action) {
            is ServicePointAction.LoadServicePoints -> {
                // A missing carrier is logged and the picker is dismissed. The state is left
                // unchanged.
                if (action.shippingMethodCode == null) {
                    crashAnalytics.logException(IllegalArgumentException("no carrier"), "service points without a carrier")
                    _events.trySend(ServicePointEvent.ServicePointDismissed)
                } else {
                    _state.value = _state.value.copy(carrier = action.shippingMethodCode)
                }
            }
            is ServicePointAction.SearchQueryChanged -> _state.value = _state.value.copy(
                searchBoxViewState = SearchBoxViewState(action.query, isPostcode(action.query), showErrors = false),
            )
            ServicePointAction.Search -> search()
            is ServicePointAction.ServicePointSelected -> {
                shippingEventTracker.trackServicePointSelected(_state.value.carrier)
                _events.trySend(
                    ServicePointEvent.ServicePointSelected(
                        action.servicePoint.id,
                        action.servicePoint.name,
                        action.servicePoint.address,
                    ),
                )
            }
        }
    }

    private fun search() {
        val current = _state.value
        // For example, "1234 ab" becomes "1234AB".
        val query = current.searchBoxViewState.query.replace(" ", "").uppercase()
        // If no carrier is set, the search returns silently and the state does not change.
        val carrier = current.carrier ?: return
        // For example, "0123AB" fails because the first digit must be 1 to 9, and "123AB" fails
        // because it has too few digits.
        if (!isPostcode(query)) {
            _state.value = current.copy(searchBoxViewState = current.searchBoxViewState.copy(valid = false, showErrors = true))
            return
        }
        _state.value = current.copy(listViewState = ServicePointListViewState.Loading)
        viewModelScope.launch {
            val result = shippingRepo.getPickUpPoints(zipCode = query, adId = carrier)
            val points = result.data.orEmpty().map { servicePointsSource.toServicePoint(it) }
            // The state is read again here rather than using current, so anything typed while
            // loading is kept.
            _state.value = _state.value.copy(
                listViewState = when {
                    // A failed request and an empty result both show Empty.
                    result.status != ResourceStatus.SUCCESS || points.isEmpty() -> ServicePointListViewState.Empty
                    else -> ServicePointListViewState.Results(points)
                },
            )
        }
    }

    /**
     * Spaces are stripped first, so "1234 ab" matches. The letters may be in either case.
     */
    private fun isPostcode(query: String) = POSTCODE.matches(query.replace(" ", ""))

    private companion object {
        val POSTCODE = Regex("[1-9][0-9]{3}[A-Za-z]{2}")
    }
}
