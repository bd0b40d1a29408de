// Stand-in for the marketplace's backend: payments in chat (BFF, camelCase). No payment provider is
// involved: a payment request stays unpaid.
package nl.brisabex.backend.handlers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Messaging;
import nl.brisabex.backend.Store;

/**
 * Under /bff/p2p-payments/v1: payment requests (the seller asks for an amount in a conversation, which
 * adds a message carrying the request; read, cancel, mark as shipped once paid, release the money once
 * reserved; the buyer's dispute of a held payment with the provider stand-in's form, and the seller's answer), the
 * payment properties (limits), the caller's onboarding (KYC) state, account state and bank account, the
 * payment methods and paying a request (the provider stand-in sends the buyer back unpaid), the seller's
 * payments overview (what he receives by payment requests and buy now) with the provider stand-in's page of
 * them, and the availability of the payments component.
 */
public final class P2PPaymentsHandler extends ApiHandler {

    private static final String BASE = "/bff/p2p-payments/v1";
    static final long MAX_PAYMENT_AMOUNT = 500_000;
    static final double ESCROW_PERCENTAGE = 5.0;
    static final String IDEAL = "ideal";
    /** The banks one pays with by iDEAL: id -> name. */
    static final Map<String, String> ISSUERS = new LinkedHashMap<>(Map.of(
        "ABNANL2A", "ABN AMRO", "INGBNL2A", "ING", "RABONL2U", "Rabobank"));
    /** The app's links that the provider stand-in's pages lead back to (page id -> link). */
    private final Map<String, String> providerReturns = new ConcurrentHashMap<>();

    public P2PPaymentsHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", BASE + "/payment-requests/{id}", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            return request == null ? null : paymentRequestJson(store, request, userId, r.serverUrl());
        });
        route("POST", BASE + "/payment-requests", r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Accounts.Conversation conversation = store.accounts().conversation(String.valueOf(body.get("conversationId")));
            if (conversation == null || !(userId.equals(conversation.sellerId()) || userId.equals(conversation.buyerId()))) {
                return null;
            }
            if (!userId.equals(conversation.sellerId())) {
                throw new HttpError(403, "NOT_SELLER", "Alleen de verkoper kan om een betaling vragen.");
            }
            long itemCost = body.get("itemCost") == null ? 0 : ((Number) body.get("itemCost")).longValue();
            if (itemCost <= 0 || itemCost > MAX_PAYMENT_AMOUNT) {
                throw new HttpError(400, "INVALID_AMOUNT", "Het bedrag moet hoger zijn dan 0 en mag maximaal " + MAX_PAYMENT_AMOUNT + " zijn.");
            }
            boolean withEscrow = Boolean.TRUE.equals(body.get("withEscrow"));
            Object proposalId = body.get("paymentProposalId");
            Messaging.PaymentRequest request = store.messaging().addPaymentRequest(conversation.id(), itemCost,
                body.get("shipping"), withEscrow, proposalId == null ? null : String.valueOf(proposalId));
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("type", "PAYMENT_REQUEST");
            attachment.put("paymentRequestId", request.id);
            Messaging.Message message = store.messaging().addMessage(conversation.id(), userId, "", attachment,
                System.currentTimeMillis());
            return MessagingHandler.messageJson(store, message, userId);
        });
        route("POST", BASE + "/payment-proposal", r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Accounts.Conversation conversation = body == null ? null
                : store.accounts().conversation(String.valueOf(body.get("conversationId")));
            if (conversation == null || !(userId.equals(conversation.sellerId()) || userId.equals(conversation.buyerId()))) {
                return null;
            }
            if (!userId.equals(conversation.buyerId())) {
                throw new HttpError(403, "NOT_BUYER", "Alleen de koper kan een betaling voorstellen.");
            }
            Object given = body.get("attachment") instanceof Map<?, ?> a ? a.get("paymentProposal") : null;
            Map<String, Object> proposal = new LinkedHashMap<>();
            if (given instanceof Map<?, ?> g) g.forEach((k, v) -> proposal.put(String.valueOf(k), v));
            Object item = proposal.get("costs") instanceof Map<?, ?> costs ? costs.get("item") : null;
            long itemCost = item instanceof Number n ? n.longValue() : 0;
            if (itemCost <= 0 || itemCost > MAX_PAYMENT_AMOUNT) {
                throw new HttpError(400, "INVALID_AMOUNT", "Het bedrag moet hoger zijn dan 0 en mag maximaal " + MAX_PAYMENT_AMOUNT + " zijn.");
            }
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("type", "PAYMENT_PROPOSAL");
            attachment.put("paymentProposal", proposal);
            Messaging.Message message = store.messaging().addMessage(conversation.id(), userId, "", attachment,
                System.currentTimeMillis());
            proposal.put("paymentProposalId", "pp-" + message.id);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", message.id);
            json.put("paymentProposalId", proposal.get("paymentProposalId"));
            json.put("conversationId", conversation.id());
            return json;
        });
        route("DELETE", BASE + "/payment-requests/{id}", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).sellerId())) {
                throw new HttpError(403, "NOT_SELLER", "Alleen de verkoper kan het betaalverzoek annuleren.");
            }
            if (isPaid(request)) throw new HttpError(409, "ALREADY_PAID", "Een betaald verzoek kun je niet annuleren.");
            request.status = "CANCELLED";
            return Map.of();
        });
        route("POST", BASE + "/payment-requests/{id}/shipped", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).sellerId())) {
                throw new HttpError(403, "NOT_SELLER", "Alleen de verkoper verstuurt het artikel.");
            }
            if (!isPaid(request)) throw new HttpError(409, "NOT_PAID", "De koper heeft nog niet betaald.");
            request.shipped = true;
            return paymentRequestJson(store, request);
        });
        route("POST", BASE + "/payment-requests/{id}/release", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).buyerId())) {
                throw new HttpError(403, "NOT_BUYER", "Alleen de koper kan het geld vrijgeven.");
            }
            if (!"RESERVED".equals(request.status)) throw new HttpError(409, "NOT_RESERVED", "Voor dit verzoek wordt geen geld vastgehouden.");
            request.status = "PAID";
            return paymentRequestJson(store, request);
        });
        route("POST", BASE + "/payment-requests/{id}/dispute", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).sellerId())) {
                throw new HttpError(403, "NOT_SELLER", "Alleen de verkoper kan op een geschil reageren.");
            }
            if (!request.withEscrow || !"RESERVED".equals(request.status)) {
                throw new HttpError(409, "NOT_RESERVED", "Alleen over een betaling die voor de koper wordt vastgehouden, kun je een probleem melden.");
            }
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Object carrier = body == null ? null : body.get("carrier");
            if (carrier == null || String.valueOf(carrier).isBlank()) {
                throw new HttpError(400, "NO_CARRIER", "Vertel hoe het artikel is verstuurd.");
            }
            request.sellerDisputeReply = body;
            // With both sides heard, the provider investigates.
            if (request.disputeStatus != null) request.disputeStatus = "PENDING";
            return Map.of();
        });
        // The buyer opens a dispute about a held payment: the provider stand-in's dispute form for it.
        route("GET", BASE + "/payment-requests/{id}/dispute/initiate", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).buyerId())) {
                throw new HttpError(403, "NOT_BUYER", "Alleen de koper kan een probleem melden.");
            }
            if (!request.withEscrow || !"RESERVED".equals(request.status)) {
                throw new HttpError(409, "NOT_RESERVED", "Alleen over een betaling die voor de koper wordt vastgehouden, kun je een probleem melden.");
            }
            return Map.of("url", disputePage(r.serverUrl(), request));
        });
        // The provider stand-in's dispute form, opened by the buyer in his browser, and its answer.
        route("GET", BASE + "/dispute-pages/{id}", r -> {
            Messaging.PaymentRequest request = store.messaging().paymentRequest(r.param("id"));
            if (request == null) return null;
            String page = request.disputeStatus != null ? "<p>Your complaint has been received.</p>"
                : "<form method=\"post\"><textarea name=\"complaint\"></textarea><button type=\"submit\">Send</button></form>";
            return new Binary("text/html; charset=utf-8",
                ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        route("POST", BASE + "/dispute-pages/{id}", r -> {
            Messaging.PaymentRequest request = store.messaging().paymentRequest(r.param("id"));
            if (request == null) return null;
            if (!request.withEscrow || !"RESERVED".equals(request.status)) {
                throw new HttpError(409, "NOT_RESERVED", "Alleen over een betaling die voor de koper wordt vastgehouden, kun je een probleem melden.");
            }
            String complaint = formField(r.body(), "complaint");
            if (complaint == null || complaint.isBlank()) throw new HttpError(400, "NO_COMPLAINT", "Vertel wat er mis is gegaan.");
            request.buyerComplaint = complaint;
            // The provider holds the money and asks the seller for his side.
            request.disputeStatus = "ON_HOLD";
            request.disputeDate = System.currentTimeMillis();
            return new Binary("text/html; charset=utf-8",
                "<html><body><p>Your complaint has been received.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        });
        route("GET", BASE + "/payment-properties", r -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("maxPaymentAmount", MAX_PAYMENT_AMOUNT);
            json.put("minServiceCost", 50);
            json.put("escrowPercentage", ESCROW_PERCENTAGE);
            json.put("obpEscrowOnboardingViewed", store.messaging().escrowExplanationViewed(user(r)));
            json.put("personalBankVerificationCost", 1);
            json.put("businessBankVerificationCost", 1);
            return json;
        });
        route("GET", BASE + "/my-kyc-state", r -> kycStateJson(store, user(r)));
        route("GET", BASE + "/my-payment-overview", r -> {
            String userId = user(r);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("myKycState", kycStateJson(store, userId));
            // The provider lists the payments of an account holder only.
            json.put("redirectUrl", "NOT_CREATED".equals(store.messaging().merchantState(userId)) ? null
                : r.serverUrl() + BASE + "/payment-overview-pages/" + userId);
            json.put("numberOfPayments", receivedPayments(userId).size());
            return json;
        });
        // The payment provider stand-in's page of the seller's payments.
        route("GET", BASE + "/payment-overview-pages/{userId}", r -> {
            StringBuilder page = new StringBuilder("<html><body><ul>");
            for (String payment : receivedPayments(r.param("userId"))) page.append("<li>").append(payment).append("</li>");
            return new Binary("text/html; charset=utf-8",
                page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        route("POST", BASE + "/my-payment-account", r -> {
            String userId = user(r);
            if (!"NOT_CREATED".equals(store.messaging().merchantState(userId))) {
                throw new HttpError(409, "ACCOUNT_EXISTS", "Het betaalaccount bestaat al.");
            }
            Map<?, ?> body = r.body() == null || r.body().isBlank() ? null : fromJson(r.body(), Map.class);
            String verificationUrl = body == null ? null : bankVerificationLink(r, body);
            store.messaging().setMerchantState(userId, "CREATED");
            // Sent to his bank to pay the verification cent, the check is with the bank: pending for the provider.
            store.messaging().setBankAccountState(userId, verificationUrl == null ? "CREATED" : "PENDING");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("state", "CREATED");
            json.put("bankAccountVerificationUrl", verificationUrl);
            return json;
        });
        // The seller changes the bank account of his payment account: he verifies the new one with his bank.
        route("POST", BASE + "/my-bank-account", r -> {
            String userId = user(r);
            String state = store.messaging().merchantState(userId);
            if ("NOT_CREATED".equals(state)) throw new HttpError(409, "NO_ACCOUNT", "Open eerst een betaalaccount.");
            if (!"CREATED".equals(state)) throw new HttpError(403, "ACCOUNT_BLOCKED", "Je betaalaccount is geblokkeerd.");
            Map<?, ?> body = fromJson(r.body(), Map.class);
            if (body == null) throw new HttpError(400, "INVALID_ISSUER", "Kies de bank waarmee je je rekening verifieert.");
            String verificationUrl = bankVerificationLink(r, body);
            store.messaging().setBankAccountState(userId, "PENDING");
            return Map.of("verificationUrl", verificationUrl);
        });
        route("PATCH", BASE + "/my-payment-account", r -> {
            String userId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Object state = body == null ? null : body.get("state");
            if (state == null) throw new HttpError(400, "NO_STATE", "Geef een status op.");
            store.messaging().setMerchantState(userId, String.valueOf(state));
            return Map.of();
        });
        route("POST", BASE + "/payment-properties/escrow-onboarding-viewed", r -> {
            store.messaging().setEscrowExplanationViewed(user(r));
            return Map.of();
        });
        route("GET", BASE + "/payment-options", r -> {
            user(r);
            return Map.of("paymentMethods", List.of(Map.of("name", "iDEAL", "brandCode", IDEAL,
                "issuers", ISSUERS.entrySet().stream().map(e -> Map.of("id", e.getKey(), "name", e.getValue())).toList())));
        });
        route("POST", BASE + "/payment-requests/{id}/payments", r -> {
            String userId = user(r);
            Messaging.PaymentRequest request = request(r.param("id"), userId);
            if (request == null) return null;
            if (!userId.equals(store.accounts().conversation(request.conversationId).buyerId())) {
                throw new HttpError(403, "NOT_BUYER", "Alleen de koper kan het betaalverzoek betalen.");
            }
            if (!"INITIATED".equals(request.status) && !"PAYMENT_FAILED".equals(request.status)) {
                throw new HttpError(409, "NOT_PAYABLE", "Dit betaalverzoek kan nu niet worden betaald.");
            }
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Object issuer = body == null ? null : body.get("issuer");
            if (!IDEAL.equals(body == null ? null : body.get("brandCode")) || !ISSUERS.containsKey(issuer)) {
                throw new HttpError(400, "INVALID_ISSUER", "Kies de bank waarmee je betaalt.");
            }
            // The payment provider stand-in takes no money: the buyer is sent back at once, unpaid.
            request.issuer = String.valueOf(issuer);
            Object returnUrl = body.get("returnUrl");
            String back = returnUrl == null || String.valueOf(returnUrl).isBlank() ? "" : String.valueOf(returnUrl);
            return Map.of("paymentLink", providerLink(r, back));
        });
        // The payment provider stand-in's page: it takes no money and leads back to the app's link, unpaid.
        route("GET", BASE + "/provider-pages/{id}", r -> {
            String back = providerReturns.get(r.param("id"));
            return back == null ? null : BuyNowHandler.providerPage(back);
        });
        route("GET", BASE + "/availabilities",
            r -> List.of(Map.of("component", "OBP", "status", "available")));
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/p2p-payments/");
    }

    private static String user(Request r) {
        if (r.userId() == null) throw new HttpError(401, "UNAUTHORIZED", "Log in om te betalen.");
        return r.userId();
    }

    /**
     * The page where the seller pays the verification cent with his bank: the provider stand-in takes no money and
     * sends him back at once, unpaid.
     */
    private String bankVerificationLink(Request r, Map<?, ?> body) {
        if (!IDEAL.equals(body.get("brandCode")) || !ISSUERS.containsKey(body.get("bankCode"))) {
            throw new HttpError(400, "INVALID_ISSUER", "Kies de bank waarmee je je rekening verifieert.");
        }
        Object returnUrl = body.get("returnUrl");
        return providerLink(r, returnUrl == null ? "" : String.valueOf(returnUrl));
    }

    /** A page of the provider stand-in (on this server) that leads back to the app's link, its status unpaid. */
    private synchronized String providerLink(Request r, String back) {
        String id = String.valueOf(providerReturns.size() + 1);
        providerReturns.put(id, back.contains("{STATUS}") ? back.replace("{STATUS}", "cancelled")
            : back + (back.contains("?") ? "&" : "?") + "st=cancelled");
        return r.serverUrl() + BASE + "/provider-pages/" + id;
    }

    /**
     * The user's onboarding (KYC) state: two-factor is done once his phone number is verified, and every step once he
     * has a payment account.
     */
    private static Map<String, Object> kycStateJson(Store store, String userId) {
        String state = store.messaging().merchantState(userId);
        boolean created = !"NOT_CREATED".equals(state);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("merchantState", state);
        String bankAccountState = store.messaging().bankAccountState(userId);
        json.put("bankAccountState", bankAccountState != null ? bankAccountState : created ? "CREATED" : "NOT_CREATED");
        boolean phoneVerified = store.accounts().phone(userId) != null;
        json.put("twoFactorVerificationState", created || phoneVerified ? "VERIFIED" : "NOT_VERIFIED");
        json.put("contactVerificationState", created ? "VERIFIED" : "NOT_VERIFIED");
        json.put("uboVerificationState", created ? "VERIFIED" : "NOT_VERIFIED");
        return json;
    }

    /**
     * The payments the user receives as a seller, each as "ad title: cents (status)": his payment requests in
     * conversations that were not cancelled (buy-now purchases among them), and the other buy-now purchases of his ads.
     */
    private List<String> receivedPayments(String userId) {
        List<String> payments = new ArrayList<>();
        for (Messaging.PaymentRequest request : store.messaging().paymentRequests()) {
            Accounts.Conversation conversation = store.accounts().conversation(request.conversationId);
            if (conversation != null && userId.equals(conversation.sellerId()) && !"CANCELLED".equals(request.status)) {
                payments.add(adTitle(conversation.adUrn()) + ": " + request.itemCost + " (" + request.status + ")");
            }
        }
        for (Store.Purchase purchase : store.purchasesOfSeller(userId)) {
            if (store.messaging().paymentRequest(purchase.id()) != null) continue; // counted above, as its request
            payments.add(adTitle(purchase.adUrn()) + ": " + purchase.itemCost() + " (" + (purchase.paid() ? "PAID" : "INITIATED") + ")");
        }
        return payments;
    }

    private String adTitle(String adUrn) {
        Store.Ad ad = store.ad(adUrn);
        return ad == null ? adUrn : ad.title();
    }

    private static boolean isPaid(Messaging.PaymentRequest request) {
        return "PAID".equals(request.status) || "RESERVED".equals(request.status);
    }

    /** The request, when the user is the buyer or the seller of its conversation. */
    private Messaging.PaymentRequest request(String id, String userId) {
        Messaging.PaymentRequest request = store.messaging().paymentRequest(id);
        if (request == null) return null;
        Accounts.Conversation conversation = store.accounts().conversation(request.conversationId);
        return conversation != null && (userId.equals(conversation.buyerId()) || userId.equals(conversation.sellerId()))
            ? request : null;
    }

    /** The provider stand-in's dispute form of the request. */
    private static String disputePage(String serverUrl, Messaging.PaymentRequest request) {
        return serverUrl + BASE + "/dispute-pages/" + request.id;
    }

    /** The value of one field of a submitted HTML form (application/x-www-form-urlencoded), or null. */
    private static String formField(String body, String name) {
        if (body == null) return null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static Map<String, Object> paymentRequestJson(Store store, Messaging.PaymentRequest request) {
        return paymentRequestJson(store, request, null, null);
    }

    /**
     * The request as its buyer or seller (the caller) reads it; the buyer's open dispute carries the link to his
     * dispute page.
     */
    static Map<String, Object> paymentRequestJson(Store store, Messaging.PaymentRequest request, String callerId,
                                                  String serverUrl) {
        Accounts.Conversation conversation = store.accounts().conversation(request.conversationId);
        Store.Ad ad = conversation == null ? null : store.ad(conversation.adUrn());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("paymentRequestId", request.id);
        json.put("paymentProposalId", request.paymentProposalId);
        json.put("status", request.status);
        json.put("paymentFlowType", request.paymentFlowType);
        json.put("adTitle", ad == null ? null : ad.title());
        json.put("costs", Map.of("item", request.itemCost));
        json.put("shipping", request.shipping);
        if (request.withEscrow) {
            Map<String, Object> escrow = new LinkedHashMap<>();
            escrow.put("cost", Math.round(request.itemCost * ESCROW_PERCENTAGE / 100));
            escrow.put("costPercentage", ESCROW_PERCENTAGE);
            if (request.disputeStatus != null) {
                Map<String, Object> dispute = new LinkedHashMap<>();
                dispute.put("status", request.disputeStatus);
                dispute.put("creationDate", request.disputeDate);
                boolean buyer = conversation != null && conversation.buyerId().equals(callerId);
                dispute.put("url", buyer && serverUrl != null ? disputePage(serverUrl, request) : null);
                escrow.put("dispute", dispute);
            }
            json.put("escrow", escrow);
        } else {
            json.put("escrow", null);
        }
        json.put("reservedDate", request.reservedDate);
        json.put("conversationId", request.conversationId);
        json.put("sellerId", conversation == null ? null : conversation.sellerId());
        return json;
    }
}
