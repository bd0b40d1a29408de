/*
 * Reads availabilities from the payment repository and marks as required only the entry whose
 * internalId equals carrierId. The base use case decides how these two combine.
 */
package com.evtetec.android.feature.chat.payment

import com.evtetec.android.core.utils.availability.BaseGetAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import unnamed.Availability
import unnamed.Outcome

/**
 * Availability info use case that requires the availability of the carrier identified by [carrierId].
 */
public class GetCarrierAvailabilityInfoUseCase(
    val paymentRepo: PaymentRepo,
    val carrierId: String,
) : BaseGetAvailabilityInfoUseCase() {

    override suspend fun getAvailabilities(): Outcome<List<Availability>> {
        return paymentRepo.getAvailabilities()
    }

    /**
     * Matching is exact string equality, so an id that differs in case or spacing is not required.
     */
    override fun isRequired(): (Availability) -> Boolean {
        return { availability ->
            availability.internalId == carrierId
        }
    }
}
