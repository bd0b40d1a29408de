// Stand-in for the marketplace's backend: the shipping API (the carriers' services a seller can ship a sold item with).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.Messaging;
import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /bff/shipping/v1/services/shipping-services: the services of {@link #SERVICES}, cheapest first
 * ({preferredServices: [{id, cost, carrierId, label, description, serviceType, weightInfo: {min, max}}]}).</li>
 * <li>GET /bff/shipping/v1/advertising-services/advertising-shipping-services?itemId=m3: the services a bought ad
 * is delivered at home with, the same list with deliveryMethod DELIVERY, and the pick-up services (deliveryMethod
 * PICK_UP); none when its seller does not send it.</li>
 * <li>GET /bff/shipping/v1/service-points/pickup-locations?carrier=dhl&amp;postcode=1012LG: the carrier's service points
 * of {@link #SERVICE_POINTS} near the postcode, nearest first ([{id, name, address: {street, houseNumber, postcode,
 * city}, distance}], distance in metres); 400 for no postcode.</li>
 * <li>GET /newapi/v1/postnl/catalog: the PostNL services of {@link #SERVICES} as the catalog a seller picks the
 * service of an ad from ({catalog: [{identifier: {productCode, averageWeight, catalogName}, label, price, ...}]}).</li>
 * </ul>
 * A paid payment request sent with a service gets its shipping label in the conversation ({@link #issueLabel}).
 */
public final class ShippingHandler extends ApiHandler {

    /** The delivery attribute of an ad, and its value when its seller sends it. */
    static final String DELIVERY = "delivery";
    static final String SHIPPED = "34";

    /** The ad's attribute holding the PostNL service its seller chose when placing it. */
    static final String SERVICE = "shippingService";

    /** The carriers' services: id, carrier, label, type, cost in cents, weight range in grams. */
    static final List<Object[]> SERVICES = List.of(
        new Object[] {"postnl-package-large", "postnl", "Groot pakket", "PACKAGE", 1395, 10_000, 23_000},
        new Object[] {"postnl-mailbox", "postnl", "Brievenbuspakje", "LETTER", 465, 0, 2_000},
        new Object[] {"postnl-package", "postnl", "Pakket", "PACKAGE", 695, 0, 10_000});

    /** The carriers' pick-up services (the buyer collects the item at a service point he chooses), as SERVICES. */
    static final List<Object[]> PICK_UP_SERVICES = List.<Object[]>of(
        new Object[] {"dhl-servicepoint", "dhl", "Afhalen bij een DHL ServicePoint", "PACKAGE", 545, 0, 20_000});

    /** The carriers' service points: code, carrier, company, street, number, postcode, place. */
    static final List<String[]> SERVICE_POINTS = List.of(
        new String[] {"DHL-1011-01", "dhl", "Primera Nieuwmarkt", "Nieuwmarkt", "12", "1011AB", "Amsterdam"},
        new String[] {"DHL-1012-02", "dhl", "Tabakszaak Damrak", "Damrak", "70", "1012LG", "Amsterdam"},
        new String[] {"DHL-3511-01", "dhl", "Boekhandel Oudegracht", "Oudegracht", "150", "3511CD", "Utrecht"},
        new String[] {"DHL-3012-01", "dhl", "Kiosk Witte de With", "Witte de Withstraat", "20", "3012BL", "Rotterdam"},
        new String[] {"PNL-1012-01", "postnl", "PostNL-punt Damrak", "Damrak", "1", "1012LG", "Amsterdam"});

    /** How far (in postcode numbers) from the searched postcode service points are looked for. */
    static final int SERVICE_POINT_RANGE = 20;

    public ShippingHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/shipping/v1/services/shipping-services", r -> Map.of("preferredServices", services(SERVICES, null)));
        route("GET", "/bff/shipping/v1/advertising-services/advertising-shipping-services", r -> {
            Store.Ad ad = store.ad(r.query("itemId", ""));
            if (ad == null) return null;
            if (!isShipped(ad)) return Map.of("preferredServices", List.of());
            List<Map<String, Object>> services = services(SERVICES, "DELIVERY");
            services.addAll(services(PICK_UP_SERVICES, "PICK_UP"));
            services.sort((a, b) -> Integer.compare((Integer) a.get("cost"), (Integer) b.get("cost")));
            return Map.of("preferredServices", services);
        });
        route("GET", "/bff/shipping/v1/service-points/pickup-locations", r -> {
            String postcode = r.query("postcode", "").replace(" ", "").toUpperCase(Locale.ROOT);
            if (!postcode.matches("[1-9][0-9]{3}[A-Z]{2}")) throw new HttpError(400, "INVALID_POSTCODE", "Vul een postcode in.");
            String carrier = r.query("carrier", "");
            int number = Integer.parseInt(postcode.substring(0, 4));
            List<Map<String, Object>> points = new ArrayList<>();
            for (String[] p : SERVICE_POINTS) {
                int away = Math.abs(Integer.parseInt(p[5].substring(0, 4)) - number);
                if (!p[1].equals(carrier) || away > SERVICE_POINT_RANGE) continue;
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("id", p[0]);
                point.put("name", p[2]);
                point.put("address", Map.of("street", p[3], "houseNumber", p[4], "postcode", p[5], "city", p[6]));
                // Distance in metres: a postcode number further is counted as a kilometre, the same postcode as 200 m.
                point.put("distance", away * 1000 + (p[5].equals(postcode) ? 200 : 600));
                points.add(point);
            }
            points.sort((a, b) -> Integer.compare((Integer) a.get("distance"), (Integer) b.get("distance")));
            return points;
        });
        route("GET", "/newapi/v1/postnl/catalog", r -> Map.of("catalog", SERVICES.stream().filter(s -> s[1].equals("postnl")).map(s -> {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("identifier", Map.of("productCode", s[0], "averageWeight", ((Integer) s[5] + (Integer) s[6]) / 2, "catalogName", "postnl"));
            product.put("label", s[2]);
            product.put("description", "Tot " + ((Integer) s[6] / 1000) + " kg");
            product.put("price", s[4]);
            product.put("trackAndTrace", true);
            product.put("fitsThroughMailbox", "LETTER".equals(s[3]));
            return product;
        }).toList()));
    }

    /**
     * The shipping label of a sold item: once the newest payment request of the conversation is paid (PAID, or
     * RESERVED while buyer protection holds the money) and goes with a carrier's service, a system message brings
     * the label: the receiver (the request's receiver address, else the buyer by name), the service and a Code 128
     * track and trace code. Made once per request.
     */
    public static void issueLabel(Store store, Accounts.Conversation conversation) {
        Messaging.PaymentRequest request = store.messaging().latestPaymentRequest(conversation.id());
        if (request == null || request.labelCode != null
            || !("PAID".equals(request.status) || "RESERVED".equals(request.status))
            || !(request.shipping instanceof Map<?, ?> shipping) || !(shipping.get("service") instanceof Map<?, ?> given)) {
            return;
        }
        Object[] known = SERVICES.stream().filter(s -> s[0].equals(given.get("id"))).findFirst().orElse(null);
        Object carrier = known != null ? known[1] : given.get("carrierId");
        Object label = known != null ? known[2] : given.get("label");
        if (carrier == null || label == null) return;
        Map<String, Object> receiver = new LinkedHashMap<>();
        if (shipping.get("receiverAddress") instanceof Map<?, ?> address) {
            address.forEach((k, v) -> receiver.put(String.valueOf(k), v));
        }
        Store.User buyer = store.user(conversation.buyerId());
        if (receiver.get("userName") == null && buyer != null) receiver.put("userName", buyer.name());
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("label", label);
        Object deliveryMethod = given.get("deliveryMethod");
        service.put("deliveryMethod", deliveryMethod != null ? deliveryMethod : receiver.containsKey("postCode") ? "DELIVERY" : null);
        request.labelCode = String.format(Locale.ROOT, "3S%S%09d", String.valueOf(carrier).substring(0, Math.min(4, String.valueOf(carrier).length())),
            Long.parseLong(request.id.replaceAll("\\D", "")));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("text", "Het is betaald. Stuur het pakket met dit label.");
        body.put("barcodeC128", Map.of("value", request.labelCode, "receiverAddress", receiver, "service", service));
        body.put("shippingLabel", Map.of("receiverAddress", receiver, "service", service, "codeType", "BARCODE_C128",
            "codeValue", request.labelCode));
        Map<String, Object> systemMessage = new LinkedHashMap<>();
        systemMessage.put("theme", carrier);
        systemMessage.put("body", body);
        Map<String, Object> attachment = new LinkedHashMap<>();
        attachment.put("type", "SYSTEM_MESSAGE");
        attachment.put("systemMessage", systemMessage);
        // No sender: the message comes from the marketplace itself (the app draws it as a system message).
        store.messaging().addMessage(conversation.id(), "", "", attachment, System.currentTimeMillis());
    }

    /** Whether the seller of the ad sends it (its delivery attribute says "Verzenden"). */
    static boolean isShipped(Store.Ad ad) {
        return SHIPPED.equals(ad.attributes().get(DELIVERY));
    }

    /** The cost in cents of the service with that id, or null for an unknown one. */
    static Integer cost(String serviceId) {
        for (Object[] s : SERVICES) {
            if (s[0].equals(serviceId)) return (Integer) s[4];
        }
        for (Object[] s : PICK_UP_SERVICES) {
            if (s[0].equals(serviceId)) return (Integer) s[4];
        }
        return null;
    }

    /** The carrier of the service with that id, or null for an unknown one. */
    static String carrier(String serviceId) {
        for (Object[] s : SERVICES) {
            if (s[0].equals(serviceId)) return (String) s[1];
        }
        for (Object[] s : PICK_UP_SERVICES) {
            if (s[0].equals(serviceId)) return (String) s[1];
        }
        return null;
    }

    /** The services, cheapest first; with a delivery method (home delivery of a bought item) when given. */
    private static List<Map<String, Object>> services(List<Object[]> offered, String deliveryMethod) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (Object[] s : offered) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("id", s[0]);
            service.put("carrierId", s[1]);
            service.put("label", s[2]);
            service.put("serviceType", s[3]);
            service.put("cost", s[4]);
            service.put("description", "Tot " + ((Integer) s[6] / 1000) + " kg");
            service.put("weightInfo", Map.of("min", s[5], "max", s[6]));
            if (deliveryMethod != null) service.put("deliveryMethod", deliveryMethod);
            services.add(service);
        }
        services.sort((a, b) -> Integer.compare((Integer) a.get("cost"), (Integer) b.get("cost")));
        return services;
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/shipping/", "/newapi/v1/postnl/catalog");
    }
}
