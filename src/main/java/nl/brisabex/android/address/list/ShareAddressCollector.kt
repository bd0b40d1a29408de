/*
 * Emits, per view state, true only when the address list is non-empty and the selection flow is
 * SHARE.
 */
package nl.brisabex.android.address.list

import com.evtetec.android.core.address.AddressSelectionFlow
import kotlinx.coroutines.flow.FlowCollector

class ShareAddressCollector(
    private val collector: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") private val outer: ShareAddressFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        // With no addresses the result is false, whatever the flow.
        collector.emit(
            value.myAddresses.addresses.isNotEmpty()
                    && value.flow == AddressSelectionFlow.SHARE
        )
    }
}
