// Stand-in for the marketplace's backend: log in, two-factor verification, password reset, reviews and
// seller profiles (BFF, camelCase).
package nl.brisabex.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Accounts.Conversation;
import nl.brisabex.backend.Accounts.Profile;
import nl.brisabex.backend.Accounts.Review;
import nl.brisabex.backend.Store;

/**
 * Identity (/bff/identity/v3: login, two-factor setup (GET gives the verified number) and login challenge, password
 * reset, dial codes),
 * the classic token endpoint (/newapi/accounts/oauth/token), user reviews (/bff/user-review/v1; the classic
 * /api/users/{userId}/reviews.json lists them too, the newer /newapi/v1/users/{userId}/reviews as scores out of 10) and seller
 * profiles (/bff/small-business/v1/seller-profile/{userId}, read also as seller-profiles/{userId}; POST
 * .../{userId}/images/{profile|logo|background} with the picture's bytes stores a picture and answers it). The caller is the user of the bearer token
 * (or the X-User-Id header). Refusals answer an error status with {"code", "message"}.
 */
public final class AccountHandler extends ApiHandler {

    /** The kinds of seller pictures and the profile fields that carry them. */
    private static final Map<String, String> IMAGE_FIELDS = Map.of(
        "profile", "profileImage", "logo", "logoImage", "background", "backgroundImage");

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The questions asked for a review: the overall score, then what went well. */
    private static final List<Map<String, Object>> CHARACTERISTICS = List.of(
        characteristic(1, "Snelle reactie", true),
        characteristic(2, "Vriendelijk", true),
        characteristic(3, "Goede afspraken", true),
        characteristic(4, "Trage reactie", false));

    /** The names the scored reviews give the categories a review scores (a category not named here shows its key). */
    private static final Map<String, String> CATEGORY_NAMES = Map.of(
        "overall", "Algemeen", "communication", "Communicatie", "delivery", "Levering");

    public AccountHandler(Store store) {
        super(store, CAMEL_CASE);
        Accounts accounts = store.accounts();

        route("POST", "/bff/identity/v3/login", r -> login(json(r.body())));
        route("POST", "/newapi/accounts/oauth/token", r -> token(r));
        route("POST", "/bff/identity/v3/password-reset/initiate", r -> {
            String email = string(json(r.body()), "email");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                throw new HttpError(400, "INVALID_EMAIL", "Vul een geldig e-mailadres in.");
            }
            accounts.addPasswordReset(email.trim());
            return Map.of("email", email.trim());
        });

        route("GET", "/bff/identity/v3/two-factor-auth/country-dial-codes", r -> Map.of(
            "defaultCountryCode", "NL",
            "countryDialCodeOptions", List.of(
                Map.of("countryCode", "NL", "dialCode", "+31"),
                Map.of("countryCode", "BE", "dialCode", "+32"),
                Map.of("countryCode", "DE", "dialCode", "+49"))));
        route("POST", "/bff/identity/v3/two-factor-auth/verification/requests/{requestId}/verify-code", r -> {
            String userId = accounts.answerChallenge(r.param("requestId"), code(json(r.body())));
            if (userId == null) throw new HttpError(400, "INVALID_CODE", "De code klopt niet.");
            return loggedIn(userId);
        });
        route("POST", "/bff/identity/v3/two-factor-auth/verification/requests/{requestId}/resend-code", r -> {
            if (accounts.resendChallenge(r.param("requestId")) == null) return null;
            return Map.of();
        });
        route("GET", "/bff/identity/v3/two-factor-auth/setup/phone-numbers", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("recoveryPhoneNumber", accounts.phone(caller(r)));
            return answer;
        });
        route("POST", "/bff/identity/v3/two-factor-auth/setup/phone-numbers", r -> {
            String userId = caller(r);
            JsonObject body = json(r.body());
            String phone = string(body, "phoneNumber");
            if (phone == null || !phone.replaceAll("[\\s-]", "").matches("\\+?[0-9]{8,15}")) {
                throw new HttpError(400, "INVALID_PHONE_NUMBER", "Vul een geldig telefoonnummer in.");
            }
            accounts.startPhoneSetup(userId, phone.replaceAll("[\\s-]", ""), string(body, "regionCode"));
            return Map.of();
        });
        route("POST", "/bff/identity/v3/two-factor-auth/setup/phone-numbers/resend-code", r -> {
            if (accounts.resendPhoneCode(caller(r)) == null) return null;
            return Map.of();
        });
        route("POST", "/bff/identity/v3/two-factor-auth/setup/phone-numbers/verify-code", r -> {
            String userId = caller(r);
            String phone = accounts.verifyPhone(userId, code(json(r.body())));
            if (phone == null) throw new HttpError(400, "INVALID_CODE", "De code klopt niet.");
            Map<String, Object> answer = loggedIn(userId);
            answer.put("phoneNumber", phone);
            return answer;
        });

        route("GET", "/bff/user-review/v1/reviews/{userId}", r -> reviews(r.param("userId")));
        route("GET", "/api/users/{userId}/reviews.json", r -> sellerReviews(r.param("userId")));
        route("GET", "/newapi/v1/users/{userId}/reviews", r -> scoredReviews(r.param("userId")));
        route("GET", "/bff/user-review/v1/review-user/questions/conversation/{conversationId}",
            r -> reviewRequest(caller(r), r.param("conversationId")));
        route("POST", "/bff/user-review/v1/review-user/create/conversation/{conversationId}",
            r -> postReview(caller(r), r.param("conversationId"), json(r.body())));

        route("GET", "/bff/small-business/v1/seller-profile/{userId}", r -> sellerProfile(r.param("userId")));
        route("GET", "/bff/small-business/v1/seller-profiles/{userId}", r -> sellerProfile(r.param("userId")));
        route("PUT", "/bff/small-business/v1/seller-profile/{userId}", r -> {
            String userId = r.param("userId");
            if (!userId.equals(caller(r))) throw new HttpError(403, "FORBIDDEN", "Dit is niet jouw profiel.");
            return updateProfile(userId, json(r.body()));
        });
        route("POST", "/bff/small-business/v1/seller-profile/{userId}/images/{imageType}", r -> {
            String userId = r.param("userId");
            if (!userId.equals(caller(r))) throw new HttpError(403, "FORBIDDEN", "Dit is niet jouw profiel.");
            String kind = r.param("imageType");
            if (!IMAGE_FIELDS.containsKey(kind)) throw new HttpError(400, "INVALID_IMAGE_TYPE", "Onbekend soort foto.");
            if (r.body() == null || r.body().isEmpty()) throw new HttpError(400, "INVALID_IMAGE", "Deze foto kunnen we niet gebruiken.");
            String id = store.addImage(r.bytes());
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("id", id);
            for (String size : List.of("extraSmall", "medium", "large", "extraExtraLarge")) {
                picture.put(size, store.url("/images/" + id));
            }
            store.accounts().setSellerImage(userId, kind, picture);
            return picture;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/identity/", "/newapi/accounts/oauth/token", "/bff/user-review/",
            "/bff/small-business/v1/seller-profile/", "/bff/small-business/v1/seller-profiles/", "/api/users/",
            "/newapi/v1/users/");
    }

    private Map<String, Object> login(JsonObject body) {
        String email = string(body, "email");
        Store.User user = email == null ? null : store.userByEmail(email.trim());
        if (user == null || !store.accounts().passwordMatches(user.id(), string(body, "password"))) {
            throw new HttpError(401, "INVALID_CREDENTIALS", "Het e-mailadres of wachtwoord klopt niet.");
        }
        if (store.accounts().isPasswordLeaked(user.id())) {
            throw new HttpError(401, "FORCE_PASSWORD_RESET", "Je wachtwoord is uitgelekt. Kies een nieuw wachtwoord.");
        }
        String phone = store.accounts().phone(user.id());
        if (phone != null) {
            Accounts.LoginChallenge challenge = store.accounts().startChallenge(user.id());
            Map<String, Object> verification = new LinkedHashMap<>();
            verification.put("requestId", challenge.requestId());
            verification.put("method", "SMS");
            verification.put("message", "We hebben een code gestuurd naar het nummer eindigend op "
                + phone.substring(Math.max(0, phone.length() - 2)) + ".");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("verification", verification);
            return answer;
        }
        return loggedIn(user.id());
    }

    /** grant_type=password (username, password) or refresh_token (refresh_token). */
    private Map<String, Object> token(Request r) {
        String userId;
        if ("refresh_token".equals(r.query("grant_type", ""))) {
            userId = store.accounts().useRefreshToken(r.query("refresh_token", ""));
        } else {
            Store.User user = store.userByEmail(r.query("username", "").trim());
            userId = user != null && store.accounts().passwordMatches(user.id(), r.query("password", null))
                ? user.id() : null;
        }
        if (userId == null) throw new HttpError(401, "INVALID_GRANT", "Het e-mailadres of wachtwoord klopt niet.");
        String[] tokens = store.accounts().issueTokens(userId);
        return Map.of("accessToken", tokens[0], "refreshToken", tokens[1]);
    }

    private Map<String, Object> loggedIn(String userId) {
        String[] tokens = store.accounts().issueTokens(userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("auth", Map.of("accessToken", tokens[0], "refreshToken", tokens[1]));
        answer.put("user", userInfo(userId));
        return answer;
    }

    private Map<String, Object> userInfo(String userId) {
        Store.User user = store.user(userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id());
        info.put("encryptedId", Integer.toHexString(user.id().hashCode()));
        info.put("name", user.name());
        info.put("email", user.email());
        info.put("phone", store.accounts().phone(userId));
        return info;
    }

    private Map<String, Object> reviews(String userId) {
        if (store.user(userId) == null) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Review review : store.accounts().reviewsOf(userId)) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("score", review.score());
            Store.Ad ad = store.ad(review.adUrn());
            json.put("reviewSubject", ad == null ? null : ad.title());
            json.put("creationDate", review.createdAt());
            Store.User reviewer = store.user(review.reviewerId());
            json.put("reviewer", Map.of("id", review.reviewerId(), "nickname", reviewer == null ? "" : reviewer.name()));
            if (ad != null) json.put("advertisement", reviewAd(ad));
            List<Map<String, Object>> details = new ArrayList<>();
            review.scores().forEach((category, score) -> {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("score", score);
                detail.put("category", category);
                detail.put("characteristics", CHARACTERISTICS.stream()
                    .filter(c -> review.characteristicIds().contains((Integer) c.get("id"))).toList());
                details.add(detail);
            });
            json.put("details", details);
            list.add(json);
        }
        return Map.of("summary", summary(userId), "reviews", list);
    }

    /** The reviews a user received in the classic API's shape (snake_case; a star rating out of 10). */
    private Map<String, Object> sellerReviews(String userId) {
        Store.User user = store.user(userId);
        if (user == null) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Review review : store.accounts().reviewsOf(userId)) {
            Store.User reviewer = store.user(review.reviewerId());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("star_rating", Math.round(review.score() * 2));
            json.put("text", String.join(", ", CHARACTERISTICS.stream()
                .filter(c -> review.characteristicIds().contains((Integer) c.get("id"))).map(c -> (String) c.get("text")).toList()));
            json.put("place_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date(review.createdAt())));
            json.put("author", reviewer == null ? "" : reviewer.name());
            json.put("reason", "");
            json.put("location", "");
            list.add(json);
        }
        Profile profile = store.accounts().profile(userId);
        long since = adsOf(userId).stream().mapToLong(Store.Ad::createdAt).min().orElse(System.currentTimeMillis());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", userId);
        answer.put("title", profile == null || profile.title() == null ? user.name() : profile.title());
        answer.put("active_since", Map.of("label", new SimpleDateFormat("yyyy").format(new Date(since)),
            "timestamp", String.valueOf(since)));
        Map<String, Object> summary = summary(userId);
        answer.put("review_summary", Map.of("stars", summary.get("averageScore"), "number_of_reviews", summary.get("numberOfReviews")));
        answer.put("reviews", list);
        return answer;
    }

    /**
     * The reviews a user received as the scored reviews of his ads (the newer API's shape): each with its score out of
     * 10, overall and per category, and the averages over all of them.
     */
    private Map<String, Object> scoredReviews(String userId) {
        if (store.user(userId) == null) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, List<Integer>> byCategory = new LinkedHashMap<>();
        for (Review review : store.accounts().reviewsOf(userId)) {
            Store.User reviewer = store.user(review.reviewerId());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("overallScore", review.score() * 2);
            json.put("name", reviewer == null ? "" : reviewer.name());
            json.put("date", review.createdAt());
            json.put("content", String.join(", ", CHARACTERISTICS.stream()
                .filter(c -> review.characteristicIds().contains((Integer) c.get("id"))).map(c -> (String) c.get("text")).toList()));
            List<Map<String, Object>> subScores = new ArrayList<>();
            review.scores().forEach((category, score) -> {
                subScores.add(Map.of("value", score * 2, "description", CATEGORY_NAMES.getOrDefault(category, category)));
                byCategory.computeIfAbsent(category, k -> new ArrayList<>()).add(score);
            });
            json.put("subScores", subScores);
            json.put("reviewsPlatform", "Brisabex");
            list.add(json);
        }
        List<Map<String, Object>> averages = new ArrayList<>();
        byCategory.forEach((category, scores) -> averages.add(Map.of("value",
            scores.stream().mapToInt(Integer::intValue).average().orElse(0) * 2, "description",
            CATEGORY_NAMES.getOrDefault(category, category))));
        return Map.of("averageScore", (double) summary(userId).get("averageScore") * 2, "averageSubScores", averages, "reviews", list);
    }

    private List<Store.Ad> adsOf(String userId) {
        return store.search(null, null).stream().filter(ad -> ad.sellerId().equals(userId)).toList();
    }

    private Map<String, Object> summary(String userId) {
        List<Review> received = store.accounts().reviewsOf(userId);
        double average = received.stream().mapToDouble(Review::score).average().orElse(0);
        return Map.of("averageScore", Math.round(average * 10) / 10.0, "numberOfReviews", received.size());
    }

    private Map<String, Object> reviewRequest(String reviewerId, String conversationId) {
        Conversation conversation = store.accounts().conversation(conversationId);
        if (conversation == null) return null;
        String revieweeId = otherSide(conversation, reviewerId);
        if (store.accounts().hasReviewed(conversationId, reviewerId)) {
            throw new HttpError(409, "ALREADY_REVIEWED", "Je hebt deze gebruiker al beoordeeld.");
        }
        Store.User reviewee = store.user(revieweeId);
        Map<String, Object> request = new LinkedHashMap<>();
        Store.Ad ad = store.ad(conversation.adUrn());
        if (ad != null) request.put("advertisement", reviewAd(ad));
        request.put("reviewee", Map.of("id", revieweeId, "nickname", reviewee == null ? "" : reviewee.name()));
        request.put("direction", reviewerId.equals(conversation.buyerId()) ? "B2S" : "S2B");
        request.put("questions", List.of(
            question("overall", "score", "Hoe was je ervaring met " + (reviewee == null ? "" : reviewee.name()) + "?",
                null, true),
            question("overall", "characteristics", "Wat ging er goed?", CHARACTERISTICS, false)));
        return request;
    }

    private Map<String, Object> postReview(String reviewerId, String conversationId, JsonObject body) {
        Conversation conversation = store.accounts().conversation(conversationId);
        if (conversation == null) return null;
        String revieweeId = otherSide(conversation, reviewerId);
        if (store.accounts().hasReviewed(conversationId, reviewerId)) {
            throw new HttpError(409, "ALREADY_REVIEWED", "Je hebt deze gebruiker al beoordeeld.");
        }
        Map<String, Integer> scores = new LinkedHashMap<>();
        List<Integer> characteristicIds = new ArrayList<>();
        JsonArray details = body.has("details") && body.get("details").isJsonArray()
            ? body.getAsJsonArray("details") : new JsonArray();
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject();
            String category = string(detail, "category");
            int score = detail.has("score") ? detail.get("score").getAsInt() : 0;
            if (category != null && score > 0) {
                if (score > 5) throw new HttpError(400, "INVALID_SCORE", "Een score is 1 tot en met 5.");
                scores.put(category, score);
            }
            if (detail.has("characteristicIds") && detail.get("characteristicIds").isJsonArray()) {
                for (JsonElement id : detail.getAsJsonArray("characteristicIds")) {
                    if (!characteristicIds.contains(id.getAsInt())) characteristicIds.add(id.getAsInt());
                }
            }
        }
        if (scores.isEmpty()) throw new HttpError(400, "SCORE_REQUIRED", "Geef een score.");
        Review review = store.accounts().addReview(conversationId, conversation.adUrn(), reviewerId, revieweeId,
            reviewerId.equals(conversation.buyerId()) ? "B2S" : "S2B", scores, characteristicIds,
            System.currentTimeMillis());
        return Map.of("id", review.id());
    }

    private Map<String, Object> sellerProfile(String userId) {
        Store.User user = store.user(userId);
        if (user == null) return null;
        Profile profile = store.accounts().profile(userId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", userId);
        json.put("title", profile == null || profile.title() == null ? user.name() : profile.title());
        if (profile != null) {
            json.put("description", profile.description());
            json.put("mission", profile.mission());
            json.put("website", profile.website());
            json.put("uniqueSellingPoints", profile.uniqueSellingPoints());
            json.put("dominantCategoryId", profile.dominantCategoryId());
        }
        store.accounts().sellerImages(userId).forEach((kind, picture) -> json.put(IMAGE_FIELDS.get(kind), picture));
        List<Store.Ad> ads = adsOf(userId);
        json.put("adsNumber", ads.size());
        json.put("listings", ads.stream().map(ad -> {
            Map<String, Object> listing = new LinkedHashMap<>(Syi2Handler.capiAd(ad));
            listing.put("sellerInformation", Map.of("id", userId, "name", user.name()));
            return listing;
        }).toList());
        json.put("userReviewSummary", summary(userId));
        return json;
    }

    private Map<String, Object> updateProfile(String userId, JsonObject body) {
        Profile old = store.accounts().profile(userId);
        String website = body.has("website") ? string(body, "website") : old == null ? null : old.website();
        if (website != null && !website.isBlank() && !website.matches("(https?://)?[^\\s/]+\\.[^\\s]+")) {
            throw new HttpError(400, "INVALID_WEBSITE", "Vul een geldig webadres in.");
        }
        List<String> usps = old == null ? null : old.uniqueSellingPoints();
        if (body.has("uniqueSellingPoints") && body.get("uniqueSellingPoints").isJsonArray()) {
            usps = new ArrayList<>();
            for (JsonElement usp : body.getAsJsonArray("uniqueSellingPoints")) usps.add(usp.getAsString());
        }
        Integer category = body.has("dominantCategoryId") && !body.get("dominantCategoryId").isJsonNull()
            ? Integer.valueOf(body.get("dominantCategoryId").getAsInt())
            : old == null ? null : old.dominantCategoryId();
        // The whole profile is saved: a picture left out or null is removed, another one kept as sent.
        IMAGE_FIELDS.forEach((kind, field) -> store.accounts().setSellerImage(userId, kind,
            body.has(field) && body.get(field).isJsonObject() ? picture(body.getAsJsonObject(field)) : null));
        store.accounts().setProfile(userId, new Profile(
            body.has("title") ? string(body, "title") : old == null ? null : old.title(),
            body.has("description") ? string(body, "description") : old == null ? null : old.description(),
            body.has("mission") ? string(body, "mission") : old == null ? null : old.mission(),
            website, usps, category));
        return sellerProfile(userId);
    }

    private static Map<String, Object> picture(JsonObject json) {
        Map<String, Object> picture = new LinkedHashMap<>();
        json.entrySet().forEach(e -> picture.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null));
        return picture;
    }

    /** The logged-in caller; refused with 401 when there is none. */
    private String caller(Request r) {
        if (r.userId() == null || store.user(r.userId()) == null) {
            throw new HttpError(401, "NOT_LOGGED_IN", "Log eerst in.");
        }
        return r.userId();
    }

    private static String otherSide(Conversation conversation, String userId) {
        if (userId.equals(conversation.buyerId())) return conversation.sellerId();
        if (userId.equals(conversation.sellerId())) return conversation.buyerId();
        throw new HttpError(403, "NOT_IN_CONVERSATION", "Je neemt niet deel aan dit gesprek.");
    }

    private static Map<String, Object> reviewAd(Store.Ad ad) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", ad.urn());
        json.put("title", ad.title());
        json.put("imageUrl", ad.pictureUrl());
        return json;
    }

    private static Map<String, Object> question(String category, String type, String text,
                                                List<Map<String, Object>> characteristics, boolean required) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("category", category);
        json.put("type", type);
        json.put("text", text);
        if (characteristics != null) json.put("characteristics", characteristics);
        json.put("isRequired", required);
        return json;
    }

    private static Map<String, Object> characteristic(int id, String text, boolean positive) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("text", text);
        json.put("isPositive", positive);
        return json;
    }

    /** The code of a VerificationCodeBody ("code", or "verificationCode"). */
    private static String code(JsonObject body) {
        String code = string(body, "code");
        return code != null ? code : string(body, "verificationCode");
    }

    private static JsonObject json(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
