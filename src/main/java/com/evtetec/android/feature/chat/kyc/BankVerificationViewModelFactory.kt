/*
 * Builds the bank verification view model with a PaymentRepo made from the shared merged API and
 * the application's chats controller, plus the KYC state and settings flag passed in.
 */
package com.evtetec.android.feature.chat.kyc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.datamodel.KycState

import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.chat.payment.PaymentRepo

internal class BankVerificationViewModelFactory(
    private val passedKycState: KycState?,
    private val isFromSettings: Boolean,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not consulted; the result is always a BankVerificationViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BankVerificationViewModel(
            PaymentRepo(
                ApiProvider.instance.mergedApi,
                MpApplication.getInstance().getMyChatsController(),
            ),
            isFromSettings,
            passedKycState,
        ) as T
    }
}
