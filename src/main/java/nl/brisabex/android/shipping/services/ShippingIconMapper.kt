package nl.brisabex.android.shipping.services

import androidx.annotation.DrawableRes
import com.evtetec.android.core.datamodel.shipping.ShippingService

/**
 * ShippingIconMapperFactory hands out ShippingIconMapperImpl behind this interface.
 */
interface ShippingIconMapper {

    /**
     * Fetches a [DrawableRes] icon to be shown that represents the abstract shipping offered in [ShippingService].
     */
    @DrawableRes
    fun getShippingIcon(shippingService: ShippingService): Int
}
