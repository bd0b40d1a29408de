// Stand-in for the marketplace's backend: what the app keeps per user (saved ads, followed sellers,
// saved searches) and the classic API's user and configuration calls.
package nl.brisabex.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import nl.brisabex.backend.Store;

/**
 * The caller is the user of the Bearer token (or X-User-Id, or the classic API's oauth_token
 * parameter); calls that need a user answer 401 without one.
 * <ul>
 * <li>GET /api/users/me.json: the user (id, encrypted_id, name, email, phone, zip_code, show_map_on_vip_enabled); PUT with
 * {show_map_on_vip_enabled} changes that setting, with {name, phone_number, postcode} the my-profile details; POST with {one_click_settings: {opted_in, order_id}} turns
 * one-click payment on (for an order of the user's own) or off.</li>
 * <li>GET /bff/my-account/v3/user-settings: the settings screen's data, {user} with showMapOnVipEnabled.</li>
 * <li>GET /api/ads/favorites.json: the saved ads and the ads the user bid on ({favorites, bids}, each of these with
 * the user's highest bid and the ad's, in cents, and whether his is the highest);
 * POST with {ad_urns} saves ads; DELETE ?ad_urns=a,b removes them and the user's bids on them.</li>
 * <li>POST /api/bids.json ({ad_urn or adUrn, value in cents, phone}): a bid on an ad that takes bids, at least its current
 * minimum; answers the ad's bids and its new minimum ({bids, currentMinimumBid}). DELETE /api/bids/{id}.json:
 * the bidder takes the bid back ({currentMinimumBid}).</li>
 * <li>GET /api/flag/config.json: the reasons to report an ad; GET /api/targeting.json: the banner
 * targeting (none); POST /api/action-registration.json: counts an action on an ad.</li>
 * <li>POST /bff/favorites/v2/ads and /bff/favorites/v2/ads/delete ({adUrns}): save and remove ads, answering the
 * saved ones ({adUrns}).</li>
 * <li>POST /bff/my-account/profile/v2/picture ({image}, Base64) and DELETE: the user's profile picture.</li>
 * <li>GET/POST /bff/favorites/v2/sellers, POST /bff/favorites/v2/sellers/delete: the followed sellers (GET with
 *     {@code limit}/{@code offset}: one page of them with their listings, and whether more follow).</li>
 * <li>GET/POST /newapi/savedsearches, GET/DELETE /newapi/savedsearches/{id}: the saved searches.</li>
 * <li>POST /bff/identity/v3/refreshtoken ({refreshToken}): new tokens; POST /bff/identity/v2/activate
 * ({userId, activationCode}): the user logged in.</li>
 * </ul>
 */
public final class UserDataHandler extends ApiHandler {

    private final Map<String, Set<String>> favorites;
    private final Map<String, Store.Bid> bids;
    private final Map<String, Map<String, Map<String, Object>>> sellers;
    private final Map<String, Map<String, JsonObject>> searches = new LinkedHashMap<>();
    private final Map<String, Integer> actions = new LinkedHashMap<>();
    private final Map<String, Boolean> showMapOnVip = new LinkedHashMap<>();
    private final Map<String, String> profilePictures = new LinkedHashMap<>();
    private final Map<String, String> zipCodes = new LinkedHashMap<>();

    public UserDataHandler(Store store) {
        super(store, CAMEL_CASE);
        favorites = store.savedAds();
        sellers = store.followedSellers();
        bids = store.bids();

        route("GET", "/api/users/me.json", r -> {
            Map<String, Object> info = userInfo(caller(r));
            if (info != null) {
                info.put("encrypted_id", info.remove("encryptedId"));
                if (info.containsKey("profilePicture")) info.put("profile_picture", info.remove("profilePicture"));
            }
            return info;
        });
        route("GET", "/bff/my-account/v3/user-settings", r -> {
            String userId = caller(r);
            Map<String, Object> user = userInfo(userId);
            user.put("showMapOnVipEnabled", user.remove("show_map_on_vip_enabled"));
            user.remove("encryptedId");
            user.remove("profilePicture");
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("user", user);
            settings.put("ocp", Map.of("optedIn", store.oneClickOptedIn(userId), "blocked", false));
            return settings;
        });
        route("PUT", "/api/users/me.json", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            if (body.has("show_map_on_vip_enabled") && !body.get("show_map_on_vip_enabled").isJsonNull()) {
                synchronized (this) {
                    showMapOnVip.put(userId, body.get("show_map_on_vip_enabled").getAsBoolean());
                }
            }
            updateProfile(userId, body);
            Map<String, Object> info = userInfo(userId);
            info.put("encrypted_id", info.remove("encryptedId"));
            return info;
        });

        route("POST", "/api/users/me.json", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            if (body.has("one_click_settings") && body.get("one_click_settings").isJsonObject()) {
                JsonObject oneClick = body.getAsJsonObject("one_click_settings");
                boolean optedIn = oneClick.has("opted_in") && oneClick.get("opted_in").getAsBoolean();
                String orderId = oneClick.has("order_id") && !oneClick.get("order_id").isJsonNull()
                    ? oneClick.get("order_id").getAsString() : null;
                if (optedIn && store.orders(userId).stream().noneMatch(o -> o.id().equals(orderId))) {
                    throw new HttpError(400, "ORDER_UNKNOWN", "One-click betalen gaat aan bij een eigen bestelling.");
                }
                store.setOneClick(userId, optedIn ? orderId : null);
            }
            Map<String, Object> info = userInfo(userId);
            info.put("encrypted_id", info.remove("encryptedId"));
            return info;
        });

        route("POST", "/bff/my-account/profile/v2/picture", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            if (!body.has("image") || body.get("image").getAsString().isEmpty()) {
                throw new HttpError(400, "INVALID_IMAGE", "Deze foto kunnen we niet gebruiken.");
            }
            byte[] picture = java.util.Base64.getDecoder().decode(body.get("image").getAsString());
            synchronized (this) {
                profilePictures.put(userId, store.url("/images/" + store.addImage(picture)));
                return Map.of("profilePicture", profilePictures.get(userId));
            }
        });
        route("DELETE", "/bff/my-account/profile/v2/picture", r -> {
            String userId = caller(r);
            synchronized (this) {
                return profilePictures.remove(userId) == null ? null : Map.of();
            }
        });

        route("GET", "/api/ads/favorites.json", r -> {
            String userId = caller(r);
            List<Map<String, Object>> saved = new ArrayList<>();
            synchronized (this) {
                for (String urn : favorites.getOrDefault(userId, Set.of())) {
                    Store.Ad ad = store.ad(urn);
                    if (ad != null) saved.add(partialAd(ad));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("favorites", saved);
            List<Map<String, Object>> bidOn = new ArrayList<>();
            synchronized (this) {
                for (String urn : bids.values().stream().filter(b -> b.userId().equals(userId)).map(Store.Bid::adUrn).distinct().toList()) {
                    Store.Ad ad = store.ad(urn);
                    if (ad == null) continue;
                    // The user's highest bid on the ad and the ad's highest bid, in cents.
                    long myBid = bids.values().stream().filter(b -> b.adUrn().equals(urn) && b.userId().equals(userId))
                        .mapToLong(Store.Bid::valueCents).max().orElse(0);
                    long highestBid = bids.values().stream().filter(b -> b.adUrn().equals(urn))
                        .mapToLong(Store.Bid::valueCents).max().orElse(0);
                    Map<String, Object> json = partialAd(ad);
                    json.put("my_bid", myBid);
                    json.put("highest_bid", highestBid);
                    json.put("is_highest_bid", myBid == highestBid);
                    bidOn.add(json);
                }
            }
            answer.put("bids", bidOn);
            return answer;
        });
        route("POST", "/api/ads/favorites.json", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            JsonArray urns = body.has("ad_urns") ? body.getAsJsonArray("ad_urns") : body.getAsJsonArray("adUrns");
            synchronized (this) {
                Set<String> saved = favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                for (JsonElement urn : urns) {
                    if (store.ad(urn.getAsString()) == null) {
                        throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
                    }
                    saved.add(urn.getAsString());
                }
            }
            return Map.of();
        });
        route("DELETE", "/api/ads/favorites.json", r -> {
            String userId = caller(r);
            List<String> urns = Arrays.asList(r.query("ad_urns", "").split(","));
            synchronized (this) {
                favorites.getOrDefault(userId, new LinkedHashSet<>()).removeAll(urns);
                bids.values().removeIf(bid -> bid.userId().equals(userId) && urns.contains(bid.adUrn()));
            }
            return Map.of();
        });

        route("POST", "/bff/favorites/v2/ads", r -> {
            String userId = caller(r);
            JsonArray urns = JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonArray("adUrns");
            synchronized (this) {
                Set<String> saved = favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                for (JsonElement urn : urns) {
                    if (store.ad(urn.getAsString()) == null) {
                        throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
                    }
                    saved.add(urn.getAsString());
                }
                return Map.of("adUrns", new ArrayList<>(saved));
            }
        });
        route("POST", "/bff/favorites/v2/ads/delete", r -> {
            String userId = caller(r);
            JsonArray urns = JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonArray("adUrns");
            synchronized (this) {
                Set<String> saved = favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                for (JsonElement urn : urns) {
                    saved.remove(urn.getAsString());
                }
                return Map.of("adUrns", new ArrayList<>(saved));
            }
        });

        route("POST", "/api/bids.json", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            Store.Ad ad = store.ad(body.get(body.has("ad_urn") ? "ad_urn" : "adUrn").getAsString());
            if (ad == null) throw new HttpError(404, "AD_NOT_FOUND", "Deze advertentie bestaat niet meer.");
            if (!ad.priceType().endsWith("BID")) throw new HttpError(400, "BIDDING_NOT_ALLOWED", "Op deze advertentie kun je niet bieden.");
            long value = body.get("value").getAsLong();
            synchronized (this) {
                if (value < minimumBid(store, ad)) throw new HttpError(400, "BID_TOO_LOW", "Je bod is te laag.");
                String id = UUID.randomUUID().toString();
                bids.put(id, new Store.Bid(id, ad.urn(), userId, value, System.currentTimeMillis()));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("bids", bidsOn(store, ad));
                answer.put("current_minimum_bid", minimumBid(store, ad) / 100);
                return answer;
            }
        });
        route("DELETE", "/api/bids/{id}.json", r -> {
            String userId = caller(r);
            synchronized (this) {
                Store.Bid bid = bids.get(r.param("id"));
                if (bid == null || !bid.userId().equals(userId)) return null;
                bids.remove(bid.id());
                return Map.of("current_minimum_bid", minimumBid(store, store.ad(bid.adUrn())) / 100);
            }
        });

        route("GET", "/api/flag/config.json", r -> Map.of("tipping_reasons", List.of(
            reason(1, "Verboden product", List.of(11, 12)),
            reason(11, "Wapens", List.of()),
            reason(12, "Namaak", List.of()),
            reason(2, "Oplichting", List.of()),
            reason(3, "Verkeerde categorie", List.of()))));
        route("POST", "/api/flag/{urn}.json", r -> {
            String userId = caller(r);
            Store.Ad ad = store.ad(r.param("urn"));
            if (ad == null) return null;
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            int reasonId = intOf(body, "reason_id", "reasonId");
            if (reasonId == 0) throw new HttpError(400, "NO_REASON", "Kies een reden.");
            JsonElement message = body.has("user_message") ? body.get("user_message") : body.get("userMessage");
            store.addAdFlag(new Store.AdFlag(ad.urn(), userId, reasonId, intOf(body, "category_id", "categoryId"),
                message == null || message.isJsonNull() ? null : message.getAsString()));
            return Map.of();
        });
        route("GET", "/api/targeting.json", r -> Map.of("targeting_configurations", List.of()));
        route("POST", "/api/action-registration.json", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            String key = body.get("ad_urn").getAsString() + "/" + body.get("action").getAsString();
            synchronized (this) {
                actions.merge(key, 1, Integer::sum);
                return Map.of("count", actions.get(key));
            }
        });

        route("GET", "/bff/favorites/v2/sellers", r -> {
            String userId = caller(r);
            List<Map<String, Object>> followed;
            synchronized (this) {
                followed = new ArrayList<>(sellers.getOrDefault(userId, Map.of()).values());
            }
            if (r.query("limit", null) == null) {
                return followed;
            }
            // The paged form (the My MP page): one page of sellers with their listings, and whether more follow.
            int limit = Integer.parseInt(r.query("limit", null));
            int offset = Integer.parseInt(r.query("offset", "0"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> seller : followed.subList(Math.min(offset, followed.size()), Math.min(offset + limit, followed.size()))) {
                List<Store.Ad> ads = store.adsOf((String) seller.get("id"));
                Map<String, Object> json = new LinkedHashMap<>(seller);
                json.put("numberOfListings", ads.size());
                json.put("listingImages", ads.stream().map(Store.Ad::pictureUrl).filter(url -> url != null).limit(3).toList());
                json.put("location", ads.isEmpty() ? null : ads.get(0).postcode());
                json.put("hasSellerProfile", store.user((String) seller.get("id")) != null);
                page.add(json);
            }
            return Map.of("favoriteSellers", page, "moreItemsAvailable", offset + limit < followed.size());
        });
        route("POST", "/bff/favorites/v2/sellers", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            String sellerId = body.get("sellerId").getAsString();
            Store.User seller = store.user(sellerId);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", sellerId);
            json.put("name", seller != null ? seller.name()
                : body.has("sellerName") && !body.get("sellerName").isJsonNull() ? body.get("sellerName").getAsString() : null);
            synchronized (this) {
                sellers.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(sellerId, json);
            }
            return json;
        });
        route("POST", "/bff/favorites/v2/sellers/delete", r -> {
            String userId = caller(r);
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            synchronized (this) {
                Map<String, Map<String, Object>> followed = sellers.getOrDefault(userId, new LinkedHashMap<>());
                for (JsonElement id : body.getAsJsonArray("sellerIds")) {
                    followed.remove(id.getAsString());
                }
            }
            return Map.of();
        });

        route("GET", "/newapi/savedsearches", r -> {
            String userId = caller(r);
            synchronized (this) {
                return Map.of("searches", new ArrayList<>(searches.getOrDefault(userId, Map.of()).values()));
            }
        });
        route("POST", "/newapi/savedsearches", r -> {
            String userId = caller(r);
            JsonObject search = JsonParser.parseString(r.body()).getAsJsonObject();
            String id = UUID.randomUUID().toString();
            search.addProperty("savedSearchId", id);
            if (!search.has("displayString") || search.get("displayString").getAsString().isEmpty()) {
                // The text the lists show for the search: its category's name and its words ("<::>" between the two).
                int categoryId = search.has("subCategoryId") && search.get("subCategoryId").getAsInt() > 0
                    ? search.get("subCategoryId").getAsInt() : search.has("mainCategoryId") ? search.get("mainCategoryId").getAsInt() : 0;
                Store.Category category = categoryId > 0 ? store.category(categoryId) : null;
                String words = search.has("searchTerm") ? search.get("searchTerm").getAsString() : "";
                search.addProperty("displayString", category == null ? words : category.name() + "<::>" + words);
            }
            synchronized (this) {
                searches.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(id, search);
            }
            return Map.of("id", id);
        });
        route("GET", "/newapi/savedsearches/{id}", r -> {
            String userId = caller(r);
            synchronized (this) {
                return searches.getOrDefault(userId, Map.of()).get(r.param("id"));
            }
        });
        route("DELETE", "/newapi/savedsearches/{id}", r -> {
            String userId = caller(r);
            synchronized (this) {
                return searches.getOrDefault(userId, new LinkedHashMap<>()).remove(r.param("id")) == null ? null : Map.of();
            }
        });

        route("POST", "/bff/identity/v3/refreshtoken", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            String refreshToken = body.has("refreshToken") && !body.get("refreshToken").isJsonNull()
                ? body.get("refreshToken").getAsString() : "";
            String userId = store.accounts().useRefreshToken(refreshToken);
            if (userId == null) throw new HttpError(401, "INVALID_REFRESH_TOKEN", "Log opnieuw in.");
            return Map.of("auth", tokens(userId));
        });
        route("POST", "/bff/identity/v2/activate", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            String userId = body.get("userId").getAsString();
            if (store.user(userId) == null || body.get("activationCode").getAsString().isBlank()) {
                throw new HttpError(400, "INVALID_ACTIVATION", "Deze activatielink is niet (meer) geldig.");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("auth", tokens(userId));
            answer.put("user", userInfo(userId));
            return answer;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/users/me.json", "/api/ads/favorites.json", "/api/bids", "/api/flag/", "/api/targeting.json",
            "/api/action-registration.json", "/bff/favorites/", "/newapi/savedsearches",
            "/bff/identity/v3/refreshtoken", "/bff/identity/v2/activate", "/bff/my-account/profile/",
            "/bff/my-account/v3/user-settings");
    }

    /** The lowest bid the ad takes: its asking price, or one euro above its highest bid. */
    static long minimumBid(Store store, Store.Ad ad) {
        long minimum = ad.priceCents();
        for (Store.Bid bid : store.bids().values()) {
            if (bid.adUrn().equals(ad.urn())) minimum = Math.max(minimum, bid.valueCents() + 100);
        }
        return minimum;
    }

    /** The bids on the ad as the app reads them: id, value in cents, date, bidder. */
    static List<Map<String, Object>> bidsOn(Store store, Store.Ad ad) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Bid bid : store.bids().values()) {
            if (!bid.adUrn().equals(ad.urn())) continue;
            Store.User user = store.user(bid.userId());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", bid.id());
            json.put("value", bid.valueCents());
            json.put("date", bid.date());
            json.put("user", Map.of("id", bid.userId(), "nickname", user == null ? "" : user.name()));
            list.add(json);
        }
        return list;
    }

    private static String caller(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_LOGGED_IN", "Log eerst in.");
        return r.userId();
    }

    private Map<String, Object> userInfo(String userId) {
        Store.User user = store.user(userId);
        if (user == null) return null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id());
        info.put("encryptedId", Integer.toHexString(user.id().hashCode()));
        info.put("name", user.name());
        info.put("email", user.email());
        info.put("phone", store.accounts().phone(userId));
        synchronized (this) {
            info.put("zip_code", zipCodes.get(userId));
            info.put("show_map_on_vip_enabled", showMapOnVip.getOrDefault(userId, true));
            info.put("one_click_opted_in", store.oneClickOptedIn(userId));
            if (profilePictures.containsKey(userId)) info.put("profilePicture", profilePictures.get(userId));
        }
        return info;
    }

    /** The my-profile screen's changes: name, phone_number and postcode (an empty one clears it). */
    private void updateProfile(String userId, JsonObject body) {
        Store.User user = store.user(userId);
        if (user == null) throw new HttpError(401, "UNAUTHORIZED", "Log eerst in.");
        if (has(body, "name")) {
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) throw new HttpError(400, "INVALID_NAME", "Vul je naam in.");
            store.addUser(new Store.User(user.id(), name, user.email()));
        }
        if (has(body, "phone_number")) store.accounts().setPhone(userId, emptyToNull(body.get("phone_number").getAsString()));
        if (has(body, "postcode")) {
            synchronized (this) {
                zipCodes.put(userId, emptyToNull(body.get("postcode").getAsString().replace(" ", "").toUpperCase()));
            }
        }
    }

    private static boolean has(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull();
    }

    private static String emptyToNull(String value) {
        return value == null || value.isBlank() ? null : value.trim();
    }

    private Map<String, Object> tokens(String userId) {
        String[] tokens = store.accounts().issueTokens(userId);
        return Map.of("accessToken", tokens[0], "refreshToken", tokens[1]);
    }

    private static int intOf(JsonObject body, String snakeName, String camelName) {
        JsonElement value = body.has(snakeName) ? body.get(snakeName) : body.get(camelName);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static Map<String, Object> reason(int id, String label, List<Integer> subreasonIds) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("name", label);
        json.put("subreason_ids", subreasonIds);
        return json;
    }

    private static Map<String, Object> partialAd(Store.Ad ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("urn", ad.urn());
        json.put("title", ad.title());
        json.put("category_id", ad.categoryId());
        json.put("price_amount", ad.priceCents());
        json.put("price_type", ad.priceType());
        return json;
    }
}
