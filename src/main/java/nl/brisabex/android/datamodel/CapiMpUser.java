/*
 * Keeps a user's contact details, profile picture, address, encrypted id and BinProfile in private
 * fields behind the MpUser interface, with plain getters and setters. The seller-related queries
 * (verification, KYC state, saving-seller status, response data) return fixed values rather than
 * stored state. The two derived checks, hasProfilePicture and isAsqAllowed, test the stored
 * picture and email for emptiness.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MpPicture;
import nl.brisabex.android.datamodel.MpUser;

import java.io.Serializable;

public class CapiMpUser implements MpUser, Serializable
{
    /**
     * Dealer package that getDealerPackage returns for every instance.
     */
    public static final String BASIC = "BASIC";

    /**
     * Public, so other classes can read or write it directly as well as through getUserId and
     * setUserId.
     */
    public String id;
    private String nickname;
    private String email;
    private String phone;
    private MpPicture profilePicture;
    private String encryptedId;
    private AdAddress address;
    private BinProfile binProfile;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public CapiMpUser()
    {
    }

    /**
     * userName is stored as the nickname, while address, picture, encrypted id and BinProfile stay
     * null.
     */
    public CapiMpUser(final String id, final String userName, final String email, final String phone)
    {
        this.id = id;
        this.nickname = userName;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public String getActiveSinceLabel()
    {
        return null;
    }

    @Override
    public AdAddress getAddress()
    {
        return address;
    }

    @Override
    public String getDealerPackage()
    {
        return BASIC;
    }

    @Override
    public KycState getSellerKycState() {
        return null;
    }

    @Override
    public String getEmail()
    {
        return email;
    }

    @Override
    public String getEncryptedId()
    {
        return encryptedId;
    }

    /**
     * Returns the boxed Boolean.FALSE, never null, though the Boolean return type would allow
     * null.
     */
    @Override
    public Boolean isPhoneNumberHidden() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isSavingSellerEnabled() {
        return false;
    }

    @Override
    public boolean isVerified() {
        return false;
    }

    @Override
    public boolean isSavedForUser() {
        return false;
    }

    @Override
    public String getNickname()
    {
        return nickname;
    }

    @Override
    public String getPhone()
    {
        return phone;
    }

    @Override
    public MpPicture getProfilePicture()
    {
        return profilePicture;
    }

    @Override
    public SellerInformation.ResponseDataInfo getResponseData() {
        return null;
    }

    @Override
    public String getUserId()
    {
        return id;
    }

    @Override
    public boolean hasProfilePicture()
    {
        // True only when a picture is set and its large value is neither null nor empty, so a
        // picture object with an empty large value counts as no picture.
        return profilePicture != null
                && !TextUtils.isEmpty(profilePicture.large);
    }

    /**
     * Whether or not this User has response data
     */
    @Override
    public boolean hasResponseData() {
        return false;
    }

    @Override
    public boolean isAsqAllowed()
    {
        // Allowed only when an email is stored; a null or empty email gives false.
        return !TextUtils.isEmpty(email);
    }

    @Override
    public void setAddress(final AdAddress address)
    {
        this.address = address;
    }

    @Override
    public void setEmail(final String email)
    {
        this.email = email;
    }

    @Override
    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    @Override
    public void setNickname(final String nickname)
    {
        this.nickname = nickname;
    }

    @Override
    public void setPhone(final String phone)
    {
        this.phone = phone;
    }

    @Override
    public void setProfilePicture(MpPicture profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public void setSavingSellerEnabled(boolean enabled) {

    }

    @Override
    public void setSellerKycState(KycState kycState) {

    }

    @Override
    public void setUserId(String id) {
        this.id = id;
    }

    @Override
    public void setVerified(boolean verified) {

    }

    @Override
    public BinProfile getBinProfile()
    {
        return binProfile;
    }

    @Override
    public void setBinProfile(final BinProfile binProfile)
    {
        this.binProfile = binProfile;
    }
}
