/*
 * Holds private constants for car VIP views: two string keys, a required count of 3, a 30-day
 * minimum interval and a timestamp key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class CarVipViewsConstants {
    @NotNull
    private static final String CAR_VIP_VIEWS = "car_vip_views";
    @NotNull
    private static final String CAR_VIP_VIEWS_STORE = "car_vip_views_store";
    private static final int CAR_VIP_VIEWS_REQUIRED_COUNT = 3;
    private static final int CAR_VIP_VIEWS_MIN_FREQUENCY_DAYS = 30;
    @NotNull
    private static final String CES_SHOWED_TIMESTAMP = "timestamp";
}
