/*
 * Supplies the chat's payments component to the base availability use case. Availabilities come
 * straight from PaymentRepo, and the returned predicate marks as required only entries whose
 * component equals OBP.
 */
package nl.brisabex.android.chat

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.networking.Resource
import nl.brisabex.android.availability.BaseGetAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo

class GetP2PPaymentsComponentAvailabilityInfoUseCase(
    private val paymentRepo: PaymentRepo,
) : BaseGetAvailabilityInfoUseCase() {

    override suspend fun getAvailabilities(): Resource<List<AvailabilityInfo>> =
        paymentRepo.getAvailabilities()

    override fun isRequired(): (AvailabilityInfo) -> Boolean = { it.component == "OBP" }
}
