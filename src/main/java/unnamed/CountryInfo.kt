/*
 * Holds a country's ISO code, calling code and emoji, restricted to library-group use.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class CountryInfo(val isoCode: String, val callingCode: String, val emoji: String)
