/*
 * Builds a SettingsViewModel with its dependencies wired in, whatever class is requested. Each
 * create call makes one PaymentRepo, shared by two separate availability use cases. The
 * phone-number use case gets the merged API from the ApiProvider singleton.
 */
package com.evtetec.android.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.utils.availability.PerformActionWithOutageUseCase

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.PaymentRepo

class SettingsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Callers must ask for SettingsViewModel, since modelClass is ignored and the cast to T cannot
     * be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val paymentRepo = PaymentRepo.create()
        return SettingsViewModel(
            navigateToUpdateBankAccount = PerformActionWithOutageUseCase(
                GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo)
            ),
            performResubscribeToPayments = PerformActionWithOutageUseCase(
                GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo)
            ),
            fetch2FAConfirmedPhoneNumberUseCase = Fetch2FAConfirmedPhoneNumberUseCase(
                ApiProvider.getInstance().mergedApi
            )
        ) as T
    }
}
