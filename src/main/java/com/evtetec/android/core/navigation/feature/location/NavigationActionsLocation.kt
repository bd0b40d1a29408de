package com.evtetec.android.core.navigation.feature.location

import com.evtetec.android.core.navigation.HzActionIntent

/**
 * Location navigation actions
 */
object NavigationActionsLocation {
    /**
     * Open a location map screen
     *
     * @param title    Empty string or title of the location (for example, 'Amsterdam')
     * @param postcode Empty string or postcode of the location (for example, '1111AA')
     * @param latitude latitude of the location
     * @param longitude longitude of the location
     * @param hideMarkers whether the map markers are hidden
     */
    @JvmOverloads
    fun openLocation(
        title: String?,
        postcode: String?,
        latitude: Double?,
        longitude: Double?,
        hideMarkers: Boolean = false,
    ) = HzActionIntent("horizon.action.location.open")
        .putExtra(ExtrasLocation.TITLE, title)
        .putExtra(ExtrasLocation.POSTCODE, postcode)
        .putExtra(ExtrasLocation.LATITUDE, latitude)
        .putExtra(ExtrasLocation.LONGITUDE, longitude)
        .putExtra(ExtrasLocation.HIDE_MARKERS, hideMarkers)
}
