/*
 * Builds the home-address row view state for two checkout states, both through one private mapping
 * that shows either a call-to-action or the formatted address.
 */
package unnamed

import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.feature.p2ppayments.view.HzCtaRow

internal class CheckoutAddressCtaMapper(private val stringProvider: StringProvider) {
    // The address row is only shown when the chosen shipping service is not a pickup
    fun invoke(viewState: CheckoutState): HzCtaRow.ViewState =
        viewState.paymentCosts?.shippingService?.takeIf { it != ShippingService.pickup() }
            ?.let {
                // If paymentCosts or shippingService is null, the chain yields null and the elvis
                // fallback hides the row.
                map(viewState.address, viewState.addressError)
            } ?: HzCtaRow.ViewState(isVisible = false)

    /**
     * There is no shipping check here, so this row is always visible.
     */
    fun invoke(viewState: LargeItemsCheckoutState): HzCtaRow.ViewState = map(viewState.address, viewState.addressError)

    private fun map(address: UserAddress?, addressError: Boolean): HzCtaRow.ViewState {
        val title = stringProvider.getTranslatedString(StringIds.checkoutHomeAddress)
        // With no address the row shows a CTA label and can flag addressError; with an address it
        // shows completeAddress() and no error.
        return if (address == null) {
            HzCtaRow.ViewState(
                isVisible = true,
                title = title,
                ctaLabel = stringProvider.getTranslatedString(StringIds.checkoutHomeAddressCta),
                hasError = addressError,
                leadingIconRes = DrawableIds.home
            )
        } else {
            HzCtaRow.ViewState(
                isVisible = true,
                title = title,
                value = address.completeAddress(),
                leadingIconRes = DrawableIds.home
            )
        }
    }
}
