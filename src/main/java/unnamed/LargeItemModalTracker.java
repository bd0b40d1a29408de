package unnamed;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;

/**
 * Sends payment-category analytics events for the large-item modal; every event is sent with null
 * as its third argument.
 */
@InferredStability(parameters = 0)
public final class LargeItemModalTracker {

    @NotNullable
    private final AnalyticsTracker tracker;

    /**
     * A null tracker fails here at construction, not later on the first event.
     */
    public LargeItemModalTracker(@NotNullable AnalyticsTracker tracker) {
        NullChecks.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public final void trackAcceptButton() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, ACCEPT_BUTTON_EVENT, null);
    }

    public final void trackClose() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, CLOSE_EVENT, null);
    }

    /**
     * Only the open event sets the flow dimension, and it does so on the current page before the
     * event is sent.
     */
    public final void trackOpen(@NotNullable String flow) {
        NullChecks.checkNotNullParameter(flow, "flow");
        tracker.setCustomDimensionOnCurrentPage(CustomDimension.P2PPAYMENTS_FLOW_NAME, flow);
        tracker.sendEvent(GAEventCategory.PAYMENTS, OPEN_EVENT, null);
    }

    @NotNullable
    public static final String ACCEPT_BUTTON_EVENT = "LargeItemModalButtonСlicked";

    @NotNullable
    public static final String CLOSE_EVENT = "LargeItemModalClosed";

    @NotNullable
    public static final String OPEN_EVENT = "LargeItemModalOpened";

    @NotNullable
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
