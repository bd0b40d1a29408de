// Stand-in for the marketplace's backend: theme (category landing) pages (bff, camelCase).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /bff/theme/v1/landing-pages/{themeCategoryId}?withNativeAds=: the landing page of a category: a header
 * (the category's name and how many ads it holds) and one group per sub-category, each with the search it opens
 * (that sub-category); a category without sub-categories gets one group for itself. An unknown category answers 404.
 */
public final class ThemeHandler extends ApiHandler {

    public ThemeHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/theme/v1/landing-pages/{themeCategoryId}", r -> {
            Store.Category category = store.category(Integer.parseInt(r.param("themeCategoryId")));
            if (category == null) {
                return null;
            }
            List<Store.Category> groups = store.children(category.id());
            if (groups.isEmpty()) {
                groups = List.of(category);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("header", Map.of("body", body(category.name(), adCount(store, category))));
            page.put("groups", groups.stream().map(group -> group(store, group)).collect(Collectors.toList()));
            return page;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/theme/");
    }

    private static Map<String, Object> group(Store store, Store.Category category) {
        Map<String, Object> searchParams = new LinkedHashMap<>();
        searchParams.put("mainCategoryId", category.parentId() == null || category.parentId() == 0 ? category.id() : category.parentId());
        if (category.parentId() != null && category.parentId() != 0) {
            searchParams.put("subCategoryId", category.id());
        }
        Map<String, Object> searchRequest = new LinkedHashMap<>();
        searchRequest.put("pageType", "THEME");
        searchRequest.put("categoryId", category.id());
        searchRequest.put("searchParams", searchParams);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("header", body(category.name(), adCount(store, category)));
        group.put("searchRequest", searchRequest);
        return group;
    }

    /** How many ads the category holds, in Dutch as the app's plurals write it ("1 advertentie", "3 advertenties"). */
    private static String adCount(Store store, Store.Category category) {
        int count = store.search("", category.id()).size();
        return count + (count == 1 ? " advertentie" : " advertenties");
    }

    private static Map<String, Object> body(String title, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("description", description);
        return body;
    }
}
