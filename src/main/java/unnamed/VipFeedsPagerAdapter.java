/*
 * Supplies the pages of a swipeable pager of ad detail screens, built from a feed list. setItems
 * turns feed items into AdItem entries, flags the one whose urn equals the selected urn, and
 * stores them with their page number in a FeedAdsState. getCount and getItem read that state. Each
 * list position gets a VipFragment whose argument bundle carries either the view model's cached ad
 * or a partial ad built from the list entry. While more items are expected, an extra loading page
 * follows the list.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.datamodel.CapiAd;
import com.evtetec.android.core.datamodel.FeedItem;
import com.evtetec.android.core.datamodel.MpAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import nl.brisabex.android.activity.vip.VipPagerFragmentActivity;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.features.vip.VipItemCache;
import nl.brisabex.android.features.vip.feeds.VipFeedsPagerViewModel;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nVipFeedsPagerAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 VipFeedsPagerAdapter.kt\nnl/brisabex/android/features/vip/feeds/VipFeedsPagerAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,126:1\n1549#2:127\n1620#2,3:128\n1#3:131\n*S KotlinDebug\n*F\n+ 1 VipFeedsPagerAdapter.kt\nnl/brisabex/android/features/vip/feeds/VipFeedsPagerAdapter\n*L\n32#1:127\n32#1:128,3\n*E\n")
public final class VipFeedsPagerAdapter extends BaseFragmentPagerAdapter {
    public static final int $stable = 8;

    @NotNull
    private final FragmentActivity activity;

    @NotNull
    private final String categoryId;

    /**
     * Not final, because setItems swaps in a whole new state; the count, item and last-page reads
     * all go through the current one.
     */
    @NotNull
    private FeedAdsState feedAds;

    @NotNull
    private final String selectedAdUrn;

    @NotNull
    private final VipFeedsPagerViewModel viewModel;

    public VipFeedsPagerAdapter(@NotNull FragmentActivity activity, @NotNull String selectedAdUrn, @NotNull VipFeedsPagerViewModel viewModel, @NotNull String categoryId, @NotNull FragmentManager fm) {
        super(fm);
        KotlinIntrinsics.checkNotNullParameter(activity, "activity");
        KotlinIntrinsics.checkNotNullParameter(selectedAdUrn, "selectedAdUrn");
        KotlinIntrinsics.checkNotNullParameter(viewModel, "viewModel");
        KotlinIntrinsics.checkNotNullParameter(categoryId, "categoryId");
        KotlinIntrinsics.checkNotNullParameter(fm, "fm");
        this.activity = activity;
        this.selectedAdUrn = selectedAdUrn;
        this.viewModel = viewModel;
        this.categoryId = categoryId;
        this.feedAds = new FeedAdsState(null, 0, false, 7, null);
    }

    private final int getItemsCount() {
        return this.feedAds.getFeedsList().size();
    }

    /**
     * Read from the hosting activity's intent on each call; returns null when the extra is absent.
     */
    private final String getTransitionEnterImageUrl() {
        return this.activity.getIntent().getStringExtra("transition_enter_image_url");
    }

    /**
     * Builds a fallback ad from list data only and marks it incomplete. It gets a one-element
     * picture list only when the item has a picture.
     */
    private final CapiAd toMpAd(AdItem adItem) {
        CapiAd mpAd = new CapiAd(adItem.getItemUrn());
        mpAd.pageLocation = adItem.getPageLocation();
        mpAd.setCorrelationId(adItem.getCorrelationId());
        mpAd.setCasTrackingData(adItem.getCasTrackingData());
        mpAd.setTitle(adItem.getTitle());
        mpAd.setCategoryId(adItem.getCategoryId());
        mpAd.setPrice(adItem.getPrice());
        if (adItem.getPicture() != null) {
            mpAd.setPictures(CollectionsKt.listOf(adItem.getPicture()));
        }
        mpAd.setComplete(false);
        return mpAd;
    }

    @Nullable
    public final MpAd getAd(int position) {
        // Positions at or past the list size, such as the loading page, yield null. The result is
        // also null when the view model has nothing cached for the urn.
        if (position < this.feedAds.getFeedsList().size()) {
            AdItem item = (AdItem) this.feedAds.getFeedsList().get(position);
            return this.viewModel.getCachedItem(item.getItemUrn());
        }
        return null;
    }

    @Override
    public int getCount() {
        // For example, 5 items with more expected gives 6 pages, and the sixth is the loading
        // page.
        return this.feedAds.getHasMoreItems() ? getItemsCount() + 1 : getItemsCount();
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        // The page after the last item is shown while more items may follow.
        if (position == this.feedAds.getFeedsList().size()) {
            return new VipPagerFragmentActivity.LoadingFragment();
        }
        // Every other position must fall inside the list, or get throws.
        AdItem item = (AdItem) this.feedAds.getFeedsList().get(position);
        MpAd mpAd = this.viewModel.getCachedItem(item.getItemUrn());
        // When nothing is cached, falls back to a partial ad built from the list entry.
        if (mpAd == null) {
            mpAd = toMpAd(item);
        }
        VipItemCache.Source vipSource;
        // Only the exact category id "HomePage" selects the homepage source; any other id counts
        // as a category.
        if (KotlinIntrinsics.areEqual(this.categoryId, "HomePage")) {
            vipSource = VipItemCache.Source.Homepage.INSTANCE;
        } else {
            vipSource = VipItemCache.Source.Category.INSTANCE;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("mpAd", mpAd);
        bundle.putBoolean("isPreview", false);
        bundle.putString("adUrn", item.getItemUrn());
        bundle.putString("pageLocation", item.getPageLocation());
        bundle.putString("correlationId", item.getCorrelationId());
        bundle.putString("casTrackingData", item.getCasTrackingData());
        bundle.putBoolean("directSelection", item.isDirectSelection());
        bundle.putSerializable("vipSource", vipSource);
        // Only the directly selected item passes the transition image URL on, and only when that
        // URL is non-blank.
        if (item.isDirectSelection()) {
            String transitionEnterImageUrl = getTransitionEnterImageUrl();
            if (transitionEnterImageUrl != null && !StringsKt.isBlank(transitionEnterImageUrl)) {
                bundle.putString("transition_enter_image_url", getTransitionEnterImageUrl());
            }
        }
        Fragment fragment = new VipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(@NotNull Object item) {
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        // Any page that is not a VipFragment, such as the loading page, gets -2. In the pager
        // adapter contract that is POSITION_NONE, which tells the pager to recreate the page when
        // the data changes.
        if (item instanceof VipFragment) {
            return super.getItemPosition(item);
        }
        return -2;
    }

    /**
     * Returns the page from the last non-empty setItems call, or the initial state's value before
     * any such call.
     */
    public final int getLastPage() {
        return this.feedAds.getLastPage();
    }

    public final void setItems(@NotNull List<FeedItem> feedItems, int page) {
        KotlinIntrinsics.checkNotNullParameter(feedItems, "feedItems");
        boolean hasMoreItems = true;
        // An empty list is ignored and leaves the whole current state unchanged, including
        // hasMoreItems.
        if (!feedItems.isEmpty()) {
            Iterable iterable = (Iterable) feedItems;
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object element : iterable) {
                FeedItem it = (FeedItem) element;
                // An item is flagged as directly selected only when its urn equals the
                // selectedAdUrn given to the constructor.
                arrayList.add(new AdItem(it.getUrn(), it.getPageLocation(), it.getCorrelationId(), it.getCasTrackingData(), it.isFavorite(), KotlinIntrinsics.areEqual(it.getUrn(), this.selectedAdUrn), it.getTitle(), it.getCategoryId(), it.getPrice(), it.getPicture()));
            }
            List feedsList = (List) arrayList;
            List<AdItem> oldFeedsList = this.feedAds.getFeedsList();
            int lastPage = this.feedAds.getLastPage();
            // A newer page with as many items as already known means nothing more follows.
            if (!feedsList.isEmpty() && oldFeedsList.size() == feedsList.size() && lastPage < page) {
                // For example, while holding 20 items from page 1, a page-2 call with 20 items
                // sets this to false; with 40 items it stays true.
                hasMoreItems = false;
            }
            // The new list replaces the old one rather than being appended to it. The given page
            // is stored even when it is not newer than lastPage.
            this.feedAds = new FeedAdsState(feedsList, page, hasMoreItems);
        }
    }
}
