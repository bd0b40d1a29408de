// Stand-in for the marketplace's backend: the ad screen's BFF calls (one ad, its view count, similar ads).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /bff/vip/v3/item/{adId}: the ad as the ad screen reads it (adCore, price, pictures, seller, flags (for its
 * seller: deletable, extensionAllowed), metaData with the views and end date), 404 for an unknown ad.</li>
 * <li>POST /bff/vip/v3/item/{adId}/register-view: counts a view of the ad.</li>
 * <li>GET /bff/vip/v3/item/{adId}/similar-items: the other ads of its category ({items}).</li>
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
        json.put("pictures", List.of(picture(ad)));
        Store.User seller = store.user(ad.sellerId());
        Map<String, Object> sellerInformation = new LinkedHashMap<>();
        sellerInformation.put("id", ad.sellerId());
        sellerInformation.put("name", seller == null ? null : seller.name());
        sellerInformation.put("savingSellerEnabled", true);
        sellerInformation.put("allow_asq", true);
        json.put("sellerInformation", sellerInformation);
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("forSale", true);
        flags.put("showLocation", true);
        flags.put("savingEnabled", true);
        flags.put("allowBids", ad.priceType().endsWith("BID"));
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
            json.put("features", Map.of("featuresForSale", Map.of("bumpUp", true),
                "featureFees", Map.of("bumpUpFeeInCents", MyAdsHandler.FEATURE_FEES.get("BUMP_UP"))));
        }
        json.put("complete", true);
        return json;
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

    private static Map<String, Object> picture(Store.Ad ad) {
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("medium", ad.pictureUrl());
        picture.put("large", ad.pictureUrl());
        return picture;
    }

    private static Map<String, Object> relevantItem(Store.Ad ad) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("adCore", adCore(ad));
        item.put("displayPrice", price(ad).get("priceTypeLabel"));
        item.put("picture", picture(ad));
        return item;
    }
}
