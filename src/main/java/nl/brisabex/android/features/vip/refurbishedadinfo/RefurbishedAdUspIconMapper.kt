/*
 * Maps a USP icon type string to a drawable resource id by matching it against each UspIconType's
 * iconId, returning null for null or unmatched strings.
 */
package nl.brisabex.android.features.vip.refurbishedadinfo

import unnamed.ColorIds
import androidx.annotation.DrawableRes

class RefurbishedAdUspIconMapper {

    @DrawableRes
    operator fun invoke(uspIconType: String?): Int? {
        return when (uspIconType) {
            UspIconType.WARRANTY.iconId -> ColorIds.drawable.warranty
            UspIconType.DELIVERY.iconId -> ColorIds.drawable.delivery
            // RETURN matches the string "medal", not "return".
            UspIconType.RETURN.iconId -> ColorIds.drawable.medal
            UspIconType.VERIFIED.iconId -> ColorIds.drawable.charity
            else -> null
        }
    }

    enum class UspIconType(val iconId: String) {
        WARRANTY("warranty"),
        DELIVERY("delivery"),
        RETURN("medal"),
        VERIFIED("charity"),
    }
}
