package unnamed

import android.view.View

import com.evtetec.android.core.datamodel.KycState

/**
 * The seller's trust indicators in a seller block: "verified" (contact verified, or a merchant
 * account with an approved bank account; a tap explains it) and "business seller" (declared as a
 * trader). The last state shown is kept, so the screen can save it.
 */
class TrustIndicatorViews(
    private val view: View,
    kycState: KycState?,
    private val onVerifiedClick: () -> Unit,
) {

    var kycState: KycState? = kycState
        private set

    @JvmOverloads
    fun setTrustIndicatorViews(kycState: KycState?, verified: Boolean = false) {
        this.kycState = kycState
        val isVerified = verified || isVerified(kycState)
        view.findViewById<View>(R.id.trustIndicatorVerified)?.apply {
            visibility = if (isVerified) View.VISIBLE else View.GONE
            setOnClickListener { onVerifiedClick() }
        }
        val isBusiness = kycState?.sellerPublicInformation?.ndfcStatus?.status == KycState.NDFCState.BUSINESS.state
        view.findViewById<View>(R.id.trustIndicatorBusiness)?.visibility = if (isBusiness) View.VISIBLE else View.GONE
    }

    private fun isVerified(kycState: KycState?): Boolean {
        kycState ?: return false
        val contactVerified = kycState.contactVerificationState == KycState.ContactState.VERIFIED.name
        val merchantWithBank = kycState.merchantState == KycState.MerchantAccountState.CREATED.name &&
            kycState.bankAccountState == KycState.BankAccountState.APPROVED.name
        return contactVerified || merchantWithBank
    }
}
