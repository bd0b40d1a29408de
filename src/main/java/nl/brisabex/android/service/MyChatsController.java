package nl.brisabex.android.service;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;
import nl.brisabex.android.datamodel.chat.payment.PaymentStatus;
import nl.brisabex.android.service.push.ChatMessageNotificationData;

/**
 * The state of the user's chats that outlives a screen: how many conversations there are, which
 * one is open, how far the chat server's clock is from the device's, and the payment states the
 * app learned from payment return links before the server reported them.
 */
public class MyChatsController {

    private long serverTimeOffset;
    private int totalConversationsCount;
    private String openConversationId;
    private final Map<String, PaymentStatus> paymentStatusCache = new HashMap<>();

    /**
     * The chat server's time for the given device time.
     */
    public long getCurrentServerTime(long deviceTime) {
        return deviceTime + serverTimeOffset;
    }

    public void setServerTime(long serverTime, long deviceTime) {
        this.serverTimeOffset = serverTime - deviceTime;
    }

    public int getTotalConversationsCount() {
        return totalConversationsCount;
    }

    public void setTotalConversationsCount(int totalConversationsCount) {
        this.totalConversationsCount = totalConversationsCount;
    }

    public void setOpenConversationId(String conversationId) {
        this.openConversationId = conversationId;
    }

    /**
     * True when the message belongs to the conversation the user has open: the screen shows it,
     * so no notification is needed.
     */
    public boolean processNotificationData(ChatMessageNotificationData notificationData) {
        return notificationData != null && openConversationId != null
                && openConversationId.equals(notificationData.getConversationId());
    }

    /**
     * Keeps the state a payment return link reports for the payment request.
     */
    public void addToPaymentStatusCacheFromUri(String conversationId, String paymentRequestId, Uri uri) {
        if (paymentRequestId == null || uri == null) {
            return;
        }
        addToPaymentStatusCache(PaymentRequest.getPaymentStatusFromRedirectUri(conversationId, paymentRequestId, uri));
    }

    public void addToPaymentStatusCache(PaymentStatus paymentStatus) {
        if (paymentStatus != null && paymentStatus.paymentRequestId != null) {
            paymentStatusCache.put(paymentStatus.paymentRequestId, paymentStatus);
        }
    }

    /**
     * The states kept per payment request id.
     */
    public Map<String, PaymentStatus> getPaymentStatusCache() {
        return paymentStatusCache;
    }

    public void handleLogout() {
        paymentStatusCache.clear();
        totalConversationsCount = 0;
        openConversationId = null;
    }
}
