/*
 * Seller profile deserialized by Jackson and exposed through MpUser. Most MpUser getters and
 * setters read or write a field directly, with nickname mapped to name and user id to id; nested
 * classes hold the active-since label, sales representatives and response data. Derived checks
 * combine fields: a profile picture counts only with a non-empty large image, and response data
 * counts only when label, speed and rate are all non-empty.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.datamodel.user.UserReviewSummary;
import com.evtetec.android.feature.ndfc.domain.SellerType;

import java.io.Serializable;
import java.util.List;

public class SellerInformation implements MpUser, Serializable {

    /**
     * Only label is read here, by getActiveSinceLabel; timestamp is kept as the raw string.
     */
    public static class ActiveSinceInfo implements Serializable {
        public String label;
        public String timestamp;
    }

    /**
     * Any of the three fields may be absent for a representative.
     */
    public static class SalesRepsInfo implements Serializable {
        @Nullable
        public String title;
        @Nullable
        public String name;
        @Nullable
        public MpPicture picture;
    }

    public static class ResponseDataInfo implements Serializable {

        public String label;

        public String speed;

        public String rate;

        /**
         * True only when speed, label and rate are all non-null and non-empty; a single empty part
         * such as rate "" makes it false.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(speed) && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(rate);
        }
    }

    public String id;
    public String name;
    public String email;
    public String phone;
    public MpPicture profilePicture;
    public MpPicture imageBackground;
    private AdAddress address;
    private BinProfile binProfile;
    private String encryptedId;
    public boolean savedForUser;
    public boolean savingSellerEnabled;
    public UserReviewSummary reviewSummary;
    public boolean allow_asq;
    /**
     * Written by setVerified, which Jackson binds to the is_verified key, and read by isVerified.
     */
    private boolean isVerified;
    public ActiveSinceInfo activeSince;
    public ResponseDataInfo responseData;
    public String dealerTestGroup;
    public boolean isFinanceAvailable;
    public List<SalesRepsInfo> salesReps;

    public SellerType type;

    public String dealerPackage;

    /**
     * Read by hasProfile(); separate from hasProfilePicture, which inspects the picture itself.
     */
    public boolean hasProfile;

    /**
     * Three states: null until setPhoneNumberHidden is called, then true or false; callers must
     * handle null before unboxing.
     */
    private Boolean phoneNumberHidden = null;

    public KycState kycState;

    @Override
    public String getActiveSinceLabel() {
        // A missing activeSince gives null rather than failing.
        return activeSince == null ? null : activeSince.label;
    }

    @Override
    public AdAddress getAddress() {
        return address;
    }

    @Override
    public BinProfile getBinProfile() {
        return binProfile;
    }

    @Override
    public String getDealerPackage() {
        return dealerPackage;
    }

    /**
     * Not part of MpUser; available only on this concrete type.
     */
    public String getDealerTestGroup() {
        return dealerTestGroup;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getEncryptedId() {
        return encryptedId;
    }

    public MpPicture getImageBackground() {
        return imageBackground;
    }

    @Override
    public String getNickname() {
        // Nickname is stored in name, the field also written by setNickname.
        return name;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public MpPicture getProfilePicture() {
        return profilePicture;
    }

    @Override
    public ResponseDataInfo getResponseData() {
        return responseData;
    }

    @Override
    public KycState getSellerKycState() {
        return kycState;
    }

    @Override
    public String getUserId() {
        // User id is the id field; encryptedId is a separate value.
        return id;
    }

    public boolean hasProfile() {
        return hasProfile;
    }

    @Override
    public boolean hasProfilePicture() {
        // A picture object with an empty or null large image still counts as no picture.
        return profilePicture != null && !TextUtils.isEmpty(profilePicture.large);
    }

    @Override
    public boolean hasResponseData() {
        // Same checks as ResponseDataInfo.isValid, plus a null guard on responseData itself.
        return  responseData != null &&
                !TextUtils.isEmpty(responseData.label) &&
                !TextUtils.isEmpty(responseData.speed) &&
                !TextUtils.isEmpty(responseData.rate);
    }

    @Override
    public boolean isAsqAllowed() {
        return allow_asq;
    }

    /**
     * Whether the phone number is hidden.
     *
     * @return true when phone number should be hidden, false when shown, null when not set
     */
    @Override
    public Boolean isPhoneNumberHidden() {
        return phoneNumberHidden;
    }

    @Override
    public boolean isSavedForUser() {
        return savedForUser;
    }

    @Override
    public boolean isSavingSellerEnabled() {
        return savingSellerEnabled;
    }

    @Override
    public boolean isVerified() {
        return isVerified;
    }

    @Override
    public void setAddress(AdAddress address) {
        this.address = address;
    }

    @Override
    public void setBinProfile(BinProfile binProfile) {
        this.binProfile = binProfile;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    @Override
    public void setNickname(String name) {
        this.name = name;
    }

    @Override
    public void setPhone(String phoneNumber) {
        this.phone = phoneNumber;
    }

    /**
     * Not part of MpUser; the only writer of phoneNumberHidden in this class.
     */
    public void setPhoneNumberHidden(Boolean phoneNumberHidden) {
        this.phoneNumberHidden = phoneNumberHidden;
    }

    @Override
    public void setProfilePicture(MpPicture picture) {
        this.profilePicture = picture;
    }

    @Override
    public void setSavingSellerEnabled(boolean isSavingSellerEnabled) {
        this.savingSellerEnabled = isSavingSellerEnabled;
    }

    @Override
    public void setSellerKycState(KycState kycState) {
        this.kycState = kycState;
    }

    @Override
    public void setUserId(String id) {
        this.id = id;
    }

    @Override
    @JsonProperty("is_verified")
    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

}
