package nl.brisabex.android.shipping.services

import androidx.annotation.VisibleForTesting
import nl.brisabex.android.R
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.WeightInfo

class ShippingIconMapperImpl : ShippingIconMapper {

    /**
     * @param serviceType could be matched with a known list, but sometimes we might not have all possible options covered
     * so using a fallback to just check what the service type name contains instead
     */
    private fun isLetterType(serviceType: String): Boolean {
        // Matching ignores case, e.g. "Letterbox" matches the enum name and "BIG_LETTER" matches
        // the substring.
        return ServiceType.LETTERBOX.name.equals(serviceType, true) || serviceType.contains("letter", true)
    }

    /**
     * @param serviceType could be matched with a known list, but sometimes we might not have all possible options covered
     */
    private fun isParcelType(serviceType: String): Boolean {
        return ServiceType.PARCEL.name.equals(serviceType, true)
    }

    /**
     * Fetches a drawable icon to be shown that represents the abstract shipping offered in [ShippingService].
     */
    override fun getShippingIcon(shippingService: ShippingService): Int {
        // The default stays when weightInfo or serviceType is null, or when the type is neither
        // parcel nor letter.
        var icon: Int = R.drawable.box_medium
        shippingService.weightInfo?.also { weightInfo ->
            shippingService.serviceType?.also { serviceType ->
                icon = when {
                    // Only parcels choose their icon size by weight.
                    isParcelType(serviceType) -> getShippingIconBasedOnWeight(weightInfo)
                    isLetterType(serviceType) -> R.drawable.mailbox_package
                    else -> R.drawable.box_medium
                }
            }
        }
        return icon
    }

    /**
     * The comparison is strict: a max of 10001 keeps the medium box, and 10002 gets the large one.
     */
    private fun getShippingIconBasedOnWeight(weightInfo: WeightInfo): Int =
        if (weightInfo.max > normalPacketMaxWeight) R.drawable.box_large else R.drawable.box_medium

    private enum class ServiceType {
        LETTERBOX,
        PARCEL
    }

    companion object {
        @VisibleForTesting
        const val normalPacketMaxWeight = 10001
    }
}
