/*
 * Maps an opt-in result to its translated success message: true selects the opted-in text and
 * false the opted-out text.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.features.sellerpayments.R

class ShowOdiSuccessViewTriggerUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<Boolean, String>() {

    override fun map(input: Boolean): String {
        return stringProvider.getTranslatedString(
            if (input) R.string.odiFormSuccessMessageOptedIn
            else R.string.odiFormSuccessMessageOptedOut
        )
    }
}
