/*
 * Shows seller trust badges in a VIP view based on the seller's KYC state. The constructor only
 * locates a ViewStub. setTrustIndicatorViews inflates it the first time every condition holds: the
 * payments-in-messaging feature is on, the merchant account is not suspended, blocked or
 * terminated, and two-factor or bank verification is complete. It then shows or hides each badge
 * from its own verification check. Later calls reuse the inflated layout. When the conditions
 * fail, nothing is touched, so badges set by an earlier call stay as they were.
 */
package nl.brisabex.android.activity.vip;

import android.view.View;
import android.view.ViewStub;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.KycState;

public class SellerTrustIndicatorController {

    /**
     * Holds the constructor's state until a call to setTrustIndicatorViews passes the checks. A
     * rejected state never replaces it.
     */
    private KycState kycState;

    private View trustIndicatorLayout;
    private ViewStub trustIndicatorViewStub;

    public SellerTrustIndicatorController(View vipView, KycState kycState) {
        init(vipView, kycState);
    }

    private void init(View vipView, KycState kycState) {
        trustIndicatorViewStub = vipView.findViewById(R.id.sellerTrustIndicator);
        this.kycState = kycState;
    }

    /**
     * Completing either of the two steps counts as started. Contact verification alone does not.
     */
    private boolean isKycStarted(KycState kycState) {
        return PaymentStateFlowController.isTwoFactorVerificationCompleted(kycState) ||
                PaymentStateFlowController.isBankVerificationStepsCompletedByUser(kycState);
    }

    private boolean isValidMerchantAccountState(KycState kycState) {
        return !PaymentStateFlowController.isMerchantAccountSuspendedOrBlockedOrTerminated(kycState);
    }

    /**
     * The iDEAL badge and the bank badge share the bank verification result, so they are always
     * shown or hidden together.
     */
    private void setBankAccountVerifiedViews(boolean verified) {
        trustIndicatorLayout.findViewById(R.id.acceptsIdealPayment).setVisibility(verified ? View.VISIBLE : View.GONE);
        trustIndicatorLayout.findViewById(R.id.sellerBankVerification).setVisibility(verified ? View.VISIBLE : View.GONE);
    }

    private void setContactIdVerificationViews(boolean verified) {
        trustIndicatorLayout.findViewById(R.id.sellerContactIdVerification).setVisibility(verified ? View.VISIBLE : View.GONE);
    }

    private void setPhoneNumberVerifiedViews(boolean verified) {
        trustIndicatorLayout.findViewById(R.id.sellerPhoneVerification).setVisibility(verified ? View.VISIBLE : View.GONE);
    }

    private boolean shouldShowTrustIndicators(KycState kycState) {
        return FeatureMatrix.instance().getHasPaymentsInMessaging() &&
               isValidMerchantAccountState(kycState) &&
               isKycStarted(kycState);
    }

    KycState getKycState() {
        return kycState;
    }

    public void setTrustIndicatorViews(KycState kycState) {
        if (trustIndicatorViewStub != null && kycState != null && shouldShowTrustIndicators(kycState)) {
            // ViewStub.inflate replaces the stub in its parent and works only once. The layout is
            // therefore cached and reused on every later call.
            if (trustIndicatorLayout == null) {
                trustIndicatorLayout = trustIndicatorViewStub.inflate();
            }
            this.kycState = kycState;

            if (trustIndicatorLayout != null) {
                setBankAccountVerifiedViews(PaymentStateFlowController.isBankVerificationStepsCompletedByUser(kycState));
                setPhoneNumberVerifiedViews(PaymentStateFlowController.isTwoFactorVerificationCompleted(kycState));
                setContactIdVerificationViews(PaymentStateFlowController.isContactStateVerified(kycState));
            }
        }
    }
}
