// Stand-in for the marketplace's backend: the ad screen's BFF calls (one ad, its view count, similar ads).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /bff/vip/v3/item/{adId}: the ad as the ad screen reads it (adCore, price, pictures, attributes with their
 * values, licence plate, shipping label (for a shipped ad), address (place of its postcode, position), seller (phone, whether the viewer follows him), the summary of the reviews its seller received, whether the viewer
 * saved the ad, flags (for its seller: deletable, extensionAllowed), metaData with the views and end date), 404 for an
 * unknown ad.</li>
 * <li>POST /bff/vip/v3/item/{adId}/register-view: counts a view of the ad.</li>
 * <li>GET /bff/vip/v3/item/{adId}/similar-items: the other ads of its category ({items}).</li>
 * <li>GET /bff/vip/v3/compare/{ids}: the ads of the comma-separated ids side by side: each ad's header and contact
 * options, then one section of rows (price, category, place, and every attribute one of them has) with one value
 * per ad; 404 when one of them is unknown.</li>
 * </ul>
 */
public final class VipHandler extends ApiHandler {

    private final Map<String, Integer> registeredViews = new LinkedHashMap<>();

    public VipHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/vip/v3/item/{adId}", r -> {
            Store.Ad ad = store.ad(r.param("adId"));
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            return item(ad, views(ad), r.userId());
        });
        route("POST", "/bff/vip/v3/item/{adId}/register-view", r -> {
            Store.Ad ad = store.ad(r.param("adId"));
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            synchronized (this) {
                registeredViews.merge(ad.urn(), 1, Integer::sum);
            }
            return Map.of();
        });
        route("GET", "/bff/vip/v3/item/{adId}/similar-items", r -> {
            Store.Ad ad = store.ad(r.param("adId"));
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Ad other : store.search("", ad.categoryId())) {
                if (!other.urn().equals(ad.urn())) items.add(relevantItem(other));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("items", items);
            json.put("resultType", "similar");
            return json;
        });
        route("GET", "/bff/vip/v3/compare/{ids}", r -> compare(r.param("ids")));
    }

    private Map<String, Object> compare(String ids) {
        List<Store.Ad> ads = new ArrayList<>();
        for (String id : ids.split(",")) {
            Store.Ad ad = store.ad(id.trim());
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            ads.add(ad);
        }
        List<Map<String, Object>> headers = new ArrayList<>();
        List<Object> prices = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        List<Object> places = new ArrayList<>();
        for (Store.Ad ad : ads) {
            Store.User seller = store.user(ad.sellerId());
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("urn", ad.urn());
            header.put("title", ad.title());
            header.put("price", price(ad).get("priceTypeLabel"));
            header.put("imageUrl", ad.pictureUrl());
            header.put("sellerName", seller == null ? null : seller.name());
            header.put("location", ad.postcode());
            header.put("asqAllowed", true);
            headers.add(header);
            prices.add(Map.of("text", price(ad).get("priceTypeLabel")));
            Store.Category category = store.category(ad.categoryId());
            categories.add(Map.of("text", category == null ? "" : category.name()));
            places.add(Map.of("text", ad.postcode()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(Map.of("title", "Prijs", "values", prices));
        rows.add(Map.of("title", "Categorie", "values", categories));
        rows.add(Map.of("title", "Postcode", "values", places));
        for (Store.Attribute attribute : store.attributes()) {
            if (ads.stream().noneMatch(ad -> ad.attributes().containsKey(attribute.key()))) continue;
            List<Object> values = new ArrayList<>();
            for (Store.Ad ad : ads) {
                String valueId = ad.attributes().get(attribute.key());
                values.add(Map.of("text", valueId == null ? "-" : attribute.values().getOrDefault(valueId, valueId)));
            }
            rows.add(Map.of("title", attribute.name(), "values", values));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("ads", headers);
        json.put("sections", List.of(Map.of("title", "Kenmerken", "attributes", rows)));
        return json;
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/vip/");
    }

    private synchronized int views(Store.Ad ad) {
        return ad.views() + registeredViews.getOrDefault(ad.urn(), 0);
    }

    private Map<String, Object> item(Store.Ad ad, int views, String viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("adCore", adCore(ad));
        json.put("price", price(ad));
        json.put("pictures", ad.pictureUrls().stream().map(VipHandler::picture).toList());
        json.put("attributes", attributes(ad));
        if (ShippingHandler.SHIPPED.equals(ad.attributes().get("delivery"))) json.put("shippingLabel", shippingLabel());
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("city", store.city(ad.postcode()));
        address.put("zipCode", ad.postcode());
        address.put("latitude", ad.latitude());
        address.put("longitude", ad.longitude());
        json.put("address", address);
        json.put("savedAdForUser", store.savedAds().getOrDefault(viewerId, Set.of()).contains(ad.urn()));
        Store.User seller = store.user(ad.sellerId());
        Map<String, Object> sellerInformation = new LinkedHashMap<>();
        sellerInformation.put("id", ad.sellerId());
        sellerInformation.put("name", seller == null ? null : seller.name());
        sellerInformation.put("phone", store.accounts().phone(ad.sellerId()));
        sellerInformation.put("savedForUser", store.followedSellers().getOrDefault(viewerId, Map.of()).containsKey(ad.sellerId()));
        sellerInformation.put("savingSellerEnabled", true);
        sellerInformation.put("allow_asq", true);
        json.put("sellerInformation", sellerInformation);
        List<Accounts.Review> reviews = store.accounts().reviewsOf(ad.sellerId());
        if (!reviews.isEmpty()) json.put("reviewSummary", Map.of("numberOfReviews", reviews.size(),
            "averageScore", reviews.stream().mapToDouble(Accounts.Review::score).average().orElse(0)));
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("forSale", true);
        flags.put("showLocation", true);
        flags.put("savingEnabled", true);
        flags.put("allowBids", ad.priceType().endsWith("BID"));
        if (ad.priceType().endsWith("BID")) { // its bids, and the lowest next bid in euros
            json.put("bids", UserDataHandler.bidsOn(store, ad));
            json.put("currentMinimumBid", UserDataHandler.minimumBid(store, ad) / 100);
        }
        flags.put("buyNowEnabled", BuyNowHandler.isBuyNow(ad));
        flags.put("buyersProtectionAllowed", BuyNowHandler.isBuyNow(ad));
        if (BuyNowHandler.isBuyNow(ad)) json.put("buyItNowInfo", List.of(Map.of("purchaseType", "TRANSACTIONS")));
        // A car ad names its plate among its attributes; its mileage counts as checked when the car register knows it.
        String plate = ad.attributes().get("licensePlate");
        json.put("licensePlate", plate);
        flags.put("mileageVerifiedByNap", plate != null && store.car(plate) != null);
        boolean own = ad.sellerId().equals(viewerId);
        flags.put("deletable", own);
        flags.put("extensionAllowed", own && MyAdsHandler.extensionAllowed(store, ad, System.currentTimeMillis()));
        json.put("flags", flags);
        Map<String, Object> metaData = new LinkedHashMap<>();
        metaData.put("views", views);
        metaData.put("startDateTime", ad.createdAt());
        metaData.put("endDateTime", store.endDate(ad.urn()));
        json.put("metaData", metaData);
        if (own) {
            json.put("features", MyAdsHandler.features(store, ad));
        }
        json.put("complete", true);
        return json;
    }

    /** The ad's attributes as the app reads them: key, name and the chosen value (id, name). */
    private List<Map<String, Object>> attributes(Store.Ad ad) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Attribute attribute : store.attributes()) {
            String valueId = ad.attributes().get(attribute.key());
            if (valueId == null) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("key", attribute.key());
            json.put("name", attribute.name());
            json.put("values", List.of(Map.of("id", valueId, "name", attribute.values().getOrDefault(valueId, valueId))));
            list.add(json);
        }
        return list;
    }

    /** How a shipped ad can be sent: per carrier its services and what they cost. */
    private static Map<String, Object> shippingLabel() {
        Map<String, List<Map<String, Object>>> byCarrier = new LinkedHashMap<>();
        for (Object[] service : ShippingHandler.SERVICES) {
            byCarrier.computeIfAbsent((String) service[1], k -> new ArrayList<>()).add(Map.of("label", service[2],
                "price", String.format("€ %d,%02d", (Integer) service[4] / 100, (Integer) service[4] % 100)));
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        byCarrier.forEach((carrier, services) -> labels.add(Map.of("carrierId", carrier, "shouldShowMoreInfo", true, "labels", services)));
        return Map.of("augmentedLabels", labels);
    }

    private static Map<String, Object> adCore(Store.Ad ad) {
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("urn", ad.urn());
        core.put("title", ad.title());
        core.put("description", ad.description());
        core.put("categoryId", ad.categoryId());
        return core;
    }

    private static Map<String, Object> price(Store.Ad ad) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("priceType", ad.priceType());
        price.put("priceAmount", ad.priceCents());
        price.put("priceTypeLabel", String.format("€ %d,%02d", ad.priceCents() / 100, ad.priceCents() % 100));
        if (ad.priceType().endsWith("BID")) price.put("initialMinimumBid", ad.priceCents() / 100);
        return price;
    }

    private static Map<String, Object> picture(String url) {
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("medium", url);
        picture.put("large", url);
        picture.put("extraExtraLarge", url);
        return picture;
    }

    private static Map<String, Object> relevantItem(Store.Ad ad) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("adCore", adCore(ad));
        item.put("displayPrice", price(ad).get("priceTypeLabel"));
        if (ad.pictureUrl() != null) item.put("picture", picture(ad.pictureUrl()));
        return item;
    }
}
