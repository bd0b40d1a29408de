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
 * </ul>
 */
public final class ShippingHandler extends ApiHandler {

    /** The carriers' services: id, carrier, label, type, cost in cents, weight range in grams. */
    static final List<Object[]> SERVICES = List.of(
        new Object[] {"postnl-package-large", "postnl", "Groot pakket", "PACKAGE", 1395, 10_000, 23_000},
        new Object[] {"postnl-mailbox", "postnl", "Brievenbuspakje", "LETTER", 465, 0, 2_000},
        new Object[] {"postnl-package", "postnl", "Pakket", "PACKAGE", 695, 0, 10_000});

    public ShippingHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/shipping/v1/services/shipping-services", r -> {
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
                services.add(service);
            }
            services.sort((a, b) -> Integer.compare((Integer) a.get("cost"), (Integer) b.get("cost")));
            return Map.of("preferredServices", services);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/shipping/");
    }
}
