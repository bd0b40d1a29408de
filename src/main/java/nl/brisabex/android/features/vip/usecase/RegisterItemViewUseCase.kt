package nl.brisabex.android.features.vip.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.PageInfo
import nl.brisabex.android.features.vip.VipRepo
import nl.brisabex.android.features.vip.isViewIntentRegistered
import nl.brisabex.android.features.vip.markViewIntentRegistered

/**
 * Registers with the backend that the user viewed the item: once per item, only for a complete
 * item on screen.
 */
class RegisterItemViewUseCase(
    private val pageInfo: PageInfo,
    private val repo: VipRepo,
) {
    /**
     * Returns true when the view is (or was already) registered, so callers stop trying.
     */
    fun registerViewIntentForItem(
        item: MpAd?,
        pageLocation: String?,
        userVisibleHint: Boolean,
        coroutineScope: CoroutineScope,
    ): Boolean {
        if (item == null || !userVisibleHint || !item.isComplete) {
            return false
        }
        if (item.isViewIntentRegistered) {
            return true
        }
        item.markViewIntentRegistered()
        coroutineScope.launch {
            repo.registerItemView(pageLocation, pageInfo.correlationId, pageInfo.casTrackingData)
        }
        return true
    }
}
