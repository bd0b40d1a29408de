package unnamed;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;

@lge(parameters = 0)
@s9e("SMAP\nFeaturesTracker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeaturesTracker.kt\nnl/brisabex/android/features/placing/newsyi/FeaturesTracker\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,24:1\n1#2:25\n*E\n")
public class FeaturesTracker {
    public static final int $stable = 8;

    @y3a
    private final AnalyticsTracker tracker;

    public FeaturesTracker(@y3a AnalyticsTracker tracker) {
        ms6.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    /**
     * A null segment leaves any seller segment set earlier in place; it is not cleared. The
     * segment is set before sendEvent so that this event carries it.
     */
    public void trackCancel(@y3a GAEventCategory source, @m6a String segment) {
        ms6.checkNotNullParameter(source, "source");
        if (segment != null) {
            tracker.set(CustomDimension.SELLER_SEGMENT, segment);
        }
        tracker.sendEvent(source, "FeatureAdCancel", "FeatureAdCancel");
    }

    public final void trackOnHowItWorksClicked(@y3a GAEventCategory source) {
        ms6.checkNotNullParameter(source, "source");
        // Sends the event with no label.
        tracker.sendEvent(source, "ClickForMoreInfo", null);
    }
}
