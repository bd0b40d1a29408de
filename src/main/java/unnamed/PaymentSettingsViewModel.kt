/*
 * Thin view model for payment settings. Each public method forwards straight to a repository or
 * use case. Results come back through LiveData fields taken from those same use cases, not through
 * return values. The view observes those fields and calls the methods, and the repository calls
 * return nothing here.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.utils.availability.AvailabilityResult
import com.evtetec.android.core.utils.availability.PerformActionWithOutageUseCase
import com.evtetec.android.feature.settings.Fetch2FAConfirmedPhoneNumberUseCase

internal class PaymentSettingsViewModel(
    private val settingsRepo: SettingsRepository,
    private val navigateToUpdateBankAccount: PerformActionWithOutageUseCase<Unit>,
    private val performResubscribeToPayments: PerformActionWithOutageUseCase<Unit>,
    private val fetch2FAConfirmedPhoneNumberUseCase: Fetch2FAConfirmedPhoneNumberUseCase,
) : ViewModel() {

    /**
     * This and the next two fields share the use cases' own LiveData, so the use case decides what
     * these fields emit.
     */
    val updateBankAccountNextAction: LiveData<Event<AvailabilityResult<Unit>>> = navigateToUpdateBankAccount.next
    val resubscribeToPaymentsNextAction: LiveData<Event<AvailabilityResult<Unit>>> = performResubscribeToPayments.next
    val twoFactorVerifiedPhoneNumber: LiveData<Event<Resource<String?>>> =
        fetch2FAConfirmedPhoneNumberUseCase.verifiedPhoneNumberLiveData

    /**
     * A null state is handed to the use case unchanged.
     */
    fun fetchTwoFactorVerifiedPhoneNumber(state: KycState? = null) {
        fetch2FAConfirmedPhoneNumberUseCase(state)
    }

    fun getUserSettingsInfo() {
        settingsRepo.getUserSettingsInfo()
    }

    /**
     * Opting out is done by the repository's settings update, called with no arguments from here.
     */
    fun oneClickOptOut() {
        settingsRepo.updateUserSettingsInfo()
    }

    fun resubscribeToPayments() {
        performResubscribeToPayments()
    }

    fun updateBankAccount() {
        navigateToUpdateBankAccount()
    }
}
