/*
 * Builds the onboarding view model by hand. A single PaymentRepo instance feeds both the KYC-state
 * use case and the availability use case that ProcessOutageInfoUseCase wraps, and the shared
 * analytics tracker is added to the three constructor arguments.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.KycState
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

internal class PaymentOnboardingContextViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked and the cast to T is unchecked, so this factory only fits requests
     * for PaymentOnboardingContextViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        with(PaymentRepo.create()) {
                Triple(
                    GetKycStateUseCase(this),
                    ProcessOutageInfoUseCase<Pair<Action, KycState?>>(
                        GetP2PPaymentsComponentAvailabilityInfoUseCase(this),
                    ),
                    MpAnalyticsTracker.get(),
                )
            }.let { (getKycState, processOutageInfo, tracker) ->
            PaymentOnboardingContextViewModel(
                getKycState,
                processOutageInfo,
                tracker,
            ) as T
        }
}
