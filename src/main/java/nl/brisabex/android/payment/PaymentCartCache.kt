/*
 * Holds one process-wide cart item count as a StateFlow and copies each change into the PAYMENTS
 * badge through Badger. clear and updateItemsCount both go through setItemsCount, so the flow and
 * the badge stay in step.
 */
package nl.brisabex.android.payment

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.base.utils.badging.BadgeType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import unnamed.Badger

@StabilityInferred(parameters = 0)
object PaymentCartCache {
    private val itemsCountState = MutableStateFlow(0)

    val itemsCount: Flow<Int>
        get() = itemsCountState

    fun hasItems(): Boolean = itemsCountState.value > 0

    private fun setItemsCount(itemsCount: Int) {
        itemsCountState.value = itemsCount
        Badger.setCountAndBadge(BadgeType.PAYMENTS, itemsCount)
    }

    fun clear() {
        setItemsCount(0)
    }

    fun updateItemsCount(itemsCount: Int) {
        setItemsCount(itemsCount)
    }
}
