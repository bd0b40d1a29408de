/*
 * Builds a SettingsViewModel whatever class is requested. It gives the two actions separate
 * PerformActionWithOutageUseCase instances, which share one PaymentRepo and the same "OBP"
 * availability check.
 */
package nl.brisabex.android.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.availability.PerformActionWithOutageUseCase
import nl.brisabex.android.chat.payment.PaymentRepo

class SettingsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val paymentRepo = PaymentRepo.create()

        // The cast is unchecked: asking for any other ViewModel class fails with a
        // ClassCastException only where the caller uses the result as that type.
        @Suppress("UNCHECKED_CAST")
        return SettingsViewModel(
                PerformActionWithOutageUseCase(
                        GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo)
                ),
                PerformActionWithOutageUseCase(
                        GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo)

                )
        ) as T
    }
}
