// Stand-in for the marketplace's backend: the account data the server holds (passwords, tokens,
// two-factor phone numbers and codes, password resets, conversations to review, reviews, seller profiles).
package nl.brisabex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/** Held by {@link Store#accounts()}; all access is synchronized on this object. */
public final class Accounts {

    /** A conversation about an ad between a buyer and its seller; each side may review the other once. */
    public record Conversation(String id, String adUrn, String buyerId, String sellerId) {}

    /** A stored review: the scores per category and the characteristics picked. */
    public record Review(long id, String conversationId, String adUrn, String reviewerId, String revieweeId,
                         String direction, Map<String, Integer> scores, List<Integer> characteristicIds,
                         long createdAt) {
        public double score() {
            return scores.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        }
    }

    /** A login waiting for its two-factor code. */
    public record LoginChallenge(String requestId, String userId, String code) {}

    /** A phone number waiting for its code before it becomes the user's two-factor number. */
    public record PendingPhone(String userId, String phoneNumber, String regionCode, String code) {}

    /** The editable part of a seller's profile. */
    public record Profile(String title, String description, String mission, String website,
                          List<String> uniqueSellingPoints, Integer dominantCategoryId) {}

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, PendingPhone> pendingPhones = new HashMap<>();
    private final Map<String, LoginChallenge> challenges = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Set<String> leakedPasswords = new HashSet<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> sellerImages = new HashMap<>();
    private final List<String> sentCodes = new ArrayList<>();
    private long nextReviewId = 1;
    private int nextCode = 0;

    /** Demo accounts for the demo users of {@link Store#withDemoData()}. */
    void addDemoData() {
        setPassword("1001", "welkom01");
        setPassword("1002", "welkom02");
        addConversation(new Conversation("c1", "m2", "1001", "1002"));
        addConversation(new Conversation("c2", "m1", "1002", "1001"));
        profiles.put("1002", new Profile("Bram's meubels", "Tweedehands meubels uit Utrecht.", null, null,
            List.of("Snel geleverd"), 3));
    }

    public synchronized void setPassword(String userId, String password) {
        leakedPasswords.remove(userId);
        passwords.put(userId, password);
    }

    public synchronized boolean passwordMatches(String userId, String password) {
        return userId != null && password != null && password.equals(passwords.get(userId));
    }

    /** Issues a new access token (and refresh token) for the user; returns {access, refresh}. */
    public synchronized String[] issueTokens(String userId) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        tokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return new String[] {access, refresh};
    }

    public synchronized String userIdForToken(String accessToken) {
        return tokens.get(accessToken);
    }

    /** The user of a refresh token, which is used up. */
    public synchronized String useRefreshToken(String refreshToken) {
        return refreshTokens.remove(refreshToken);
    }

    public synchronized String phone(String userId) {
        return phones.get(userId);
    }

    public synchronized void setPhone(String userId, String phone) {
        phones.put(userId, phone);
    }

    /** A fresh seven-digit code (the app's code screen has seven fields), "sent" by SMS: the server keeps the
     * sent codes (see {@link #lastSentCode()}). */
    private String newCode() {
        nextCode = (nextCode + 7919) % 10_000_000;
        String code = String.format(Locale.ROOT, "%07d", (nextCode + 1_234_567) % 10_000_000);
        sentCodes.add(code);
        return code;
    }

    public synchronized String lastSentCode() {
        return sentCodes.isEmpty() ? null : sentCodes.get(sentCodes.size() - 1);
    }

    public synchronized LoginChallenge startChallenge(String userId) {
        LoginChallenge challenge = new LoginChallenge(UUID.randomUUID().toString(), userId, newCode());
        challenges.put(challenge.requestId(), challenge);
        return challenge;
    }

    public synchronized LoginChallenge challenge(String requestId) {
        return challenges.get(requestId);
    }

    public synchronized LoginChallenge resendChallenge(String requestId) {
        LoginChallenge old = challenges.get(requestId);
        if (old == null) return null;
        LoginChallenge challenge = new LoginChallenge(requestId, old.userId(), newCode());
        challenges.put(requestId, challenge);
        return challenge;
    }

    /** The challenge's user when the code is right (the challenge is then used up), else null. */
    public synchronized String answerChallenge(String requestId, String code) {
        LoginChallenge challenge = challenges.get(requestId);
        if (challenge == null || !challenge.code().equals(code)) return null;
        challenges.remove(requestId);
        return challenge.userId();
    }

    public synchronized PendingPhone startPhoneSetup(String userId, String phoneNumber, String regionCode) {
        PendingPhone pending = new PendingPhone(userId, phoneNumber, regionCode, newCode());
        pendingPhones.put(userId, pending);
        return pending;
    }

    public synchronized PendingPhone resendPhoneCode(String userId) {
        PendingPhone old = pendingPhones.get(userId);
        if (old == null) return null;
        return startPhoneSetup(userId, old.phoneNumber(), old.regionCode());
    }

    /** Makes the pending number the user's two-factor number when the code is right; returns it, else null. */
    public synchronized String verifyPhone(String userId, String code) {
        PendingPhone pending = pendingPhones.get(userId);
        if (pending == null || !pending.code().equals(code)) return null;
        pendingPhones.remove(userId);
        phones.put(userId, pending.phoneNumber());
        return pending.phoneNumber();
    }

    /** The user's password was found in a leak: logging in with it is refused until the password is reset. */
    public synchronized void markPasswordLeaked(String userId) {
        leakedPasswords.add(userId);
    }

    public synchronized boolean isPasswordLeaked(String userId) {
        return leakedPasswords.contains(userId);
    }

    public synchronized void addPasswordReset(String email) {
        passwordResets.add(email);
    }

    public synchronized List<String> passwordResets() {
        return List.copyOf(passwordResets);
    }

    public synchronized void addConversation(Conversation conversation) {
        conversations.put(conversation.id(), conversation);
    }

    public synchronized Conversation conversation(String id) {
        return conversations.get(id);
    }

    public synchronized List<Conversation> conversations() {
        return List.copyOf(conversations.values());
    }

    public synchronized boolean hasReviewed(String conversationId, String reviewerId) {
        return reviews.stream().anyMatch(r -> r.conversationId().equals(conversationId)
            && r.reviewerId().equals(reviewerId));
    }

    public synchronized Review addReview(String conversationId, String adUrn, String reviewerId, String revieweeId,
                                         String direction, Map<String, Integer> scores,
                                         List<Integer> characteristicIds, long createdAt) {
        Review review = new Review(nextReviewId++, conversationId, adUrn, reviewerId, revieweeId, direction,
            Map.copyOf(scores), List.copyOf(characteristicIds), createdAt);
        reviews.add(review);
        return review;
    }

    /** The reviews the user received, newest first. */
    public synchronized List<Review> reviewsOf(String revieweeId) {
        List<Review> received = reviews.stream().filter(r -> r.revieweeId().equals(revieweeId))
            .collect(Collectors.toCollection(ArrayList::new));
        received.sort((a, b) -> Long.compare(b.createdAt(), a.createdAt()));
        return received;
    }

    public synchronized Profile profile(String userId) {
        return profiles.get(userId);
    }

    public synchronized void setProfile(String userId, Profile profile) {
        profiles.put(userId, profile);
    }

    /** The seller's profile, logo and background pictures by kind ("profile", "logo", "background"). */
    public synchronized Map<String, Map<String, Object>> sellerImages(String userId) {
        return new LinkedHashMap<>(sellerImages.getOrDefault(userId, Map.of()));
    }

    /** Keeps a picture of the seller under its kind; null removes it. */
    public synchronized void setSellerImage(String userId, String kind, Map<String, Object> picture) {
        Map<String, Map<String, Object>> images = sellerImages.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        if (picture == null) images.remove(kind); else images.put(kind, picture);
    }
}
