/*
 * Drives a bank-verification payment screen. It reduces the repository's payment options to their
 * first payment method, then passes that method, the KYC state and the payment properties to
 * PaymentDataMediator. The combined resource is mapped to a BankVerificationState and to the
 * verification costs. Mediators derive the price text, the selected issuer and the enable flags of
 * the bank picker and pay button; each one is recomputed from the current values of all its inputs
 * whenever any input emits. startPayment builds a request from those current values and posts it
 * to one of two request LiveData, whose switchMap sends it to the repository to create an account
 * or update a bank account.
 */
package nl.brisabex.android.chat.payment.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MerchantAccountState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import unnamed.KycStateChecks as KycUtil
import com.evtetec.android.core.utils.payment.bankAccountAtLeastCreated
import com.evtetec.android.core.utils.payment.bankAccountDisapproved
import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.datamodel.chat.payment.kyc.BankVerificationPaymentRequest

/**
 * shouldUpdateBankAccount picks the update flow over the create flow in the return URL and in
 * several states. A non-null passedKycState replaces the repository's KYC stream. isKvkNumberValid
 * is consulted both for the pay button and when building the request.
 */
class BankVerificationViewModel(
    private val paymentRepo: PaymentRepo,
    private val shouldUpdateBankAccount: Boolean,
    passedKycState: KycState?,
    private val isKvkNumberValid: (kvkNumber: String?) -> Boolean = DEFAULT_COC_VALIDATOR,
) : ViewModel() {

    /**
     * Amounts are in cents; amountToPayText passes them to PriceUtils.centsToEuroString.
     */
    private class BankVerificationCosts(
        val businessAccountCost: Int,
        val personalAccountCost: Int,
    )

    private val paymentMethodResource: LiveData<Resource<PaymentMethod>>
    val paymentMethod: LiveData<PaymentMethod?>
    private val paymentData: LiveData<Resource<PaymentData>>

    /**
     * The same object as bankVerificationState. It is written both by the paymentData map and by
     * onTermsAndConditionsShown, and the next paymentData emission replaces any value set by hand.
     */
    private val bankState: MutableLiveData<BankVerificationState>
    val bankVerificationState: LiveData<BankVerificationState>

    private val bankVerificationCosts: LiveData<BankVerificationCosts?>
    private val kvkNumber: MutableLiveData<String?>
    /**
     * Public and writable by the view. Every change re-sets amountToPay, and through it both
     * enable flags.
     */
    val isBusinessAccount: MutableLiveData<Boolean>

    val amountToPay: MediatorLiveData<String?>
    private val userEnteredIssuer: MutableLiveData<PaymentOptionIssuer?>
    /**
     * Holds either the automatic single-issuer pick or the user's choice, whichever was emitted
     * last.
     */
    private val selectedIssuer: MediatorLiveData<PaymentOptionIssuer?>
    val selectedBankName: LiveData<String?>
    val enableSelectBank: MediatorLiveData<Boolean>
    val enablePayButton: MediatorLiveData<Boolean>

    /**
     * Each non-null value starts a new repository call through the switchMap below; a null value
     * maps to AbsentLiveData.
     */
    private val createAccountRequest: MutableLiveData<BankVerificationPaymentRequest?>
    val accountCreated: LiveData<Resource<MerchantAccountStatus>>
    val accountCreationBlocked: LiveData<Boolean>

    private val updateAccountRequest: MutableLiveData<BankVerificationPaymentRequest?>
    val accountUpdated: LiveData<Resource<BankAccountUpdatedStatus>>

    init {
        /**
         * LOADING and ERROR pass through without data. A SUCCESS with no payment methods becomes
         * an error, and only the first payment method is ever used.
         */
        paymentMethodResource = paymentRepo.paymentOptions.map { paymentOptionsResource ->
            when (paymentOptionsResource.status) {
                ResourceStatus.LOADING -> Resource.loading()
                ResourceStatus.ERROR -> Resource.error()
                ResourceStatus.SUCCESS -> {
                    val paymentMethod = paymentOptionsResource.data?.paymentMethods?.firstOrNull()

                    when (paymentMethod) {
                        null -> Resource.error()
                        else -> Resource.success(paymentMethod)
                    }
                }
            }
        }

        /**
         * Null while loading or on error, so issuer and brand-code checks read a missing method as
         * not ready.
         */
        paymentMethod = paymentMethodResource.map { paymentMethodResource ->
            if (paymentMethodResource.status == ResourceStatus.SUCCESS) {
                paymentMethodResource.data
            } else {
                null
            }
        }

        /**
         * A passed KYC state takes precedence over the repository's own.
         */
        val kycStateRes = getKycStateRes(passedKycState)

        paymentData = PaymentDataMediator(
            kycState = kycStateRes,
            paymentProperties = paymentRepo.getPaymentProperties(),
            paymentMethod = paymentMethodResource,
        ).paymentData

        /**
         * Every paymentData emission recomputes the state from scratch.
         */
        bankState = paymentData.map { paymentData ->
            paymentData.toBankVerificationState()
        } as MutableLiveData<BankVerificationState>
        bankVerificationState = bankState

        /**
         * Null unless the resource is SUCCESS and carries payment properties.
         */
        bankVerificationCosts = paymentData.map { paymentData ->
            getBankVerificationCost(paymentData)
        }

        kvkNumber = MutableLiveData()
        /**
         * Starting at false makes the personal cost the default price.
         */
        isBusinessAccount = MutableLiveData<Boolean>().apply { value = false }

        amountToPay = MediatorLiveData()
        userEnteredIssuer = MutableLiveData()
        selectedIssuer = MediatorLiveData()
        /**
         * Auto-selects only when exactly one issuer is offered. With zero or several issuers the
         * current selection is left as it was.
         */
        selectedIssuer.addSource(paymentData) { paymentData ->
            paymentData.data?.let {
                if (paymentData.status == ResourceStatus.SUCCESS &&
                    paymentData.data?.paymentMethod?.issuers?.size == 1
                ) {
                    selectedIssuer.value = paymentData.data!!.paymentMethod.issuers!!.first()
                }
            }
        }
        /**
         * A user choice overrides an auto-pick, but a later paymentData emission with a single
         * issuer overrides the user choice again.
         */
        selectedIssuer.addSource(userEnteredIssuer) { issuer ->
            selectedIssuer.value = issuer
        }
        selectedBankName = selectedIssuer.map { issuer ->
            issuer?.name
        }
        enableSelectBank = MediatorLiveData()
        enablePayButton = MediatorLiveData()

        createAccountRequest = MutableLiveData()
        accountCreated = createAccountRequest.switchMap { request ->
            if (request != null) {
                paymentRepo.createMerchantAccountForBankVerification(request)
            } else {
                AbsentLiveData.create()
            }
        }
        /**
         * True when the returned merchant state fails KycUtil's suspended, blocked or terminated
         * check.
         */
        accountCreationBlocked = accountCreated.map { resource ->
            isAccountCreationBlocked(resource)
        }

        updateAccountRequest = MutableLiveData()
        accountUpdated = updateAccountRequest.switchMap { request ->
            if (request != null) {
                paymentRepo.updateBankAccount(request)
            } else {
                AbsentLiveData.create()
            }
        }

        /**
         * For example, with isBusinessAccount true and businessAccountCost 1500, the value 1500
         * cents is formatted; with no costs yet the text becomes null.
         */
        amountToPay.addSource(bankVerificationCosts) {
            amountToPay.value = amountToPayText()
        }
        amountToPay.addSource(isBusinessAccount) {
            amountToPay.value = amountToPayText()
        }

        /**
         * The bank picker needs a loaded state, a price and more than one issuer, so each of those
         * three inputs is a source.
         */
        enableSelectBank.addSource(bankVerificationState) {
            enableSelectBank.value = shouldSelectBankBeEnabled()
        }
        enableSelectBank.addSource(amountToPay) {
            enableSelectBank.value = shouldSelectBankBeEnabled()
        }
        enableSelectBank.addSource(paymentMethod) {
            enableSelectBank.value = shouldSelectBankBeEnabled()
        }

        /**
         * Watches selectedBankName as a proxy for the selected issuer. The business flag reaches
         * this button through amountToPay, which is re-set on every change of that flag.
         */
        enablePayButton.addSource(bankVerificationState) {
            enablePayButton.value = shouldPayButtonBeEnabled()
        }
        enablePayButton.addSource(amountToPay) {
            enablePayButton.value = shouldPayButtonBeEnabled()
        }
        enablePayButton.addSource(selectedBankName) {
            enablePayButton.value = shouldPayButtonBeEnabled()
        }
        enablePayButton.addSource(kvkNumber) {
            enablePayButton.value = shouldPayButtonBeEnabled()
        }
    }

    /**
     * Either condition lets the flow go to UpdateBankAccount, provided the merchant checks before
     * it did not match.
     */
    private fun canUpdateBankAccount(kycState: KycState) =
        kycState.bankAccountAtLeastCreated || kycState.bankAccountDisapproved

    /**
     * Returns null for a null resource, a non-SUCCESS status or missing payment properties.
     */
    private fun getBankVerificationCost(resource: Resource<PaymentData>?): BankVerificationCosts? {
        resource ?: return null

        return if (resource.status == ResourceStatus.SUCCESS) {
            resource.data?.paymentProperties?.let { properties ->
                BankVerificationCosts(
                    businessAccountCost = properties.businessBankVerificationCost,
                    personalAccountCost = properties.personalBankVerificationCost,
                )
            }
        } else {
            null
        }
    }

    /**
     * Returns null when a business account has no valid KvK number, when no bank is chosen
     * although issuers exist, or when no brand code is known. Personal accounts send an empty KvK
     * string.
     */
    private fun getBankVerificationPaymentRequest(
        isBusiness: Boolean,
        conversationId: String?,
    ): BankVerificationPaymentRequest? {
        // The trimmed number is what gets validated and sent.
        val kvk: String? = if (isBusiness) {
            kvkNumber.value
                ?.trim()
                .takeIf { isKvkNumberValid(it) }
                .also {
                    // This return exits getBankVerificationPaymentRequest itself, not just the
                    // lambda.
                    if (it == null) {
                        return null
                    }
                }
        } else {
            ""
        }

        if (!isBankSelectedOrPaymentMethodWithoutIssuers()) {
            return null
        }
        val brandCode: String = paymentMethod.value?.brandCode ?: return null
        // Null only passes the check above when the payment method has no issuers.
        val bankCode: String? = selectedIssuer.value?.id
        val returnUrl = getReturnUrl(conversationId)
        return BankVerificationPaymentRequest(
            brandCode = brandCode,
            bankCode = bankCode,
            returnUrl = returnUrl,
            isBusinessAccount = isBusiness,
            kvkNumber = kvk,
        )
    }

    /**
     * Wraps a passed state in LiveData that already holds a SUCCESS resource, so the mediator gets
     * the KYC input at once.
     */
    private fun getKycStateRes(passedKycState: KycState?): LiveData<Resource<KycState?>> {
        val forUpdateAccount = if (passedKycState == null) {
            null
        } else {
            MutableLiveData<Resource<KycState?>>().also { liveData ->
                liveData.value = Resource.success(passedKycState)
            }
        }

        return forUpdateAccount
            ?: paymentRepo.myKycState
    }

    private fun getReturnUrl(conversationId: String?): String {
        val pathId = TenantRedirectPaths.messagingPaymentRedirect.paths[0]
        val merchelantId = TenantRedirectPaths.messagingULink.paths[0]
        var returnUrl = "brisabex://$pathId/$merchelantId/bankVerificationRedirect"
        if (shouldUpdateBankAccount) {
            returnUrl += "/fromSettings"
        }

        return (
            if (conversationId == null || conversationId.isEmpty()) {
                returnUrl
            } else {
                "$returnUrl/conversationId/$conversationId"
            }
            ) + "?st={STATUS}"
    }

    /**
     * A null resource or null data passes a null state to KycUtil.
     */
    private fun isAccountCreationBlocked(accountCreated: Resource<out MerchantAccountStatus>?): Boolean {
        val merchantStatus = accountCreated?.data?.state

        return KycUtil.isMerchantAccountSuspendedOrBlockedOrTerminated(merchantStatus)
    }

    /**
     * Non-empty text implies that costs arrived in a SUCCESS resource.
     */
    private fun isAmountToPayLoaded() = amountToPay.value.isNullOrEmpty().not()

    private fun isAmountToPayValid() = amountToPay.value.isNullOrEmpty().not()

    private fun isBankAccountNotCreated(kycState: KycState) =
        kycState.bankAccountState == KycState.BankAccountState.NOT_CREATED.name

    private fun isBankSelectedOrPaymentMethodWithoutIssuers() =
        selectedIssuer.value != null || paymentMethodHasNoIssuers()

    /**
     * Error and Unknown count as loaded; only null and Loading do not.
     */
    private fun isBankStateLoaded() = bankVerificationState.value != null &&
        bankVerificationState.value != BankVerificationState.Loading

    private fun isKvkNumberValid() = isKvkNumberValid.invoke(kvkNumber.value)

    private fun isMerchantAccountNotAllowed(kycState: KycState): Boolean =
        KycUtil.isMerchantAccountSuspendedOrBlockedOrTerminated(kycState)

    private fun isMerchantAccountNotCreated(kycState: KycState) =
        kycState.merchantState == MerchantAccountState.NOT_CREATED.name

    /**
     * A business account needs a valid KvK number as well as a price.
     */
    private fun isValidAmountToPayAndKvkEntered(): Boolean {
        return when (isBusinessAccount.value) {
            true -> isKvkNumberValid() && isAmountToPayValid()
            false -> isAmountToPayValid()
            null -> false
        }
    }

    /**
     * Zero while no payment method is loaded, so the bank picker stays disabled.
     */
    private fun numberOfIssuers() = paymentMethod.value?.issuers?.size ?: 0

    private fun paymentMethodHasManyIssuers() = numberOfIssuers() > 1

    // False while no payment method is loaded yet
    private fun paymentMethodHasNoIssuers() =
        paymentMethod.value?.let { it.issuers.isNullOrEmpty() } == true

    /**
     * Recomputed by the enablePayButton sources from current values only.
     */
    private fun shouldPayButtonBeEnabled() = isBankStateLoaded() &&
        isBankSelectedOrPaymentMethodWithoutIssuers() &&
        isValidAmountToPayAndKvkEntered()

    private fun shouldSelectBankBeEnabled() = isBankStateLoaded() &&
        isAmountToPayLoaded() &&
        paymentMethodHasManyIssuers()

    /**
     * Moves past ShowTermsConditions into the create or update flow chosen at construction.
     */
    fun onTermsAndConditionsShown() {
        bankState.value = if (shouldUpdateBankAccount) {
            BankVerificationState.UpdateBankAccount
        } else {
            BankVerificationState.CreateBankAccount
        }
    }

    fun setKvkNumber(kvk: String) {
        kvkNumber.value = kvk
    }

    fun setSelectedIssuer(issuer: PaymentOptionIssuer) {
        userEnteredIssuer.value = issuer
    }

    /**
     * Returns silently when the state or business flag is missing, the KvK number is invalid or no
     * request can be built. Only the CreateBankAccount and UpdateBankAccount states dispatch a
     * request.
     */
    fun startPayment(conversationId: String?) {
        val bankVerificationState = bankVerificationState.value ?: return
        val isBusinessAccount = isBusinessAccount.value ?: return

        if (isBusinessAccount && !isKvkNumberValid()) {
            return
        }

        val request = getBankVerificationPaymentRequest(isBusinessAccount, conversationId) ?: return

        when (bankVerificationState) {
            BankVerificationState.CreateBankAccount -> createAccountRequest.value = request
            BankVerificationState.UpdateBankAccount -> updateAccountRequest.value = request
            else -> { // Don't do anything
            }
        }
    }

    /**
     * Reads both the costs and the business flag, so it must be called from the sources of either
     * one.
     */
    private fun amountToPayText(): String? {
        val bankVerificationCosts = bankVerificationCosts.value ?: return null
        val amountInCents = if (isBusinessAccount.value == true) {
            bankVerificationCosts.businessAccountCost
        } else {
            bankVerificationCosts.personalAccountCost
        }

        return PriceUtils.centsToEuroString(amountInCents.toLong())
    }

    /**
     * The order of the checks matters. A merchant account that is not created shows the terms
     * first. A blocked merchant wins over an updatable bank account, so a blocked merchant with a
     * created bank account gets one of the blocked states. A SUCCESS resource without a KYC state
     * gives Unknown.
     */
    private fun Resource<PaymentData>?.toBankVerificationState(): BankVerificationState {
        return if (this?.status == ResourceStatus.LOADING) {
            BankVerificationState.Loading
        } else if (this?.status == ResourceStatus.ERROR) {
            BankVerificationState.Error
        } else if (this?.status != ResourceStatus.SUCCESS) {
            BankVerificationState.Unknown
        } else {
            val kycState: KycState = this.data?.kycState ?: return BankVerificationState.Unknown

            when {
                isMerchantAccountNotCreated(kycState) -> BankVerificationState.ShowTermsConditions

                isMerchantAccountNotAllowed(kycState) -> if (shouldUpdateBankAccount) {
                    BankVerificationState.ShowBankAccountCannotBeUpdatedAsAccountIsBlocked
                } else {
                    BankVerificationState.ShowMerchantAccountIsBlocked
                }

                canUpdateBankAccount(kycState) -> BankVerificationState.UpdateBankAccount

                isBankAccountNotCreated(kycState) ->
                    if (shouldUpdateBankAccount) {
                        BankVerificationState
                            .ShowBankAccountCannotBeUpdatedAsAccountCreationIsNotComplete
                    } else {
                        BankVerificationState.CreateBankAccount
                    }

                else -> BankVerificationState.Unknown
            }
        }
    }

    /**
     * Loading, Error and Unknown mirror the resource; the rest are chosen in
     * toBankVerificationState or onTermsAndConditionsShown.
     */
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
     * The validator below is the constructor default when no other one is supplied.
     */
    companion object {
        // Accepts a KvK number that is exactly 8 characters long after trimming
        val DEFAULT_COC_VALIDATOR = { kvk: String? ->
            kvk?.trim()
                ?.length == 8
        }
    }
}
