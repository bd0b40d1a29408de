package nl.brisabex.android.features.vip.usecase

import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.features.vip.VipRepo
import nl.brisabex.android.features.vip.features

/**
 * After the seller said the item did not sell yet: the next best action is an upcall when the ad
 * can still get one, else nothing to do.
 */
class DidYouSellItUseCase(private val repo: VipRepo) {

    sealed class State {
        data object Loading : State()
        data object Idle : State()

        sealed class Success : State() {
            data object Upcall : Success()
            data class Payment(val orderInfo: AdWrapper) : Success()
        }
    }

    fun getNbaOrExtendOrder(itemUrn: String): State {
        val item = repo.getCachedItemByUrn(itemUrn) ?: return State.Idle
        val features = item.features ?: return State.Idle
        val upcallForSale = features.featuresForSale?.upCall == true
        return if (upcallForSale && item.isAllowUpcall) State.Success.Upcall else State.Idle
    }
}
