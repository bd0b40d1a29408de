/*
 * Holds the address screen's state: selection flow, loaded addresses, loading and action-mode
 * flags, and ids of selected addresses.
 */
package nl.brisabex.android.address.list

import com.evtetec.android.core.address.AddressSelectionFlow
import nl.brisabex.android.address.model.MyAddresses

data class ViewState(
    val flow: AddressSelectionFlow,
    val myAddresses: MyAddresses = MyAddresses(emptyList()),
    val loading: Boolean = false,
    val actionMode: Boolean = false,
    val selectedIds: List<Int> = emptyList(),
)
