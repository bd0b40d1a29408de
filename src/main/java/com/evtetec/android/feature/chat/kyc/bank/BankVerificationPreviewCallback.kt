/*
 * Ignores every SellerProfileEditState passed to it, acting as a no-op callback.
 */
package com.evtetec.android.feature.chat.kyc.bank

internal object BankVerificationPreviewCallback : (BankVerificationViewModel.SellerProfileEditState) -> Unit {
    override fun invoke(it: BankVerificationViewModel.SellerProfileEditState) {}
}
