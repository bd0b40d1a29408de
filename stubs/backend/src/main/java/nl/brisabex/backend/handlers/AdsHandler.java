// Stand-in for the marketplace's backend: ads, searched and read one by one (classic API, snake_case).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /api/ads.json?query=&category_id=&offset=&limit=: the ads that match, newest first, with the total;
 * GET /api/ads/{urn}.json: one ad.
 */
public final class AdsHandler extends ApiHandler {

    public AdsHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/ads.json", r -> {
            List<Store.Ad> found = store.search(r.query("query", ""), r.queryInt("category_id"));
            int offset = r.queryInt("offset") == null ? 0 : r.queryInt("offset");
            int limit = r.queryInt("limit") == null ? 30 : r.queryInt("limit");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total_count", found.size());
            json.put("ads", found.stream().skip(offset).limit(limit).map(AdsHandler::ad).collect(Collectors.toList()));
            return json;
        });
        route("GET", "/api/ads/{urn}.json", r -> {
            Store.Ad ad = store.ad(r.param("urn"));
            return ad == null ? null : ad(ad);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/ads.json", "/api/ads/");
    }

    static Map<String, Object> ad(Store.Ad ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("urn", ad.urn());
        json.put("title", ad.title());
        json.put("description", ad.description());
        json.put("price_type", ad.priceType());
        json.put("price_amount", ad.priceCents());
        json.put("category_id", ad.categoryId());
        json.put("seller_id", ad.sellerId());
        json.put("postcode", ad.postcode());
        json.put("picture_url", ad.pictureUrl());
        return json;
    }
}
