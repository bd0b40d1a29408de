/*
 * Turns the form values in Syi2Data into the bid widget's ViewState. The price type decides which
 * parts show, and the stored bid flag sets the switch. The min-bid validator result becomes the
 * error text.
 */
package com.evtetec.android.features.syi.bid

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.bid.BidWidget.ViewState
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.util.toErrorMessage

internal class BidUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        // The !! throws if form_price_type is missing, so a price type must be stored before
        // mapping.
        val priceTypeId = data.values.getInt("form_price_type")!!
        val type = PriceType.byId(priceTypeId)
        val minBid = data.values.getInt("form_min_bid")
        val validation = validators.validate("form_min_bid", data)

        val isReserved = priceTypeId == PriceType.RESERVED.id
        val isBidVisible = type.bidEnabled && type != PriceType.FAST_BID
        val isBidEnabled = data.values.getBoolean("form_bid_enabled", true)
        // Example: for FAST_BID with bidEnabled true, the switch is hidden but the min-bid block
        // can still show.
        val isMinBidVisible = type.bidEnabled && isBidEnabled

        return ViewState(
            isVisible = !isReserved,
            isSwitchVisible = isBidVisible,
            isSwitchChecked = isBidEnabled,
            isMinBidVisible = isMinBidVisible,
            minBidInCents = minBid,
            errorText = validation.toErrorMessage(stringProvider, resourcesProvider)
        )
    }
}
