// Stand-in for the marketplace's backend: the counts behind the app's badges (BFF, camelCase).
package nl.brisabex.backend.handlers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * GET /bff/my-account/v3/myads/payment-cart/number-of-items and GET /bff/notification-center/v1/unreadCount,
 * for the user named by the X-User-Id header (none: 0).
 */
public final class BadgeCountHandler extends ApiHandler {

    public BadgeCountHandler(Store store) {
        super(store, CAMEL_CASE);
        route("GET", "/bff/my-account/v3/myads/payment-cart/number-of-items", r -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("numberOfItems", r.userId() == null ? 0 : store.paymentCartItems(r.userId()));
            json.put("userId", r.userId());
            return json;
        });
        route("GET", "/bff/notification-center/v1/unreadCount",
            r -> Map.of("unreadCount", r.userId() == null ? 0 : store.unreadAlerts(r.userId())));
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/my-account/v3/myads/payment-cart/number-of-items", "/bff/notification-center/v1/unreadCount");
    }
}
