/*
 * Picks the activity title from the address-selection flow in the view state, so each flow gets
 * its own heading. Both seller flows share the return-address title.
 */
package nl.brisabex.android.address.list.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.address.R
import nl.brisabex.android.address.list.ViewState

class ActivityTitleMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<ViewState, String>() {
    override fun map(input: ViewState): String {
        // The when is used as an expression with no else branch, so it must cover every flow, and
        // adding a new flow value will not compile until it gets a title here.
        return when (input.flow) {
            AddressSelectionFlow.SHARE -> stringProvider.getTranslatedString(R.string.addressShareTitle)
            AddressSelectionFlow.BUYER -> stringProvider.getTranslatedString(R.string.paymentAddressViewShippingAddress)
            AddressSelectionFlow.SELLER, AddressSelectionFlow.SELLER_LARGE_ITEM -> stringProvider.getTranslatedString(R.string.paymentRequestReturnAddress)
        }
    }
}
