/*
 * Merges four LiveData inputs into one LiveData of CostInfo. create registers each input on a
 * MediatorLiveData whose handler saves the latest value in a local variable and rebuilds the whole
 * CostInfo. That state lives in closures made per create call, so each call yields an independent
 * stream with its own copies of the variables.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.mpapi.ResourceStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlin.math.roundToLong

class EscrowCostLiveDataFactory(
        private val itemCost: LiveData<Long>,
        private val paymentProperties: LiveData<Resource<PaymentProperties>>,
        private val escrowChecked: LiveData<Boolean>,
        private val shippingService: LiveData<ShippingService>
) {

    fun create(): LiveData<CostInfo> {
        val liveData = MediatorLiveData<CostInfo>()

        var itemCost = 0L
        var escrowPercentage : Double? = null
        var shippingServiceIsOption = false
        var shippingCost = 0
        var escrowIsChecked = false

        // Emits only once the escrow percentage is known
        fun updateLiveData() {
            if (escrowPercentage != null) {
                // The fee is the item-cost percentage rounded half up. For example, 1999 at 3.5%
                // gives 69.965, which is stored as 70.
                val escrowCost = (itemCost * escrowPercentage!! / 100).roundToLong()
                // The fee is always computed, but it counts toward total only when the shipping
                // service is a shipping option and escrow is checked.
                liveData.setValue(
                        CostInfo(
                                itemCost,
                                escrowCost,
                                escrowPercentage!!,
                                shippingServiceIsOption && escrowIsChecked,
                                shippingCost)
                )
            }
        }

        fun updateItemCost(value: Long?) {
            // A missing item cost counts as 0, which also makes the fee 0.
            itemCost = value ?: 0L
            updateLiveData()
        }

        fun updateEscrowPercentage(resource: Resource<PaymentProperties>?) {
            val status = resource?.status
            // Loading or error resources clear the percentage. That halts emission but leaves the
            // last emitted CostInfo visible until a success arrives.
            escrowPercentage = if (status == ResourceStatus.SUCCESS) {
                resource?.data?.escrowPercentage
            } else {
                null
            }
            updateLiveData()
        }

        fun updateShippingModel(shippingService: ShippingService?) {
            // The is check also rejects null, so no service means no option and a shipping cost of
            // 0.
            shippingServiceIsOption = shippingService is ShippingService && shippingService.isShippingOption()
            shippingCost = shippingService?.cost ?: 0
            updateLiveData()
        }

        fun updateEscrowIsChecked(value: Boolean?) {
            escrowIsChecked = value == true
            updateLiveData()
        }

        // this is needed because the local itemCost shadows the property. Each source's current
        // value reaches its handler once the mediator becomes active.
        liveData.addSource(this.itemCost, ::updateItemCost)
        liveData.addSource(paymentProperties, ::updateEscrowPercentage)
        liveData.addSource(shippingService, ::updateShippingModel)
        liveData.addSource(escrowChecked, ::updateEscrowIsChecked)
        return liveData
    }
}
