/*
 * Creates the payment onboarding context view model by building its dependencies by hand. One
 * PaymentRepo feeds both the KYC state use case and the component availability use case. The
 * availability use case is then wrapped by an outage use case typed to an action and KYC state
 * pair. The analytics tracker comes from Koin through KoinComponent.
 */
package com.evtetec.android.feature.chat.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.navigation.feature.payment.Action
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker

import kotlin.Pair

import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class PaymentOnboardingContextViewModelFactory : ViewModelProvider.NewInstanceFactory(), KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kycRepo = PaymentRepo.create()
        val getKycStateUseCase = GetKycStateUseCase(kycRepo)
        val availabilityInfoUseCase = GetP2PPaymentsComponentAvailabilityInfoUseCase(kycRepo)
        val processOutageInfoUseCase = ProcessOutageInfoUseCase<Pair<Action, KycState>>(availabilityInfoUseCase)
        val analyticsTracker: AnalyticsTracker = get<AnalyticsTracker>()
        // modelClass is not checked; the cast to T is unchecked.
        return PaymentOnboardingContextViewModel(getKycStateUseCase, processOutageInfoUseCase, analyticsTracker) as T
    }
}
