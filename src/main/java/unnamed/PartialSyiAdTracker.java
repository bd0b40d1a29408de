/*
 * Sends analytics events when the user of a partial SYI ad moves from one tracked category to
 * another. Category-data events from the main thread feed onEventMainThread. It checks them
 * against the ad's current category id and the category cache. It remembers the last recorded
 * category and whether its form was paid, so the next switch can report a paid or free category
 * cancel.
 */
package unnamed;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.datamodel.syi.SyiCategoryData;
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.utils.category.CategoryCache;

import nl.brisabex.android.datamodel.PartialSyiAd;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import org.jetbrains.annotations.NotNull;

@DebugSourceMap({"SMAP\nPartialSyiAdTracker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PartialSyiAdTracker.kt\nnl/brisabex/android/datamodel/PartialSyiAdTracker\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,54:1\n1#2:55\n*E\n"})
@StabilityInferred(parameters = 0)
public final class PartialSyiAdTracker {
    public static final int $stable = 8;

    @NotNull
    private final AnalyticsTracker analyticsTracker;

    @NotNull
    private final CategoryCache categoryCache;

    // Category id recorded by the last qualifying event; it stays null until the first one, and
    // null suppresses the cancel event.
    @MaybeNull
    private Integer lastSendGACategory;
    // Paid flag of the form data seen with lastSendGACategory, used to choose which cancel event
    // the next switch sends.
    private boolean lastSendGAWasPaid;

    @NotNull
    private final PartialSyiAd partialSyiAd;

    public PartialSyiAdTracker(@NotNull PartialSyiAd partialSyiAd, @NotNull CategoryCache categoryCache, @NotNull AnalyticsTracker analyticsTracker) {
        Intrinsics.checkNotNullParameter(partialSyiAd, "partialSyiAd");
        Intrinsics.checkNotNullParameter(categoryCache, "categoryCache");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        this.partialSyiAd = partialSyiAd;
        this.categoryCache = categoryCache;
        this.analyticsTracker = analyticsTracker;
    }

    public final void onEventMainThread(@NotNull SyiCategoryDataReceivedEvent syiCategoryDataReceivedEvent) {
        Intrinsics.checkNotNullParameter(syiCategoryDataReceivedEvent, "event");
        // Errored events are dropped without touching the stored category or paid flag.
        if (syiCategoryDataReceivedEvent.hasError()) {
            return;
        }
        SyiCategoryData syiCategoryData = syiCategoryDataReceivedEvent.getSyiCategoryData();
        Number categoryId = this.partialSyiAd.getCategoryId();
        Intrinsics.checkNotNullExpressionValue(categoryId, "getCategoryId(...)");
        // Ignores data that belongs to a category other than the one the ad currently has.
        if (syiCategoryData.isForCategory(categoryId.intValue())) {
            MpCategory cachedCategory = this.categoryCache.getCachedCategory(this.partialSyiAd.getCategoryId());
            // Top-level (L1) categories are not tracked
            if (cachedCategory != null && (cachedCategory.isL1() ? null : cachedCategory) != null) {
                Integer num = this.lastSendGACategory;
                // A repeat event for the already recorded category returns early, so it never
                // sends a duplicate cancel or resets the paid flag.
                if (num != null && Intrinsics.areEqual(num, this.partialSyiAd.getCategoryId())) {
                    return;
                }
                // The first qualifying category only gets recorded. A cancel is sent only on a
                // later switch. For example: free category 5 records 5 with no event, then paid
                // category 7 sends the free cancel and records 7 as paid.
                if (this.lastSendGACategory != null) {
                    // The session id dimension is set before sending, so the cancel event carries
                    // the current SYI session.
                    this.analyticsTracker.set(CustomDimension.SYI_SESSION_ID, this.partialSyiAd.syiSessionId);
                    // The choice depends on the previous category's paid flag, not the new one's.
                    // The event value is passed both as action and as label.
                    if (this.lastSendGAWasPaid) {
                        AnalyticsTracker analyticsTracker = this.analyticsTracker;
                        GAEventCategory gAEventCategory = GAEventCategory.SYI;
                        GoogleAnalyticsEvents googleAnalyticsEvents = GoogleAnalyticsEvents.POST_AD_PAID_CANCEL_CATEGORY;
                        String value = googleAnalyticsEvents.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                        analyticsTracker.sendEvent(gAEventCategory, value, googleAnalyticsEvents.getValue());
                    } else {
                        AnalyticsTracker analyticsTracker2 = this.analyticsTracker;
                        GAEventCategory gAEventCategory2 = GAEventCategory.SYI;
                        GoogleAnalyticsEvents googleAnalyticsEvents2 = GoogleAnalyticsEvents.POST_AD_FREE_CANCEL_CATEGORY;
                        String value2 = googleAnalyticsEvents2.getValue();
                        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                        analyticsTracker2.sendEvent(gAEventCategory2, value2, googleAnalyticsEvents2.getValue());
                    }
                }
                // Records the new category and its paid flag, so the next switch reports against
                // this one.
                this.lastSendGACategory = this.partialSyiAd.getCategoryId();
                this.lastSendGAWasPaid = syiCategoryDataReceivedEvent.getSyiCategoryData().syiFormData.isPaid;
            }
        }
    }
}
