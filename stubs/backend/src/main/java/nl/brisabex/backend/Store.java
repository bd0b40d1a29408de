// Stand-in for the marketplace's backend: the data the server holds, in memory.
package nl.brisabex.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Ads, categories, feeds, users and their counters. All access is synchronized on the store. */
public final class Store {

    /** How long an ad runs, and how long one extension adds. */
    public static final long AD_RUNTIME_MILLIS = 28L * 24 * 60 * 60 * 1000;

    public record Category(int id, String name, Integer parentId) {}

    /**
     * An ad; its attributes map an attribute key to the id of its value (see {@link #attributes()}); its pictures are
     * addresses, a path on this server (/images/...) standing for the full address on it.
     */
    public record Ad(String urn, String title, String description, long priceCents, String priceType,
                     int categoryId, String sellerId, List<String> pictureUrls, String postcode,
                     double latitude, double longitude, long createdAt, int views, Map<String, String> attributes) {
        public Ad(String urn, String title, String description, long priceCents, String priceType,
                  int categoryId, String sellerId, String pictureUrl, String postcode,
                  double latitude, double longitude, long createdAt, int views, Map<String, String> attributes) {
            this(urn, title, description, priceCents, priceType, categoryId, sellerId,
                pictureUrl == null ? List.of() : List.of(pictureUrl), postcode, latitude, longitude, createdAt, views, attributes);
        }

        public Ad(String urn, String title, String description, long priceCents, String priceType,
                  int categoryId, String sellerId, String pictureUrl, String postcode,
                  double latitude, double longitude, long createdAt, int views) {
            this(urn, title, description, priceCents, priceType, categoryId, sellerId, pictureUrl, postcode,
                latitude, longitude, createdAt, views, Map.of());
        }

        /** The address of the ad's first picture; null when it has none. */
        public String pictureUrl() {
            return pictureUrls.isEmpty() ? null : pictureUrls.get(0);
        }
    }

    /** A search attribute: its key, name and values (value id -> name). */
    public record Attribute(String key, String name, Map<String, String> values) {}

    /**
     * What a search asks for: words, category, price range in cents, attribute values (key -> value ids, any
     * of them matches), seller, and the order (sortBy DEFAULT = date, PRICE; sortOrder ASCENDING/DESCENDING).
     */
    public record Query(String words, Integer categoryId, Long minPriceCents, Long maxPriceCents,
                        Map<String, Set<String>> attributes, String sellerId, String sortBy, String sortOrder) {}

    public record User(String id, String name, String email) {}

    /** Paid features the user ordered for an ad (product type -> price in cents); unpaid until a payment says so. */
    public record Order(String id, String userId, String adUrn, Map<String, Integer> products, boolean paid) {
        public int totalCents() {
            return products.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    /**
     * A buy-now purchase: the buyer, the ad and its seller, the costs in cents (item, buyer protection, shipping,
     * service fee), how and where it is delivered, and whether it is paid.
     */
    public record Purchase(String id, String buyerId, String adUrn, String sellerId, long itemCost,
                           long buyerProtectionCost, long shippingCost, long serviceCost, String shippingServiceId,
                           int receiverAddressId, String pickupLocationCode, String issuer, boolean paid) {
        public long totalCost() {
            return itemCost + buyerProtectionCost + shippingCost + serviceCost;
        }
    }

    /** A payment a seller made for his ads (a feature of an ad), on a day (yyyy-MM-dd); his seller payments overview lists them. */
    public record SellerPayment(String userId, String date, String productType, String adTitle, long cents) {}

    /** A feed: which ads it lists is decided by its kind (NEWEST, POPULAR, NEARBY). */
    public record Feed(String feedId, String displayTitle, String analyticsLabel, String kind, int feedType,
                       boolean loginRequired, boolean locationRequired) {}

    /** A report of an ad by a user: the reason picked (and the category or text it asked for). */
    public record AdFlag(String adUrn, String reporterId, int reasonId, int categoryId, String userMessage) {}

    /** A bid of a user on an ad, in cents. */
    public record Bid(String id, String adUrn, String userId, long valueCents, long date) {}

    private final List<AdFlag> adFlags = new ArrayList<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<String, Ad> ads = new LinkedHashMap<>();
    /** The images /images/ serves (name -> bytes): the photos users uploaded and the demo ads' placeholder. */
    private final Map<String, byte[]> images = new HashMap<>();
    private String baseUrl = "";
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Feed> homepageFeeds = new ArrayList<>();
    private final Map<String, Attribute> attributes = new LinkedHashMap<>();
    private final Map<String, Integer> paymentCartItems = new HashMap<>();
    private final Map<String, Integer> unreadAlerts = new HashMap<>();
    private final Map<String, Long> endDates = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String> oneClickOrders = new HashMap<>();
    private final List<SellerPayment> sellerPayments = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, Map<String, Object>> odiPreferences = new HashMap<>();
    private final Map<String, Set<String>> savedAds = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> followedSellers = new LinkedHashMap<>();
    private final Map<String, Bid> bids = new LinkedHashMap<>();
    private final Map<String, String> cities = new HashMap<>();
    private boolean appEnabled = true;
    private String appStatusMessage;
    private long lowestPermittedVersion = 0;
    private int consentVendorListVersion = 1;
    private final Map<String, String> abSwitches = new java.util.TreeMap<>();
    private final Map<String, Boolean> featureSwitches = new java.util.TreeMap<>();
    private final Accounts accounts = new Accounts();
    private final Messaging messaging = new Messaging();

    public static Store withDemoData() {
        Store store = new Store();
        store.addCategory(new Category(1, "Auto's", null));
        store.addCategory(new Category(2, "Fietsen en Brommers", null));
        store.addCategory(new Category(3, "Huis en Inrichting", null));
        store.addCategory(new Category(4, "Computers en Software", null));
        store.addCategory(new Category(101, "Stadsfietsen", 2));
        store.addCategory(new Category(102, "Racefietsen", 2));
        store.addCategory(new Category(301, "Stoelen", 3));
        store.addCategory(new Category(302, "Tafels", 3));
        store.addCategory(new Category(401, "Laptops", 4));
        store.addUser(new User("1001", "Anna", "anna@example.com"));
        store.addUser(new User("1002", "Bram", "bram@example.com"));
        store.addAttribute(new Attribute("condition", "Conditie", Map.of("30", "Nieuw", "31", "Gebruikt")));
        store.addAttribute(new Attribute("delivery", "Levering", Map.of("33", "Ophalen", "34", "Verzenden")));
        long now = 1_760_000_000_000L;
        store.addAd(new Ad("m1", "Stadsfiets met drie versnellingen", "Goed onderhouden, nieuwe banden.",
            12500, "FIXED", 101, "1001", "/images/placeholder.png", "1011AB", 52.37, 4.90, now - 1000, 40,
            Map.of("condition", "31", "delivery", "33")));
        store.addAd(new Ad("m2", "Eikenhouten eettafel", "200 x 90 cm, met zes stoelen.",
            35000, "FAST_BID", 302, "1002", "/images/placeholder.png", "3511CD", 52.09, 5.12, now - 2000, 95,
            Map.of("condition", "31", "delivery", "33")));
        store.addAd(new Ad("m3", "Laptop 14 inch", "16 GB geheugen, 512 GB schijf.",
            45000, "FIXED", 401, "1001", "/images/placeholder.png", "2511EF", 52.08, 4.31, now - 3000, 70,
            Map.of("condition", "30", "delivery", "34")));
        store.addAd(new Ad("m4", "Racefiets carbon", "Maat 56, Shimano 105.",
            80000, "FIXED", 102, "1002", "/images/placeholder.png", "9711GH", 53.22, 6.57, now - 4000, 120,
            Map.of("condition", "31", "delivery", "34")));
        store.addAd(new Ad("m5", "Vier keukenstoelen", "Zwart, stapelbaar.",
            4000, "FIXED", 301, "1001", "/images/placeholder.png", "1011AB", 52.37, 4.90, now - 5000, 12,
            Map.of("condition", "30", "delivery", "33")));
        store.images.put("placeholder.png", placeholder());
        store.addCity("1011AB", "Amsterdam");
        store.addCity("3511CD", "Utrecht");
        store.addCity("2511EF", "Den Haag");
        store.addCity("9711GH", "Groningen");
        store.addFeed(new Feed("newest", "Nieuw voor jou", "newest", "NEWEST", 1, false, false));
        store.addFeed(new Feed("popular", "Populair", "popular", "POPULAR", 2, false, false));
        store.addFeed(new Feed("nearby", "In de buurt", "nearby", "NEARBY", 3, false, true));
        store.setPaymentCartItems("1001", 1);
        store.setUnreadAlerts("1001", 2);
        store.accounts().addDemoData();
        store.addSmbBundle(new SmbBundle("BASIC", 28, 2995, null, List.of("VERIFIED_SELLER", "SELLER_PAGE", "EXTRA_IMAGES_SNIPPET")));
        store.addSmbBundle(new SmbBundle("PLUS", 28, 5995, 3995,
            List.of("VERIFIED_SELLER", "SELLER_PAGE", "EXTRA_IMAGES_SNIPPET", "MICROTIP", "IMAGES_GALLERY")));
        store.activateSmbBundle("1002", "BASIC");
        store.addProduct(new Product("4711387121212", "Zenbook 14 OLED", "14 inch OLED-scherm, 16 GB geheugen, 1 TB SSD.",
            401, Map.of("condition", "30")));
        store.addCar(new Car("AB12CD", "Volkswagen Golf 1.4 TSI", 1, 1_245_000L));
        store.addCar(new Car("12ABC3", "Fiat Panda 1.2", 1, null));
        return store;
    }

    public synchronized void addCategory(Category category) {
        categories.put(category.id(), category);
    }

    public synchronized void addAd(Ad ad) {
        ads.put(ad.urn(), new Ad(ad.urn(), ad.title(), ad.description(), ad.priceCents(), ad.priceType(), ad.categoryId(),
            ad.sellerId(), ad.pictureUrls().stream().map(this::url).toList(),
            ad.postcode(), ad.latitude(), ad.longitude(), ad.createdAt(), ad.views(), ad.attributes()));
    }

    /** The server's own address: the ads' picture paths become full addresses on it. */
    public synchronized void serveAt(String baseUrl) {
        this.baseUrl = baseUrl;
        new ArrayList<>(ads.values()).forEach(this::addAd);
    }

    /** A path on the server (/images/...) as a full address on its base URL; other addresses as they are. */
    public synchronized String url(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    /** Keeps an uploaded image; answers its name (a number), under which /images/ serves it. */
    public synchronized String addImage(byte[] image) {
        String name = String.valueOf(5001 + images.size());
        images.put(name, image.clone());
        return name;
    }

    public synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** A plain placeholder picture: one solid colour, as a PNG. */
    private static byte[] placeholder() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0x8FA9C4);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    public synchronized void addAttribute(Attribute attribute) {
        attributes.put(attribute.key(), attribute);
    }

    public synchronized List<Attribute> attributes() {
        return new ArrayList<>(attributes.values());
    }

    public synchronized void addUser(User user) {
        users.put(user.id(), user);
    }

    public synchronized void addFeed(Feed feed) {
        homepageFeeds.add(feed);
    }

    public synchronized void setPaymentCartItems(String userId, int count) {
        paymentCartItems.put(userId, count);
    }

    public synchronized void setUnreadAlerts(String userId, int count) {
        unreadAlerts.put(userId, count);
    }

    public synchronized void setAppStatus(boolean enabled, String message, long lowestPermittedVersion) {
        this.appEnabled = enabled;
        this.appStatusMessage = message;
        this.lowestPermittedVersion = lowestPermittedVersion;
    }

    public synchronized boolean isAppEnabled() {
        return appEnabled;
    }

    public synchronized String appStatusMessage() {
        return appStatusMessage;
    }

    public synchronized long lowestPermittedVersion() {
        return lowestPermittedVersion;
    }

    /** The vendor list the consent banner asks consent for; the config names it as the one required. */
    public synchronized int consentVendorListVersion() {
        return consentVendorListVersion;
    }

    public synchronized void setConsentVendorListVersion(int version) {
        consentVendorListVersion = version;
    }

    /** The ads each user saved (user id -> ad urns); the user-data calls change it under their own lock. */
    public Map<String, Set<String>> savedAds() {
        return savedAds;
    }

    /** The sellers each user follows (user id -> seller id -> the seller as listed); changed as {@link #savedAds()} is. */
    public Map<String, Map<String, Map<String, Object>>> followedSellers() {
        return followedSellers;
    }

    /** The bids on ads (bid id -> bid); changed as {@link #savedAds()} is. */
    public Map<String, Bid> bids() {
        return bids;
    }

    public synchronized void addCity(String postcode, String city) {
        cities.put(postcode, city);
    }

    /** The place of a postcode, null for one the store does not know. */
    public synchronized String city(String postcode) {
        return cities.get(postcode);
    }

    /** The A/B group the labs config puts every user in for an experiment (settable per run). */
    public synchronized void setAbSwitch(String experiment, String group) {
        abSwitches.put(experiment, group);
    }

    public synchronized Map<String, String> abSwitches() {
        return new java.util.TreeMap<>(abSwitches);
    }

    /** A feature (or kill) switch of the labs config (settable per run). */
    public synchronized void setFeatureSwitch(String name, boolean on) {
        featureSwitches.put(name, on);
    }

    public synchronized Map<String, Boolean> featureSwitches() {
        return new java.util.TreeMap<>(featureSwitches);
    }

    public synchronized Category category(int id) {
        return categories.get(id);
    }

    public synchronized List<Category> topCategories() {
        return categories.values().stream().filter(c -> c.parentId() == null).collect(Collectors.toList());
    }

    public synchronized List<Category> children(int parentId) {
        return categories.values().stream()
            .filter(c -> c.parentId() != null && c.parentId() == parentId)
            .collect(Collectors.toList());
    }

    /** True when the ad's category is the given one or lies below it. */
    public synchronized boolean inCategory(Ad ad, int categoryId) {
        Category category = categories.get(ad.categoryId());
        while (category != null) {
            if (category.id() == categoryId) return true;
            category = category.parentId() == null ? null : categories.get(category.parentId());
        }
        return false;
    }

    public synchronized Ad ad(String urn) {
        return ads.get(urn);
    }

    /** Takes the ad off the site; false when there was no such ad. */
    public synchronized boolean removeAd(String urn) {
        endDates.remove(urn);
        return ads.remove(urn) != null;
    }

    /** Changes the price of the ad (a seller reserving it sets the type RESERVED); the rest of the ad stays. */
    public synchronized Ad setPrice(String urn, String priceType, long priceCents) {
        Ad ad = ads.get(urn);
        if (ad == null) return null;
        Ad changed = new Ad(ad.urn(), ad.title(), ad.description(), priceCents, priceType, ad.categoryId(),
            ad.sellerId(), ad.pictureUrls(), ad.postcode(), ad.latitude(), ad.longitude(), ad.createdAt(), ad.views(),
            ad.attributes());
        ads.put(urn, changed);
        return changed;
    }

    /** When the ad stops being shown: four weeks after it was placed, or as an extension set it. */
    public synchronized long endDate(String urn) {
        Ad ad = ads.get(urn);
        return endDates.getOrDefault(urn, ad == null ? 0 : ad.createdAt() + AD_RUNTIME_MILLIS);
    }

    /** Extends the ad's runtime by four weeks from now (or from its end date when that lies later). */
    public synchronized long extendAd(String urn, long now) {
        long end = Math.max(endDate(urn), now) + AD_RUNTIME_MILLIS;
        endDates.put(urn, end);
        return end;
    }

    /** Records an unpaid order of features and puts it in the user's payment cart. */
    public synchronized Order addOrder(String userId, String adUrn, Map<String, Integer> products) {
        Order order = new Order("o" + (orders.size() + 1), userId, adUrn, Map.copyOf(products), false);
        orders.add(order);
        paymentCartItems.merge(userId, 1, Integer::sum);
        return order;
    }

    public synchronized List<Order> orders(String userId) {
        return orders.stream().filter(o -> o.userId().equals(userId)).collect(Collectors.toList());
    }

    /** Turns one-click payment on for the user, with the order whose payment asked for it; off with a null order. */
    public synchronized void setOneClick(String userId, String orderId) {
        if (orderId == null) oneClickOrders.remove(userId);
        else oneClickOrders.put(userId, orderId);
    }

    public synchronized boolean oneClickOptedIn(String userId) {
        return oneClickOrders.containsKey(userId);
    }

    /** Records a buy-now purchase under the next id ("p1", "p2", ...), unpaid. */
    public synchronized Purchase addPurchase(String buyerId, String adUrn, String sellerId, long itemCost,
                                             long buyerProtectionCost, long shippingCost, long serviceCost,
                                             String shippingServiceId, int receiverAddressId,
                                             String pickupLocationCode, String issuer) {
        Purchase purchase = new Purchase("p" + (purchases.size() + 1), buyerId, adUrn, sellerId, itemCost,
            buyerProtectionCost, shippingCost, serviceCost, shippingServiceId, receiverAddressId, pickupLocationCode,
            issuer, false);
        purchases.add(purchase);
        return purchase;
    }

    public synchronized Purchase purchase(String id) {
        return purchases.stream().filter(p -> p.id().equals(id)).findFirst().orElse(null);
    }

    public synchronized List<Purchase> purchases(String buyerId) {
        return purchases.stream().filter(p -> p.buyerId().equals(buyerId)).collect(Collectors.toList());
    }

    public synchronized List<Purchase> purchasesOfSeller(String sellerId) {
        return purchases.stream().filter(p -> p.sellerId().equals(sellerId)).collect(Collectors.toList());
    }

    public synchronized void addSellerPayment(SellerPayment payment) {
        sellerPayments.add(payment);
    }

    public synchronized List<SellerPayment> sellerPayments(String userId) {
        return sellerPayments.stream().filter(p -> p.userId().equals(userId)).collect(Collectors.toList());
    }

    /** The user's invoice preferences (the fields of the invoice preferences form), null until he saved them. */
    public synchronized Map<String, Object> odiPreferences(String userId) {
        return odiPreferences.get(userId);
    }

    public synchronized void setOdiPreferences(String userId, Map<String, Object> preferences) {
        odiPreferences.put(userId, Map.copyOf(preferences));
    }

    /** The ads the user placed, newest first. */
    public synchronized List<Ad> adsOf(String sellerId) {
        return ads.values().stream().filter(ad -> ad.sellerId().equals(sellerId))
            .sorted((a, b) -> Long.compare(b.createdAt(), a.createdAt())).collect(Collectors.toList());
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    /** The user with this e-mail address (any case), or null. */
    public synchronized User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email().equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /** The messages of the conversations and the payment requests made in them. */
    public synchronized void addAdFlag(AdFlag flag) {
        adFlags.add(flag);
    }

    public synchronized List<AdFlag> adFlags() {
        return List.copyOf(adFlags);
    }

    public Messaging messaging() {
        return messaging;
    }

    /** Passwords, tokens, two-factor numbers, reviews and seller profiles of the users. */
    public Accounts accounts() {
        return accounts;
    }

    /** Ads whose title or description holds the query (any case), in the category if one is given. */
    public synchronized List<Ad> search(String query, Integer categoryId) {
        return search(new Query(query, categoryId, null, null, Map.of(), null, null, null));
    }

    /** The ads that match every part of the query, in its order (newest first by default). */
    public synchronized List<Ad> search(Query query) {
        String needle = query.words() == null ? "" : query.words().toLowerCase(Locale.ROOT).trim();
        Comparator<Ad> order = "PRICE".equals(query.sortBy())
            ? Comparator.comparingLong(Ad::priceCents)
            : Comparator.comparingLong(Ad::createdAt);
        if (!"ASCENDING".equals(query.sortOrder())) order = order.reversed();
        return ads.values().stream()
            .filter(ad -> needle.isEmpty()
                || ad.title().toLowerCase(Locale.ROOT).contains(needle)
                || ad.description().toLowerCase(Locale.ROOT).contains(needle))
            .filter(ad -> query.categoryId() == null || inCategory(ad, query.categoryId()))
            .filter(ad -> query.minPriceCents() == null || ad.priceCents() >= query.minPriceCents())
            .filter(ad -> query.maxPriceCents() == null || ad.priceCents() <= query.maxPriceCents())
            .filter(ad -> query.sellerId() == null || query.sellerId().equals(ad.sellerId()))
            .filter(ad -> query.attributes().entrySet().stream()
                .allMatch(wanted -> wanted.getValue().contains(ad.attributes().get(wanted.getKey()))))
            .sorted(order)
            .collect(Collectors.toList());
    }

    /** Homepage feeds up to the given feed type. */
    public synchronized List<Feed> feeds(int maxFeedType) {
        return homepageFeeds.stream().filter(f -> f.feedType() <= maxFeedType).collect(Collectors.toList());
    }

    public synchronized Feed feed(String feedId) {
        return homepageFeeds.stream().filter(f -> f.feedId().equals(feedId)).findFirst().orElse(null);
    }

    /**
     * One page of a feed: NEWEST by age, POPULAR by views, NEARBY by distance to the given point (by age
     * when no point is given); limited to the category when one is given.
     */
    public synchronized List<Ad> feedItems(Feed feed, Integer categoryId, Double latitude, Double longitude,
                                           int page, int size) {
        Comparator<Ad> order = switch (feed.kind()) {
            case "POPULAR" -> Comparator.comparingInt(Ad::views).reversed();
            case "NEARBY" -> latitude == null || longitude == null
                ? Comparator.comparingLong(Ad::createdAt).reversed()
                : Comparator.comparingDouble(ad -> distance(ad, latitude, longitude));
            default -> Comparator.comparingLong(Ad::createdAt).reversed();
        };
        return ads.values().stream()
            .filter(ad -> categoryId == null || inCategory(ad, categoryId))
            .sorted(order)
            .skip((long) page * size)
            .limit(size)
            .collect(Collectors.toList());
    }

    public synchronized int paymentCartItems(String userId) {
        return paymentCartItems.getOrDefault(userId, 0);
    }

    public synchronized int unreadAlerts(String userId) {
        return unreadAlerts.getOrDefault(userId, 0);
    }

    private static double distance(Ad ad, double latitude, double longitude) {
        double dLat = ad.latitude() - latitude;
        double dLon = (ad.longitude() - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLon * dLon;
    }

    /** A small-business bundle on offer: its runtime in days, its price and (while discounted) what it costs now, its features. */
    public record SmbBundle(String type, int durationDays, int originalCents, Integer effectiveCents, List<String> features) {
        public int priceCents() {
            return effectiveCents == null ? originalCents : effectiveCents;
        }
    }

    private final Map<String, SmbBundle> smbBundles = new LinkedHashMap<>();
    private final Map<String, Set<String>> activeSmbBundles = new HashMap<>();

    public synchronized void addSmbBundle(SmbBundle bundle) {
        smbBundles.put(bundle.type(), bundle);
    }

    public synchronized List<SmbBundle> smbBundles() {
        return new ArrayList<>(smbBundles.values());
    }

    public synchronized SmbBundle smbBundle(String type) {
        return smbBundles.get(type);
    }

    /** The user holds the bundle (its payment went through). */
    public synchronized void activateSmbBundle(String userId, String type) {
        activeSmbBundles.computeIfAbsent(userId, u -> new HashSet<>()).add(type);
    }

    public synchronized boolean hasSmbBundle(String userId, String type) {
        return activeSmbBundles.getOrDefault(userId, Set.of()).contains(type);
    }

    /** A product of the barcode catalogue: what its EAN stands for, in which category, with attribute values. */
    public record Product(String ean, String title, String description, int categoryId, Map<String, String> attributeValues) {}

    private final Map<String, Product> products = new HashMap<>();

    public synchronized void addProduct(Product product) {
        products.put(product.ean(), product);
    }

    public synchronized Product product(String ean) {
        return products.get(ean);
    }

    /** Whether the barcode catalogue holds a product of the category or one below it (its ads can be scanned in). */
    public synchronized boolean hasProducts(int categoryId) {
        for (Product product : products.values()) {
            for (Category c = categories.get(product.categoryId()); c != null; c = c.parentId() == null ? null : categories.get(c.parentId())) {
                if (c.id() == categoryId) return true;
            }
        }
        return false;
    }

    /** A car in the licence-plate register: its plate (capitals, no dashes), its title, its category and what it is worth in cents (null: no valuation). */
    public record Car(String plate, String title, int categoryId, Long advisedPriceCents) {}

    private final Map<String, Car> cars = new HashMap<>();

    public synchronized void addCar(Car car) {
        cars.put(car.plate(), car);
    }

    /** The registered car of a plate written with or without dashes and spaces, in any case; null when none. */
    public synchronized Car car(String plate) {
        return cars.get(plate.replace("-", "").replace(" ", "").toUpperCase(java.util.Locale.ROOT));
    }

    /** The pictures of ads (urn -> image bytes), which Instant Match compares a seller's photo with. */
    private final Map<String, byte[]> adPictures = new LinkedHashMap<>();

    public synchronized void addAdPicture(String urn, byte[] picture) {
        adPictures.put(urn, picture.clone());
    }

    public synchronized Map<String, byte[]> adPictures() {
        return new LinkedHashMap<>(adPictures);
    }
}
