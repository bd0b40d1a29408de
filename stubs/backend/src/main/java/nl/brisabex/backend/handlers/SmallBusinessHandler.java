// Stand-in for the marketplace's backend: the small-business bundles a seller can buy (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /bff/small-business/v1/{userId}/available-bundles: the bundles on offer for the caller (only his own id),
 * each with its runtime, price, discounted price, whether he holds it already, and its features ({bundles}).</li>
 * <li>POST /bff/small-business/v1/bundles/{bundleType}/order: orders a bundle the caller does not hold yet at its
 * current price; the order stays unpaid in the payment cart ({order, paymentMethods, oneClickAvailable,
 * oneClickBlocked}) and is paid through /bff/payments/v2/orders/{orderId}/init.</li>
 * </ul>
 */
public final class SmallBusinessHandler extends ApiHandler {

    /** The product type an order of a bundle carries. */
    static final String PRODUCT_PREFIX = "BUSINESS_BUNDLE_";

    public SmallBusinessHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/small-business/v1/{userId}/available-bundles", r -> {
            String userId = signedIn(r);
            if (!userId.equals(r.param("userId"))) throw new HttpError(403, "NOT_YOUR_ACCOUNT", "Dit is niet jouw account.");
            List<Map<String, Object>> bundles = new ArrayList<>();
            for (Store.SmbBundle bundle : store.smbBundles()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("bundleType", bundle.type());
                json.put("duration", bundle.durationDays());
                json.put("originalPrice", bundle.originalCents());
                if (bundle.effectiveCents() != null) json.put("effectivePrice", bundle.effectiveCents());
                json.put("activeForUser", store.hasSmbBundle(userId, bundle.type()));
                List<Map<String, Object>> features = new ArrayList<>();
                bundle.features().forEach(feature -> features.add(Map.of("featureType", feature)));
                json.put("features", features);
                bundles.add(json);
            }
            return Map.of("bundles", bundles);
        });
        route("POST", "/bff/small-business/v1/bundles/{bundleType}/order", r -> {
            String userId = signedIn(r);
            Store.SmbBundle bundle = store.smbBundle(r.param("bundleType"));
            if (bundle == null) throw new HttpError(404, "BUNDLE_NOT_FOUND", "Dit pakket bestaat niet.");
            if (store.hasSmbBundle(userId, bundle.type())) {
                throw new HttpError(409, "BUNDLE_ACTIVE", "Je hebt dit pakket al.");
            }
            Store.Order order = store.addOrder(userId, null, Map.of(PRODUCT_PREFIX + bundle.type(), bundle.priceCents()));
            List<Map<String, Object>> products = new ArrayList<>();
            order.products().forEach((type, cents) -> products.add(Map.of("productType", type, "priceInCents", cents)));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("products", products);
            item.put("priceInCents", order.totalCents());
            Map<String, Object> orderJson = new LinkedHashMap<>();
            orderJson.put("id", order.id());
            orderJson.put("items", List.of(item));
            orderJson.put("totalPriceInCents", order.totalCents());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("order", orderJson);
            json.put("paymentMethods", List.of("ideal", "paypal"));
            json.put("oneClickAvailable", false);
            json.put("oneClickBlocked", false);
            return json;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/small-business/v1/");
    }

    private static String signedIn(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_SIGNED_IN", "Log in om pakketten te kopen.");
        return r.userId();
    }
}
