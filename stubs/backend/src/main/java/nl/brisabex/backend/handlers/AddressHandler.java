// Stand-in for the marketplace's backend: the address API (the user's saved addresses, used to ship,
// return and share an address in chat).
package nl.brisabex.backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.backend.Store;

/**
 * The caller is the user of the Bearer token; every call answers 401 without one.
 * <ul>
 * <li>GET /bff/address/v1/user/addresses: the user's addresses, last used first ({addresses, limit}).</li>
 * <li>POST /bff/address/v2/user/addresses (an address): stores it, answering its new id ({id}); 400 when
 * the user has {@link #LIMIT} addresses already or the address has no street or postcode.</li>
 * <li>DELETE /bff/address/v1/user/addresses?addressIds=1, 2: removes those addresses, answering the rest.</li>
 * <li>POST /bff/address/v1/user/addresses/{id}: marks the address as the last used one.</li>
 * <li>GET /bff/address/v2/addresses/suggestions?countryCode=NL&amp;postcode=1012LG&amp;number=1: the street and place
 * of the postcode from {@link #POSTCODES}, with the number and suffix asked for; 404 for an unknown postcode.</li>
 * <li>GET /bff/address/v1/availabilities: the address components' outages (none).</li>
 * </ul>
 */
public final class AddressHandler extends ApiHandler {

    /** How many addresses a user can keep. */
    public static final int LIMIT = 5;

    /** The postcode register: postcode -> street, place. */
    static final Map<String, String[]> POSTCODES = Map.of(
        "1011AB", new String[] {"Nieuwmarkt", "Amsterdam"},
        "1012LG", new String[] {"Damrak", "Amsterdam"},
        "2511EF", new String[] {"Spui", "Den Haag"},
        "3011AD", new String[] {"Coolsingel", "Rotterdam"},
        "3012BL", new String[] {"Witte de Withstraat", "Rotterdam"},
        "3511CD", new String[] {"Oudegracht", "Utrecht"},
        "9711GH", new String[] {"Grote Markt", "Groningen"});

    private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    private long nextId = 1;

    public AddressHandler(Store store) {
        super(store, CAMEL_CASE);

        route("GET", "/bff/address/v1/user/addresses", r -> answer(caller(r)));
        route("POST", "/bff/address/v2/user/addresses", r -> {
            String userId = caller(r);
            JsonObject address = JsonParser.parseString(r.body()).getAsJsonObject();
            if (blank(address, "streetName") || blank(address, "postCode")) {
                throw new HttpError(400, "INVALID_ADDRESS", "Vul een straat en postcode in.");
            }
            synchronized (this) {
                List<JsonObject> own = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
                if (own.size() >= LIMIT) {
                    throw new HttpError(400, "ADDRESS_LIMIT", "Je kunt maximaal " + LIMIT + " adressen bewaren.");
                }
                long id = nextId++;
                address.addProperty("id", id);
                own.add(0, address);
                return Map.of("id", id);
            }
        });
        route("DELETE", "/bff/address/v1/user/addresses", r -> {
            String userId = caller(r);
            Set<Long> ids = new HashSet<>();
            for (String id : r.query("addressIds", "").split(",")) {
                if (!id.isBlank()) ids.add(Long.parseLong(id.trim()));
            }
            synchronized (this) {
                addresses.getOrDefault(userId, new ArrayList<>()).removeIf(a -> ids.contains(a.get("id").getAsLong()));
            }
            return answer(userId);
        });
        route("POST", "/bff/address/v1/user/addresses/{id}", r -> {
            String userId = caller(r);
            long id = Long.parseLong(r.param("id"));
            synchronized (this) {
                List<JsonObject> own = addresses.getOrDefault(userId, new ArrayList<>());
                for (JsonObject address : own) {
                    if (address.get("id").getAsLong() == id) {
                        own.remove(address);
                        own.add(0, address);
                        return Map.of();
                    }
                }
            }
            return null;
        });
        route("GET", "/bff/address/v2/addresses/suggestions", r -> {
            String postcode = r.query("postcode", "").replace(" ", "").toUpperCase(java.util.Locale.ROOT);
            String number = r.query("number", "").trim();
            String[] known = POSTCODES.get(postcode);
            if (known == null || number.isEmpty()) {
                throw new HttpError(404, "ADDRESS_NOT_FOUND", "Dit adres kennen we niet.");
            }
            Map<String, Object> suggestion = new LinkedHashMap<>();
            suggestion.put("city", known[1]);
            suggestion.put("street", known[0]);
            suggestion.put("streetNumber", number);
            suggestion.put("streetNumberSuffix", r.query("suffix", null));
            suggestion.put("postcode", postcode);
            return Map.of("addressSuggestions", List.of(suggestion));
        });
        route("GET", "/bff/address/v1/availabilities", r -> List.of());
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/address/");
    }

    private synchronized Map<String, Object> answer(String userId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("addresses", new ArrayList<>(addresses.getOrDefault(userId, List.of())));
        answer.put("limit", LIMIT);
        return answer;
    }

    private static boolean blank(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isBlank();
    }

    private static String caller(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_LOGGED_IN", "Log eerst in.");
        return r.userId();
    }
}
