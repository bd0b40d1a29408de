// Stand-in for the marketplace's backend: the seller's own ads (list, extend, delete) as the my-ads screens call them.
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /api/ads/me.json: the caller's ads, newest first ({my_ads, my_ads_total_count}).</li>
 * <li>POST /api/ads/extend/{urn}.json: extends the caller's ad by four weeks ({ad}); only the seller may, and only
 * while the ad ends within a week or has ended.</li>
 * <li>POST /api/ads/buyfeatures.json {features: [{urn, feature_types: [{type}]}], origin}: orders paid features for the
 * caller's ad at the server's fees; the order stays unpaid in the payment cart ({order, payment_methods}).</li>
 * <li>POST /bff/payments/v2/orders/{orderId}/init: paying the caller's unpaid order; there is no payment provider
 * here, so it is refused (503) and the order stays unpaid.</li>
 * <li>POST /bff/my-account/v3/myads/delete {itemIds, reason}: takes the caller's ads off the site ({message}); an ad
 * of someone else refuses the whole request.</li>
 * <li>GET /bff/my-account/v3/myads?status=&amp;offset=&amp;limit=&amp;counts=: one page of the caller's ads of that status
 * ("active": not yet ended, "inactive": ended), newest first ({myAds, myAdsTotalCount}, with counts also {tabs}: the
 * statuses that hold ads, each with its count).</li>
 * <li>DELETE /bff/my-account/v3/myads {itemIds, reason}: takes the caller's ads off the site; POST
 * /bff/my-account/v3/myads/hide {itemIds}: takes the caller's ended ads off the list; an active ad or an ad of someone
 * else refuses the whole request.</li>
 * </ul>
 */
public final class MyAdsHandler extends ApiHandler {

    /** How close to its end an ad must be before it can be extended. */
    static final long EXTENSION_WINDOW_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /** What each feature costs, in cents. */
    static final Map<String, Integer> FEATURE_FEES = Map.of("BUMP_UP", 195, "DAG_TOPPER", 595, "DAG_TOPPER_3DAYS", 395,
        "DAG_TOPPER_7DAYS", 895, "BLIKVANGER", 895, "EXTRA_IMAGES_SNIPPET", 195, "URGENCY", 245);

    /** Each feature's flag in the app's feature flags, and its fee's field in the app's feature fees. */
    private static final Map<String, String[]> FEATURE_FIELDS = Map.of("BUMP_UP", new String[] {"bumpUp", "bumpUpFeeInCents"},
        "DAG_TOPPER", new String[] {"dagTopper", "dagtopperFeeInCents"},
        "DAG_TOPPER_3DAYS", new String[] {"dagTopper3Days", "dagTopper3DaysFeeInCents"},
        "DAG_TOPPER_7DAYS", new String[] {"dagTopper7Days", "dagTopper7DaysFeeInCents"},
        "BLIKVANGER", new String[] {"blikvanger", "blikvangerFeeInCents"},
        "EXTRA_IMAGES_SNIPPET", new String[] {"extraImagesSnippet", "extraImagesSnippetFeeInCents"},
        "URGENCY", new String[] {"urgency", "urgencyFeeInCents"});

    public MyAdsHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/ads/me.json", r -> {
            String userId = signedIn(r);
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Store.Ad ad : store.adsOf(userId)) {
                ads.add(partialAd(store, ad));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("my_ads", ads);
            json.put("my_ads_total_count", ads.size());
            return json;
        });
        route("POST", "/api/ads/extend/{urn}.json", r -> {
            Store.Ad ad = ownAd(store, signedIn(r), r.param("urn"));
            if (!extensionAllowed(store, ad, System.currentTimeMillis())) {
                throw new HttpError(400, "EXTENSION_NOT_ALLOWED", "Deze advertentie kan nog niet verlengd worden.");
            }
            store.extendAd(ad.urn(), System.currentTimeMillis());
            return Map.of("ad", vipAd(store, ad, ad.sellerId()));
        });
        route("POST", "/api/ads/buyfeatures.json", r -> {
            String userId = signedIn(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            if (body == null || !(body.get("features") instanceof List<?> perAd) || perAd.isEmpty()) {
                throw new HttpError(400, "NO_FEATURES", "Kies minstens een product.");
            }
            Map<?, ?> adFeatures = (Map<?, ?>) perAd.get(0);
            Store.Ad ad = ownAd(store, userId, String.valueOf(adFeatures.get("urn")));
            Map<String, Integer> products = new LinkedHashMap<>();
            Object types = adFeatures.containsKey("feature_types") ? adFeatures.get("feature_types") : adFeatures.get("features");
            if (types instanceof List<?> chosen) {
                for (Object feature : chosen) {
                    String type = String.valueOf(((Map<?, ?>) feature).get("type"));
                    Integer fee = FEATURE_FEES.get(type);
                    if (fee == null) throw new HttpError(400, "UNKNOWN_FEATURE", "Onbekend product: " + type);
                    products.put(type, fee);
                }
            }
            if (products.isEmpty()) throw new HttpError(400, "NO_FEATURES", "Kies minstens een product.");
            Store.Order order = store.addOrder(userId, ad.urn(), products);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("order", order(store, order));
            json.put("payment_methods", List.of("ideal", "paypal"));
            json.put("one_click_available", false);
            json.put("one_click_blocked", false);
            return json;
        });
        route("POST", "/bff/payments/v2/orders/{orderId}/init", r -> {
            String userId = signedIn(r);
            Store.Order order = store.orders(userId).stream().filter(o -> o.id().equals(r.param("orderId"))).findFirst()
                .orElseThrow(() -> new HttpError(404, "ORDER_NOT_FOUND", "Deze bestelling bestaat niet."));
            if (order.paid()) throw new HttpError(409, "ORDER_PAID", "Deze bestelling is al betaald.");
            throw new HttpError(503, "PAYMENT_PROVIDER_UNAVAILABLE", "Betalen kan op dit moment niet.");
        });
        route("POST", "/bff/my-account/v3/myads/delete", r -> {
            String userId = signedIn(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            List<String> urns = new ArrayList<>();
            if (body != null && body.get("itemIds") instanceof List<?> ids) {
                ids.forEach(id -> urns.add(String.valueOf(id)));
            }
            if (urns.isEmpty()) throw new HttpError(400, "NO_ITEMS", "Geen advertenties gekozen.");
            for (String urn : urns) ownAd(store, userId, urn);
            for (String urn : urns) store.removeAd(urn);
            return Map.of("message", urns.size() == 1 ? "Advertentie verwijderd." : urns.size() + " advertenties verwijderd.");
        });
        route("GET", "/bff/my-account/v3/myads", r -> {
            String userId = signedIn(r);
            long now = System.currentTimeMillis();
            String status = r.query("status", "active");
            List<Store.Ad> ads = adsWithStatus(store, userId, status, now);
            int offset = Math.max(0, Integer.parseInt(r.query("offset", "0")));
            int limit = Math.max(0, Integer.parseInt(r.query("limit", "30")));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Store.Ad ad : ads.subList(Math.min(offset, ads.size()), Math.min(offset + limit, ads.size()))) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("urn", ad.urn());
                json.put("title", ad.title());
                json.put("priceAmount", ad.priceCents());
                json.put("priceType", ad.priceType());
                if (ad.pictureUrl() != null) json.put("picture", Map.of("medium", ad.pictureUrl(), "large", ad.pictureUrl()));
                json.put("pictures", ad.pictureUrls().stream().map(url -> Map.of("medium", url, "large", url)).toList());
                json.put("placeDate", ad.createdAt());
                json.put("closeDateTime", store.endDate(ad.urn()));
                json.put("viewAdCount", ad.views());
                json.put("categoryId", ad.categoryId());
                json.put("editable", true);
                json.put("deletable", true);
                json.put("status", status);
                json.put("features", features(store, ad));
                page.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("myAds", page);
            json.put("myAdsTotalCount", ads.size());
            if (Boolean.parseBoolean(r.query("counts", "false"))) {
                List<Map<String, Object>> tabs = new ArrayList<>();
                for (String tab : List.of("active", "inactive")) {
                    int count = adsWithStatus(store, userId, tab, now).size();
                    if (count > 0) tabs.add(Map.of("title", tab, "status", tab, "count", count));
                }
                json.put("tabs", tabs);
            }
            return json;
        });
        route("DELETE", "/bff/my-account/v3/myads", r -> {
            String userId = signedIn(r);
            List<String> urns = itemIds(fromJson(r.body(), Map.class));
            for (String urn : urns) ownAd(store, userId, urn);
            for (String urn : urns) store.removeAd(urn);
            return Map.of();
        });
        route("POST", "/bff/my-account/v3/myads/hide", r -> {
            String userId = signedIn(r);
            List<String> urns = itemIds(fromJson(r.body(), Map.class));
            long now = System.currentTimeMillis();
            for (String urn : urns) {
                if ("active".equals(adStatus(store, ownAd(store, userId, urn), now))) {
                    throw new HttpError(400, "AD_ACTIVE", "Een actieve advertentie kan niet verborgen worden.");
                }
            }
            for (String urn : urns) store.removeAd(urn);
            return Map.of();
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/ads/me.json", "/api/ads/extend/", "/api/ads/buyfeatures.json", "/bff/payments/v2/orders/",
            "/bff/my-account/v3/myads/delete", "/bff/my-account/v3/myads/hide", "/bff/my-account/v3/myads");
    }

    /** The caller's ads of one status ("active" or "inactive"), newest first. */
    static List<Store.Ad> adsWithStatus(Store store, String userId, String status, long now) {
        List<Store.Ad> ads = new ArrayList<>();
        for (Store.Ad ad : store.adsOf(userId)) {
            if (status.equals(adStatus(store, ad, now))) ads.add(ad);
        }
        return ads;
    }

    /** An ad is active until its end date, inactive after it. */
    static String adStatus(Store store, Store.Ad ad, long now) {
        return store.endDate(ad.urn()) > now ? "active" : "inactive";
    }

    private static List<String> itemIds(Map<?, ?> body) {
        List<String> urns = new ArrayList<>();
        if (body != null && body.get("itemIds") instanceof List<?> ids) {
            ids.forEach(id -> urns.add(String.valueOf(id)));
        }
        if (urns.isEmpty()) throw new HttpError(400, "NO_ITEMS", "Geen advertenties gekozen.");
        return urns;
    }

    /** The features the seller can still buy for the ad (those that no paid order of the ad holds), with their fees. */
    static Map<String, Object> features(Store store, Store.Ad ad) {
        Set<String> bought = new HashSet<>();
        for (Store.Order order : store.orders(ad.sellerId())) {
            if (order.paid() && ad.urn().equals(order.adUrn())) bought.addAll(order.products().keySet());
        }
        Map<String, Object> forSale = new LinkedHashMap<>();
        Map<String, Object> fees = new LinkedHashMap<>();
        FEATURE_FIELDS.forEach((type, fields) -> {
            if (bought.contains(type)) return;
            forSale.put(fields[0], true);
            fees.put(fields[1], FEATURE_FEES.get(type));
        });
        return Map.of("featuresForSale", forSale, "featureFees", fees);
    }

    /** The seller may extend an ad that ends within a week or has ended. */
    static boolean extensionAllowed(Store store, Store.Ad ad, long now) {
        return store.endDate(ad.urn()) - now <= EXTENSION_WINDOW_MILLIS;
    }

    /** The classic ad with what its viewer may do with it: the seller may delete and (in time) extend it. */
    static Map<String, Object> vipAd(Store store, Store.Ad ad, String viewerId) {
        Map<String, Object> json = new LinkedHashMap<>(AdsHandler.ad(ad));
        boolean own = ad.sellerId().equals(viewerId);
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("allow_bids", ad.priceType().endsWith("BID"));
        flags.put("deletable", own);
        flags.put("extension_allowed", own && extensionAllowed(store, ad, System.currentTimeMillis()));
        json.put("flags", flags);
        Map<String, Object> metaData = new LinkedHashMap<>();
        metaData.put("start_date_time", ad.createdAt());
        metaData.put("end_date_time", store.endDate(ad.urn()));
        metaData.put("views", ad.views());
        json.put("meta_data", metaData);
        return json;
    }

    /** The order as the app reads it: one item per ad with its products, and the total. */
    static Map<String, Object> order(Store store, Store.Order order) {
        Store.Ad ad = store.ad(order.adUrn());
        List<Map<String, Object>> products = new ArrayList<>();
        order.products().forEach((type, cents) -> products.add(Map.of("product_type", type, "price_in_cents", cents)));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ad_title", ad == null ? null : ad.title());
        item.put("ad_urn", order.adUrn());
        item.put("products", products);
        item.put("price_in_cents", order.totalCents());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", order.id());
        json.put("items", List.of(item));
        json.put("last_added_ad_id", order.adUrn());
        json.put("total_price_in_cents", order.totalCents());
        return json;
    }

    private static Map<String, Object> partialAd(Store store, Store.Ad ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("urn", ad.urn());
        json.put("title", ad.title());
        if (ad.pictureUrl() != null) json.put("picture", Map.of("medium", ad.pictureUrl(), "large", ad.pictureUrl()));
        json.put("place_date", ad.createdAt());
        json.put("close_date_time", store.endDate(ad.urn()));
        json.put("view_ad_count", ad.views());
        json.put("editable", true);
        json.put("deletable", true);
        return json;
    }

    private static String signedIn(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_SIGNED_IN", "Log in om je advertenties te zien.");
        return r.userId();
    }

    private static Store.Ad ownAd(Store store, String userId, String urn) {
        Store.Ad ad = store.ad(urn);
        if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
        if (!ad.sellerId().equals(userId)) throw new HttpError(403, "NOT_YOUR_AD", "Dit is niet jouw advertentie.");
        return ad;
    }
}
