// Stand-in for the marketplace's backend: the messaging API of the app's chat (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Messaging;
import nl.brisabex.backend.Store;

/**
 * The conversations of the calling user under /bff/messaging/v1/conversations: list them (newest
 * message first; ?itemId= keeps those about one ad), start one about an ad, read a page of
 * messages, post a text or an image (its bytes are kept and served back to the participants), mark as read,
 * delete (for the caller only) and report. Only the
 * buyer and the seller of a conversation reach it (others: 404); without a user: 401. The classic API's
 * POST /api/message.json ({ad_urn, body}) asks the seller of an ad a question: a message in the
 * caller's conversation about it. Reporting a user (/bff/flagging/v1): the reasons to choose from, and a
 * report of the other participant of one of the caller's conversations with one of those reasons.
 */
public final class MessagingHandler extends ApiHandler {

    private static final String BASE = "/bff/messaging/v1/conversations";

    /** The reasons a user can be reported for: name, label and the sub-reasons to narrow it down. */
    private static final List<Map<String, Object>> FLAG_REASONS = List.of(
        flagReason("SCAM", "Oplichting", List.of(flagReason("FAKE_PAYMENT", "Nepbetaling", null),
            flagReason("PHISHING", "Vraagt om mijn gegevens", null))),
        flagReason("HARASSMENT", "Intimidatie", List.of(flagReason("INSULTS", "Beledigingen", null),
            flagReason("THREATS", "Bedreigingen", null))),
        flagReason("SPAM", "Spam", null));

    public MessagingHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", BASE, r -> {
            String userId = user(r);
            String itemId = r.query("itemId", null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.Conversation conversation : store.accounts().conversations()) {
                if (isParticipant(conversation, userId) && !store.messaging().isDeleted(conversation.id(), userId)
                    && store.messaging().lastMessage(conversation.id()) != null
                    && (itemId == null || itemId.equals(conversation.adUrn()))) {
                    list.add(conversationJson(conversation, userId));
                }
            }
            list.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
            int offset = r.queryInt("offset") == null ? 0 : r.queryInt("offset");
            int limit = r.queryInt("limit") == null ? list.size() : r.queryInt("limit");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("totalCount", list.size());
            json.put("conversations", list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
            return json;
        });
        route("POST", BASE, r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            String itemId = String.valueOf(body.get("itemId"));
            Store.Ad ad = store.ad(itemId);
            if (ad == null) return null;
            if (ad.sellerId().equals(userId)) {
                throw new HttpError(400, "OWN_AD", "Je kunt geen gesprek beginnen over je eigen advertentie.");
            }
            Accounts.Conversation conversation = existing(itemId, userId);
            if (conversation == null) {
                conversation = new Accounts.Conversation("c" + (store.accounts().conversations().size() + 1) + "-" + itemId,
                    itemId, userId, ad.sellerId());
                store.accounts().addConversation(conversation);
            }
            Object text = body.get("text");
            if (text != null && !String.valueOf(text).isBlank()) {
                store.messaging().addMessage(conversation.id(), userId, String.valueOf(text), null, now());
            }
            return conversationJson(conversation, userId);
        });
        route("POST", "/api/message.json", r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Object adUrn = body.containsKey("ad_urn") ? body.get("ad_urn") : body.get("adUrn");
            Store.Ad ad = store.ad(String.valueOf(adUrn));
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            if (ad.sellerId().equals(userId)) {
                throw new HttpError(400, "OWN_AD", "Je kunt geen gesprek beginnen over je eigen advertentie.");
            }
            Object text = body.get("body");
            if (text == null || String.valueOf(text).isBlank()) {
                throw new HttpError(400, "EMPTY_MESSAGE", "Schrijf eerst een bericht.");
            }
            Accounts.Conversation conversation = existing(ad.urn(), userId);
            if (conversation == null) {
                conversation = new Accounts.Conversation("c" + (store.accounts().conversations().size() + 1) + "-" + ad.urn(),
                    ad.urn(), userId, ad.sellerId());
                store.accounts().addConversation(conversation);
            }
            store.messaging().addMessage(conversation.id(), userId, String.valueOf(text), null, now());
            return Map.of();
        });
        route("GET", BASE + "/{id}/messages", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            ShippingHandler.issueLabel(store, conversation);
            List<Messaging.Message> all = store.messaging().messages(conversation.id());
            int offset = r.queryInt("offset") == null ? 0 : r.queryInt("offset");
            int limit = r.queryInt("limit") == null ? 20 : r.queryInt("limit");
            // Pages count back from the newest message; each page is sent oldest first.
            int end = Math.max(all.size() - offset, 0);
            int start = Math.max(end - limit, 0);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Messaging.Message message : all.subList(start, end)) {
                page.add(messageJson(message, userId));
            }
            Store.Ad ad = store.ad(conversation.adUrn());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("offset", offset);
            json.put("limit", limit);
            json.put("totalCount", all.size());
            json.put("buyerId", conversation.buyerId());
            json.put("isOtherParticipantReviewable",
                !store.accounts().hasReviewed(conversation.id(), userId) && all.size() > 1);
            if (ad != null) {
                Map<String, Object> adJson = new LinkedHashMap<>();
                adJson.put("itemId", ad.urn());
                adJson.put("title", ad.title());
                adJson.put("priceCents", ad.priceCents());
                adJson.put("imageUrl", ad.pictureUrl());
                adJson.put("isBuyerProtectionAllowed", true);
                json.put("ad", adJson);
            }
            json.put("messages", page);
            json.put("actions", List.of());
            return json;
        });
        route("POST", BASE + "/{id}/messages", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Object text = body == null ? null : body.get("text");
            if (text == null || String.valueOf(text).isBlank()) {
                throw new HttpError(400, "EMPTY_MESSAGE", "Schrijf eerst een bericht.");
            }
            Messaging.Message message = store.messaging().addMessage(conversation.id(), userId, String.valueOf(text),
                null, now());
            store.messaging().markRead(conversation.id(), userId, message.time);
            return messageJson(message, userId);
        });
        route("POST", BASE + "/{id}/images", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            byte[] image = firstPart(r.bytes());
            if (image == null || image.length == 0) {
                throw new HttpError(400, "EMPTY_IMAGE", "Geen foto ontvangen.");
            }
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("type", "IMAGE");
            Messaging.Message message = store.messaging().addMessage(conversation.id(), userId, "", attachment, now());
            store.messaging().putImage(message.id, image);
            String url = r.serverUrl() + BASE + "/" + conversation.id() + "/images/" + message.id;
            attachment.put("image", Map.of("url", url, "mediaId", message.id, "xsmall", Map.of("href", url),
                "xxlarge", Map.of("href", url)));
            return messageJson(message, userId);
        });
        route("GET", BASE + "/{id}/images/{messageId}", r -> {
            Accounts.Conversation conversation = conversation(r.param("id"), user(r));
            byte[] image = store.messaging().image(r.param("messageId"));
            if (conversation == null || image == null) return null;
            return new Binary("image/jpeg", image);
        });
        route("PUT", BASE + "/{id}/read", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            store.messaging().markRead(conversation.id(), userId, now());
            return Map.of();
        });
        route("DELETE", BASE + "/{id}", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            store.messaging().delete(conversation.id(), userId);
            return Map.of();
        });
        route("GET", "/bff/flagging/v1/flag-reasons", r -> {
            user(r);
            return FLAG_REASONS;
        });
        route("POST", "/bff/flagging/v1/flag-conversation", r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Accounts.Conversation conversation = conversation(String.valueOf(body.get("conversationId")), userId);
            if (conversation == null) return null;
            String reason = body.get("reason") == null ? null : String.valueOf(body.get("reason"));
            String subReason = body.get("subReason") == null ? null : String.valueOf(body.get("subReason"));
            Map<String, Object> chosen = named(FLAG_REASONS, reason);
            if (chosen == null) throw new HttpError(400, "UNKNOWN_REASON", "Kies een reden");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> subReasons = (List<Map<String, Object>>) chosen.get("subReasons");
            if (subReason != null && (subReasons == null || named(subReasons, subReason) == null)) {
                throw new HttpError(400, "UNKNOWN_SUB_REASON", "Kies een van de redenen");
            }
            Object description = body.get("description");
            store.messaging().report(conversation.id(), userId, now(), reason, subReason,
                description == null ? null : String.valueOf(description));
            return Map.of();
        });
        route("POST", BASE + "/{id}/report", r -> {
            String userId = user(r);
            Accounts.Conversation conversation = conversation(r.param("id"), userId);
            if (conversation == null) return null;
            store.messaging().report(conversation.id(), userId, now());
            return Map.of();
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/messaging/", "/api/message.json", "/bff/flagging/");
    }

    private static Map<String, Object> flagReason(String name, String label, List<Map<String, Object>> subReasons) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", name);
        json.put("label", label);
        if (subReasons != null) json.put("subReasons", subReasons);
        return json;
    }

    private static Map<String, Object> named(List<Map<String, Object>> reasons, String name) {
        for (Map<String, Object> reason : reasons) {
            if (reason.get("name").equals(name)) return reason;
        }
        return null;
    }

    /** The content of the first part of a multipart/form-data body (the app sends one image a request), or null. */
    static byte[] firstPart(byte[] body) {
        if (body == null) return null;
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) return null;
        String boundary = "\r\n" + text.substring(0, lineEnd);
        int start = text.indexOf("\r\n\r\n", lineEnd);
        int end = start < 0 ? -1 : text.indexOf(boundary, start + 4);
        if (end < 0) return null;
        return java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String user(Request r) {
        if (r.userId() == null) throw new HttpError(401, "UNAUTHORIZED", "Log in om berichten te sturen.");
        return r.userId();
    }

    private static boolean isParticipant(Accounts.Conversation conversation, String userId) {
        return userId.equals(conversation.buyerId()) || userId.equals(conversation.sellerId());
    }

    private Accounts.Conversation conversation(String id, String userId) {
        Accounts.Conversation conversation = store.accounts().conversation(id);
        return conversation != null && isParticipant(conversation, userId) ? conversation : null;
    }

    private Accounts.Conversation existing(String itemId, String buyerId) {
        for (Accounts.Conversation conversation : store.accounts().conversations()) {
            if (conversation.adUrn().equals(itemId) && conversation.buyerId().equals(buyerId)) return conversation;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static long lastTime(Map<String, Object> conversation) {
        Map<String, Object> last = (Map<String, Object>) conversation.get("lastMessage");
        return last == null ? 0 : (Long) last.get("receivedDate");
    }

    private Map<String, Object> conversationJson(Accounts.Conversation conversation, String userId) {
        Store.Ad ad = store.ad(conversation.adUrn());
        String otherId = userId.equals(conversation.buyerId()) ? conversation.sellerId() : conversation.buyerId();
        Store.User other = store.user(otherId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", conversation.id());
        json.put("itemId", conversation.adUrn());
        json.put("adTitle", ad == null ? "" : ad.title());
        json.put("displayImage", ad == null ? null : ad.pictureUrl());
        json.put("buyerId", conversation.buyerId());
        json.put("sellerId", conversation.sellerId());
        json.put("currentUserId", userId);
        json.put("unreadMessagesCount", store.messaging().unreadCount(conversation.id(), userId));
        Map<String, Object> participant = new LinkedHashMap<>();
        participant.put("id", otherId);
        participant.put("name", other == null ? "" : other.name());
        json.put("otherParticipant", participant);
        Messaging.Message last = store.messaging().lastMessage(conversation.id());
        json.put("lastMessage", last == null ? null : messageJson(last, userId));
        Messaging.PaymentRequest latest = store.messaging().latestPaymentRequest(conversation.id());
        Map<String, Object> embedded = new LinkedHashMap<>();
        embedded.put("latestPaymentRequest", latest == null ? null : P2PPaymentsHandler.paymentRequestJson(store, latest));
        json.put("embedded", embedded);
        return json;
    }

    Map<String, Object> messageJson(Messaging.Message message, String userId) {
        return messageJson(store, message, userId);
    }

    static Map<String, Object> messageJson(Store store, Messaging.Message message, String userId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", message.id);
        json.put("text", message.text);
        json.put("senderId", message.senderId);
        json.put("receivedDate", message.time);
        json.put("isMine", userId.equals(message.senderId));
        json.put("isRead", store.messaging().isRead(message, userId));
        json.put("isNew", false);
        json.put("failedToSend", false);
        json.put("sendingStatus", "SYNCED");
        if (message.attachment != null) {
            Map<String, Object> attachment = new LinkedHashMap<>(message.attachment);
            Object requestId = attachment.remove("paymentRequestId");
            if (requestId != null) {
                Messaging.PaymentRequest request = store.messaging().paymentRequest(String.valueOf(requestId));
                attachment.put("paymentRequest", request == null ? null : P2PPaymentsHandler.paymentRequestJson(store, request));
            }
            json.put("attachment", attachment);
        }
        json.put("actions", List.of());
        return json;
    }
}
