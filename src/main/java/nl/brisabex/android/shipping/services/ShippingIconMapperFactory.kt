/*
 * Builds a new icon mapper instance each time create is called.
 */
package nl.brisabex.android.shipping.services

class ShippingIconMapperFactory {

    fun create(): ShippingIconMapper {
        return ShippingIconMapperImpl()
    }
}
