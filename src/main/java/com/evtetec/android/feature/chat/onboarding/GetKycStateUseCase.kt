/*
 * Supplies a KycState as LiveData: a known state is wrapped in an already-filled holder, while a
 * missing one falls back to the repository's KYC stream, skipping its loading emissions.
 */
package com.evtetec.android.feature.chat.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.filter
import nl.brisabex.android.chat.payment.PaymentRepo

/**
 * Gets the current KycState.
 *
 */
class GetKycStateUseCase(
    private val paymentRepo: PaymentRepo,
) {
    private fun initial(state: KycState): LiveData<KycState?> = MutableLiveData<KycState?>().apply {
        value = state
    }

    private fun requested(): LiveData<KycState?> =
        paymentRepo.myKycState
            .filter { it.status != ResourceStatus.LOADING }
            .map { it.data }

    operator fun invoke(state: KycState?): LiveData<KycState?> {
        // A non-null state never touches the repository; only a null state subscribes to
        // repository data.
        return state?.let { initial(it) } ?: requested()
    }
}
