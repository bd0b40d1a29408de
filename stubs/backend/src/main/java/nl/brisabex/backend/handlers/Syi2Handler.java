// Stand-in for the marketplace's backend: the placing service of the SYI-v2 ad form (bff/syi/v2).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * The form of a category (its attributes), category suggestions for a title, attribute values an ad's text names,
 * the price help (similar ads), picture upload, and placing,
 * reading and updating the signed-in user's ads. Bodies are camelCase.
 */
public final class Syi2Handler extends ApiHandler {

    private static final int SUGGESTIONS = 5;
    private static final int SIMILAR_ADS = 10;
    private static final List<String> SEGMENT_TITLES = List.of("Laag", "Gemiddeld", "Hoog");

    /** The placing bundles of every form (key -> label, price in cents); a paid one leaves an order to pay. */
    private static final Map<String, Map.Entry<String, Integer>> BUNDLES = new LinkedHashMap<>();

    static {
        BUNDLES.put("BASIC", Map.entry("Basis", 0));
        BUNDLES.put("PLUS", Map.entry("Plus", 495));
    }

    public Syi2Handler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/syi/v2/forms/{categoryId}", r -> form(leaf(Integer.parseInt(r.param("categoryId")))));
        route("GET", "/bff/syi/v2/category-suggestions", r -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("categories", suggestedCategories(r.query("title", "")));
            json.put("recentCategories", r.userId() == null ? List.of() : recentCategories(r.userId()));
            return json;
        });
        route("GET", "/bff/syi/v2/similar-ads", r -> similarAds(r.query("title", ""), Integer.parseInt(r.query("categoryId", "0"))));
        route("POST", "/bff/syi/v2/attribute-suggestions", r -> {
            Map<?, ?> body = fromJson(r.body(), Map.class);
            if (body == null || !(body.get("categoryId") instanceof Number categoryId)) {
                throw new HttpError(400, "NO_CATEGORY", "Geen rubriek ontvangen.");
            }
            leaf(categoryId.intValue());
            return Map.of("values", suggestedValues(body.get("text") == null ? "" : body.get("text").toString()));
        });
        route("POST", "/bff/syi/v2/pictures", r -> {
            signedIn(r);
            byte[] picture = MessagingHandler.firstPart(r.bytes());
            if (picture == null || picture.length == 0) throw new HttpError(400, "NO_PICTURE", "Geen foto ontvangen.");
            return Map.of("mediaId", store.addImage(picture));
        });
        route("POST", "/bff/syi/v2/ads", r -> {
            String userId = signedIn(r);
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Store.Ad ad = AdsHandler.place(store, userId, draft(body));
            Map<String, String> attributes = attributes(body);
            if (!attributes.isEmpty()) {
                ad = new Store.Ad(ad.urn(), ad.title(), ad.description(), ad.priceCents(), ad.priceType(),
                    ad.categoryId(), ad.sellerId(), ad.pictureUrls(), ad.postcode(), ad.latitude(), ad.longitude(),
                    ad.createdAt(), ad.views(), attributes);
                store.addAd(ad);
            }
            Map.Entry<String, Integer> bundle = BUNDLES.get(String.valueOf(body.get("bundle")));
            if (bundle != null && bundle.getValue() > 0) {
                Store.Order order = store.addOrder(userId, ad.urn(), Map.of(String.valueOf(body.get("bundle")), bundle.getValue()));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("adUrn", ad.urn());
                item.put("adTitle", ad.title());
                item.put("products", List.of(Map.of("productType", body.get("bundle"), "priceInCents", bundle.getValue())));
                item.put("priceInCents", order.totalCents());
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", order.id());
                json.put("items", List.of(item));
                json.put("lastAddedAdId", ad.urn());
                json.put("totalPriceInCents", order.totalCents());
                return Map.of("order", json, "paymentMethods", List.of(Map.of("name", "iDEAL", "brandCode", "ideal")),
                    "oneClickBlocked", false);
            }
            return Map.of("ad", capiAd(ad));
        });
        route("GET", "/bff/syi/v2/ads/{urn}", r -> capiAd(ownAd(signedIn(r), r.param("urn"))));
        route("GET", "/bff/syi/v2/ads/{urn}/original", r -> capiAd(ownAd(signedIn(r), r.param("urn"))));
        route("PUT", "/bff/syi/v2/ads/{urn}", r -> {
            Store.Ad old = ownAd(signedIn(r), r.param("urn"));
            Map<?, ?> body = fromJson(r.body(), Map.class);
            Map<String, Object> draft = draft(body);
            if (body.get("priceUpdate") instanceof Map<?, ?> price) {
                draft.put("price_in_cents", price.get("priceAmount"));
                draft.put("price_type", price.get("priceType"));
            }
            if (body.get("contactDetailsUpdate") instanceof Map<?, ?> contact
                && contact.get("location") instanceof Map<?, ?> location) {
                draft.put("postcode", location.get("postCode"));
            }
            draft.putIfAbsent("category_id", old.categoryId());
            store.removeAd(old.urn());
            try {
                Store.Ad placed = AdsHandler.place(store, old.sellerId(), draft);
                store.removeAd(placed.urn());
                store.addAd(new Store.Ad(old.urn(), placed.title(), placed.description(), placed.priceCents(),
                    placed.priceType(), placed.categoryId(), old.sellerId(), old.pictureUrls(), placed.postcode(),
                    old.latitude(), old.longitude(), old.createdAt(), old.views(), old.attributes()));
            } catch (HttpError refused) {
                store.addAd(old);
                throw refused;
            }
            return Map.of();
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/syi/v2/");
    }

    private Store.Category leaf(int categoryId) {
        Store.Category category = store.category(categoryId);
        if (category == null) throw new HttpError(404, "CATEGORY_NOT_FOUND", "Deze rubriek bestaat niet.");
        if (!store.children(categoryId).isEmpty()) {
            throw new HttpError(400, "CATEGORY_NOT_LEAF", "Kies een subrubriek.");
        }
        return category;
    }

    /**
     * The form of a leaf category: the store's attributes, each a single choice, and the free placing bundle. In a
     * category whose ads the store holds sent by post, the delivery attribute is the form's shipping step instead,
     * its "Verzenden" value asking for the shipping details.
     */
    private Map<String, Object> form(Store.Category category) {
        boolean ships = store.search("", null).stream().anyMatch(ad -> store.inCategory(ad, category.id()) && ShippingHandler.isShipped(ad));
        Map<String, Object> shipping = null;
        List<Map<String, Object>> attributes = new ArrayList<>();
        for (Store.Attribute attribute : store.attributes()) {
            if (ships && attribute.key().equals(ShippingHandler.DELIVERY)) {
                List<Map<String, Object>> values = new ArrayList<>();
                new java.util.TreeMap<>(attribute.values()).forEach((key, label) -> values.add(Map.of("key", key, "id", key,
                    "name", label, "label", label, "shippingInfoRequired", key.equals(ShippingHandler.SHIPPED))));
                shipping = Map.of("id", attribute.key(), "name", attribute.name(), "supportedValues", values);
                continue;
            }
            List<Map<String, Object>> values = new ArrayList<>();
            attribute.values().forEach((key, label) -> values.add(Map.of("key", key, "label", label)));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("attributeType", "SINGLE_SELECT");
            json.put("editableOnSyi", true);
            json.put("editableOnRyi", true);
            json.put("label", attribute.name());
            json.put("key", attribute.key());
            json.put("supportedValues", values);
            attributes.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("categoryId", category.id());
        json.put("hasBarcodeSupport", store.hasProducts(category.id()));
        json.put("syiAttributes", attributes);
        List<Map<String, Object>> bundles = new ArrayList<>();
        BUNDLES.forEach((key, bundle) -> bundles.add(Map.of("key", key, "label", bundle.getKey(), "price", bundle.getValue())));
        json.put("bundles", bundles);
        json.put("isPaid", false);
        if (shipping != null) json.put("shipping", shipping);
        return json;
    }

    /** Leaf categories of the ads whose titles share a word with the title, the most frequent first. */
    private List<Integer> suggestedCategories(String title) {
        List<String> words = List.of(title.toLowerCase(Locale.ROOT).split("\\W+")).stream()
            .filter(w -> w.length() > 2).toList();
        if (words.isEmpty()) return List.of();
        Map<Integer, Long> counts = store.search("", null).stream()
            .filter(ad -> words.stream().anyMatch(w -> ad.title().toLowerCase(Locale.ROOT).contains(w)))
            .collect(Collectors.groupingBy(Store.Ad::categoryId, LinkedHashMap::new, Collectors.counting()));
        return counts.entrySet().stream()
            .sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
            .map(Map.Entry::getKey).limit(SUGGESTIONS).toList();
    }

    /**
     * The price help: the priced ads of the category (those whose titles share a word with the title when any do),
     * cheapest first, split into up to three price segments (low, middle, high), each with its range, its ads and
     * how many ads it holds.
     */
    private Map<String, Object> similarAds(String title, int categoryId) {
        List<String> words = List.of(title.toLowerCase(Locale.ROOT).split("\\W+")).stream()
            .filter(w -> w.length() > 2).toList();
        List<Store.Ad> inCategory = store.search("", null).stream()
            .filter(ad -> ad.priceCents() > 0 && store.inCategory(ad, categoryId)).toList();
        List<Store.Ad> titled = inCategory.stream()
            .filter(ad -> words.stream().anyMatch(w -> ad.title().toLowerCase(Locale.ROOT).contains(w))).toList();
        List<Store.Ad> similar = (titled.isEmpty() ? inCategory : titled).stream()
            .sorted(Comparator.comparingLong(Store.Ad::priceCents)).toList();
        int count = Math.min(SEGMENT_TITLES.size(), similar.size());
        List<String> titles = count == 1 ? List.of(SEGMENT_TITLES.get(1))
            : count == 2 ? List.of(SEGMENT_TITLES.get(0), SEGMENT_TITLES.get(2)) : SEGMENT_TITLES;
        List<Map<String, Object>> segments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<Store.Ad> part = similar.subList(i * similar.size() / count, (i + 1) * similar.size() / count);
            Map<String, Object> segment = new LinkedHashMap<>();
            segment.put("title", titles.get(i));
            segment.put("priceRange", Map.of("min", part.get(0).priceCents(), "max", part.get(part.size() - 1).priceCents()));
            segment.put("ads", part.stream().limit(SIMILAR_ADS).map(this::similarAd).toList());
            segment.put("sampleSize", part.size());
            segments.add(segment);
        }
        return Map.of("segments", segments);
    }

    /** An ad of the price help: urn, title, price in cents, the name of its condition and its picture. */
    private Map<String, Object> similarAd(Store.Ad ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("urn", ad.urn());
        json.put("title", ad.title());
        json.put("price", ad.priceCents());
        String condition = ad.attributes() == null ? null : ad.attributes().get("condition");
        store.attributes().stream().filter(a -> a.key().equals("condition") && condition != null).findFirst()
            .map(a -> a.values().get(condition)).ifPresent(c -> json.put("condition", c));
        if (ad.pictureUrl() != null) json.put("image", Map.of("urlFull", ad.pictureUrl()));
        return json;
    }

    /**
     * Attribute values the ad's text names: per attribute of the form, the value whose label stands in the text as
     * whole words (the longest where several do), as {attributeKey, value}; {@code id} repeats the value for the
     * legacy wizard, which reads value ids.
     */
    private List<Map<String, Object>> suggestedValues(String text) {
        String words = " " + String.join(" ", text.toLowerCase(Locale.ROOT).split("\\P{L}+")) + " ";
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Store.Attribute attribute : store.attributes()) {
            attribute.values().entrySet().stream()
                .filter(value -> words.contains(" " + String.join(" ",
                    value.getValue().toLowerCase(Locale.ROOT).split("\\P{L}+")).trim() + " "))
                .max(Comparator.comparingInt(value -> value.getValue().length()))
                .ifPresent(value -> suggestions.add(Map.of("attributeKey", attribute.key(), "value", value.getKey(),
                    "id", value.getKey())));
        }
        return suggestions;
    }

    /** The categories the user placed ads in, the latest first. */
    private List<Integer> recentCategories(String userId) {
        return store.adsOf(userId).stream().sorted(Comparator.comparingLong(Store.Ad::createdAt).reversed())
            .map(Store.Ad::categoryId).distinct().limit(SUGGESTIONS).toList();
    }

    /** The post body as the draft that {@link AdsHandler#place} reads (main translation, price, place, pictures). */
    private static Map<String, Object> draft(Map<?, ?> body) {
        if (body == null) throw new HttpError(400, "NO_BODY", "Geen advertentie ontvangen.");
        Map<String, Object> draft = new LinkedHashMap<>();
        if (body.get("translations") instanceof List<?> translations && !translations.isEmpty()
            && translations.get(0) instanceof Map<?, ?> main) {
            draft.put("title", main.get("title"));
            draft.put("description", main.get("description"));
        }
        if (body.get("categoryId") instanceof Number categoryId) draft.put("category_id", categoryId.intValue());
        if (body.get("priceAmount") instanceof Number price) draft.put("price_in_cents", price.longValue());
        if (body.get("priceType") != null) draft.put("price_type", body.get("priceType"));
        if (body.get("postcode") != null) draft.put("postcode", body.get("postcode"));
        draft.put("pictures", body.get("imageIds"));
        return draft;
    }

    /**
     * The body's attributes ({key, value, type}) as the store keeps them: key -> value id; the delivery option
     * chosen in the shipping step under the delivery attribute, and the PostNL service chosen with it.
     */
    private static Map<String, String> attributes(Map<?, ?> body) {
        Map<String, String> attributes = new LinkedHashMap<>();
        if (body != null && body.get("deliveryOption") != null) attributes.put(ShippingHandler.DELIVERY, body.get("deliveryOption").toString());
        if (body != null && body.get("shippingDetails") instanceof Map<?, ?> details && details.get("productCode") != null) {
            attributes.put(ShippingHandler.SERVICE, details.get("productCode").toString());
        }
        if (body != null && body.get("attributes") instanceof List<?> list) {
            for (Object each : list) {
                if (each instanceof Map<?, ?> attribute && attribute.get("key") != null && attribute.get("value") != null) {
                    attributes.put(attribute.get("key").toString(), attribute.get("value").toString());
                }
            }
        }
        return attributes;
    }

    /** An ad as the app's CapiAd reads it (camelCase). */
    static Map<String, Object> capiAd(Store.Ad ad) {
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("urn", ad.urn());
        core.put("title", ad.title());
        core.put("description", ad.description());
        core.put("categoryId", ad.categoryId());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("adCore", core);
        json.put("price", Map.of("priceType", ad.priceType(), "priceAmount", ad.priceCents()));
        json.put("address", Map.of("zipCode", ad.postcode()));
        return json;
    }

    private static String signedIn(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_SIGNED_IN", "Log in om een advertentie te plaatsen.");
        return r.userId();
    }

    private Store.Ad ownAd(String userId, String urn) {
        Store.Ad ad = store.ad(urn);
        if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
        if (!ad.sellerId().equals(userId)) throw new HttpError(403, "NOT_YOUR_AD", "Dit is niet jouw advertentie.");
        return ad;
    }
}
