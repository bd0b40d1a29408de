/*
 * Gives the settings screen three LiveData streams and forwards its actions to the use cases that
 * feed them. The bank-account and resubscribe actions run through PerformActionWithOutageUseCase
 * instances, whose next streams are passed on unchanged. The phone-number stream emits nothing
 * until fetchTwoFactorVerifiedPhoneNumber has been called at least once.
 */
package com.evtetec.android.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.availability.NextAction
import com.evtetec.android.core.utils.availability.PerformActionWithOutageUseCase
import com.evtetec.android.core.utils.viewmodel.ObservableValue

class SettingsViewModel(
    private val navigateToUpdateBankAccount: PerformActionWithOutageUseCase<Unit>,
    private val performResubscribeToPayments: PerformActionWithOutageUseCase<Unit>,
    private val fetch2FAConfirmedPhoneNumberUseCase: Fetch2FAConfirmedPhoneNumberUseCase,
) : ViewModel() {

    val updateBankAccountNextAction: LiveData<ObservableValue<NextAction<Unit>>> =
        navigateToUpdateBankAccount.next

    val resubscribeToPaymentsNextAction: LiveData<ObservableValue<NextAction<Unit>>> =
        performResubscribeToPayments.next

    val twoFactorVerifiedPhoneNumber: LiveData<ObservableValue<Resource<String>>> =
        fetch2FAConfirmedPhoneNumberUseCase.verifiedPhoneNumberLiveData

    fun resubscribeToPayments() {
        performResubscribeToPayments.invoke()
    }

    fun updateBankAccount() {
        navigateToUpdateBankAccount.invoke()
    }

    /**
     * Calling with null, the default, still yields loading followed by an empty success, not an
     * error.
     */
    fun fetchTwoFactorVerifiedPhoneNumber(kycState: KycState? = null) {
        fetch2FAConfirmedPhoneNumberUseCase.invoke(kycState)
    }
}
