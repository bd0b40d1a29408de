/*
 * Drives the terms-and-conditions dialog and the payment sign-up checkbox from the user's KYC
 * state in the repo. The dialog is wanted when the merchant state equals NOT_CREATED's name.
 * Accepting the dialog asks the repo to create a merchant account. The checkbox LiveData
 * recomputes from both the KYC resource and the dialog state, so it updates when either one
 * changes.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MerchantAccountState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import unnamed.KycStateChecks as KycUtil
import nl.brisabex.android.chat.payment.PaymentRepo

internal class BuyerCheckoutTermsAndConditionsUseCase(
    private val paymentRepo: PaymentRepo
) {

    private val kycState: LiveData<Resource<KycState?>> = paymentRepo.myKycState

    /**
     * A null KycState makes the comparison false, so no dialog is wanted.
     */
    private val dialogForResourceState = DialogForResourceState(kycState) { kycState ->
        kycState?.merchantState == MerchantAccountState.NOT_CREATED.name
    }

    val termsAndConditionsDialogState: LiveData<DialogForResourceState.State> = dialogForResourceState.dialogState

    private val showPaymentSignUpCheckbox = MediatorLiveData<Boolean>().apply {
        addSource(kycState) {
            value = shouldShowSignUpCheckbox()
        }
        addSource(termsAndConditionsDialogState) {
            value = shouldShowSignUpCheckbox()
        }
    }

    /**
     * Visibility of the payment sign-up checkbox.
     */
    val shouldShowPaymentSignUpCheckBox: LiveData<Boolean> = showPaymentSignUpCheckbox

    private fun Resource<out KycState?>?.isMerchantAccountCreated(): Boolean {
        // Only a SUCCESS resource can count as created. A null, loading or error resource returns
        // false, even if it carries stale data.
        return this != null && this.status == ResourceStatus.SUCCESS && KycUtil.isMerchantAccountCreated(data)
    }

    private fun Resource<out KycState?>?.isMerchantAccountCreatedAndBankAccountNotCreated(): Boolean {
        return isMerchantAccountCreated() && !KycUtil.isBankAccountStateAtLeastCreated(this?.data)
    }

    /**
     * The checkbox shows when a merchant account exists but the bank account is not yet at least
     * created. It also shows once the dialog is Accepted, even if the KYC data still reports no
     * merchant account.
     */
    private fun shouldShowSignUpCheckbox(): Boolean {
        return kycState.value.isMerchantAccountCreatedAndBankAccountNotCreated() ||
            termsAndConditionsDialogState.value == DialogForResourceState.State.Accepted
    }

    fun onTermsAndConditionSeen() {
        dialogForResourceState.onDialogSeen()
    }

    /**
     * Declining only cancels the dialog. The dialog is marked accepted before
     * createMerchantAccount is called, and only acceptance triggers that call.
     */
    fun onTermsAndConditionsDialogResponded(accept: Boolean) {
        if (accept) {
            dialogForResourceState.onDialogAccepted()
        } else if (!accept) {
            dialogForResourceState.onDialogCancelled()
        }
        if (accept) {
            paymentRepo.createMerchantAccount()
        }
    }
}
