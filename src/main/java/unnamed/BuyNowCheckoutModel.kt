/*
 * Holds the immutable state of a buy-now checkout screen: item and price data, shipping choice,
 * address or service point, bank, terms, and loading and error flags. The chosen shipping option
 * is stored as an index into shippingOptions and resolved by getSelectedService. Address and
 * ServicePoint share FieldBase, so getFields can expose their position and error together.
 */
package unnamed

import com.evtetec.android.core.datamodel.shipping.ShippingService

/**
 * Every property is a val, so a change needs a new instance, for example through copy. Loading
 * defaults to true, so a default-built model starts in the loading state.
 */
data class BuyNowCheckoutModel(
    val name: String? = null,
    val imageUrl: String? = null,
    val sellerId: String? = null,
    val adId: String = "",
    val adPrice: Long? = null,
    val adPriceString: String? = null,

    val bpPrice: Long? = null,
    val serviceCost: Long? = null,

    val selectedShippingIndex: Int = 0,
    val shippingOptions: List<ShippingOption> = emptyList(),
    val address: Address = Address(),
    val servicePoint: ServicePoint? = null,
    val bank: Bank = Bank(),
    val tos: TOS = TOS(),

    val priceBreakDownList: List<PriceRow>? = null,
    val totalPrice: PriceRow? = null,

    val loading: Boolean = true,
    val errorMessage: String? = null,
    val scrollToErrorKey: Any? = null,
    val pageError: Error? = null,
) {

    // Form fields that can carry a position and a validation error
    fun getFields(): List<FieldBase?> = listOf(address, servicePoint)

    data class PriceRow(val title: String, val price: String)

    /**
     * The service defaults to a new ShippingService rather than null, even though the type allows
     * null.
     */
    data class ShippingOption(
        val iconId: Int,
        val title: String,
        val price: String,
        val service: ShippingService? = ShippingService()
    )

    /**
     * Subclasses override both properties, so the null values passed to this constructor are never
     * read through them.
     */
    abstract class FieldBase(open val position: Float? = null, open val errorMessage: String? = null)

    data class TOS(val text: CharSequence = "", val links: List<String> = emptyList())

    data class Address(
        val title: String? = null,
        val icon: Int? = ResourceIds.DrawableIds.address,
        val subtitle: String? = null,
        val id: Int? = null,
        override val position: Float? = null,
        override val errorMessage: String? = null
    ) : FieldBase()

    data class ServicePoint(
        val code: String? = null,
        val icon: Int = ColorIds.DrawableIds.location,
        val title: String? = null,
        val subtitle: String? = null,
        override val position: Float? = null,
        override val errorMessage: String? = null,
    ) : FieldBase()

    data class Bank(
        val title: String? = null,
        val methodBrandCode: String = "",
        val issuerId: String? = null,
        val errorMessage: String? = null,
    )

    /**
     * getOrNull gives null for an index outside the list, so index 0 on an empty list returns null
     * rather than throwing.
     */
    fun getSelectedService(): ShippingService? {
        return shippingOptions.getOrNull(selectedShippingIndex)?.service
    }

    data class Error(val text: String, val subText: String)
}
