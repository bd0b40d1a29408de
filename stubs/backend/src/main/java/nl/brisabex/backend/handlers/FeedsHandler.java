// Stand-in for the marketplace's backend: the discovery feeds of the home page and the category pages (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /bff/feeds/v1/homepage?maxFeedType=N: the feeds;
 * GET /bff/feeds/v1/homepage/{feedId}/items?page=&size=&latitude=&longitude=: one page of a feed;
 * GET /bff/feeds/v1/categories/{categoryId}?maxFeedType=N and .../{categoryId}/{feedId}/items: the same
 * for a category; GET /bff/feeds/v1/recommendations/{categoryId}?limit=N: the category's sub-categories;
 * GET /bff/l1/v1/{categoryId}?tab=: the content sections of a category's page.
 */
public final class FeedsHandler extends ApiHandler {

    private static final int PAGE_SIZE = 30;

    public FeedsHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/feeds/v1/homepage", r -> feeds(r, null));
        route("GET", "/bff/feeds/v1/homepage/{feedId}/items", r -> items(r, null));
        route("GET", "/bff/feeds/v1/categories/{categoryId}", r -> feeds(r, Integer.valueOf(r.param("categoryId"))));
        route("GET", "/bff/feeds/v1/categories/{categoryId}/{feedId}/items",
            r -> items(r, Integer.valueOf(r.param("categoryId"))));
        route("GET", "/bff/feeds/v1/recommendations/{categoryId}", r -> {
            int limit = r.queryInt("limit") == null ? 10 : r.queryInt("limit");
            return store.children(Integer.parseInt(r.param("categoryId"))).stream().limit(limit).map(c -> {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("displayTitle", c.name());
                json.put("logoUrl", null);
                json.put("categoryId", c.id());
                json.put("actionLink", categoryLink(c));
                json.put("analyticsLabel", c.name());
                return json;
            }).collect(Collectors.toList());
        });
        route("GET", "/bff/l1/v1/{categoryId}", r -> l1Page(Integer.parseInt(r.param("categoryId")), r.query("tab", null)));
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/feeds/", "/bff/l1/");
    }

    /** The in-app link that opens the ads of a category. */
    private static String categoryLink(Store.Category category) {
        return "brisabex://search?categoryId=" + category.id();
    }

    /**
     * The category page's sections: its sub-categories as the needs-based search, each with the number of ads it
     * holds. The EV tab's sections hold EV content, which the store has none of.
     */
    private Map<String, Object> l1Page(int categoryId, String tab) {
        List<Map<String, Object>> sections = new java.util.ArrayList<>();
        if (!"LandingPageEv".equals(tab)) {
            List<Map<String, Object>> items = store.children(categoryId).stream().map(c -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", String.valueOf(c.id()));
                item.put("displayTitle", c.name());
                item.put("displaySubtitle", store.search("", c.id()).size() + " advertenties");
                item.put("actionLink", categoryLink(c));
                item.put("analyticsLabel", c.name());
                return item;
            }).collect(Collectors.toList());
            if (!items.isEmpty()) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("type", "needs_based_search");
                section.put("displayTitle", store.category(categoryId) == null ? null : store.category(categoryId).name());
                section.put("items", items);
                sections.add(section);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("content", sections);
        return page;
    }

    private List<Map<String, Object>> feeds(Request r, Integer categoryId) {
        int maxFeedType = r.queryInt("maxFeedType") == null ? Integer.MAX_VALUE : r.queryInt("maxFeedType");
        String pageLocation = categoryId == null ? "HOMEPAGE_DISCOVERY" : "L1_CATEGORY_FEED";
        return store.feeds(maxFeedType).stream().map(feed -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("feedId", feed.feedId());
            json.put("displayTitle", feed.displayTitle());
            json.put("analyticsLabel", feed.analyticsLabel());
            json.put("pageLocation", pageLocation);
            json.put("feedType", feed.feedType());
            json.put("loginRequired", feed.loginRequired());
            json.put("locationRequired", feed.locationRequired());
            return json;
        }).collect(Collectors.toList());
    }

    private List<Map<String, Object>> items(Request r, Integer categoryId) {
        Store.Feed feed = store.feed(r.param("feedId"));
        if (feed == null) return null;
        // The app counts pages from 1.
        int page = r.queryInt("page") == null ? 1 : r.queryInt("page");
        int size = r.queryInt("size") == null ? PAGE_SIZE : r.queryInt("size");
        return store.feedItems(feed, categoryId, r.queryDouble("latitude"), r.queryDouble("longitude"), page - 1, size)
            .stream().map(FeedsHandler::item).collect(Collectors.toList());
    }

    /** A feed item as the app's FeedItem reads it (price in cents, the picture in its sizes; no picture for an ad without one). */
    static Map<String, Object> item(Store.Ad ad) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("priceType", ad.priceType());
        price.put("priceAmount", ad.priceCents());
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("medium", ad.pictureUrl());
        picture.put("large", ad.pictureUrl());
        picture.put("extraExtraLarge", ad.pictureUrl());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("urn", ad.urn());
        json.put("title", ad.title());
        json.put("price", price);
        if (ad.pictureUrl() != null) json.put("picture", picture);
        json.put("categoryId", ad.categoryId());
        return json;
    }
}
