/*
 * Static predicates and one string accessor over a KycState. Each reads one state string (bank
 * account, merchant, contact, Ubo, two-factor) or the seller public information, and compares it
 * with fixed literals using Intrinsics.areEqual, which is null-safe. isBusinessSeller feeds getKvk
 * and getNeedsToFillPublicInfo, and getHighKycVerificationNeeded combines the two "my"
 * verification checks. Most public methods reject a null receiver at once, while the seller-type
 * and public-info methods accept null and treat it as missing data. No state is kept between
 * calls.
 */
package unnamed;

import com.evtetec.android.core.datamodel.KycState;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nKycUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 KycUtil.kt\ncom/horizon/android/core/utils/payment/KycUtilKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,101:1\n1#2:102\n*E\n"})
public final class KycUtilKt {
    // True when the bank account state is CREATED, PENDING or APPROVED; a null state or any other
    // value, such as DISAPPROVED, gives false.
    public static final boolean getBankAccountAtLeastCreated(@NotNull KycState kycState) {
        // Throws if kycState is null; the "<this>" label names it as the Kotlin extension
        // receiver.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "CREATED") || kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "PENDING") || kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "APPROVED");
    }

    public static final boolean getBankAccountDisapproved(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "DISAPPROVED");
    }

    // Unlike getBankAccountAtLeastCreated, CREATED does not count here; only PENDING or APPROVED
    // pass.
    public static final boolean getBankVerificationComplete(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "APPROVED") || kotlin.jvm.internal.Intrinsics.areEqual(kycState.getBankAccountState(), "PENDING");
    }

    // Package-private with no null check, so a null kycState throws NullPointerException on the
    // field read; it reads contactVerificationState directly rather than through a getter.
    static final boolean getContactStateVerified(KycState kycState) {
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.contactVerificationState, "VERIFIED");
    }

    // True if either the "my" contact state or the "my" Ubo state is exactly UNVERIFIED; if both
    // are null it returns false.
    public static final boolean getHighKycVerificationNeeded(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return getMyIdVerificationIncomplete(kycState) || getMyUboVerificationIncomplete(kycState);
    }

    // Never returns null: a missing sellerPublicInformation, a null registration number, or a
    // seller that is not a business all fall through to the empty string.
    @NotNull
    public static final String getKvk(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        KycState.SellerPublicInformation sellerPublicInformation = kycState.sellerPublicInformation;
        if (sellerPublicInformation != null) {
            String companyRegistrationNumber = sellerPublicInformation.companyRegistrationNumber;
            if (companyRegistrationNumber != null) {
                // Only business sellers expose their registration number
                if (!isBusinessSeller(kycState)) {
                    // Clearing the local sends non-business sellers to the same empty-string
                    // fallback as a missing number.
                    companyRegistrationNumber = null;
                }
                if (companyRegistrationNumber != null) {
                    return companyRegistrationNumber;
                }
            }
        }
        return "";
    }

    // Each merchant predicate is an exact, case-sensitive match on one literal, so a null or
    // unrecognised merchant state makes all four return false.
    public static final boolean getMerchantBlocked(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMerchantState(), "BLOCKED");
    }

    public static final boolean getMerchantCreated(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMerchantState(), "CREATED");
    }

    public static final boolean getMerchantSuspended(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMerchantState(), "SUSPENDED");
    }

    public static final boolean getMerchantTerminated(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMerchantState(), "TERMINATED");
    }

    // Only the exact UNVERIFIED literal counts as incomplete; null or any other value returns
    // false.
    public static final boolean getMyIdVerificationIncomplete(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMyContactVerificationState(), "UNVERIFIED");
    }

    public static final boolean getMyUboVerificationIncomplete(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getMyUboVerificationState(), "UNVERIFIED");
    }

    // A null kycState or missing public information returns true. For example, a business seller
    // whose publicInfoProvided is null or FALSE returns true, while a private seller, or one whose
    // status matches neither type, returns false regardless of that flag.
    public static final boolean getNeedsToFillPublicInfo(@Nullable KycState kycState) {
        Boolean publicInfoProvided;
        KycState.SellerPublicInformation.NdfcStatus ndfcStatus;
        KycState.SellerPublicInformation sellerPublicInformation;
        if (kycState != null && (sellerPublicInformation = kycState.sellerPublicInformation) != null) {
            ndfcStatus = sellerPublicInformation.ndfcStatus;
        } else {
            ndfcStatus = null;
        }
        // Without an NDFC status the public info is always still needed
        if (ndfcStatus == null) {
            return true;
        }
        // kycState cannot be null here, because a null one already returned true at the ndfcStatus
        // check; isBusinessSeller walks the same chain again on its own.
        if (isBusinessSeller(kycState)) {
            KycState.SellerPublicInformation sellerPublicInformation2 = kycState.sellerPublicInformation;
            if (sellerPublicInformation2 != null) {
                publicInfoProvided = sellerPublicInformation2.publicInfoProvided;
            } else {
                publicInfoProvided = null;
            }
            // Comparing with Boolean.TRUE makes a null flag count as not provided.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(publicInfoProvided, Boolean.TRUE)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean getTwoFactorComplete(@NotNull KycState kycState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycState, "<this>");
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.getTwoFactorVerificationState(), "VERIFIED");
    }

    // Package-private with no null check; passes when the uboVerificationState field is VERIFIED
    // or NOT_NEEDED_VERIFICATION.
    static final boolean getUboStateVerifiedOrNotNeeded(KycState kycState) {
        return kotlin.jvm.internal.Intrinsics.areEqual(kycState.uboVerificationState, "VERIFIED") || kotlin.jvm.internal.Intrinsics.areEqual(kycState.uboVerificationState, "NOT_NEEDED_VERIFICATION");
    }

    // Walks from kycState to sellerPublicInformation to ndfcStatus.status, stopping at any null
    // link with a null status, and then compares that status by areEqual with the state string of
    // NDFCState.BUSINESS.
    public static final boolean isBusinessSeller(@Nullable KycState kycState) {
        String status;
        KycState.SellerPublicInformation.NdfcStatus ndfcStatus;
        KycState.SellerPublicInformation sellerPublicInformation;
        if (kycState != null && (sellerPublicInformation = kycState.sellerPublicInformation) != null && (ndfcStatus = sellerPublicInformation.ndfcStatus) != null) {
            status = ndfcStatus.status;
        } else {
            status = null;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(status, KycState.NDFCState.BUSINESS.state);
    }

    // Does the same walk as isBusinessSeller but compares against NDFCState.PRIVATE's state, so a
    // status matching neither constant makes both methods return false.
    public static final boolean isPrivateSeller(@Nullable KycState kycState) {
        String status;
        KycState.SellerPublicInformation.NdfcStatus ndfcStatus;
        KycState.SellerPublicInformation sellerPublicInformation;
        if (kycState != null && (sellerPublicInformation = kycState.sellerPublicInformation) != null && (ndfcStatus = sellerPublicInformation.ndfcStatus) != null) {
            status = ndfcStatus.status;
        } else {
            status = null;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(status, KycState.NDFCState.PRIVATE.state);
    }
}
