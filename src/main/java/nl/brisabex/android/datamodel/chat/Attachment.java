package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import java.io.Serializable;

import nl.brisabex.android.chat.systemmsg.SystemMessage;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal;
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;

/**
 * What a message carries besides its text; type says which of the parts is set.
 */
public class Attachment implements Serializable {

    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_ADDRESS = "ADDRESS";
    public static final String TYPE_SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    public static final String TYPE_PAYMENT_REQUEST = "PAYMENT_REQUEST";
    public static final String TYPE_PAYMENT_PROPOSAL = "PAYMENT_PROPOSAL";

    public String type;
    /**
     * The text to show where this version cannot show the attachment.
     */
    @Nullable
    public String fallbackMessage;
    public ImageAttachment image;
    public UserAddress address;
    public SystemMessage systemMessage;
    public PaymentRequest paymentRequest;
    public PaymentProposal paymentProposal;

    public String getType() {
        return type;
    }

    @Nullable
    public String getFallbackMessage() {
        return fallbackMessage;
    }

    @Nullable
    public ImageAttachment getImage() {
        return image;
    }

    @Nullable
    public ImageAttachment getImageAttachment() {
        return image;
    }

    @Nullable
    public UserAddress getAddress() {
        return address;
    }

    @Nullable
    public SystemMessage getSystemMessage() {
        return systemMessage;
    }

    @Nullable
    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    @Nullable
    public PaymentProposal getPaymentProposal() {
        return paymentProposal;
    }

    /**
     * An image sent or received in the conversation: its url on the server and, once it is stored on
     * the device, the local uri.
     */
    public static class ImageAttachment implements Serializable {
        public String url;
        /**
         * The id of the uploaded image on the server; local copies are stored under it.
         */
        public String mediaId;
        /**
         * The thumbnail and the full-size rendition on the server.
         */
        public ImageLink xsmall;
        public ImageLink xxlarge;
        @Nullable
        public String localImageUri;
        public boolean isProcessingInProgress;

        public String getUrl() {
            return url;
        }

        @Nullable
        public String getLocalImageUri() {
            return localImageUri;
        }
    }

    /**
     * One rendition of an image on the server.
     */
    public static class ImageLink implements Serializable {
        public String href;

        public String getHref() {
            return href;
        }
    }
}
