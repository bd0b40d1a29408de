/*
 * Contract for a user profile: identity, contact details, address, picture, response data,
 * verification and KYC state, plus setters for the editable values. SellerInformation implements
 * it over its own fields.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MpPicture;

public interface MpUser {

    String getActiveSinceLabel();

    AdAddress getAddress();

    BinProfile getBinProfile();

    String getDealerPackage();

    String getEmail();

    String getEncryptedId();

    String getNickname();

    String getPhone();

    MpPicture getProfilePicture();

    /**
     * The nested type from SellerInformation, which can report whether all its text parts are
     * present.
     */
    SellerInformation.ResponseDataInfo getResponseData();

    KycState getSellerKycState();

    /**
     * get User ID
     */
    String getUserId();

    /**
     * Has seller published a profile picture
     */
    boolean hasProfilePicture();

    /**
     * Implementations decide what counts as present; SellerInformation requires label, speed and
     * rate all non-empty.
     */
    boolean hasResponseData();

    /**
     * allow asking question to seller
     */
    boolean isAsqAllowed();

    /**
     * is the phone number hidden
     */
    Boolean isPhoneNumberHidden();

    boolean isSavedForUser();

    boolean isSavingSellerEnabled();

    boolean isVerified();

    void setAddress(AdAddress address);

    void setBinProfile(BinProfile binProfile);

    void setEmail(String email);

    void setEncryptedId(String encryptedId);

    void setNickname(String name);

    void setPhone(String phoneNumber);

    void setProfilePicture(MpPicture picture);

    void setSavingSellerEnabled(boolean isSavingSellerEnabled);

    void setSellerKycState(KycState sellerKycState);

    void setUserId(String id);

    void setVerified(boolean isVerified);
}
