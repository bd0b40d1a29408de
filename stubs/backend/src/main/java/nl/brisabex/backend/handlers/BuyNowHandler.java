// Stand-in for the marketplace's backend: buying an ad at once (buy now). No payment provider is involved: a
// purchase stays unpaid.
package nl.brisabex.backend.handlers;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Store;

/**
 * Under /bff/buy-now/v1 (camelCase). An ad can be bought at once when its price is fixed and its seller sends it;
 * a buyer cannot buy his own ad.
 * <ul>
 * <li>GET /checkout?itemId=m3: the ad to buy ({buyNowCheckoutData: {advertisement: {title, imageUrl, price,
 * sellerId}, receiverAddress: {id}}}); 409 NOT_BUY_NOW for an ad that cannot be bought so.</li>
 * <li>GET /cost-overview?itemCost=45000&amp;shippingServiceId=postnl-package: what the buyer pays, in cents
 * ({itemCost, buyerProtectionCost (the escrow percentage of the item), shippingCost (the service's), serviceCost
 * ({@link #SERVICE_COST}), totalCost}); 400 UNKNOWN_SERVICE.</li>
 * <li>POST /purchases ({itemId, brandCode, issuer, returnUrl, shippingServiceId, receiverAddressId, sellerId,
 * itemCost, serviceCost, pickupLocationCode}): records the purchase at the server's costs and answers the payment
 * page ({paymentLink}), and its payment request (of flow BUY_IT_NOW, under the purchase's id, unpaid) in the buyer's
 * conversation with the seller about the ad (started if there is none). 409 PRICE_CHANGED when the amounts the app shows are not the server's, 400 for a missing
 * bank, address or service.</li>
 * <li>GET /purchases/{id}: the buyer's purchase (status PAID, or PENDING while the provider has not said it is
 * paid; the ad's title and picture; the costs).</li>
 * <li>GET /purchases/{id}/purchase-info: for the seller, his sold item ({paymentRequest: {id, conversationId (the
 * buyer's conversation about the ad, if any), costs: {item}, shipping: {service: {id, carrierId}}}, profile: the buyer
 * {name, activationDateTime (his first ad, else now)}, reviews: {summary: {averageScore, numberOfReviews}}}).</li>
 * <li>GET /purchases/{id}/payment: the payment provider stand-in's page; it takes no money and sends the buyer back
 * at once, unpaid (st=cancelled in the return URL, with the purchase and the seller).</li>
 * </ul>
 */
public final class BuyNowHandler extends ApiHandler {

    private static final String BASE = "/bff/buy-now/v1";
    /** The service fee of a purchase, in cents. */
    static final long SERVICE_COST = 50;
    /** Where the provider sends the buyer of a purchase back to (purchase id -> the app's return URL). */
    private final Map<String, String> returnUrls = new ConcurrentHashMap<>();

    public BuyNowHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", BASE + "/checkout", r -> {
            Store.Ad ad = buyableAd(r.query("itemId", ""), user(r));
            if (ad == null) return null;
            Map<String, Object> advertisement = new LinkedHashMap<>();
            advertisement.put("title", ad.title());
            advertisement.put("imageUrl", ad.pictureUrl());
            advertisement.put("price", ad.priceCents());
            advertisement.put("sellerId", ad.sellerId());
            return Map.of("buyNowCheckoutData", Map.of("advertisement", advertisement, "receiverAddress", Map.of("id", 0)));
        });
        route("GET", BASE + "/cost-overview", r -> {
            long itemCost = Long.parseLong(r.query("itemCost", "0"));
            return costs(itemCost, shippingCost(r.query("shippingServiceId", null)));
        });
        route("POST", BASE + "/purchases", r -> {
            String buyerId = user(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            if (body == null) throw new HttpError(400, "NO_BODY", "Kies wat je wilt kopen.");
            Store.Ad ad = buyableAd(String.valueOf(body.get("itemId")), buyerId);
            if (ad == null) return null;
            Object issuer = body.get("issuer");
            if (!P2PPaymentsHandler.IDEAL.equals(body.get("brandCode")) || !P2PPaymentsHandler.ISSUERS.containsKey(issuer)) {
                throw new HttpError(400, "INVALID_ISSUER", "Kies de bank waarmee je betaalt.");
            }
            int addressId = body.get("receiverAddressId") instanceof Number n ? n.intValue() : 0;
            if (addressId <= 0) throw new HttpError(400, "NO_ADDRESS", "Kies het adres waar het heen moet");
            Object serviceId = body.get("shippingServiceId");
            long shippingCost = shippingCost(serviceId == null ? null : String.valueOf(serviceId));
            if (serviceId == null) throw new HttpError(400, "NO_SERVICE", "Kies hoe het artikel bezorgd wordt.");
            long itemCost = body.get("itemCost") instanceof Number n ? n.longValue() : -1;
            long serviceCost = body.get("serviceCost") instanceof Number n ? n.longValue() : -1;
            if (itemCost != ad.priceCents() || serviceCost != SERVICE_COST || !ad.sellerId().equals(body.get("sellerId"))) {
                throw new HttpError(409, "PRICE_CHANGED", "De prijs van dit artikel is gewijzigd");
            }
            Object pickup = body.get("pickupLocationCode");
            Store.Purchase purchase = store.addPurchase(buyerId, ad.urn(), ad.sellerId(), itemCost,
                buyerProtectionCost(itemCost), shippingCost, SERVICE_COST, String.valueOf(serviceId), addressId,
                pickup == null ? null : String.valueOf(pickup), String.valueOf(issuer));
            returnUrls.put(purchase.id(), body.get("returnUrl") == null ? "" : String.valueOf(body.get("returnUrl")));
            // The purchase is a payment request in the buyer's conversation with the seller about the ad.
            Accounts.Conversation conversation = store.accounts().conversations().stream()
                .filter(c -> c.adUrn().equals(ad.urn()) && c.buyerId().equals(buyerId)).findFirst().orElse(null);
            if (conversation == null) {
                conversation = new Accounts.Conversation("c" + (store.accounts().conversations().size() + 1) + "-"
                    + ad.urn(), ad.urn(), buyerId, ad.sellerId());
                store.accounts().addConversation(conversation);
            }
            store.messaging().addBuyNowRequest(purchase.id(), conversation.id(), itemCost);
            return Map.of("paymentLink", r.serverUrl() + BASE + "/purchases/" + purchase.id() + "/payment");
        });
        route("GET", BASE + "/purchases/{id}", r -> {
            Store.Purchase purchase = store.purchase(r.param("id"));
            if (purchase == null || !purchase.buyerId().equals(user(r))) return null;
            Store.Ad ad = store.ad(purchase.adUrn());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", purchase.paid() ? "PAID" : "PENDING");
            json.put("adUrn", purchase.adUrn());
            json.put("title", ad == null ? null : ad.title());
            json.put("imageUrl", ad == null ? null : ad.pictureUrl());
            json.put("itemCost", purchase.itemCost());
            json.put("buyerProtectionCost", purchase.buyerProtectionCost());
            json.put("shippingCost", purchase.shippingCost());
            json.put("serviceCost", purchase.serviceCost());
            json.put("totalCost", purchase.totalCost());
            return json;
        });
        route("GET", BASE + "/purchases/{id}/purchase-info", r -> {
            Store.Purchase purchase = store.purchase(r.param("id"));
            if (purchase == null || !purchase.sellerId().equals(user(r))) return null;
            String conversationId = store.accounts().conversations().stream()
                .filter(c -> c.adUrn().equals(purchase.adUrn()) && c.buyerId().equals(purchase.buyerId()))
                .map(Accounts.Conversation::id).findFirst().orElse(null);
            Map<String, Object> paymentRequest = new LinkedHashMap<>();
            paymentRequest.put("id", purchase.id());
            paymentRequest.put("conversationId", conversationId);
            paymentRequest.put("costs", Map.of("item", purchase.itemCost()));
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("id", purchase.shippingServiceId());
            service.put("carrierId", ShippingHandler.carrier(purchase.shippingServiceId()));
            paymentRequest.put("shipping", Map.of("service", service));
            Store.User buyer = store.user(purchase.buyerId());
            long since = store.adsOf(purchase.buyerId()).stream().mapToLong(Store.Ad::createdAt).min()
                .orElse(System.currentTimeMillis());
            List<Accounts.Review> reviews = store.accounts().reviewsOf(purchase.buyerId());
            double average = reviews.stream().mapToDouble(Accounts.Review::score).average().orElse(0);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("paymentRequest", paymentRequest);
            json.put("profile", Map.of("name", buyer == null ? "" : buyer.name(), "activationDateTime", since));
            json.put("reviews", Map.of("summary", Map.of("averageScore", String.valueOf(Math.round(average * 10) / 10.0),
                "numberOfReviews", reviews.size())));
            return json;
        });
        // The payment provider stand-in's page: it takes no money and sends the buyer back at once, unpaid.
        route("GET", BASE + "/purchases/{id}/payment", r -> {
            String back = returnUrls.get(r.param("id"));
            if (back == null) return null;
            Store.Purchase purchase = store.purchase(r.param("id"));
            back = back.contains("{STATUS}") ? back.replace("{STATUS}", "cancelled")
                : back + (back.contains("?") ? "&" : "?") + "st=cancelled";
            back += "&purchaseId=" + purchase.id() + "&sellerId=" + purchase.sellerId();
            return providerPage(back);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/buy-now/");
    }

    /** The payment provider stand-in's page: it takes no money and leads the user back to the app's link. */
    static Binary providerPage(String back) {
        String page = "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"></head>"
            + "<body><a href=\"" + back + "\">Terug naar de app</a></body></html>";
        return new Binary("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The ad, when the buyer may buy it now; null (404) for no such ad. */
    private Store.Ad buyableAd(String urn, String buyerId) {
        Store.Ad ad = store.ad(urn);
        if (ad == null) return null;
        if (ad.sellerId().equals(buyerId)) throw new HttpError(403, "OWN_AD", "Je kunt je eigen artikel niet kopen.");
        if (!isBuyNow(ad)) {
            throw new HttpError(409, "NOT_BUY_NOW", "Dit artikel kun je niet direct kopen.");
        }
        return ad;
    }

    /** Whether an ad can be bought at once: its price is fixed and its seller sends it. */
    static boolean isBuyNow(Store.Ad ad) {
        return "FIXED".equals(ad.priceType()) && ShippingHandler.isShipped(ad);
    }

    private static long shippingCost(String serviceId) {
        if (serviceId == null) return 0;
        Integer cost = ShippingHandler.cost(serviceId);
        if (cost == null) throw new HttpError(400, "UNKNOWN_SERVICE", "Kies hoe het artikel bezorgd wordt.");
        return cost;
    }

    private static long buyerProtectionCost(long itemCost) {
        return Math.round(itemCost * P2PPaymentsHandler.ESCROW_PERCENTAGE / 100);
    }

    private static Map<String, Object> costs(long itemCost, long shippingCost) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("itemCost", itemCost);
        json.put("buyerProtectionCost", buyerProtectionCost(itemCost));
        json.put("shippingCost", shippingCost);
        json.put("serviceCost", SERVICE_COST);
        json.put("totalCost", itemCost + buyerProtectionCost(itemCost) + shippingCost + SERVICE_COST);
        return json;
    }

    private static String user(Request r) {
        if (r.userId() == null) throw new HttpError(401, "UNAUTHORIZED", "Log in om te kopen.");
        return r.userId();
    }
}
