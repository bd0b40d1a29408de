/*
 * Gives a KYC state as LiveData. A known state is wrapped and emitted at once. Otherwise the
 * repository's state is observed, with loading updates skipped.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.filter
import nl.brisabex.android.chat.payment.PaymentRepo

internal class GetKycStateUseCase(private val paymentRepo: PaymentRepo) {

    private fun initial(kycState: KycState): LiveData<KycState?> {
        return MutableLiveData<KycState?>().apply {
            value = kycState
        }
    }

    private fun requested(): LiveData<KycState?> {
        // Dropping loading updates means observers only see the data of a non-loading result, and
        // that data may be null.
        return paymentRepo.myKycState
            .filter { it.status != ResourceStatus.LOADING }
            .map { it.data }
    }

    operator fun invoke(initialKyc: KycState?): LiveData<KycState?> {
        return if (initialKyc != null) {
            initial(initialKyc)
        } else {
            requested()
        }
    }
}
