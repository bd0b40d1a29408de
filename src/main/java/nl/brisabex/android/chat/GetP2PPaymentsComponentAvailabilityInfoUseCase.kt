package nl.brisabex.android.chat

import com.evtetec.android.core.utils.availability.BaseGetAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import unnamed.AvailabilityInfo
import unnamed.Outcome

class GetP2PPaymentsComponentAvailabilityInfoUseCase(
    private val paymentRepo: PaymentRepo,
) : BaseGetAvailabilityInfoUseCase() {

    override suspend fun getAvailabilities(): Outcome<List<AvailabilityInfo>> =
        paymentRepo.getAvailabilities()

    /**
     * An availability counts as required only when its component equals "OBP". The comparison is
     * exact and case-sensitive.
     */
    override val isRequired: AvailabilityInfo.() -> Boolean
        get() = { component == "OBP" }
}
