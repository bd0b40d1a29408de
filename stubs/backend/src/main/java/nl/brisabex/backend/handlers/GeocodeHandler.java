// Stand-in for the marketplace's backend: geocoding of postcodes and points (classic API, snake_case), from the
// postcodes and positions of the ads the store holds.
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import nl.brisabex.backend.Store;

/**
 * GET /api/geocode/json?address=1011AB (or a four-digit postcode area): the known postcodes that match, each at
 * the mean position of its ads. GET /api/geocode/json?latlng=52.37,4.90: the postcode of the nearest ad.
 */
public final class GeocodeHandler extends ApiHandler {

    public GeocodeHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/geocode/json", r -> {
            String latlng = r.query("latlng", null);
            List<Map<String, Object>> results = latlng != null ? reverse(latlng) : geocode(r.query("address", ""));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            json.put("results", results);
            return json;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/geocode/");
    }

    private List<Map<String, Object>> geocode(String address) {
        String wanted = address.replace(" ", "").toUpperCase(Locale.ROOT);
        if (wanted.isEmpty()) return List.of();
        Map<String, List<Store.Ad>> byPostcode = store.search("", null).stream()
            .filter(ad -> ad.postcode() != null && ad.postcode().toUpperCase(Locale.ROOT).startsWith(wanted))
            .collect(Collectors.groupingBy(ad -> ad.postcode().toUpperCase(Locale.ROOT), LinkedHashMap::new,
                Collectors.toList()));
        List<Map<String, Object>> results = new ArrayList<>();
        byPostcode.forEach((postcode, ads) -> results.add(item(postcode,
            ads.stream().mapToDouble(Store.Ad::latitude).average().orElse(0),
            ads.stream().mapToDouble(Store.Ad::longitude).average().orElse(0))));
        return results;
    }

    private List<Map<String, Object>> reverse(String latlng) {
        String[] parts = latlng.split(",");
        if (parts.length != 2) throw new HttpError(400, "invalid_latlng", "latlng takes latitude,longitude");
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        return store.search("", null).stream()
            .filter(ad -> ad.postcode() != null)
            .min((a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)))
            .map(ad -> List.of(item(ad.postcode().toUpperCase(Locale.ROOT), ad.latitude(), ad.longitude())))
            .orElse(List.of());
    }

    private static double distance(Store.Ad ad, double latitude, double longitude) {
        double dLat = ad.latitude() - latitude;
        double dLon = (ad.longitude() - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLon * dLon;
    }

    private static Map<String, Object> item(String postcode, double latitude, double longitude) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("formatted_address", postcode);
        item.put("address_components", List.of(
            component(postcode, postcode, "postal_code"),
            component("Nederland", "NL", "country")));
        item.put("geometry", Map.of("location", Map.of("lat", latitude, "lng", longitude)));
        return item;
    }

    private static Map<String, Object> component(String longName, String shortName, String type) {
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("long_name", longName);
        component.put("short_name", shortName);
        component.put("types", List.of(type));
        return component;
    }
}
