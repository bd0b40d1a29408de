// Stand-in for the marketplace's backend: the messages of the conversations, read marks, reports and the
// payment requests made in them (chat and payments in chat).
package nl.brisabex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The conversations themselves (ad, buyer, seller) are kept by {@link Accounts}; this holds what is said
 * in them. A payment request is answered "not paid" until its status is changed here: no payment
 * provider is involved.
 */
public final class Messaging {

    /** One message; attachment is null, or a map with "type" and the attached part. */
    public static final class Message {
        public final String id;
        public final String conversationId;
        public final String senderId;
        public final String text;
        public final long time;
        public final Map<String, Object> attachment;

        Message(String id, String conversationId, String senderId, String text, long time, Map<String, Object> attachment) {
            this.id = id;
            this.conversationId = conversationId;
            this.senderId = senderId;
            this.text = text;
            this.time = time;
            this.attachment = attachment;
        }
    }

    /** A payment request of the seller to the buyer; amounts in cents. */
    public static final class PaymentRequest {
        public final String id;
        public final String conversationId;
        public final long itemCost;
        public final Object shipping;
        public final boolean withEscrow;
        public final String paymentProposalId;
        public String status = "INITIATED";
        /** How the request came about: asked by the seller in the chat, or a buy-now purchase (BUY_IT_NOW). */
        public String paymentFlowType = "REQUESTED_BY_SELLER";
        public boolean shipped;
        /** The bank the buyer chose when he last started paying, or null. */
        public String issuer;
        /** When the provider started holding the buyer's money (status RESERVED), in millis, or null. */
        public Long reservedDate;
        /** The buyer's complaint sent with the provider's dispute form, or null while no dispute is open. */
        public String buyerComplaint;
        /** The state of the dispute (ON_HOLD: the seller's side is asked for; PENDING: investigated), or null. */
        public String disputeStatus;
        public Long disputeDate;
        /** The seller's answer to the buyer's complaint (carrier, track and trace code, comment), or null. */
        public Map<?, ?> sellerDisputeReply;
        /** The track and trace code of the shipping label made once the request was paid, or null. */
        public String labelCode;

        PaymentRequest(String id, String conversationId, long itemCost, Object shipping, boolean withEscrow,
                       String paymentProposalId) {
            this.id = id;
            this.conversationId = conversationId;
            this.itemCost = itemCost;
            this.shipping = shipping;
            this.withEscrow = withEscrow;
            this.paymentProposalId = paymentProposalId;
        }
    }

    /** A report of a conversation by one of its participants; reason is null when no reason was given. */
    public record Report(String conversationId, String reporterId, long time, String reason, String subReason,
                         String description) {}

    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final Map<String, Long> readUntil = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private final Set<String> escrowExplanationViewed = new HashSet<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, PaymentRequest> paymentRequests = new LinkedHashMap<>();
    private final Map<String, String> merchantStates = new HashMap<>();
    private final Map<String, String> bankAccountStates = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    public synchronized Message addMessage(String conversationId, String senderId, String text,
                                           Map<String, Object> attachment, long time) {
        Message message = new Message("msg" + nextId++, conversationId, senderId, text == null ? "" : text, time,
            attachment);
        messages.computeIfAbsent(conversationId, id -> new ArrayList<>()).add(message);
        // A new message brings a conversation the user deleted back for both sides.
        deleted.removeIf(key -> key.startsWith(conversationId + "/"));
        return message;
    }

    /** Keeps the bytes of an image sent as the message's attachment. */
    public synchronized void putImage(String messageId, byte[] bytes) {
        images.put(messageId, bytes);
    }

    /** The image sent with the message, or null. */
    public synchronized byte[] image(String messageId) {
        return images.get(messageId);
    }

        /** Oldest first. */
    public synchronized List<Message> messages(String conversationId) {
        return List.copyOf(messages.getOrDefault(conversationId, List.of()));
    }

    public synchronized Message lastMessage(String conversationId) {
        List<Message> list = messages.get(conversationId);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized void markRead(String conversationId, String userId, long time) {
        readUntil.put(conversationId + "/" + userId, time);
    }

    /** A message counts as read by the user when he wrote it or read the conversation after it came. */
    public synchronized boolean isRead(Message message, String userId) {
        return userId.equals(message.senderId)
            || message.time <= readUntil.getOrDefault(message.conversationId + "/" + userId, Long.MIN_VALUE);
    }

    public synchronized int unreadCount(String conversationId, String userId) {
        int count = 0;
        for (Message message : messages.getOrDefault(conversationId, List.of())) {
            if (!isRead(message, userId)) count++;
        }
        return count;
    }

    public synchronized void delete(String conversationId, String userId) {
        deleted.add(conversationId + "/" + userId);
    }

    public synchronized boolean isDeleted(String conversationId, String userId) {
        return deleted.contains(conversationId + "/" + userId);
    }

    public synchronized void report(String conversationId, String reporterId, long time) {
        report(conversationId, reporterId, time, null, null, null);
    }

    /** A report of the other participant of a conversation with the reason the reporter chose. */
    public synchronized void report(String conversationId, String reporterId, long time, String reason,
                                    String subReason, String description) {
        reports.add(new Report(conversationId, reporterId, time, reason, subReason, description));
    }

    public synchronized List<Report> reports() {
        return List.copyOf(reports);
    }

    public synchronized PaymentRequest addPaymentRequest(String conversationId, long itemCost, Object shipping,
                                                         boolean withEscrow, String paymentProposalId) {
        PaymentRequest request = new PaymentRequest("pr" + nextId++, conversationId, itemCost, shipping, withEscrow,
            paymentProposalId);
        paymentRequests.put(request.id, request);
        return request;
    }

    /** The payment request of a buy-now purchase, under the purchase's id, with buyer protection. */
    public synchronized PaymentRequest addBuyNowRequest(String purchaseId, String conversationId, long itemCost) {
        PaymentRequest request = new PaymentRequest(purchaseId, conversationId, itemCost, null, true, null);
        request.paymentFlowType = "BUY_IT_NOW";
        paymentRequests.put(request.id, request);
        return request;
    }

    public synchronized PaymentRequest paymentRequest(String id) {
        return paymentRequests.get(id);
    }

    public synchronized List<PaymentRequest> paymentRequests() {
        return new ArrayList<>(paymentRequests.values());
    }

    /** The newest payment request of the conversation, or null. */
    public synchronized PaymentRequest latestPaymentRequest(String conversationId) {
        PaymentRequest latest = null;
        for (PaymentRequest request : paymentRequests.values()) {
            if (request.conversationId.equals(conversationId)) latest = request;
        }
        return latest;
    }

    /** The state of the user's account for receiving payments; NOT_CREATED until he starts onboarding. */
    public synchronized String merchantState(String userId) {
        return merchantStates.getOrDefault(userId, "NOT_CREATED");
    }

    public synchronized void setMerchantState(String userId, String state) {
        merchantStates.put(userId, state);
    }

    /** The state of the user's bank account check with the provider, or null before his account is opened. */
    public synchronized String bankAccountState(String userId) {
        return bankAccountStates.get(userId);
    }

    public synchronized void setBankAccountState(String userId, String state) {
        bankAccountStates.put(userId, state);
    }

    /** Whether the user has seen the explanation of escrow (money held until the item arrives). */
    public synchronized boolean escrowExplanationViewed(String userId) {
        return escrowExplanationViewed.contains(userId);
    }

    public synchronized void setEscrowExplanationViewed(String userId) {
        escrowExplanationViewed.add(userId);
    }
}
