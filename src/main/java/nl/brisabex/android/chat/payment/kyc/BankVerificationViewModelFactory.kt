/*
 * Supplies BankVerificationViewModel with a new PaymentRepo, passing isFromSettings as
 * shouldUpdateBankAccount and the optional KYC state unchanged.
 */
package nl.brisabex.android.chat.payment.kyc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.datamodel.KycState

import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.chat.payment.PaymentRepo

class BankVerificationViewModelFactory(private val passedKycState: KycState?, private val isFromSettings: Boolean) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so every request returns a BankVerificationViewModel cast
        // unchecked to T.
        return BankVerificationViewModel(
            paymentRepo = PaymentRepo.create(),
            shouldUpdateBankAccount = isFromSettings,
            passedKycState = passedKycState
        ) as T
    }
}
