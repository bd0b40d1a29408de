package nl.brisabex.android.features.vip.controllers

import android.view.View
import com.evtetec.android.core.datamodel.KycState
import nl.brisabex.android.R

/**
 * The trust indicators in a seller's header: the verified-seller badge, which explains itself when
 * tapped. The seller's KYC state comes along for the payment badges of the header.
 */
class VipSellerTrustIndicatorController(
    private val header: View,
    private var kycState: KycState?,
    private val onVerifiedSellerClicked: View.OnClickListener,
) {

    /**
     * A null verified flag counts as not verified.
     */
    fun setTrustIndicatorViews(kycState: KycState?, verified: Boolean?) {
        this.kycState = kycState
        header.findViewById<View>(R.id.sellerProfileVerifiedBadge)?.apply {
            visibility = if (verified == true) View.VISIBLE else View.GONE
            setOnClickListener(onVerifiedSellerClicked)
        }
    }
}
