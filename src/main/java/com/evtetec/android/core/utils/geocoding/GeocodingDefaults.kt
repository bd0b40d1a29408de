package com.evtetec.android.core.utils.geocoding

import com.google.android.gms.maps.model.LatLng

/**
 * Where a map looks when nothing better is known: the middle of the country.
 */
object GeocodingDefaults {
    @JvmField
    val DEFAULT_LOCATION: LatLng = LatLng(52.1326, 5.2913)
}
