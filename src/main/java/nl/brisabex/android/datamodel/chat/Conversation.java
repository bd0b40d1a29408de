package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import java.io.Serializable;

import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;

/**
 * A conversation of the current user about one ad, with the other participant, the last message
 * and the latest payment request.
 */
public class Conversation implements Serializable {

    public String id;
    public String itemId;
    public String adTitle;
    @Nullable
    public String displayImage;
    public String buyerId;
    public String sellerId;
    @Nullable
    public String currentUserId;
    public int unreadMessagesCount;
    @Nullable
    public Participant otherParticipant;
    @Nullable
    public Message lastMessage;
    @Nullable
    public Embedded embedded;
    public boolean sellerEscrowEnabled;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    @Nullable
    public String getDisplayImage() {
        return displayImage;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Whether the seller offers payment with a shipping guarantee (escrow) in this conversation.
     */
    public boolean isSellerEscrowEnabled() {
        return sellerEscrowEnabled;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    @Nullable
    public Message getLastMessage() {
        return lastMessage;
    }

    @Nullable
    public Participant getOtherParticipant() {
        return otherParticipant;
    }

    public String getOtherParticipantName() {
        return otherParticipant != null ? otherParticipant.name : "";
    }

    @Nullable
    public String getOtherParticipantId() {
        return otherParticipant != null ? otherParticipant.id : null;
    }

    @Nullable
    public PaymentRequest getLatestPaymentRequest() {
        return embedded != null ? embedded.latestPaymentRequest : null;
    }

    /**
     * The current user is the buyer when the other participant is the seller.
     */
    public boolean amIBuyer() {
        if (sellerId == null) {
            return false;
        }
        if (currentUserId != null) {
            return !sellerId.equals(currentUserId);
        }
        return otherParticipant != null && sellerId.equals(otherParticipant.id);
    }

    /**
     * The other side of the conversation.
     */
    public static class Participant implements Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Parts the api embeds in the conversation.
     */
    public static class Embedded implements Serializable {
        @Nullable
        public PaymentRequest latestPaymentRequest;

        @Nullable
        public PaymentRequest getLatestPaymentRequest() {
            return latestPaymentRequest;
        }
    }
}
