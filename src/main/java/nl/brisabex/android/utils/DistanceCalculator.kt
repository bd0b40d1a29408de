/*
 * Measures the distance in metres between an ad's address and a location using
 * Location.distanceBetween. It returns null for postcode searches, for a missing address or
 * location, and for a latitude of 0.0 or a null longitude.
 */
package nl.brisabex.android.utils

import android.location.Location

import com.evtetec.android.core.datamodel.AdAddress

import kotlin.jvm.JvmOverloads

import nl.brisabex.android.activity.search.SearchController

class DistanceCalculator {
    @JvmOverloads
    operator fun invoke(
        address: AdAddress?,
        location: Location?,
        zipCodeSearch: Boolean = SearchController.getInstance().getCurrentSearchParams().isPostcodeSearch
    ): Float? {
        if (address == null || location == null || zipCodeSearch) return null

        val latitude = address.latitude.takeIf { it != 0.0 } ?: return null
        val longitude = address.longitude ?: return null
        val loc = floatArrayOf(0f)
        Location.distanceBetween(latitude, longitude.toDouble(), location.latitude, location.longitude, loc)
        return loc[0]
    }
}
