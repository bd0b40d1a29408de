package unnamed

import androidx.annotation.StringRes

/**
 * The name of a shipping carrier (a string resource) by its id in the shipping data; null for a
 * carrier the app does not know.
 */
class CarrierNameProvider {
    @StringRes
    operator fun invoke(carrierId: String?): Int? = when (carrierId?.lowercase()) {
        "postnl" -> ResourceIds.StringIds.carrierNamePostNl
        "dhl" -> ResourceIds.StringIds.carrierNameDhl
        else -> null
    }
}
