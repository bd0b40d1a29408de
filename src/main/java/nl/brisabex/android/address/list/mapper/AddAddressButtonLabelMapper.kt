/*
 * Chooses the label for the add-address button, based on whether the user has any saved addresses
 * yet.
 */
package nl.brisabex.android.address.list.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.address.R
import nl.brisabex.android.address.list.ViewState

class AddAddressButtonLabelMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<ViewState, String>() {
    override fun map(input: ViewState): String {
        // An empty address list shows the first label; one or more addresses switch to the second.
        return if (input.myAddresses.addresses.isEmpty()) {
            stringProvider.getTranslatedString(R.string.addAddressAction)
        } else {
            stringProvider.getTranslatedString(R.string.addAddressAction2)
        }
    }
}
