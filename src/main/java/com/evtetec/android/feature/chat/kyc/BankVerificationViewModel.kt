/*
 * Turns a KYC state, the repository's payment properties and its first payment method into one
 * combined payment resource, then derives the screen state, the formatted cost, the chosen issuer
 * and whether the bank picker and pay button are enabled. Data flows one way through LiveData
 * transformations: paymentData feeds bankState and the costs, the costs and the business flag feed
 * amountToPay, and these together with the issuer and the number feed the two enable flags. User
 * input arrives through setKvkNumber, setSelectedIssuer and isBusinessAccount. startPayment then
 * posts a request whose switchMap calls the repository to create or update the account.
 */
package com.evtetec.android.feature.chat.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus
import nl.brisabex.android.datamodel.chat.payment.kyc.BankVerificationPaymentRequest
import unnamed.EmptyLiveData
import unnamed.MoneyFormatter
import unnamed.PaymentData
import unnamed.Resource
import unnamed.ULinks
import unnamed.getBankAccountAtLeastCreated
import unnamed.getBankAccountDisapproved
import unnamed.isMerchantAccountSuspendedOrBlockedOrTerminated

/**
 * shouldUpdateBankAccount chooses the update path over the create path, changes which blocked
 * message is shown and adds a suffix to the return URL; a non-null state is used directly instead
 * of the repository's KYC state.
 */
class BankVerificationViewModel(
    private val paymentRepo: PaymentRepo,
    private val shouldUpdateBankAccount: Boolean,
    state: KycState?,
    private val isKvkNumberValid: (String?) -> Boolean = DEFAULT_COC_VALIDATOR,
) : ViewModel() {

    companion object {
        const val CONVERSATION_ID = "conversationId"
        /**
         * Checks only the trimmed length, so "12345678 " passes, any eight characters pass, and
         * null gives null == 8, which is false.
         */
        val DEFAULT_COC_VALIDATOR: (String?) -> Boolean = { it?.trim()?.length == 8 }
    }

    enum class BankVerificationState {
        ShowTermsConditions,
        ShowMerchantAccountIsBlocked,
        ShowBankAccountCannotBeUpdatedAsAccountIsBlocked,
        ShowBankAccountCannotBeUpdatedAsAccountCreationIsNotComplete,
        CreateBankAccount,
        UpdateBankAccount,
        Loading,
        Error,
        Unknown,
    }

    /**
     * A successful load with no payment methods, or with null data, becomes an error, so
     * downstream code treats an empty list like a failed load.
     */
    private val paymentMethodResource: LiveData<Resource<PaymentMethod>> = paymentRepo.paymentOptions.map {
        when (it.status) {
            ResourceStatus.LOADING -> Resource.loading()
            ResourceStatus.ERROR -> Resource.error()
            ResourceStatus.SUCCESS -> {
                val method = it.data?.paymentMethods?.firstOrNull()
                if (method == null) Resource.error() else Resource.success(method)
            }
        }
    }

    /**
     * Emits null while loading or after an error, so the issuer helpers below then count zero
     * issuers.
     */
    val paymentMethod: LiveData<PaymentMethod?> = paymentMethodResource.map {
        if (it.status == ResourceStatus.SUCCESS) it.data else null
    }

    private val paymentData: LiveData<Resource<PaymentData>> = PaymentDataMediator(
        getKycStateRes(state),
        paymentRepo.paymentProperties,
        paymentMethodResource,
    ).paymentData

    /**
     * The cast works because map returns a MediatorLiveData, which lets onTermsAndConditionsShown
     * write the state directly; the next paymentData emission replaces that written value.
     */
    private val bankState: MutableLiveData<BankVerificationState> = paymentData.map(::getBankVerificationState) as MutableLiveData<BankVerificationState>
    val bankVerificationState: LiveData<BankVerificationState> = bankState

    private val bankVerificationCosts = paymentData.map(::getBankVerificationCost)
    private val kvkNumber = MutableLiveData<String>()
    /**
     * Starts as false, so the personal cost is shown first and no number is required until the
     * user switches to a business account.
     */
    val isBusinessAccount = MutableLiveData(false)
    val amountToPay = MediatorLiveData<String>()

    private val userEnteredIssuer = MutableLiveData<PaymentOptionIssuer>()
    /**
     * Preselects the issuer only when the method has exactly one; with several, nothing is chosen
     * until the user picks one. A later successful paymentData with a single issuer replaces an
     * earlier user choice.
     */
    private val selectedIssuer = MediatorLiveData<PaymentOptionIssuer>().apply {
        addSource(paymentData) { resource ->
            val data = resource.data
            if (resource.status == ResourceStatus.SUCCESS && data != null) {
                data.paymentMethod.issuers.let { issuers ->
                    if (issuers != null && issuers.size == 1) {
                        value = issuers.first()
                    }
                }
            }
        }
        addSource(userEnteredIssuer) { value = it }
    }

    val selectedBankName: LiveData<String?> = selectedIssuer.map { it?.name }
    val enableSelectBank = MediatorLiveData<Boolean>()
    val enablePayButton = MediatorLiveData<Boolean>()

    private val createAccountRequest = MutableLiveData<BankVerificationPaymentRequest>()
    /**
     * Each new request value starts a fresh repository call, and observers switch to that call's
     * result.
     */
    val accountCreated = createAccountRequest.switchMap {
        if (it != null) {
            paymentRepo.createMerchantAccountForBankVerification(it)
        } else {
            EmptyLiveData.create()
        }
    }
    /**
     * True when the returned merchant account state is suspended, blocked or terminated, so the UI
     * can react to an account that was created but cannot be used.
     */
    val accountCreationBlocked: LiveData<Boolean> = accountCreated.map(::isAccountCreationBlocked)

    private val updateAccountRequest = MutableLiveData<BankVerificationPaymentRequest>()
    val accountUpdated = updateAccountRequest.switchMap {
        if (it != null) {
            paymentRepo.updateBankAccount(it)
        } else {
            EmptyLiveData.create()
        }
    }

    /**
     * Each enable flag is recomputed from the current values of all its inputs whenever any one
     * source emits, so the order in which sources emit does not matter.
     */
    init {
        amountToPay.addSource(bankVerificationCosts) {
            amountToPay.value = amountToPayText()
        }
        amountToPay.addSource(isBusinessAccount) {
            amountToPay.value = amountToPayText()
        }

        enableSelectBank.addSource(bankVerificationState) { enableSelectBank.value = shouldSelectBankBeEnabled() }
        enableSelectBank.addSource(amountToPay) { enableSelectBank.value = shouldSelectBankBeEnabled() }
        enableSelectBank.addSource(paymentMethod) { enableSelectBank.value = shouldSelectBankBeEnabled() }

        enablePayButton.addSource(bankVerificationState) { enablePayButton.value = shouldPayButtonBeEnabled() }
        enablePayButton.addSource(amountToPay) { enablePayButton.value = shouldPayButtonBeEnabled() }
        enablePayButton.addSource(selectedBankName) { enablePayButton.value = shouldPayButtonBeEnabled() }
        enablePayButton.addSource(kvkNumber) { enablePayButton.value = shouldPayButtonBeEnabled() }
    }

    /**
     * Returns null until the costs are known. For example, with isBusinessAccount true and
     * businessAccountCost 1000, the value 1000 is passed to centsToEuroString; a null flag selects
     * the personal cost.
     */
    private fun amountToPayText(): String? =
        bankVerificationCosts.value?.let {
            val cents = if (isBusinessAccount.value == true) {
                it.businessAccountCost
            } else {
                it.personalAccountCost
            }

            MoneyFormatter.centsToEuroString(cents)
        }

    /**
     * The checks run in priority order. A merchantState of "NOT_CREATED" shows the terms whatever
     * the bank account state is, and a blocked merchant wins over any bank account state. An
     * updatable account is checked before a missing one. Null data or a null kycState gives
     * Unknown.
     */
    private fun getBankVerificationState(resource: Resource<PaymentData>?): BankVerificationState = when {
        resource?.status == ResourceStatus.LOADING -> BankVerificationState.Loading
        resource?.status == ResourceStatus.ERROR -> BankVerificationState.Error
        resource?.status != ResourceStatus.SUCCESS -> BankVerificationState.Unknown
        else -> resource?.data?.kycState?.let { state ->
            when {
                isMerchantAccountNotCreated(state) -> BankVerificationState.ShowTermsConditions
                isMerchantAccountNotAllowed(state) -> {
                    if (shouldUpdateBankAccount) {
                        BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountIsBlocked
                    } else {
                        BankVerificationState.ShowMerchantAccountIsBlocked
                    }
                }

                canUpdateBankAccount(state) -> BankVerificationState.UpdateBankAccount
                isBankAccountNotCreated(state) -> {
                    if (shouldUpdateBankAccount) {
                        BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountCreationIsNotComplete
                    } else {
                        BankVerificationState.CreateBankAccount
                    }
                }

                else -> BankVerificationState.Unknown
            }
        }
    } ?: BankVerificationState.Unknown

    private fun canUpdateBankAccount(state: KycState): Boolean =
        state.getBankAccountAtLeastCreated() || state.getBankAccountDisapproved()

    private fun isBankAccountNotCreated(state: KycState): Boolean =
        state.bankAccountState == "NOT_CREATED"

    private fun isMerchantAccountNotAllowed(state: KycState): Boolean =
        state.isMerchantAccountSuspendedOrBlockedOrTerminated()

    private fun isMerchantAccountNotCreated(state: KycState): Boolean =
        state.merchantState == "NOT_CREATED"

    /**
     * Skips the normal derivation after the terms are shown and goes straight to the update or
     * create form.
     */
    fun onTermsAndConditionsShown() {
        bankState.value = if (shouldUpdateBankAccount) {
            BankVerificationState.UpdateBankAccount
        } else {
            BankVerificationState.CreateBankAccount
        }
    }

    /**
     * Costs exist only for a successful resource that carries payment properties; loading, error
     * or missing properties give null, which keeps amountToPay empty.
     */
    private fun getBankVerificationCost(resource: Resource<PaymentData>?): BankVerificationCosts? = if (resource?.status == ResourceStatus.SUCCESS && resource != null) {
        resource.data?.paymentProperties?.let {
            BankVerificationCosts(
                it.businessBankVerificationCost,
                it.personalBankVerificationCost,
            )
        }
    } else {
        null
    }

    // region User input
    fun setKvkNumber(kvk: String) {
        kvkNumber.value = kvk
    }

    fun setSelectedIssuer(issuer: PaymentOptionIssuer) {
        userEnteredIssuer.value = issuer
    }
    // endregion

    // region helper methods
    private fun numberOfIssuers(): Int = paymentMethod.value?.issuers?.size ?: 0

    private fun paymentMethodHasManyIssuers(): Boolean = numberOfIssuers() > 1

    private fun paymentMethodHasNoIssuers(): Boolean =
        paymentMethod.value?.issuers.isNullOrEmpty()

    private fun isAmountToPayLoaded(): Boolean = amountToPay.value?.isNotEmpty() ?: false

    private fun isAmountToPayValid(): Boolean = amountToPay.value?.isNotEmpty() ?: false

    /**
     * Error and Unknown still count as loaded; only null and Loading block the buttons.
     */
    private fun isBankStateLoaded(): Boolean = bankVerificationState.value != null && bankVerificationState.value != BankVerificationState.Loading

    private fun isBankSelectedOrPaymentMethodWithoutIssuers(): Boolean = selectedIssuer.value != null || paymentMethodHasNoIssuers()

    private fun isKvkNumberValid(): Boolean = isKvkNumberValid.invoke(kvkNumber.value)

    /**
     * A null business flag disables payment. A personal account needs only a non-empty amount,
     * while a business account also needs a valid number.
     */
    private fun isValidAmountToPayAndKvkEntered(): Boolean = when (isBusinessAccount.value) {
        true -> isKvkNumberValid() && isAmountToPayValid()
        false -> isAmountToPayValid()
        null -> false
    }

    /**
     * The bank picker is needed only when there are at least two issuers, because a single issuer
     * is preselected.
     */
    internal fun shouldSelectBankBeEnabled(): Boolean =
        isBankStateLoaded() && isAmountToPayLoaded() && paymentMethodHasManyIssuers()

    internal fun shouldPayButtonBeEnabled(): Boolean = isBankStateLoaded() &&
        isBankSelectedOrPaymentMethodWithoutIssuers() && isValidAmountToPayAndKvkEntered()

    // endregion

    // region Bank verification payment request
    private class BankVerificationCosts(
        val businessAccountCost: Int,
        val personalAccountCost: Int,
    )

    /**
     * Returns without effect if the state or the business flag is unset, if a business number is
     * invalid, or if the request cannot be built. Only the CreateBankAccount and UpdateBankAccount
     * states send anything; any other state ignores the tap.
     */
    fun startPayment(conversationId: String?) {
        val state = bankVerificationState.value ?: return
        val isBusiness = isBusinessAccount.value ?: return

        if (isBusiness && !isKvkNumberValid()) {
            return
        }

        val paymentRequest = getBankVerificationPaymentRequest(isBusiness, conversationId) ?: return

        when (state) {
            BankVerificationState.CreateBankAccount -> createAccountRequest.value = paymentRequest
            BankVerificationState.UpdateBankAccount -> updateAccountRequest.value = paymentRequest
            else -> Unit
        }
    }

    private fun isAccountCreationBlocked(resource: Resource<out MerchantAccountStatus>?): Boolean =
        resource?.data?.state.isMerchantAccountSuspendedOrBlockedOrTerminated()

    private fun getBankVerificationPaymentRequest(
        isBusiness: Boolean,
        conversationId: String?,
    ): BankVerificationPaymentRequest? {
        // A business request sends the trimmed number, revalidated after trimming, and aborts on
        // failure; a personal request sends an empty string.
        val kvk = if (isBusiness) {
            kvkNumber.value?.trim()
                .takeIf { isKvkNumberValid.invoke(it) } ?: return null
        } else {
            ""
        }

        if (!isBankSelectedOrPaymentMethodWithoutIssuers()) {
            return null
        }

        // A missing brandCode aborts the request. issuerId may be null when the payment method has
        // no issuers.
        return BankVerificationPaymentRequest(
            paymentMethodId = paymentMethod.value?.brandCode ?: return null,
            issuerId = selectedIssuer.value?.id,
            returnUrl = getReturnUrl(conversationId),
            isBusinessAccount = isBusiness,
            kvkNumber = kvk,
        )
    }

    private fun getReturnUrl(conversationId: String?): String {
        val messagingPaymentRedirectPath = ULinks.messagingPaymentRedirect.paths[0]
        val messagingMessagePath = ULinks.messagingULink.paths[0]

        var url = "brisabex://$messagingPaymentRedirectPath/$messagingMessagePath/bankVerificationRedirect"
        if (shouldUpdateBankAccount) {
            url += "/fromSettings"
        }

        if (!conversationId.isNullOrEmpty()) {
            url += "/$CONVERSATION_ID/$conversationId"
        }

        // suffix to put status on return url
        url += "?st={STATUS}"

        return url
    }
    //endregion

    private fun getKycStateRes(state: KycState?): LiveData<Resource<KycState>> = if (state != null) {
        // Wraps the given state as an immediate success, so the KYC state is not read from the
        // repository.
        MutableLiveData(Resource.success(state))
    } else {
        paymentRepo.myKycState
    }
}
