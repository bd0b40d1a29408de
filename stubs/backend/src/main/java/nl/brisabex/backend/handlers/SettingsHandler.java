// Stand-in for the marketplace's backend: the notification centre (alerts), privacy consent and the website's
// consent editor page, notification registrations and feedback surveys (BFF, camelCase).
package nl.brisabex.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.backend.Store;

/**
 * The user is named by the X-User-Id header; the routes that need one answer 404 without it.
 * <ul>
 *   <li>POST /bff/notification-center/v1/read?lastSeenNotificationId=&amp;limit= : the user's alerts, newest
 *       first, the page after lastSeenNotificationId; the returned ones are marked read and the unread count
 *       (also served by {@link BadgeCountHandler}) follows.</li>
 *   <li>GET /bff/notification-center/v1/unread : the unread alerts, without marking them.</li>
 *   <li>DELETE /bff/notification-center/v1/delete/{id} : deletes one of the user's alerts.</li>
 *   <li>POST /bff/notification-center/v1/alerts : adds an alert for the user (body: notificationType, title,
 *       message, image, url).</li>
 *   <li>POST /bff/user-consent/v2 : stores the user's consent (body: explicitConsent, consentString, purposes);
 *       without a body it is the consent banner's accept: every purpose, personalised ads and the DMP granted for
 *       the current vendor list, answered as the app's consent data (kept when the caller is known);
 *       GET /bff/user-consent/v2 gives it back.</li>
 *   <li>GET /consent?consentString=&amp;purposes= : the website's consent editor that the app's settings open in the
 *       browser, a form with a check box per purpose, the purposes the app names ticked; POST /consent (form:
 *       consentString, purposes) stores the ticked purposes as the banner's accept does (personalised ads with
 *       purposes 1, 3 and 4, the DMP with all) for the user whose consent string it is, else the caller, and
 *       leads back to the app's brisabex://consentcompleted link with the new consent.</li>
 *   <li>GET /bff/notifications/v1/email : the user's e-mail notification registrations;
 *       PUT /bff/notifications/v1/email (body: types) replaces them.</li>
 *   <li>POST /bff/notifications/v1/push (body: token, types) registers a device token for push types;
 *       DELETE /bff/notifications/v1/push/{token} removes it; GET /bff/notifications/v1/push/{token} shows it.</li>
 *   <li>POST /bff/survey/{surveyId} (body: rate 1-5, comment, platformType) stores an answer;
 *       GET /bff/survey/{surveyId} gives the count and the average rate.</li>
 *   <li>GET /bff/local-groups/v1/groups, /groups/{key}, /groups/{key}/listings?offset=&amp;limit=, /follower;
 *       POST and DELETE /bff/local-groups/v1/groups/{key}/follow : local groups, one per town; a group's
 *       listings are the ads whose postcode starts with the town's prefix.</li>
 * </ul>
 */
public final class SettingsHandler extends ApiHandler {

    private static final String ALERTS = "/bff/notification-center/v1";
    private static final String CONSENT = "/bff/user-consent/v2";
    private static final String CONSENT_EDITOR = "/consent";
    private static final String NOTIFICATIONS = "/bff/notifications/v1";
    private static final String SURVEY = "/bff/survey";
    private static final String GROUPS = "/bff/local-groups/v1";
    /** The consent purposes the consent banner asks for. */
    private static final int CONSENT_PURPOSES = 10;

    /** A local group: the ads whose postcode starts with one of its prefixes. */
    private record Group(String key, String name, List<String> postcodePrefixes) {}

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();

    private static final class Alert {
        final String id;
        final String notificationType;
        final String title;
        final String message;
        final String image;
        final String url;
        final long creationDate;
        boolean read;

        Alert(String id, String notificationType, String title, String message, String image, String url,
              long creationDate) {
            this.id = id;
            this.notificationType = notificationType;
            this.title = title;
            this.message = message;
            this.image = image;
            this.url = url;
            this.creationDate = creationDate;
        }
    }

    private final Map<String, List<Alert>> alerts = new HashMap<>();
    private final Map<String, Map<String, Object>> consents = new HashMap<>();
    private final Map<String, Set<String>> emailRegistrations = new HashMap<>();
    private final Map<String, Map<String, Object>> pushRegistrations = new LinkedHashMap<>();
    private final Map<String, List<Integer>> surveyRates = new HashMap<>();
    private final Map<String, List<String>> surveyComments = new HashMap<>();
    private long nextAlertId = 1;
    private long clock = 1_760_000_000_000L;

    public SettingsHandler(Store store) {
        super(store, CAMEL_CASE);
        addAlert("1001", "SAVED_SEARCH", "Nieuwe advertenties", "3 nieuwe advertenties voor 'racefiets'", null,
            "brisabex://search?query=racefiets");
        addAlert("1001", "PRICE_DROP", "Prijsverlaging", "Een favoriet is in prijs verlaagd", null, "brisabex://vip/m4");

        route("POST", ALERTS + "/read", r -> {
            if (r.userId() == null) return null;
            Integer limit = r.queryInt("limit");
            return readAlerts(r.userId(), r.query("lastSeenNotificationId", null), limit == null ? 10 : limit);
        });
        route("GET", ALERTS + "/unread", r -> r.userId() == null ? null : unread(r.userId()));
        route("DELETE", ALERTS + "/delete/{id}", r -> r.userId() == null ? null : deleteAlert(r.userId(), r.param("id")));
        route("POST", ALERTS + "/alerts", r -> {
            if (r.userId() == null) return null;
            JsonObject body = object(r.body());
            Alert alert = addAlert(r.userId(), text(body, "notificationType", "GENERIC"), text(body, "title", ""),
                text(body, "message", ""), text(body, "image", null), text(body, "url", null));
            return json(alert);
        });

        route("POST", CONSENT, r -> r.body().isBlank() ? acceptConsent(r.userId())
            : r.userId() == null ? null : storeConsent(r.userId(), object(r.body())));
        route("GET", CONSENT, r -> {
            synchronized (this) {
                return r.userId() == null ? null : consents.get(r.userId());
            }
        });
        route("GET", CONSENT_EDITOR, r -> consentEditor(r.query("consentString", ""), r.query("purposes", "")));
        route("POST", CONSENT_EDITOR, r -> editConsent(r.userId(), r.body()));

        route("GET", NOTIFICATIONS + "/email", r -> r.userId() == null ? null : emailRegistrations(r.userId()));
        route("PUT", NOTIFICATIONS + "/email", r -> {
            if (r.userId() == null) return null;
            Set<String> types = strings(object(r.body()).get("types"));
            synchronized (this) {
                emailRegistrations.put(r.userId(), types);
            }
            return emailRegistrations(r.userId());
        });
        route("POST", NOTIFICATIONS + "/push", r -> registerPush(r.userId(), object(r.body())));
        route("GET", NOTIFICATIONS + "/push/{token}", r -> {
            synchronized (this) {
                return pushRegistrations.get(r.param("token"));
            }
        });
        route("DELETE", NOTIFICATIONS + "/push/{token}", r -> {
            synchronized (this) {
                Map<String, Object> removed = pushRegistrations.remove(r.param("token"));
                return removed == null ? null : Map.of("token", r.param("token"), "registered", false);
            }
        });

        route("POST", SURVEY + "/{surveyId}", r -> answerSurvey(r.param("surveyId"), object(r.body())));
        route("GET", SURVEY + "/{surveyId}", r -> surveySummary(r.param("surveyId")));

        groups.put("amsterdam", new Group("amsterdam", "Amsterdam", List.of("10")));
        groups.put("utrecht", new Group("utrecht", "Utrecht", List.of("35")));
        groups.put("den-haag", new Group("den-haag", "Den Haag", List.of("25")));
        route("GET", GROUPS + "/groups", r -> {
            List<Object> list = new ArrayList<>();
            for (Group group : groups.values()) list.add(group(group, r.userId()));
            return Map.of("localGroups", list);
        });
        route("GET", GROUPS + "/groups/{key}", r -> {
            Group group = groups.get(r.param("key"));
            return group == null ? null : Map.of("group", group(group, r.userId()));
        });
        route("GET", GROUPS + "/groups/{key}/listings", r -> {
            Group group = groups.get(r.param("key"));
            if (group == null) return null;
            List<Store.Ad> ads = listings(group);
            Integer offset = r.queryInt("offset");
            Integer limit = r.queryInt("limit");
            int from = Math.min(ads.size(), offset == null ? 0 : Math.max(0, offset));
            int to = Math.min(ads.size(), from + (limit == null ? 20 : Math.max(0, limit)));
            List<Object> page = new ArrayList<>();
            for (Store.Ad ad : ads.subList(from, to)) page.add(FeedsHandler.item(ad));
            return Map.of("listings", page, "totalCount", ads.size());
        });
        route("POST", GROUPS + "/groups/{key}/follow", r -> follow(r.userId(), r.param("key"), true));
        route("DELETE", GROUPS + "/groups/{key}/follow", r -> follow(r.userId(), r.param("key"), false));
        route("GET", GROUPS + "/follower", r -> {
            if (r.userId() == null) return null;
            Map<String, Object> follower = new LinkedHashMap<>();
            follower.put("abGroup", "B");
            follower.put("userId", Integer.valueOf(r.userId()));
            return Map.of("follower", follower);
        });
    }

    private List<Store.Ad> listings(Group group) {
        List<Store.Ad> ads = new ArrayList<>();
        for (Store.Ad ad : store.search("", null)) {
            for (String prefix : group.postcodePrefixes()) {
                if (ad.postcode() != null && ad.postcode().startsWith(prefix)) {
                    ads.add(ad);
                    break;
                }
            }
        }
        return ads;
    }

    private synchronized Map<String, Object> group(Group group, String userId) {
        Set<String> members = followers.getOrDefault(group.key(), Set.of());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("key", group.key());
        json.put("name", group.name());
        json.put("listingsCount", listings(group).size());
        json.put("followersCount", members.size());
        json.put("isFollowing", userId != null && members.contains(userId));
        json.put("hasNewListings", false);
        return json;
    }

    private synchronized Map<String, Object> follow(String userId, String key, boolean follow) {
        Group group = groups.get(key);
        if (userId == null || group == null) return null;
        Set<String> members = followers.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (follow) members.add(userId); else members.remove(userId);
        return group(group, userId);
    }

    @Override
    public List<String> contexts() {
        return List.of(ALERTS + "/read", ALERTS + "/unread", ALERTS + "/delete", ALERTS + "/alerts", CONSENT,
            CONSENT_EDITOR, NOTIFICATIONS, SURVEY, GROUPS);
    }

    /** Adds an alert, unread, as the user's newest. */
    public synchronized Alert addAlert(String userId, String type, String title, String message, String image,
                                       String url) {
        Alert alert = new Alert(String.valueOf(nextAlertId++), type, title, message, image, url, clock += 60_000);
        alerts.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, alert);
        updateUnreadCount(userId);
        return alert;
    }

    private synchronized Map<String, Object> readAlerts(String userId, String lastSeenId, int limit) {
        if (limit <= 0) throw new IllegalArgumentException("limit must be positive");
        List<Alert> all = alerts.getOrDefault(userId, List.of());
        int start = 0;
        if (lastSeenId != null && !lastSeenId.isEmpty()) {
            start = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(lastSeenId)) {
                    start = i + 1;
                    break;
                }
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            page.add(json(all.get(i)));
            all.get(i).read = true;
        }
        updateUnreadCount(userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("unreadNotificationsCount", store.unreadAlerts(userId));
        answer.put("limit", limit);
        answer.put("offset", start);
        answer.put("notificationList", page);
        answer.put("events", List.of());
        return answer;
    }

    private synchronized Map<String, Object> unread(String userId) {
        List<Object> list = new ArrayList<>();
        for (Alert alert : alerts.getOrDefault(userId, List.of())) {
            if (!alert.read) list.add(json(alert));
        }
        return Map.of("unreadNotificationsCount", list.size(), "notificationList", list);
    }

    private synchronized Map<String, Object> deleteAlert(String userId, String id) {
        List<Alert> list = alerts.get(userId);
        if (list == null || !list.removeIf(alert -> alert.id.equals(id))) return null;
        updateUnreadCount(userId);
        return Map.of("id", id, "deleted", true);
    }

    private void updateUnreadCount(String userId) {
        int unread = 0;
        for (Alert alert : alerts.getOrDefault(userId, List.of())) {
            if (!alert.read) unread++;
        }
        store.setUnreadAlerts(userId, unread);
    }

    private static Map<String, Object> json(Alert alert) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", alert.title);
        body.put("message", alert.message);
        body.put("image", alert.image);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", alert.id);
        json.put("notificationType", alert.notificationType);
        json.put("read", alert.read);
        json.put("body", body);
        json.put("creationDate", alert.creationDate);
        List<Object> actions = new ArrayList<>();
        if (alert.url != null) {
            actions.add(Map.of("actionType", "clickThrough", "link", alert.url, "linkType", "ulink"));
        }
        json.put("actions", actions);
        return json;
    }

    private Map<String, Object> acceptConsent(String userId) {
        Set<Integer> all = new LinkedHashSet<>();
        for (int id = 1; id <= CONSENT_PURPOSES; id++) all.add(id);
        return grantConsent(userId, all);
    }

    /** Stores the purposes granted, the others refused, for the current vendor list (kept when the user is known). */
    private synchronized Map<String, Object> grantConsent(String userId, Set<Integer> grantedIds) {
        List<Map<String, Object>> purposes = new ArrayList<>();
        StringBuilder granted = new StringBuilder();
        for (int id = 1; id <= CONSENT_PURPOSES; id++) {
            purposes.add(Map.of("id", id, "consentGiven", grantedIds.contains(id)));
            granted.append(grantedIds.contains(id) ? '1' : '0');
        }
        Map<String, Object> consent = new LinkedHashMap<>();
        int vendorListVersion = store.consentVendorListVersion();
        consent.put("consentString", Base64.getUrlEncoder().withoutPadding().encodeToString(
            (vendorListVersion + "." + (clock += 1000) + "." + granted).getBytes(StandardCharsets.UTF_8)));
        consent.put("vendorListVersion", vendorListVersion);
        consent.put("personalisedGoogleAds", grantedIds.containsAll(Set.of(1, 3, 4)));
        consent.put("consentedAdobeDmp", grantedIds.size() == CONSENT_PURPOSES);
        consent.put("purposes", purposes);
        if (userId != null) consents.put(userId, consent);
        return consent;
    }

    /** The consent editor's form: a check box per purpose, those in the comma-separated list ticked. */
    private static Binary consentEditor(String consentString, String purposes) {
        Set<String> ticked = Set.of(purposes.split(","));
        StringBuilder page = new StringBuilder("<html><body><h1>Privacy-instellingen</h1><form method=\"post\">"
            + "<input type=\"hidden\" name=\"consentString\" value=\"" + consentString.replace("\"", "&quot;") + "\">");
        for (int id = 1; id <= CONSENT_PURPOSES; id++) {
            page.append("<label><input type=\"checkbox\" name=\"purposes\" value=\"").append(id).append('"')
                .append(ticked.contains(String.valueOf(id)) ? " checked" : "").append("> Doel ").append(id)
                .append("</label><br>");
        }
        page.append("<button type=\"submit\">Opslaan</button></form></body></html>");
        return new Binary("text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The consent editor's answer: the ticked purposes stored for the consent string's user, then back to the app. */
    private Binary editConsent(String callerId, String form) {
        String consentString = null;
        Set<Integer> granted = new LinkedHashSet<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (pair.startsWith("consentString=")) consentString = value;
            if (pair.startsWith("purposes=")) granted.add(Integer.valueOf(value));
        }
        String userId = callerId;
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> entry : consents.entrySet()) {
                if (consentString != null && consentString.equals(entry.getValue().get("consentString"))) {
                    userId = entry.getKey();
                }
            }
        }
        Map<String, Object> consent = grantConsent(userId, granted);
        StringBuilder refused = new StringBuilder();
        for (int id = 1; id <= CONSENT_PURPOSES; id++) {
            if (!granted.contains(id)) refused.append(refused.length() == 0 ? "" : ",").append(id);
        }
        return BuyNowHandler.providerPage("brisabex://consentcompleted?consentString=" + consent.get("consentString")
            + "&vendorListVersion=" + consent.get("vendorListVersion") + "&consentedPurposes="
            + String.join(",", granted.stream().map(String::valueOf).toList()) + "&nonConsentedPurposes=" + refused
            + "&personalisedGoogleAds=" + consent.get("personalisedGoogleAds")
            + "&consentedAdobeDmp=" + consent.get("consentedAdobeDmp"));
    }

    private synchronized Map<String, Object> storeConsent(String userId, JsonObject body) {
        if (!body.has("explicitConsent")) throw new IllegalArgumentException("explicitConsent is required");
        Map<String, Object> consent = new LinkedHashMap<>();
        consent.put("userId", userId);
        consent.put("explicitConsent", body.get("explicitConsent").getAsBoolean());
        consent.put("consentString", text(body, "consentString", null));
        consent.put("purposes", new ArrayList<>(strings(body.get("purposes"))));
        consent.put("storedAt", clock += 1000);
        consents.put(userId, consent);
        return consent;
    }

    private synchronized Map<String, Object> emailRegistrations(String userId) {
        Set<String> types = emailRegistrations.get(userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("enabled", types != null && !types.isEmpty());
        answer.put("types", types == null ? List.of() : new ArrayList<>(types));
        answer.put("events", types == null ? List.of() : new ArrayList<>(types));
        return answer;
    }

    private synchronized Map<String, Object> registerPush(String userId, JsonObject body) {
        String token = text(body, "token", null);
        if (token == null || token.isEmpty()) throw new IllegalArgumentException("token is required");
        Map<String, Object> registration = new LinkedHashMap<>();
        registration.put("token", token);
        registration.put("userId", userId);
        registration.put("types", new ArrayList<>(strings(body.get("types"))));
        registration.put("registered", true);
        pushRegistrations.put(token, registration);
        return registration;
    }

    private synchronized Map<String, Object> answerSurvey(String surveyId, JsonObject body) {
        if (!body.has("rate")) throw new IllegalArgumentException("rate is required");
        int rate = body.get("rate").getAsInt();
        if (rate < 1 || rate > 5) throw new IllegalArgumentException("rate must be between 1 and 5");
        surveyRates.computeIfAbsent(surveyId, k -> new ArrayList<>()).add(rate);
        String comment = text(body, "comment", "");
        if (!comment.isEmpty()) surveyComments.computeIfAbsent(surveyId, k -> new ArrayList<>()).add(comment);
        return surveySummary(surveyId);
    }

    private synchronized Map<String, Object> surveySummary(String surveyId) {
        List<Integer> rates = surveyRates.get(surveyId);
        if (rates == null) return null;
        double sum = 0;
        for (int rate : rates) sum += rate;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("surveyId", surveyId);
        answer.put("answers", rates.size());
        answer.put("averageRate", sum / rates.size());
        answer.put("comments", surveyComments.getOrDefault(surveyId, List.of()));
        return answer;
    }

    private static JsonObject object(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        JsonElement element = JsonParser.parseString(body);
        if (!element.isJsonObject()) throw new IllegalArgumentException("a JSON object is expected");
        return element.getAsJsonObject();
    }

    private static String text(JsonObject body, String name, String fallback) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private static Set<String> strings(JsonElement value) {
        Set<String> set = new LinkedHashSet<>();
        if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (JsonElement element : array) set.add(element.getAsString());
        }
        return set;
    }
}
