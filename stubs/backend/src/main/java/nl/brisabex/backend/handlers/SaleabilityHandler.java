// Stand-in for the marketplace's backend: the saleability service of Instant Match (bff/saleability/v4).
package nl.brisabex.backend.handlers;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import nl.brisabex.backend.Store;

/**
 * Recognises a seller's first photo by comparing it with the pictures of the ads the store holds (an 8x8 grey
 * average hash and the mean brightness); the categories of the closest ads are suggested, the closest first.
 * The process calls answer for a chosen category (and tags, or a licence plate for cars): the price range and
 * the similar ads of that category. Bodies are camelCase.
 */
public final class SaleabilityHandler extends ApiHandler {

    /** How far (differing hash bits plus brightness steps) a photo may be from an ad's picture to match it. */
    private static final int MAX_DISTANCE = 12;
    private static final int SIMILAR_ADS = 10;

    private final AtomicInteger pictures = new AtomicInteger();

    public SaleabilityHandler(Store store) {
        super(store, CAMEL_CASE);
        route("POST", "/bff/saleability/v4/recognize", r -> recognize(MessagingHandler.firstPart(r.bytes())));
        route("POST", "/bff/saleability/v4/process", r -> process(fromJson(r.body(), Map.class), false));
        route("POST", "/bff/saleability/v4/processCar", r -> process(fromJson(r.body(), Map.class), true));
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/saleability/v4/");
    }

    private Map<String, Object> recognize(byte[] photo) {
        Fingerprint seen = fingerprint(photo);
        if (seen == null) throw new HttpError(400, "NO_PICTURE", "Geen foto ontvangen.");
        record Match(Store.Ad ad, int distance) {}
        List<Match> matches = new ArrayList<>();
        store.adPictures().forEach((urn, picture) -> {
            Store.Ad ad = store.ad(urn);
            Fingerprint known = fingerprint(picture);
            if (ad != null && known != null && seen.distance(known) <= MAX_DISTANCE) {
                matches.add(new Match(ad, seen.distance(known)));
            }
        });
        if (matches.isEmpty()) throw new HttpError(404, "NOT_RECOGNIZED", "We herkennen niet wat er op de foto staat.");
        matches.sort(Comparator.comparingInt(Match::distance));
        List<Integer> categories = matches.stream().map(m -> m.ad().categoryId()).distinct().toList();

        Map<String, Object> json = answer(categories.get(0), List.of(), null);
        json.put("picture", Map.of("id", "im" + pictures.incrementAndGet()));
        json.put("suggestedCategories", categories.stream().map(id -> {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", id);
            category.put("gaLabel", store.category(id) == null ? null : store.category(id).name());
            return category;
        }).toList());
        return json;
    }

    private Map<String, Object> process(Map<?, ?> body, boolean car) {
        if (body == null || !(body.get("categoryId") instanceof Number id) || id.intValue() <= 0) {
            throw new HttpError(400, "NO_CATEGORY", "Geen categorie gekozen.");
        }
        List<String> tags = body.get("tags") instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
        Store.Car registered = car && body.get("licensePlate") instanceof String plate ? store.car(plate) : null;
        return answer(id.intValue(), tags, registered);
    }

    /** The category as the suggestion, with its price range and similar ads (those sharing a word with the tags when any do). */
    private Map<String, Object> answer(int categoryId, List<String> tags, Store.Car car) {
        List<Store.Ad> inCategory = store.search("", null).stream().filter(ad -> store.inCategory(ad, categoryId)).toList();
        List<String> words = tags.stream().flatMap(t -> List.of(t.toLowerCase(Locale.ROOT).split("\\W+")).stream())
            .filter(w -> w.length() > 2).toList();
        List<Store.Ad> tagged = inCategory.stream()
            .filter(ad -> words.stream().anyMatch(w -> ad.title().toLowerCase(Locale.ROOT).contains(w))).toList();
        List<Store.Ad> similar = tagged.isEmpty() ? inCategory : tagged;

        Map<String, Object> json = new LinkedHashMap<>();
        Map<String, Object> suggested = new LinkedHashMap<>();
        suggested.put("id", categoryId);
        suggested.put("supportedAttributes", List.of());
        suggested.put("hasBarcodeSupport", store.hasProducts(categoryId));
        suggested.put("excluded", false);
        json.put("suggestedCategory", suggested);

        Map<String, Object> priceRange = new LinkedHashMap<>();
        List<Long> prices = similar.stream().map(Store.Ad::priceCents).filter(p -> p > 0).sorted().toList();
        if (car != null && car.advisedPriceCents() != null) {
            priceRange.put("priceRange", Map.of("min", car.advisedPriceCents(), "max", car.advisedPriceCents()));
        } else if (!prices.isEmpty()) {
            priceRange.put("priceRange", Map.of("min", prices.get(0), "max", prices.get(prices.size() - 1)));
        } else {
            priceRange.put("noPriceContent", Map.of("heading", "Geen prijsindicatie",
                "body", "Er zijn nog geen vergelijkbare advertenties met een prijs."));
        }
        json.put("suggestedPriceRange", priceRange);
        if (car != null) {
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("title", car.title());
            details.put("price", car.advisedPriceCents());
            json.put("carDetails", details);
        }

        json.put("similarAds", Map.of("adsHeader", "Vergelijkbare advertenties", "ads", similar.stream().limit(SIMILAR_ADS).map(ad -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("urn", ad.urn());
            item.put("title", ad.title());
            item.put("price", ad.priceCents());
            if (ad.pictureUrl() != null) item.put("image", Map.of("urlFull", ad.pictureUrl()));
            return item;
        }).toList()));
        return json;
    }

    /** An image reduced to 8x8 grey: one bit a pixel (brighter than the mean) and the mean brightness. */
    private record Fingerprint(long bits, int mean) {
        int distance(Fingerprint other) {
            return Long.bitCount(bits ^ other.bits) + Math.abs(mean - other.mean) / 16;
        }
    }

    private static Fingerprint fingerprint(byte[] picture) {
        if (picture == null) return null;
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (image == null) return null;
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, 8, 8, null);
        g.dispose();
        int[] grey = new int[64];
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            grey[i] = small.getRaster().getSample(i % 8, i / 8, 0);
            sum += grey[i];
        }
        int mean = sum / 64;
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] > mean) bits |= 1L << i;
        }
        return new Fingerprint(bits, mean);
    }
}
