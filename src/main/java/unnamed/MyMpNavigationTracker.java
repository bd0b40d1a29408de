/*
 * Sends analytics for the MyMp vertical navigation through an AnalyticsTracker. Each click method
 * sends one event with category MYMP, the shared action VerticalNavigationItemClicked, and a label
 * naming the item. trackPageViewOnce sends the MYMP page view only on its first call per instance,
 * using the pageViewTracked flag. The tracker is the only dependency, and it is required at
 * construction.
 */
package unnamed;

import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;

@StabilityInferred(parameters = 0)
public final class MyMpNavigationTracker {

    @NotNull
    private final AnalyticsTracker tracker;

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * This action is shared by every click event, so the label alone tells the items apart in
     * reports.
     */
    @NotNull
    private static final String NAV_ITEM_CLICKED_ACTION = "VerticalNavigationItemClicked";
    /**
     * Starts out false and is only ever set to true, so each tracker instance sends at most one
     * page view. A new instance sends it again.
     */
    private boolean pageViewTracked;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public MyMpNavigationTracker(@NotNull AnalyticsTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public final void trackFavoriteAdsClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "FavoriteAds");
    }

    public final void trackFavouriteSellersClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "FavouriteSellers");
    }

    public final void trackMyAdsClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "MyAds");
    }

    public final void trackMyBidsClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "MyBids");
    }

    public final void trackMyPaymentsClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "MyPayments");
    }

    public final void trackOnboardingPagesClicked() {
        // The label here is OnboardingLinkClick, not the method's name, so reports must filter on
        // that string.
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "OnboardingLinkClick");
    }

    public final void trackPageViewOnce() {
        if (this.pageViewTracked) {
            return;
        }
        // The flag is set before the page view is sent, so a second call returns early even if
        // sendPageView throws.
        this.pageViewTracked = true;
        AnalyticsTracker analyticsTracker = this.tracker;
        AnalyticsPageType analyticsPageType = AnalyticsPageType.MYMP;
        String labelForTracking = analyticsPageType.labelForTracking;
        Intrinsics.checkNotNullExpressionValue(labelForTracking, "labelForTracking");
        // The page label comes from MYMP's labelForTracking field, while the page type is passed
        // along as the enum itself.
        analyticsTracker.sendPageView(labelForTracking, analyticsPageType);
    }

    public final void trackPaymentCartClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "PaymentCart");
    }

    public final void trackRecentlyViewedClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "RecentlyViewed");
    }

    public final void trackReviewsClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "Reviews");
    }

    public final void trackSavedSearchesClicked() {
        this.tracker.sendEvent(GAEventCategory.MYMP, NAV_ITEM_CLICKED_ACTION, "SavedSearches");
    }
}
