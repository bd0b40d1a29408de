/*
 * Holds the payment onboarding state as raw backend strings in public fields, which can be read
 * directly or through the getters. Contact and UBO state appear twice: as plain strings and inside
 * the nested Verification objects. The getMy accessors read only the nested objects and return
 * null when one is missing. The nested enums list the known state names, and the merchant and bank
 * checks compare the stored strings against those names.
 */
package com.evtetec.android.core.datamodel;

import java.io.Serializable;

/**
 * The payment onboarding (KYC) state of the user: merchant account, bank account, two-factor, contact (ID) and UBO
 * verification, each as the backend's state name, plus the seller's public (NDFC) information.
 */
public class KycState implements Serializable {
    /**
     * Stored as strings and compared against enum names, so a value outside the enums is kept as
     * it is.
     */
    public String merchantState;
    public String bankAccountState;
    public String twoFactorVerificationState;
    public String contactVerificationState;
    public String uboVerificationState;
    public Verification contactVerification;
    public Verification uboVerification;
    public SellerPublicInformation sellerPublicInformation;

    public String getMerchantState() {
        return merchantState;
    }

    public void setMerchantState(String merchantState) {
        this.merchantState = merchantState;
    }

    public String getBankAccountState() {
        return bankAccountState;
    }

    public String getTwoFactorVerificationState() {
        return twoFactorVerificationState;
    }

    /**
     * Reads the nested contactVerification, not contactVerificationState.
     */
    public String getMyContactVerificationState() {
        return contactVerification != null ? contactVerification.state : null;
    }

    public String getMyContactVerificationUrl() {
        return contactVerification != null ? contactVerification.redirectUrl : null;
    }

    public String getMyUboVerificationState() {
        return uboVerification != null ? uboVerification.state : null;
    }

    public String getMyUboVerificationUrl() {
        return uboVerification != null ? uboVerification.redirectUrl : null;
    }

    public boolean isMerchantAccountCreatedAndBankAccountNotCreated() {
        // A null bankAccountState counts as not created. Example: merchant "CREATED" with bank
        // null gives true; bank "PENDING" gives false; a null merchantState gives false.
        return MerchantAccountState.CREATED.name().equals(merchantState)
                && (bankAccountState == null || BankAccountState.NOT_CREATED.name().equals(bankAccountState));
    }

    public static class Verification implements Serializable {
        public String state;
        public String redirectUrl;
    }

    public static class SellerPublicInformation implements Serializable {
        public String companyRegistrationNumber;
        public Boolean publicInfoProvided;
        public NdfcStatus ndfcStatus;

        public static class NdfcStatus implements Serializable {
            public String status;
        }
    }

    /**
     * Separate from the top-level MerchantAccountState in this package; the check above uses this
     * nested one.
     */
    public enum MerchantAccountState {
        NOT_CREATED, CREATED, SUSPENDED, BLOCKED, TERMINATED
    }

    public enum BankAccountState {
        NOT_CREATED, CREATED, PENDING, APPROVED, DISAPPROVED
    }

    public enum TwoFactorVerificationState {
        UNVERIFIED, VERIFIED
    }

    public enum ContactState {
        UNVERIFIED, VERIFIED, NOT_NEEDED_VERIFICATION
    }

    /**
     * Each constant's state string equals its name.
     */
    public enum NDFCState {
        BUSINESS("BUSINESS"), PRIVATE("PRIVATE");

        public final String state;

        NDFCState(String state) {
            this.state = state;
        }
    }
}
