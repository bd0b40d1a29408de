// Stand-in for the marketplace's backend: ads, searched and read one by one (classic API, snake_case).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /api/ads.json?q=&categoryId=&minPrice=&maxPrice=&attr[key]=&sellerId=&sortBy=&sortOrder=&page=&size=:
 * the matching listings (page is one-based), their number and the histograms (counts per category and per
 * attribute value) to refine by; GET /api/ads/clusters-on-map.json?q=&categoryId=&left_bottom_latitude=&...: the
 * matching ads inside the map bounds, one endpoint cluster each; GET /api/ads/{urn}.json: one ad; POST
 * /api/ads/{urn}.json {price_update: {price_type, price_in_cents}}: the seller changes the ad's price (reserving it: type
 * RESERVED), answered with the ad.
 */
public final class AdsHandler extends ApiHandler {

    public AdsHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/ads.json", r -> {
            Map<String, java.util.Set<String>> attributes = new LinkedHashMap<>();
            r.query().forEach((name, value) -> {
                if (name.startsWith("attr[") && name.endsWith("]")) {
                    attributes.put(name.substring(5, name.length() - 1), new HashSet<>(Arrays.asList(value.split(","))));
                }
            });
            String minPrice = r.query("minPrice", null);
            String maxPrice = r.query("maxPrice", null);
            List<Store.Ad> found = store.search(new Store.Query(r.query("q", ""), r.queryInt("categoryId"),
                minPrice == null ? null : Long.valueOf(minPrice), maxPrice == null ? null : Long.valueOf(maxPrice),
                attributes, r.query("sellerId", null), r.query("sortBy", null), r.query("sortOrder", null)));
            int size = r.queryInt("size") == null ? 30 : r.queryInt("size");
            int page = r.queryInt("page") == null ? 1 : r.queryInt("page");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("listings", found.stream().skip((long) (page - 1) * size).limit(size).map(AdsHandler::ad)
                .collect(Collectors.toList()));
            json.put("num_found", found.size());
            json.put("search_histograms", histograms(store, found));
            json.put("sortable_fields", List.of("DATE", "PRICE"));
            return json;
        });
        route("GET", "/api/ads/clusters-on-map.json", r -> {
            // The map of a search: each matching ad with a position inside the visible bounds is one
            // endpoint cluster.
            Double south = r.queryDouble("left_bottom_latitude");
            Double west = r.queryDouble("left_bottom_longitude");
            Double north = r.queryDouble("right_top_latitude");
            Double east = r.queryDouble("right_top_longitude");
            List<Map<String, Object>> clusters = store.search(r.query("q", ""), r.queryInt("categoryId")).stream()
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
        route("POST", "/api/ads.json", r -> Map.of("ad", ad(place(store, r.userId(), fromJson(r.body(), Map.class)))));
        route("POST", "/api/ads/{urn}.json", r -> {
            Store.Ad ad = store.ad(r.param("urn"));
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            if (!ad.sellerId().equals(r.userId())) throw new HttpError(403, "NOT_YOUR_AD", "Dit is niet jouw advertentie.");
            Map<?, ?> update = fromJson(r.body(), Map.class);
            if (update != null && update.get("price_update") instanceof Map<?, ?> price && price.get("price_type") != null) {
                String type = String.valueOf(price.get("price_type"));
                long cents = price.get("price_in_cents") instanceof Number n && n.longValue() > 0 ? n.longValue() : ad.priceCents();
                ad = store.setPrice(ad.urn(), type, cents);
            }
            return ad(ad);
        });
    }

    /**
     * Places the ad the app sends (its draft, snake_case): the seller is the signed-in user, else the draft's
     * user; title, category and price are required and the category must be a leaf that the store holds. Its
     * pictures are the uploaded images whose ids the draft lists (none when it lists none).
     */
    static Store.Ad place(Store store, String userId, Map<?, ?> draft) {
        String sellerId = userId != null ? userId : text(draft.get("user_id"));
        if (sellerId == null || store.user(sellerId) == null) {
            throw new HttpError(401, "NOT_SIGNED_IN", "Log in om een advertentie te plaatsen.");
        }
        String title = localized(draft, "title", "titles");
        String description = localized(draft, "description", "descriptions");
        Number categoryId = (Number) draft.get("category_id");
        Number priceCents = (Number) draft.get("price_in_cents");
        if (title == null || title.isBlank()) {
            throw new HttpError(400, "TITLE_MISSING", "Vul een titel in.");
        }
        if (categoryId == null || store.category(categoryId.intValue()) == null
            || !store.children(categoryId.intValue()).isEmpty()) {
            throw new HttpError(400, "CATEGORY_INVALID", "Kies een subrubriek.");
        }
        String priceType = draft.get("price_type") == null ? "FIXED" : text(draft.get("price_type"));
        if (priceCents == null && "FIXED".equals(priceType)) {
            throw new HttpError(400, "PRICE_MISSING", "Vul het bedrag van de vaste prijs in.");
        }
        String postcode = text(draft.get("postcode"));
        String urn;
        int next = store.search("", null).size() + 1;
        do {
            urn = "m" + next++;
        } while (store.ad(urn) != null);
        List<String> pictures = draft.get("pictures") instanceof List<?> ids ? ids.stream()
            .map(id -> id instanceof Number n ? String.valueOf(n.longValue()) : text(id))
            .filter(id -> store.image(id) != null).map(id -> "/images/" + id).toList() : List.of();
        Store.Ad ad = new Store.Ad(urn, title, description == null ? "" : description,
            priceCents == null ? 0 : priceCents.longValue(), priceType, categoryId.intValue(), sellerId,
            pictures, postcode == null ? "" : postcode, 0, 0, System.currentTimeMillis(), 0, Map.of());
        store.addAd(ad);
        return store.ad(urn);
    }

    private static String localized(Map<?, ?> draft, String single, String perLocale) {
        String value = text(draft.get(single));
        if (value == null && draft.get(perLocale) instanceof Map<?, ?> values) {
            value = values.values().stream().filter(v -> v != null && !v.toString().isBlank()).map(Object::toString)
                .findFirst().orElse(null);
        }
        return value;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/ads.json", "/api/ads/");
    }

    /** How many of the found ads lie in each category, and have each attribute value. */
    private static Map<String, Object> histograms(Store store, List<Store.Ad> found) {
        Map<Integer, Long> perCategory = found.stream()
            .collect(Collectors.groupingBy(Store.Ad::categoryId, LinkedHashMap::new, Collectors.counting()));
        List<Map<String, Object>> categories = new ArrayList<>();
        perCategory.forEach((id, count) -> categories.add(Map.of("id", id, "count", count)));
        List<Map<String, Object>> attributes = new ArrayList<>();
        for (Store.Attribute attribute : store.attributes()) {
            List<Map<String, Object>> values = new ArrayList<>();
            attribute.values().forEach((id, name) -> values.add(Map.of("id", id, "name", name, "count",
                found.stream().filter(ad -> id.equals(ad.attributes().get(attribute.key()))).count())));
            attributes.add(Map.of("id", attribute.key(), "key", attribute.key(), "name", attribute.name(),
                "attribute_type", "MULTI_SELECT", "values", values));
        }
        return Map.of("categories", categories, "attributes", attributes);
    }

    static Map<String, Object> ad(Store.Ad ad) {
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("urn", ad.urn());
        core.put("title", ad.title());
        core.put("description", ad.description());
        core.put("category_id", ad.categoryId());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("ad_core", core);
        json.put("price", Map.of("price_type", ad.priceType(), "price_amount", ad.priceCents(),
            "price_type_label", String.format("€ %d,%02d", ad.priceCents() / 100, ad.priceCents() % 100)));
        json.put("address", Map.of("zip_code", ad.postcode(), "latitude", ad.latitude(), "longitude", ad.longitude()));
        json.put("seller_information", Map.of("id", ad.sellerId()));
        json.put("pictures", ad.pictureUrls().stream().map(url -> Map.of("id", url.substring(url.lastIndexOf('/') + 1),
            "extra_small", url, "medium", url, "large", url)).toList());
        json.put("meta_data", Map.of("start_date_time", ad.createdAt(), "sort_date_time", ad.createdAt(), "views", ad.views()));
        json.put("flags", Map.of("allow_bids", ad.priceType().endsWith("BID")));
        json.put("attributes", ad.attributes().entrySet().stream().map(a -> Map.of("id", a.getKey(), "key", a.getKey(),
            "values", List.of(Map.of("id", a.getValue())))).collect(Collectors.toList()));
        return json;
    }
}
