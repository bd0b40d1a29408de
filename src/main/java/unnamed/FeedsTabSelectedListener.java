/*
 * Handles feed tab selection. Any selection or reselection scrolls the feed list back to the top.
 * A new selection also asks the view model for that feed and sends a TabClicked analytics event,
 * both through the helper that created this listener.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.features.feeds.FeedsViewModel;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FeedsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final RecyclerView feedsRecyclerView;
    final FeedsTabHelper feedsTabHelper;

    FeedsTabSelectedListener(RecyclerView feedsRecyclerView, FeedsTabHelper feedsTabHelper) {
        this.feedsRecyclerView = feedsRecyclerView;
        this.feedsTabHelper = feedsTabHelper;
    }

    @Override
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.feedsRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.feedsRecyclerView.scrollToPosition(0);
        // The tag is the feed id set by FeedsTabHelper. An untagged tab still scrolls, but it
        // selects no feed and sends no event.
        String feedId = (String) tab.getTag();
        FeedsViewModel feedsViewModel = this.feedsTabHelper.feedsViewModel;
        if (feedId == null) {
            return;
        }
        feedsViewModel.selectFeed(feedId);
        this.feedsTabHelper.analyticsTracker.sendEvent(GAEventCategory.HP, "TabClicked", feedId);
        // Same literal as TRENDING_FEED_ID. The onboarding flag is set only after selectFeed and
        // the analytics event.
        if (Intrinsics.areEqual(feedId, "f12")) {
            this.feedsTabHelper.feedSettings.setHpTrendingTabOnBoardingShown();
        }
    }

    @Override
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
