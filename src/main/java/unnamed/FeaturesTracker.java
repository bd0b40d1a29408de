/*
 * Sends analytics events for the feature-ad flow through an AnalyticsTracker, using the caller's
 * event category as the source. Each method checks that its category is non-null and then sends
 * one event. Only trackCancel may set a custom dimension first.
 */
package unnamed;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nFeaturesTracker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeaturesTracker.kt\nnl/brisabex/android/features/placing/newsyi/FeaturesTracker\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,24:1\n1#2:25\n*E\n")
public class FeaturesTracker {
    public static final int $stable = 8;

    @NotNull
    private final AnalyticsTracker tracker;

    public FeaturesTracker(@NotNull AnalyticsTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public void trackCancel(@NotNull GAEventCategory source, @Nullable String segment) {
        Intrinsics.checkNotNullParameter(source, "source");
        // The segment is set before sendEvent so the cancel event can carry it; a null segment
        // skips the set call.
        if (segment != null) {
            tracker.set(CustomDimension.SELLER_SEGMENT, segment);
        }
        // Both the action and the label are FeatureAdCancel.
        tracker.sendEvent(source, "FeatureAdCancel", "FeatureAdCancel");
    }

    public final void trackOnHowItWorksClicked(@NotNull GAEventCategory source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Sent with no label.
        tracker.sendEvent(source, "ClickForMoreInfo", null);
    }
}
