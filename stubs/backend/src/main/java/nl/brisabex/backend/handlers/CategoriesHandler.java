// Stand-in for the marketplace's backend: the category tree (classic API, snake_case).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /api/categories.json (the tree), GET /api/category/{id}.json (one category with its children),
 * GET /api/category/buckets/{id}.json (the groups the category's page shows: one bucket, named after the
 * category, whose section lists its sub-categories; an unknown category answers 404).
 */
public final class CategoriesHandler extends ApiHandler {

    public CategoriesHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/categories.json", r -> Map.of("categories",
            store.topCategories().stream().map(this::json).collect(Collectors.toList())));
        route("GET", "/api/category/{id}.json", r -> {
            Store.Category category = store.category(Integer.parseInt(r.param("id")));
            return category == null ? null : json(category);
        });
        route("GET", "/api/category/buckets/{id}.json", r -> {
            Store.Category category = store.category(Integer.parseInt(r.param("id")));
            return category == null ? null : buckets(category);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/categories.json", "/api/category/");
    }

    private Map<String, Object> buckets(Store.Category category) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("label", category.name());
        section.put("category_ids", store.children(category.id()).stream().map(Store.Category::id)
            .collect(Collectors.toList()));
        Map<String, Object> bucket = new LinkedHashMap<>();
        bucket.put("label", category.name());
        bucket.put("id", category.id());
        bucket.put("sections", List.of(section));
        bucket.put("category_id", category.id());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("buckets", List.of(bucket));
        json.put("category_id", category.id());
        return json;
    }

    private Map<String, Object> json(Store.Category category) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("category_id", category.id());
        json.put("name", category.name());
        json.put("place_ad_allowed", true);
        json.put("hide_on_browse", false);
        json.put("children", store.children(category.id()).stream().map(this::json).collect(Collectors.toList()));
        return json;
    }
}
