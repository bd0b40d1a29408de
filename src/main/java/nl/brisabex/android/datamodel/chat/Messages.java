package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One page of the messages of a conversation (offset, limit, total), with the ad the conversation is
 * about and the actions offered with it.
 */
public class Messages implements Serializable {

    public int offset;
    public int limit;
    public int totalCount;
    public String buyerId;
    public boolean isOtherParticipantReviewable;
    @Nullable
    public Ad ad;
    public List<Message> messages = new ArrayList<>();
    @Nullable
    public List<MessageAction> actions;
    /**
     * The price of the ad as the conversation shows it, formatted by the server.
     */
    @Nullable
    public String displayPrice;
    /**
     * False once the ad of the conversation is no longer online.
     */
    public boolean activeListing = true;

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public boolean hasActiveListing() {
        return activeListing;
    }

    public boolean isOtherParticipantReviewable() {
        return isOtherParticipantReviewable;
    }

    @Nullable
    public Ad getAd() {
        return ad;
    }

    public List<Message> getMessages() {
        return messages;
    }

    @Nullable
    public List<MessageAction> getActions() {
        return actions;
    }

    /**
     * False while the ad is unknown.
     */
    public boolean isBuyerProtectionAllowedInSyi() {
        return ad != null && ad.isBuyerProtectionAllowed;
    }

    /**
     * Adds a message created on the device at the end of the list, stamped with the given creation
     * time, and counts it in the total.
     */
    public void addMessage(Message message, Date creationTime) {
        message.receivedDate = creationTime;
        messages.add(message);
        totalCount++;
    }

    /**
     * The ad as the conversation shows it.
     */
    public static class Ad implements Serializable {
        public String itemId;
        public String title;
        public long priceCents;
        @Nullable
        public String imageUrl;
        public boolean isBuyerProtectionAllowed;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public long getPriceCents() {
            return priceCents;
        }

        @Nullable
        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isBuyerProtectionAllowed() {
            return isBuyerProtectionAllowed;
        }
    }
}
