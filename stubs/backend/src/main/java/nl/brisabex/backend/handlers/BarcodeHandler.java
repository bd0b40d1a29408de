// Stand-in for the marketplace's backend: what a scanned barcode stands for (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * GET /bff/saleability/v4/barcode-enrichment?category_id=&ean=: the catalogue's product of that EAN, with its
 * title, description, category (and its parent) and attribute values named and typed as the category's form gives
 * them, each a single choice ({title, description, category, attributes}); 404 for an EAN the catalogue does not hold.
 */
public final class BarcodeHandler extends ApiHandler {

    public BarcodeHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/saleability/v4/barcode-enrichment", r -> {
            Store.Product product = store.product(r.query("ean", ""));
            if (product == null) throw new HttpError(404, "PRODUCT_NOT_FOUND", "Dit product kennen we niet.");
            Store.Category category = store.category(product.categoryId());
            List<Map<String, Object>> attributes = new ArrayList<>();
            for (Store.Attribute attribute : store.attributes()) {
                String value = product.attributeValues().get(attribute.key());
                if (value == null) continue;
                attributes.add(Map.of("attributeKey", attribute.key(), "attributeName", attribute.name(),
                    "valueKey", value, "valueName", attribute.values().get(value), "attributeType", "SINGLE_SELECT"));
            }
            Map<String, Object> categoryJson = new LinkedHashMap<>();
            categoryJson.put("categoryId", category.id());
            categoryJson.put("parentCategoryId", category.parentId());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("title", product.title());
            json.put("description", product.description());
            json.put("category", categoryJson);
            json.put("attributes", attributes);
            return json;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/saleability/v4/barcode-enrichment");
    }
}
