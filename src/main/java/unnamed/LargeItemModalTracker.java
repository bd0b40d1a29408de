/*
 * Reports the payments modal's open, close and accept actions to analytics through one injected
 * tracker. Each method sends a single event under the PAYMENTS category with a fixed action name
 * and null as the third argument. Opening also records the flow name as a custom dimension on the
 * current page before its event is sent.
 */
package unnamed;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LargeItemModalTracker {

    @NotNull
    private final AnalyticsTracker tracker;

    public LargeItemModalTracker(@NotNull AnalyticsTracker tracker) {
        // A null tracker is rejected at construction, so the send methods never need to check it.
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public final void trackAcceptButton() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, ACCEPT_BUTTON_EVENT, null);
    }

    public final void trackClose() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, CLOSE_EVENT, null);
    }

    public final void trackOpen(@NotNull String flow) {
        Intrinsics.checkNotNullParameter(flow, "flow");
        // The flow is stored on the current page before the open event goes out; keep this order
        // so the event follows the dimension.
        tracker.setCustomDimensionOnCurrentPage(CustomDimension.P2PPAYMENTS_FLOW_NAME, flow);
        tracker.sendEvent(GAEventCategory.PAYMENTS, OPEN_EVENT, null);
    }

    @NotNull
    public static final String ACCEPT_BUTTON_EVENT = "LargeItemModalButtonСlicked";

    @NotNull
    public static final String CLOSE_EVENT = "LargeItemModalClosed";

    @NotNull
    public static final String OPEN_EVENT = "LargeItemModalOpened";

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
