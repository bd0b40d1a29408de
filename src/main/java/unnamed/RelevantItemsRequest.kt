package unnamed

import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.datamodel.MpAd

/**
 * The suggestions received for [item]; [isExpiredAd] says whether the screen shows the item as
 * expired (the suggestions then take the item's place).
 */
data class RelevantItemsRequest(
    val relevantItemsWrappers: List<RelevantItemsWrapper>,
    val item: MpAd?,
    val isExpiredAd: Boolean,
)
