// Stand-in for the marketplace's backend: ads, searched and read one by one (classic API, snake_case).
package nl.brisabex.backend.handlers;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /api/ads.json?q=&categoryId=&minPrice=&maxPrice=&sellerId=&sortBy=&sortOrder=&page=&size= (also query=,
 * category_id=, offset=, limit=): the ads that match, newest first (or by price), with the total, as "ads" and as the
 * app's search result ("listings", "num_found", "sortable_fields");
 * GET /api/ads/clusters-on-map.json?q=&categoryId=&left_bottom_latitude=&...: the matching ads inside the map bounds,
 * one endpoint cluster each;
 * GET /api/ads/{urn}.json: one ad.
 */
public final class AdsHandler extends ApiHandler {

    public AdsHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/ads.json", r -> {
            // The app's search sends q, categoryId, minPrice/maxPrice (cents), sellerId, sortBy/sortOrder
            // and page (from 1)/size; query, category_id, offset and limit are read too.
            Integer categoryId = r.queryInt("categoryId") != null ? r.queryInt("categoryId") : r.queryInt("category_id");
            List<Store.Ad> found = store.search(r.query("q", r.query("query", "")), categoryId);
            Long minPrice = r.query().containsKey("minPrice") ? Long.valueOf(r.query("minPrice", "0")) : null;
            Long maxPrice = r.query().containsKey("maxPrice") ? Long.valueOf(r.query("maxPrice", "0")) : null;
            String sellerId = r.query("sellerId", null);
            found = found.stream()
                .filter(ad -> minPrice == null || ad.priceCents() >= minPrice)
                .filter(ad -> maxPrice == null || ad.priceCents() <= maxPrice)
                .filter(ad -> sellerId == null || sellerId.equals(ad.sellerId()))
                .collect(Collectors.toList());
            if ("PRICE".equals(r.query("sortBy", ""))) {
                Comparator<Store.Ad> byPrice = Comparator.comparingLong(Store.Ad::priceCents);
                found.sort("DESCENDING".equals(r.query("sortOrder", "")) ? byPrice.reversed() : byPrice);
            }
            int size = r.queryInt("size") != null ? r.queryInt("size") : (r.queryInt("limit") == null ? 30 : r.queryInt("limit"));
            int offset = r.queryInt("page") != null ? (r.queryInt("page") - 1) * size
                : (r.queryInt("offset") == null ? 0 : r.queryInt("offset"));
            List<Store.Ad> page = found.stream().skip(Math.max(offset, 0)).limit(size).collect(Collectors.toList());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total_count", found.size());
            json.put("ads", page.stream().map(AdsHandler::ad).collect(Collectors.toList()));
            json.put("num_found", found.size());
            json.put("listings", page.stream().map(AdsHandler::listing).collect(Collectors.toList()));
            json.put("sortable_fields", List.of("DATE", "PRICE"));
            return json;
        });
        route("GET", "/api/ads/clusters-on-map.json", r -> {
            // The map of a search: each matching ad with a position inside the visible bounds is one
            // endpoint cluster.
            Integer categoryId = r.queryInt("categoryId");
            Double south = r.queryDouble("left_bottom_latitude");
            Double west = r.queryDouble("left_bottom_longitude");
            Double north = r.queryDouble("right_top_latitude");
            Double east = r.queryDouble("right_top_longitude");
            List<Map<String, Object>> clusters = store.search(r.query("q", ""), categoryId).stream()
                .filter(ad -> south == null || ad.latitude() >= south)
                .filter(ad -> north == null || ad.latitude() <= north)
                .filter(ad -> west == null || ad.longitude() >= west)
                .filter(ad -> east == null || ad.longitude() <= east)
                .map(ad -> {
                    Map<String, Object> cluster = new LinkedHashMap<>();
                    cluster.put("latitude", ad.latitude());
                    cluster.put("longitude", ad.longitude());
                    cluster.put("count", 1);
                    cluster.put("ad_urns", List.of(ad.urn()));
                    cluster.put("is_endpoint", true);
                    return cluster;
                })
                .collect(Collectors.toList());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("clusters", clusters);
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

    /** An ad as the search result lists it (the app's listing: ad core, price, picture, address). */
    static Map<String, Object> listing(Store.Ad ad) {
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("urn", ad.urn());
        core.put("title", ad.title());
        core.put("description", ad.description());
        core.put("category_id", ad.categoryId());
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("price_type", ad.priceType());
        price.put("price_amount", ad.priceCents());
        price.put("price_type_label", String.format(java.util.Locale.ROOT, "\u20ac %d,%02d", ad.priceCents() / 100, ad.priceCents() % 100));
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("medium", ad.pictureUrl());
        picture.put("large", ad.pictureUrl());
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("zip_code", ad.postcode());
        address.put("latitude", ad.latitude());
        address.put("longitude", ad.longitude());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("ad_core", core);
        json.put("price", price);
        json.put("pictures", List.of(picture));
        json.put("address", address);
        return json;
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
