package nl.brisabex.android.shipping.model

import com.evtetec.android.core.datamodel.shipping.ShippingService

import java.io.Serializable

/**
 * The shipping services the server offers: the preferred ones are listed for the seller to choose from.
 */
data class ShippingServiceOptions(
    val preferredServices: List<ShippingService>? = null,
) : Serializable
