package unnamed

import androidx.annotation.DrawableRes

/**
 * The logo of a shipping carrier by its id in the ad data; null for a carrier without one.
 */
class CarrierIconMapper {
    @DrawableRes
    operator fun invoke(carrierId: String?): Int? = when (carrierId?.lowercase()) {
        "postnl" -> ColorIds.drawable.logo_postnl
        else -> null
    }
}
