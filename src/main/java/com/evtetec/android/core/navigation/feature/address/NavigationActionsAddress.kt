/*
 * Builds the intent that opens the address list, carrying the given AddressSelectionFlow as an
 * extra under a fixed key.
 */
package com.evtetec.android.core.navigation.feature.address

import android.content.Intent
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsAddress {
    fun openAddressList(flow: AddressSelectionFlow):Intent {
        return HzActionIntent("horizon.action.address.list.open")
            .putExtra("horizon.address.selection.flow", flow)
    }
}
