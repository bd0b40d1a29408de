/*
 * Predicates over a KycState that wrap the KycUtilKt getters, each returning false for a null
 * state. The composite checks build on the single ones: isKycCompleted needs both two-factor and
 * bank verification, and isFullyOnboarded further needs that the user's own contact checks are not
 * unverified.
 */
package unnamed;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.utils.payment.KycUtilKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KycStateChecks {

    @NotNull
    public static final KycStateChecks INSTANCE = new KycStateChecks();

    @NotNull
    public static final String MY_KYC_STATE = "MyKycState";

    private KycStateChecks() {
    }

    @JvmStatic
    public static final boolean isBankAccountStateAtLeastCreated(@Nullable KycState kycState) {
        return kycState != null && KycUtilKt.getBankAccountAtLeastCreated(kycState);
    }

    @JvmStatic
    public static final boolean isBankVerificationStepsCompletedByUser(@Nullable KycState kycState) {
        return kycState != null && KycUtilKt.getBankVerificationComplete(kycState);
    }

    @JvmStatic
    public static final boolean isContactStateVerified(@Nullable KycState kycState) {
        // Both the contact state and the UBO state must pass; a verified contact with a pending
        // UBO check still yields false.
        return kycState != null && KycUtilKt.getContactStateVerified(kycState) && KycUtilKt.getUboStateVerifiedOrNotNeeded(kycState);
    }

    @JvmStatic
    public static final boolean isFullyOnboarded(@Nullable KycState kycState) {
        // For a null state this is false through isKycCompleted, even though the negated check
        // alone would be true, since isMyContactStateUnverified returns false on null.
        return isKycCompleted(kycState) && !isMyContactStateUnverified(kycState);
    }

    @JvmStatic
    public static final boolean isKycCompleted(@Nullable KycState kycState) {
        return isTwoFactorVerificationCompleted(kycState) && isBankVerificationStepsCompletedByUser(kycState);
    }

    @JvmStatic
    public static final boolean isMerchantAccountCreated(@Nullable KycState kycState) {
        return kycState != null && KycUtilKt.getMerchantCreated(kycState);
    }

    @JvmStatic
    public static final boolean isMerchantAccountSuspendedOrBlocked(@Nullable KycState kycState) {
        return kycState != null && (KycUtilKt.getMerchantSuspended(kycState) || KycUtilKt.getMerchantBlocked(kycState));
    }

    @JvmStatic
    public static final boolean isMerchantAccountSuspendedOrBlockedOrTerminated(@Nullable KycState kycState) {
        return kycState != null && (KycUtilKt.getMerchantSuspended(kycState) || KycUtilKt.getMerchantBlocked(kycState) || KycUtilKt.getMerchantTerminated(kycState));
    }

    /**
     * Matches only the exact, case-sensitive values SUSPENDED, BLOCKED and TERMINATED; null or
     * "suspended" give false.
     */
    @JvmStatic
    public static final boolean isMerchantAccountSuspendedOrBlockedOrTerminated(@Nullable String kycState) {
        return Intrinsics.areEqual(kycState, "SUSPENDED") || Intrinsics.areEqual(kycState, "BLOCKED") || Intrinsics.areEqual(kycState, "TERMINATED");
    }

    @JvmStatic
    public static final boolean isMyContactStateUnverified(@Nullable KycState kycState) {
        // True when either the ID or the UBO verification of the user is still incomplete.
        return kycState != null && (KycUtilKt.getMyIdVerificationIncomplete(kycState) || KycUtilKt.getMyUboVerificationIncomplete(kycState));
    }

    @JvmStatic
    public static final boolean isTwoFactorVerificationCompleted(@Nullable KycState kycState) {
        return kycState != null && KycUtilKt.getTwoFactorComplete(kycState);
    }
}
