/*
 * Builds a row of feed tabs from a list of FeedData and links tab selection to a RecyclerView.
 * displayTabs clears the TabLayout, adds one tab per feed with the feed id stored as its tag, and
 * selects the tab whose id matches the requested one. It attaches a FeedsTabSelectedListener only
 * after that. The listener reads this helper's view model, analytics tracker and feed settings
 * directly through its fields. clearTabsLayout removes both listeners and tabs, so calling
 * displayTabs again does not stack a second listener on the layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.evtetec.android.core.datamodel.feeds.FeedData;

import java.util.List;

import nl.brisabex.android.features.feeds.FeedsViewModel;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import kotlin.Unit;

@SourceDebugExtension("SMAP\nFeedsTabHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeedsTabHelper.kt\nnl/brisabex/android/features/feeds/FeedsTabHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,85:1\n1549#2:86\n1620#2,3:87\n*S KotlinDebug\n*F\n+ 1 FeedsTabHelper.kt\nnl/brisabex/android/features/feeds/FeedsTabHelper\n*L\n29#1:86\n29#1:87,3\n*E\n")
@StabilityInferred(parameters = 0)
public final class FeedsTabHelper {
    public static final int $stable = 8;

    /**
     * Feed id of the trending tab; FeedsTabSelectedListener compares tab tags against the same
     * literal before it marks the trending onboarding as shown.
     */
    @NotNull
    public static final String TRENDING_FEED_ID = "f12";

    @NotNull
    final FeedsViewModel feedsViewModel;

    @NotNull
    final AnalyticsTracker analyticsTracker;

    @NotNull
    final FeedSettings feedSettings;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public FeedsTabHelper(@NotNull FeedsViewModel feedsViewModel, @NotNull AnalyticsTracker analyticsTracker, @NotNull FeedSettings feedSettings) {
        Intrinsics.checkNotNullParameter(feedsViewModel, "feedsViewModel");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        Intrinsics.checkNotNullParameter(feedSettings, "feedSettings");
        this.feedsViewModel = feedsViewModel;
        this.analyticsTracker = analyticsTracker;
        this.feedSettings = feedSettings;
    }

    /**
     * The tag carries the feed id that the selection listener later reads back to pick the feed.
     */
    private final void addTab(TabLayout tabLayout, String title, String tag, String feedIdToSelect) {
        TabLayout.Tab tab = tabLayout.newTab().setText(title).setTag(tag);
        Intrinsics.checkNotNullExpressionValue(tab, "setTag(...)");
        // Passes true only when the tag equals feedIdToSelect. If several tabs share that id, each
        // later selection replaces the earlier one. If none matches, this call selects no tab.
        tabLayout.addTab(tab, Intrinsics.areEqual(tag, feedIdToSelect));
    }

    private final void setupTabSelectedListener(TabLayout tabLayout, RecyclerView feedsRecyclerView) {
        tabLayout.addOnTabSelectedListener(new FeedsTabSelectedListener(feedsRecyclerView, this));
    }

    /**
     * A null layout is accepted and left alone.
     */
    public final void clearTabsLayout(@Nullable TabLayout tabLayout) {
        if (tabLayout != null) {
            // Listeners are removed before the tabs, so removing a selected tab cannot fire
            // onTabSelected and trigger feed selection or analytics.
            tabLayout.clearOnTabSelectedListeners();
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
    }

    public final void displayTabs(@Nullable TabLayout feedsTabsLayout, @Nullable RecyclerView feedsRecyclerView, @NotNull List<? extends FeedData> feedDataList, @NotNull String feedIdToSelect) {
        Intrinsics.checkNotNullParameter(feedDataList, "feedDataList");
        Intrinsics.checkNotNullParameter(feedIdToSelect, "feedIdToSelect");
        // If either view is null, the method returns before clearing, and any existing tabs and
        // listener stay as they were.
        if (feedsTabsLayout == null || feedsRecyclerView == null) {
            return;
        }
        clearTabsLayout(feedsTabsLayout);
        // An empty list leaves the layout with no tabs and no selection listener.
        if (feedDataList.isEmpty()) {
            return;
        }
        Iterable feedDataIterable = feedDataList;
        // Tabs appear in list order. A null feedId makes checkNotNullExpressionValue throw partway
        // through, and the tabs added before it stay.
        for (Object element : feedDataIterable) {
            FeedData feedData = (FeedData) element;
            String displayTitle = feedData.displayTitle;
            String feedId = feedData.feedId;
            Intrinsics.checkNotNullExpressionValue(feedId, "feedId");
            addTab(feedsTabsLayout, displayTitle, feedId, feedIdToSelect);
        }
        // Attaching the listener last means the initial selection made in addTab fires no
        // callback, so no scroll, selectFeed call or TabClicked event happens while tabs are
        // built.
        setupTabSelectedListener(feedsTabsLayout, feedsRecyclerView);
    }

    @Nullable
    public final Unit selectTab(int i, @Nullable TabLayout tabLayout) {
        // getTabAt returns null when i is below 0 or not below the tab count, so an out-of-range
        // index or a null layout returns null. A found tab gives Unit.
        TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(i) : null;
        if (tab != null) {
            // The listener is attached by now, so selecting a different tab here runs the same
            // selectFeed and analytics path as a user tap.
            tab.select();
            return Unit.INSTANCE;
        }
        return null;
    }
}
