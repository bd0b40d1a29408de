package com.evtetec.android.core.navigation.feature.chatpayment

import com.evtetec.android.core.navigation.HzActionIntent

/**
 *  Chat payment navigation actions
 */
object NavigationActionsChatPayment {
    /**
     * Open the bank verification Activity
     */
    @JvmStatic
    fun openBankVerification() = HzActionIntent("horizon.action.bankverification.open")

    /**
     * Open the bank verification failed redirect Activity
     */
    @JvmStatic
    fun openBankVerificationFailedRedirect() = HzActionIntent("horizon.action.bankverificationfailedredirect.open")

    /**
     * Open the bank verification success redirect Activity
     */
    @JvmStatic
    fun openBankVerificationSuccessRedirect() = HzActionIntent("horizon.action.bankverificationsuccessredirect.open")
}
