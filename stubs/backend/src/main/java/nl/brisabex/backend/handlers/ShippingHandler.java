// Stand-in for the marketplace's backend: the shipping API (the carriers' services a seller can ship a sold item with).
package nl.brisabex.backend.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * <ul>
 * <li>GET /bff/shipping/v1/services/shipping-services: the services of {@link #SERVICES}, cheapest first
 * ({preferredServices: [{id, cost, carrierId, label, description, serviceType, weightInfo: {min, max}}]}).</li>
 * <li>GET /bff/shipping/v1/advertising-services/advertising-shipping-services?itemId=m3: the services a bought ad
 * is delivered at home with, the same list with deliveryMethod DELIVERY; none when its seller does not send it.</li>
 * </ul>
 */
public final class ShippingHandler extends ApiHandler {

    /** The value of the delivery attribute of an ad its seller sends. */
    private static final String SHIPPED = "34";

    /** The carriers' services: id, carrier, label, type, cost in cents, weight range in grams. */
    static final List<Object[]> SERVICES = List.of(
        new Object[] {"postnl-package-large", "postnl", "Groot pakket", "PACKAGE", 1395, 10_000, 23_000},
        new Object[] {"postnl-mailbox", "postnl", "Brievenbuspakje", "LETTER", 465, 0, 2_000},
        new Object[] {"postnl-package", "postnl", "Pakket", "PACKAGE", 695, 0, 10_000});

    public ShippingHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/shipping/v1/services/shipping-services", r -> Map.of("preferredServices", services(null)));
        route("GET", "/bff/shipping/v1/advertising-services/advertising-shipping-services", r -> {
            Store.Ad ad = store.ad(r.query("itemId", ""));
            if (ad == null) return null;
            return Map.of("preferredServices", isShipped(ad) ? services("DELIVERY") : List.of());
        });
    }

    /** Whether the seller of the ad sends it (its delivery attribute says "Verzenden"). */
    static boolean isShipped(Store.Ad ad) {
        return SHIPPED.equals(ad.attributes().get("delivery"));
    }

    /** The cost in cents of the service with that id, or null for an unknown one. */
    static Integer cost(String serviceId) {
        for (Object[] s : SERVICES) {
            if (s[0].equals(serviceId)) return (Integer) s[4];
        }
        return null;
    }

    /** The services, cheapest first; with a delivery method (home delivery of a bought item) when given. */
    private static List<Map<String, Object>> services(String deliveryMethod) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (Object[] s : SERVICES) {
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
        return List.of("/bff/shipping/");
    }
}
