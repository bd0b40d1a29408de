// Stand-in for the marketplace's backend: the DSA tipping service (reporting an ad, and the e-mail check
// that lets a guest report one).
package nl.brisabex.backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import nl.brisabex.backend.Store;

/**
 * Reports are kept in the Store's ad flags, like those of /api/flag/{urn}.json, with the same reason ids.
 * <ul>
 * <li>GET /bff/ad-tipping/v1/ads/{adId}/options: the reasons the ad can be reported for ({options}); 404 for an
 * unknown ad.</li>
 * <li>GET /bff/ad-tipping/v1/ads/{adId}/tipped: whether the caller already reported the ad (false for a guest).</li>
 * <li>POST /bff/ad-tipping/v1/tips ({adId, categoryId, description, name, email, token}): stores the report of the
 * logged-in caller, or of a guest with the token of a passed e-mail check (used once); 400 for a reason that is
 * not a final one, or for a description missing where the reason asks for one; 401 for a guest without a valid
 * token.</li>
 * <li>POST /bff/ad-tipping/v1/email-verification ({adId, name, email}): "mails" a six-digit code to the address
 * (kept here, see {@link #codeSentTo}); 400 INVALID_NAME / INVALID_EMAIL.</li>
 * <li>POST /bff/ad-tipping/v1/email-verification/code ({email, code}): the one-time token for a right code; 400
 * WRONG_CODE otherwise.</li>
 * </ul>
 */
public final class AdTippingHandler extends ApiHandler {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The reasons: the ids of /api/flag/config.json; Namaak sends rights owners to their own page. */
    private static final List<Map<String, Object>> OPTIONS = List.of(
        option(1, "Verboden product", false, null, List.of(
            option(11, "Wapens", false, null, List.of()),
            option(12, "Namaak", false, "https://help.brisabex.nl/rechthebbenden", List.of()))),
        option(2, "Oplichting", true, null, List.of()),
        option(3, "Verkeerde categorie", true, null, List.of()));

    private static final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public AdTippingHandler(Store store) {
        super(store, CAMEL_CASE);

        route("GET", "/bff/ad-tipping/v1/ads/{adId}/options", r ->
            store.ad(r.param("adId")) == null ? null : Map.of("options", OPTIONS));
        route("GET", "/bff/ad-tipping/v1/ads/{adId}/tipped", r -> r.userId() != null && store.adFlags().stream()
            .anyMatch(f -> f.adUrn().equals(r.param("adId")) && f.reporterId().equals(r.userId())));
        route("POST", "/bff/ad-tipping/v1/tips", r -> {
            JsonObject tip = JsonParser.parseString(r.body()).getAsJsonObject();
            Store.Ad ad = store.ad(string(tip, "adId"));
            if (ad == null) return null;
            Map<String, Object> option = finalOption(OPTIONS, string(tip, "categoryId"));
            if (option == null) throw new HttpError(400, "NO_REASON", "Kies een reden.");
            String description = string(tip, "description");
            if ((Boolean) option.get("showFreeText") && description.isBlank()) {
                throw new HttpError(400, "NO_DESCRIPTION", "Beschrijf wat er mis is.");
            }
            String reporter = r.userId();
            if (reporter == null) {
                String email = string(tip, "email");
                synchronized (this) {
                    if (!email.equals(tokens.remove(string(tip, "token")))) {
                        throw new HttpError(401, "NOT_VERIFIED", "Bevestig eerst je e-mailadres.");
                    }
                }
                reporter = "guest:" + email;
            }
            store.addAdFlag(new Store.AdFlag(ad.urn(), reporter, (Integer) option.get("id"), ad.categoryId(),
                description.isBlank() ? null : description));
            return Map.of();
        });
        route("POST", "/bff/ad-tipping/v1/email-verification", r -> {
            JsonObject request = JsonParser.parseString(r.body()).getAsJsonObject();
            if (string(request, "name").isBlank()) throw new HttpError(400, "INVALID_NAME", "Vul je naam in.");
            String email = string(request, "email");
            if (!EMAIL.matcher(email).matches()) throw new HttpError(400, "INVALID_EMAIL", "Vul een geldig e-mailadres in.");
            synchronized (AdTippingHandler.class) {
                codes.put(email, String.format("%06d", random.nextInt(1_000_000)));
            }
            return Map.of();
        });
        route("POST", "/bff/ad-tipping/v1/email-verification/code", r -> {
            JsonObject request = JsonParser.parseString(r.body()).getAsJsonObject();
            String email = string(request, "email");
            synchronized (AdTippingHandler.class) {
                String code = codes.get(email);
                if (code == null || !code.equals(string(request, "code"))) {
                    throw new HttpError(400, "WRONG_CODE", "De code klopt niet.");
                }
                codes.remove(email);
            }
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                tokens.put(token, email);
            }
            return token;
        });
    }

    /** The code last "mailed" to the address, as the guest would read it in the mail. */
    public static synchronized String codeSentTo(String email) {
        return codes.get(email);
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/ad-tipping/");
    }

    /** The reason with that id that has no finer reasons, searched through the whole tree. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> finalOption(List<Map<String, Object>> options, String id) {
        for (Map<String, Object> option : options) {
            List<Map<String, Object>> sub = (List<Map<String, Object>>) option.get("subOptions");
            if (sub.isEmpty() && option.get("categoryId").equals(id)) return option;
            Map<String, Object> found = finalOption(sub, id);
            if (found != null) return found;
        }
        return null;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> option(int id, String text, boolean freeText, String url,
                                              List<Map<String, Object>> subOptions) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("categoryId", String.valueOf(id));
        json.put("displayText", text);
        json.put("showFreeText", freeText);
        json.put("showEmail", false);
        if (url != null) json.put("url", url);
        json.put("subOptions", subOptions);
        return json;
    }
}
