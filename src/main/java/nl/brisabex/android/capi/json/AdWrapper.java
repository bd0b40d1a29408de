package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod;

/**
 * The answer to placing or extending an ad: the ad, the order to pay when features were chosen,
 * the payment methods for it and what the app should suggest next.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdWrapper implements Serializable {

    /**
     * What to suggest after the ad is placed, e.g. buying a feature or sharing the ad.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BestNextAction implements Serializable {

        public enum DialogType {
            BUY_FEATURES,
            BUY_DAGTOPPER,
            ADD_MORE_ATTRIBUTES,
            SHARE_ON_SOCIAL_MEDIA,
            ASK_USER_SHOW_MAP_ON_VIP_PERMISSION
        }

        private static final ObjectMapper MAPPER = new ObjectMapper();

        public DialogType dialogType;
        public Boolean canShowSmbBundleMarketingDialog;

        public DialogType getDialogType() {
            return dialogType;
        }

        public Boolean getCanShowSmbBundleMarketingDialog() {
            return canShowSmbBundleMarketingDialog;
        }

        /**
         * The action from the text stringify wrote; null for null or unreadable text.
         */
        public static BestNextAction parse(String json) {
            if (json == null) {
                return null;
            }
            try {
                return MAPPER.readValue(json, BestNextAction.class);
            } catch (Exception e) {
                return null;
            }
        }

        public static String stringify(BestNextAction action) {
            if (action == null) {
                return null;
            }
            try {
                return MAPPER.writeValueAsString(action);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public CapiAd ad;
    public Order order;
    public List<PaymentMethod> paymentMethods;
    public boolean oneClickAvailable;
    public boolean oneClickBlocked;
    public String orderScreenMessage;
    public BestNextAction bestNextAction;
    /** The features offered for the ad after it was extended. */
    public nl.brisabex.android.datamodel.Features featuresToOffer;

    public CapiAd getAd() {
        return ad;
    }

    public Order getOrder() {
        return order;
    }

    public boolean getOneClickBlocked() {
        return oneClickBlocked;
    }

    /**
     * Never null: no payment methods gives an empty list.
     */
    @JsonIgnore
    public List<PaymentMethod> getPaymentMethodsCompat() {
        return paymentMethods == null ? new ArrayList<>() : paymentMethods;
    }
}
