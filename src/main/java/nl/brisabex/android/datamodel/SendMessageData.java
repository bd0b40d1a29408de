/*
 * Carries what is needed to send a message about an ad: its urn and title, the recipient, the
 * body, a phone number, buyer details, and an optional bid and trade-in request. The constructors
 * cover a full setup and a short form that forVipAsqMessage uses. Fields the chosen constructor
 * leaves out are filled afterwards through the setters. Whether a trade-in request may be offered
 * combines a per-message flag with a feature setting looked up at call time.
 */
package nl.brisabex.android.datamodel;

import nl.brisabex.android.datamodel.MpAd;
import com.evtetec.android.core.datamodel.TradeInRequest;

import java.io.Serializable;

import nl.brisabex.android.config.FeatureMatrix;

import org.koin.java.KoinJavaComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Used to store data to send in a message to a recipient
 */
public class SendMessageData implements Serializable {

    /**
     * Starting value of bidValue, standing for no bid set.
     */
    private static final double NO_BID = -1;

    public static final String KEY = "sendMessageData";

    private String adUrn;
    private String adTitle;
    private String recipientName;
    private String recipientId;
    private String body;
    private String phone;
    private String buyerLocation;
    private String buyerName;
    private TradeInRequest tradeInRequest = null;
    private Long bidId;
    private Double bidValue = NO_BID;
    private boolean allowTradeInRequest;
    private int categoryId = 0;

    /**
     * Delegates to the full constructor with a null phone.
     */
    public SendMessageData(String adUrn, String adTitle, String recipientId, String recipientName, boolean allowTradeInRequest, int categoryId) {
        this(adUrn, adTitle, recipientId, recipientName, allowTradeInRequest, categoryId, null);
    }

    /**
     * Short form: title, recipient name and buyer fields stay null, categoryId stays 0, and
     * trade-in requests are not allowed.
     */
    public SendMessageData(
            String adUrn,
            String recipientId,
            String body,
            String phone) {
        this.adUrn = adUrn;
        this.recipientId = recipientId;
        this.body = body;
        this.phone = phone;
    }

    public SendMessageData(String adUrn,
                           String adTitle,
                           String recipientId,
                           String recipientName,
                           boolean allowTradeInRequest,
                           int categoryId,
                           String phone) {
        this.adUrn = adUrn;
        this.adTitle = adTitle;
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.allowTradeInRequest = allowTradeInRequest;
        this.categoryId = categoryId;
        this.phone = phone;
    }

    @Nullable
    public static SendMessageData forVipAsqMessage(@NonNull MpAd ad, @NonNull String body) {
        // Returns null when the ad has no urn or no user; otherwise the ad's user becomes the
        // recipient and no phone is set.
        if (null != ad.getAdUrn() && null != ad.getUser()) {
            return new SendMessageData(ad.getAdUrn(), ad.getUser().getUserId(), body, null);
        }
        return null;
    }

    private FeatureMatrix getConfig() {
        // Resolved from Koin on each call rather than kept in a field.
        return KoinJavaComponent.get(FeatureMatrix.class);
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * @return The adUrn
     */
    public String getAdUrn() {
        return adUrn;
    }

    public Long getBidId() {
        return bidId;
    }

    public Double getBidValue() {
        return bidValue;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    public String getBuyerLocation() {
        return buyerLocation;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @return The recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }

    /**
     * @return The recipientName
     */
    public String getRecipientName() {
        return recipientName;
    }

    public TradeInRequest getTradeInRequest() {
        return tradeInRequest;
    }

    public boolean isTradeInRequestAllowed() {
        // Both the per-message flag and license plate detection must be on; the feature lookup
        // runs only when the flag is true.
        return allowTradeInRequest && getConfig().getHasLicensePlateDetection();
    }

    public void setAdditionalAsqFields(String buyerLocation, String buyerName) {
        this.buyerLocation = buyerLocation;
        this.buyerName = buyerName;
    }

    public void setBidId(Long bidId) {
        this.bidId = bidId;
    }

    public void setBidValue(Double bidValue) {
        this.bidValue = bidValue;
    }

    public void setBuyerLocation(String buyerLocation) {
        this.buyerLocation = buyerLocation;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Replaces the body given to the constructor.
     */
    public void setMessage(String messageText) {
        this.body = messageText;
    }

    public void setPhone(String phoneNumber) {
        this.phone = phoneNumber;
    }

    public void setTradeInRequest(TradeInRequest tradeInRequest) {
        this.tradeInRequest = tradeInRequest;
    }
}
