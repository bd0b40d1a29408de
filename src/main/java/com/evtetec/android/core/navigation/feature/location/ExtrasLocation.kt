package com.evtetec.android.core.navigation.feature.location

/**
 * [NavigationActionsLocation]
 */
object ExtrasLocation {
    /** String */
    const val TITLE = "location_extra_title"

    /** String */
    const val POSTCODE = "location_extra_postcode"

    /** Double */
    const val LATITUDE = "location_extra_lat"

    /** Double */
    const val LONGITUDE: String = "location_extra_lon"

    /** Boolean */
    const val HIDE_MARKERS = "hide_markers"
}
