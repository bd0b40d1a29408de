/*
 * Builds the action-mode title from the current selection: a pluralised item count while any
 * addresses are selected, and an empty title otherwise.
 */
package nl.brisabex.android.address.list.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.address.R
import nl.brisabex.android.address.list.ViewState

class ActionModeTitleMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<ViewState, String>() {
    override fun map(input: ViewState): String {
        val count = input.selectedIds.size
        return if (count > 0) {
            // The count is passed twice, once to pick the plural form and once as the format
            // argument, so 3 selected ids give the plural text filled with 3.
            stringProvider.getTranslatedQuantityString(
                R.plurals.actionModeItemCountFormat,
                count,
                count,
            )
        } else {
            ""
        }
    }
}
