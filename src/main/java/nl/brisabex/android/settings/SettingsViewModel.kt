/*
 * Offers the settings screen two outage-aware actions: resubscribing to payments and updating the
 * bank account. Each public method invokes its use case, and the result arrives through the
 * matching next LiveData that the UI observes.
 */
package nl.brisabex.android.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import nl.brisabex.android.availability.NextAction
import nl.brisabex.android.availability.PerformActionWithOutageUseCase
import com.evtetec.android.core.utils.viewmodel.ObservableValue

class SettingsViewModel(
    private val navigateToUpdateBankAccount: PerformActionWithOutageUseCase<Unit>,
    private val performResubscribeToPayments: PerformActionWithOutageUseCase<Unit>
) : ViewModel() {

    /**
     * These properties expose the use cases' own streams rather than copies, so observers see
     * every outcome of the calls below.
     */
    val updateBankAccountNextAction: LiveData<ObservableValue<NextAction<Unit>>> = navigateToUpdateBankAccount.next
    val resubscribeToPaymentsNextAction: LiveData<ObservableValue<NextAction<Unit>>> = performResubscribeToPayments.next

    fun resubscribeToPayments() {
        performResubscribeToPayments()
    }

    fun updateBankAccount() {
        navigateToUpdateBankAccount()
    }
}
