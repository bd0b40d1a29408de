/*
 * Holds the tracking and link logic for the car inspection banner. It chooses a source-specific
 * CTA address and reports the banner's three click actions to the experiment tracker. Each event
 * name and its attribute key are built from a prefix derived from the source. The lucky number is
 * fixed at construction and sent with every event.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource;

import org.jetbrains.annotations.NotNull;

public final class CarInspectionBannerViewModel extends ViewModel {
    public static final int $stable = 8;

    @NotNull
    private final OptimizelyTracker experimentTracker;

    @NotNull
    private final String luckyNumber;

    public CarInspectionBannerViewModel(@NotNull OptimizelyTracker experimentTracker, @NotNull LuckyNumberProvider luckyNumberProvider) {
        super();
        this.experimentTracker = experimentTracker;
        // The provider is read once and the value is stored as a string, so every event from this
        // instance carries the same number.
        this.luckyNumber = String.valueOf(luckyNumberProvider.getLuckyNumber());
    }

    /**
     * Only VIP maps to "vip", and every other source falls through to "chat"; the same mapping
     * picks the URL in getCtaUrl.
     */
    private final String getTrackingPrefix(CarInspectionSource carInspectionSource) {
        switch (carInspectionSource) {
            case VIP:
                return "vip";
            default:
                return "chat";
        }
    }

    @NotNull
    public final String getCtaUrl(@NotNull CarInspectionSource source) {
        switch (source) {
            case VIP:
                return "https://www.car-inspection.example/purchase-inspection/";
            default:
                return "https://www.car-inspection.example/purchase-inspection-service/";
        }
    }

    /**
     * For example, a VIP source sends "vip_car_inspection_cta_click" with the attribute
     * "has_seen_car_inspection_banner_in_vip" set to true. A non-VIP source gives the "chat" forms
     * of both.
     */
    public final void onCtaButtonClick(@NotNull CarInspectionSource source) {
        this.experimentTracker.track(getTrackingPrefix(source) + "_car_inspection_cta_click", this.luckyNumber, kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("has_seen_car_inspection_banner_in_" + getTrackingPrefix(source), Boolean.TRUE)));
    }

    public final void onReportExampleClick(@NotNull CarInspectionSource source) {
        this.experimentTracker.track(getTrackingPrefix(source) + "_car_inspection_report_example_click", this.luckyNumber, kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("has_seen_car_inspection_banner_in_" + getTrackingPrefix(source), Boolean.TRUE)));
    }

    public final void onSeeReviewsClick(@NotNull CarInspectionSource source) {
        this.experimentTracker.track(getTrackingPrefix(source) + "_car_inspection_reviews_click", this.luckyNumber, kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("has_seen_car_inspection_banner_in_" + getTrackingPrefix(source), Boolean.TRUE)));
    }
}
