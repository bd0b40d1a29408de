// Stand-in for the marketplace's backend: native advertisements and sponsored content pages (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * GET /bff/native-advertisement/v2/sponsored-content/{sponsoredAdUnitId}: a sponsored content page (404 when
 * unknown); POST /bff/native-advertisement/v2/search: the native advertisements of a search (the first whose
 * keywords occur in the query, or whose category is the search's, goes in the header, the next between the
 * results); POST /bff/native-advertisement/v1/events: records an event of a page or advertisement (onLoad,
 * onView, onRead, onClick, onComplete), and GET there lists the recorded events, filtered by
 * ?sponsoredAdUnitId= and ?eventType=.
 */
public final class NativeAdsHandler extends ApiHandler {

    /** A native advertisement of the search results, shown for searches that name one of its keywords or its category. */
    private record NativeAd(String id, String sponsoredAdUnitId, String advertiser, String description, String picture,
                            List<String> keywords, Integer categoryId) {}

    private final Map<String, Map<String, Object>> sponsoredPages = new LinkedHashMap<>();
    private final List<NativeAd> nativeAds = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();

    public NativeAdsHandler(Store store) {
        super(store, CAMEL_CASE);
        addDemoData();
        route("GET", "/bff/native-advertisement/v2/sponsored-content/{id}", r -> sponsoredPage(r.param("id")));
        route("POST", "/bff/native-advertisement/v2/search", r -> search(fromJson(r.body(), Map.class)));
        route("POST", "/bff/native-advertisement/v1/events", r -> record(fromJson(r.body(), Map.class)));
        route("GET", "/bff/native-advertisement/v1/events",
            r -> events(r.query("sponsoredAdUnitId", null), r.query("eventType", null)));
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/native-advertisement/");
    }

    private synchronized Map<String, Object> sponsoredPage(String id) {
        return sponsoredPages.get(id);
    }

    private synchronized Map<String, Object> search(Map<?, ?> request) {
        if (request == null) {
            throw new HttpError(400, "BAD_REQUEST", "A search needs a body");
        }
        String query = request.get("query") == null ? "" : request.get("query").toString().toLowerCase(Locale.ROOT);
        Integer categoryId = number(request.get("mostDetailedCategoryId"));
        Integer mainCategoryId = number(request.get("mainCategoryId"));
        List<Map<String, Object>> matches = new ArrayList<>();
        for (NativeAd ad : nativeAds) {
            boolean byKeyword = ad.keywords().stream().anyMatch(k -> !query.isEmpty() && query.contains(k));
            boolean byCategory = ad.categoryId() != null
                && (ad.categoryId().equals(categoryId) || ad.categoryId().equals(mainCategoryId));
            if (byKeyword || byCategory) {
                matches.add(toJson(ad));
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("header", matches.isEmpty() ? null : matches.get(0));
        json.put("listing", matches.size() < 2 ? null : matches.get(1));
        return json;
    }

    private synchronized Map<String, Object> record(Map<?, ?> event) {
        if (event == null || event.get("sponsoredAdUnitId") == null || event.get("eventType") == null) {
            throw new HttpError(400, "BAD_REQUEST", "An event needs its sponsoredAdUnitId and eventType");
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("sponsoredAdUnitId", event.get("sponsoredAdUnitId"));
        stored.put("pageType", event.get("pageType"));
        stored.put("eventType", event.get("eventType"));
        stored.put("duration", event.get("duration"));
        stored.put("itemsVisualisation", event.get("itemsVisualisation"));
        stored.put("receivedAt", System.currentTimeMillis());
        events.add(stored);
        return Map.of("recorded", events.size());
    }

    private synchronized List<Map<String, Object>> events(String sponsoredAdUnitId, String eventType) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> event : events) {
            if ((sponsoredAdUnitId == null || sponsoredAdUnitId.equals(event.get("sponsoredAdUnitId")))
                && (eventType == null || eventType.equals(event.get("eventType")))) {
                result.add(event);
            }
        }
        return result;
    }

    private static Integer number(Object value) {
        if (value instanceof Number n) return n.intValue();
        if (value instanceof String s && !s.isEmpty()) return Integer.valueOf(s);
        return null;
    }

    private static Map<String, Object> toJson(NativeAd ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", ad.id());
        json.put("sponsoredLabel", "Sponsored by " + ad.advertiser());
        json.put("advertiser", Map.of("id", ad.advertiser().toLowerCase(Locale.ROOT), "name", ad.advertiser()));
        json.put("body", Map.of("description", ad.description()));
        json.put("media", Map.of("type", "image", "pictures", List.of(picture(ad.picture()))));
        // The app's own link to the sponsored page, which the app opens itself.
        json.put("action", action("Read more", "brisabex://sponsored/" + ad.sponsoredAdUnitId(), "ulink"));
        return json;
    }

    private static Map<String, Object> picture(String path) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("medium", path);
        json.put("large", path);
        json.put("aspectRatio", Map.of("width", 3, "height", 2));
        return json;
    }

    private static Map<String, Object> action(String label, String link, String linkType) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("actionType", "onClick");
        json.put("label", label);
        json.put("link", link);
        json.put("linkType", linkType);
        return json;
    }

    private static Map<String, Object> body(String title, String description) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("title", title);
        json.put("description", description);
        return json;
    }

    private static Map<String, Object> element(String type, String key, Object value) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        if (key != null) json.put(key, value);
        return json;
    }

    private void addDemoData() {
        // The demo advertisements show the plain placeholder that the demo ads show.
        String placeholder = store.url("/images/placeholder.png");
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("body", body("Cycling through the city", "Everything for your daily ride."));
        header.put("media", Map.of("type", "image", "pictures", List.of(picture(placeholder))));
        header.put("sponsoredLabel", "Sponsored by Fietsfabriek");

        List<Map<String, Object>> elements = new ArrayList<>();
        elements.add(element("text", "body", body("Choose your bike", "City bikes, e-bikes and cargo bikes.")));
        elements.add(element("list", "list", Map.of("bulletType", "number", "elements", List.of(
            body("Test ride", "Try every bike in the shop."),
            body("Service", "Free check-up after a month.")))));
        elements.add(element("space", null, null));
        elements.add(element("quote", "quote", Map.of("message", "The best bike I ever had.", "name", "Anna")));
        elements.add(element("footer", "footer", Map.of("body", body(null, "Prices include VAT."))));

        Map<String, Object> page = new LinkedHashMap<>();
        page.put("header", header);
        page.put("elements", elements);

        Map<String, Object> sponsored = new LinkedHashMap<>();
        sponsored.put("id", "sp-bikes-1");
        sponsored.put("pageType", "sponsoredContent");
        sponsored.put("advertiser", Map.of("id", "fietsfabriek", "name", "Fietsfabriek"));
        sponsored.put("action", action("Visit the shop", "https://shop.example/bikes", "externalBrowse"));
        sponsored.put("sponsoredContents", List.of(page));
        sponsoredPages.put("sp-bikes-1", sponsored);

        nativeAds.add(new NativeAd("na-bikes-1", "sp-bikes-1", "Fietsfabriek", "New city bikes, test ride today",
            placeholder, List.of("fiets", "bike"), 101));
        nativeAds.add(new NativeAd("na-bikes-2", "sp-bikes-1", "Fietsfabriek", "Free service for a year",
            placeholder, List.of("fiets", "bike"), null));
    }
}
