/*
 * Feeds the shared availability base class with the list loaded from PaymentRepo, and defines
 * which entries count as required for this component.
 */
package nl.brisabex.android.settings

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.networking.Resource

import nl.brisabex.android.availability.BaseGetAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo

class GetP2PPaymentsComponentAvailabilityInfoUseCase(private val paymentRepo: PaymentRepo) : BaseGetAvailabilityInfoUseCase() {
    override suspend fun getAvailabilities(): Resource<List<AvailabilityInfo>> {
        return paymentRepo.getAvailabilities()
    }

    override fun isRequired(): AvailabilityInfo.() -> Boolean {
        // The returned lambda runs with an AvailabilityInfo as its receiver; only a component of
        // exactly "OBP" gives true, and any other value gives false.
        return { component == "OBP" }
    }
}
