/*
 * Adapter for a list of partial ads. It gives each added ad its insertion position in sortIndex,
 * re-sorts the items list in place for a chosen SortOrder, and hides rows whose title lacks any
 * word of a text filter. setSorting picks a comparator and sorts, then redraws the list. Most
 * comparators fall back on sortIndex so that ties keep the original list order.
 * shouldHideItemAtPosition maps a visual row past the headers to an ad and applies the title
 * filter. An analytics event is sent only when a filter is first entered.
 */
package com.evtetec.android.feature.mympvertical.core;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialAd;
import com.evtetec.android.core.datamodel.PriceType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.utils.CategoryCache;
import com.evtetec.android.feature.mympvertical.Resources2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.adapter.MyMpItemsAdapter;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.location.LocationProvider;
import unnamed.PartialAdKt;
import unnamed.ResourceIds;

public abstract class PartialAdsListAdapter extends MyMpItemsAdapter<PartialAd> {

    /**
     * Comparator results meaning "first argument goes before" (SMALLER) or "goes after" (BIGGER).
     */
    public static final int SMALLER = -1;
    public static final int BIGGER = 1;

    /**
     * Last order passed to setSorting; it is stored even when a DISTANCE sort fails for lack of a
     * location.
     */
    public SortOrder currentSortOrder;

    /**
     * Null means no filter; otherwise each space-separated word must appear in the title.
     */
    private String titleContainsFilter;

    @Override
    public void add(PartialAd ad) {
        if(items == null) {
            items = new ArrayList<>();
        }
        items.add(ad);
        // sortIndex is the 1-based position at add time: the first ad gets 1, the third gets 3.
        // Ads given to the constructor are not numbered here.
        ad.sortIndex = items.size();
    }

    public PartialAdsListAdapter(Context context, List<PartialAd> items, RecyclerViewItemClickListener listener) {
        super(context, items, listener);
    }

    private void sendFilterGAIfNeeded(String previousTitleContainsFilter, String newTitleContainsFilter, String currentPageUrl) {
        // Sends only on the change from empty to non-empty: "" to "bike" sends, "bike" to "bikes"
        // does not, and clearing the filter does not.
        if(TextUtils.isEmpty(previousTitleContainsFilter) && !TextUtils.isEmpty(newTitleContainsFilter)) {
            // only sent when a filter is first entered
            ((AnalyticsTracker) KoinJavaComponent.get(AnalyticsTracker.class)).sendEvent(GAEventCategory.MYMP,
                    currentPageUrl,
                    "NewFilterEntered");
        }
    }

    /**
     * Sorts the given list in place; setSorting always passes the adapter's own items. The list is
     * then redrawn.
     */
    private void sort(List<PartialAd> items, Comparator<PartialAd> comparator) {
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    /**
     * Iterates to previous items until it encounters an item that is shown with the current filters.
     * Returns that item.
     *
     * @param position the position to start
     * @return the previous visible ad
     */
    public PartialAd getPreviousVisibleItem(int position) {
        // Walks back from position - 1 to 0, so position 0 returns null at once. Indices go
        // straight to getItem, with no header offset.
        for (int i = position - 1; i >= 0; i--) {
            if (shouldShowItemUsingCurrentFilters(getItem(i))) {
                return getItem(i);
            }
        }
        return null; // No visible item before position
    }

    public void setFilterOnTitleContains(String filter, String currentPageUrl) {
        String previousTitleContainsFilter = titleContainsFilter;
        // The old value is kept only to decide whether to send the analytics event.
        titleContainsFilter = filter;
        sendFilterGAIfNeeded(previousTitleContainsFilter, titleContainsFilter, currentPageUrl);
    }

    public boolean setSorting(LocationProvider locationProvider, final SortOrder order) {
        // Stored before the switch, so the DISTANCE early return still leaves it set.
        currentSortOrder = order;
        switch (order) {
            case LEAST_VIEWED:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        // Ascending view count: 3, 10, 1 becomes 1, 3, 10.
                        return ad.viewAdCount - other.viewAdCount;
                    }
                });
                break;

            case MOST_VIEWED:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        return other.viewAdCount - ad.viewAdCount;
                    }
                });
                break;

            case HI_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd first, PartialAd second) {
                        long myBid = first.highestBid;
                        long otherBid = second.highestBid;
                        // Ads without a bid (0) go after those with one and keep list order among
                        // themselves. Bids sort descending: bids 5, 0, 12 give 12, 5, 0.
                        if (myBid == 0L && otherBid == 0L) {
                            // Both have no bid, sort on list sort order
                            return first.sortIndex - second.sortIndex;
                        }
                        if (myBid != 0L && otherBid != 0L) {
                            // Both have a bid, calculate difference
                            return (int) (otherBid - myBid);
                        }
                        // One of them has no bid, the other will be first
                        return myBid == 0L ? BIGGER : SMALLER;
                    }
                });
                break;

            case LOW_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd first, PartialAd second) {
                        long myBid = first.highestBid;
                        long otherBid = second.highestBid;
                        // Same rule as HI_BID but ascending: bids 5, 0, 12 give 5, 12, 0.
                        if (myBid == 0L && otherBid == 0L) {
                            // Both have no bid, sort on list sort order
                            return first.sortIndex - second.sortIndex;
                        }
                        if (myBid != 0L && otherBid != 0L) {
                            // Both have a bid, calculate difference
                            return (int) (myBid - otherBid);
                        }
                        // One of them has no bid, the other will be first
                        return myBid == 0L ? BIGGER : SMALLER;
                    }
                });
                break;

            case HI_OWN_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        long otherBid = other.myBid;
                        long myBid = ad.myBid;
                        // Descending by the user's own bid with no special case for 0.
                        // Collections.sort is stable, so equal bids keep their current relative
                        // order.
                        return (int) (otherBid - myBid);
                    }
                });
                break;

            case LOW_OWN_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        long otherBid = other.myBid;
                        long myBid = ad.myBid;
                        return (int) (myBid - otherBid);
                    }
                });
                break;

            case HI_PRICE:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        Long myBid = ad.getPriceAmount();
                        Long otherBid = other.getPriceAmount();
                        // A null price counts as "no price": such ads go last in sortIndex order.
                        // The others sort descending by amount.
                        if (myBid == null && otherBid == null) {
                            // Both have no price, sort on list sort order
                            return ad.sortIndex - other.sortIndex;
                        }
                        if (myBid != null && otherBid != null) {
                            // Both have a price, calculate difference
                            return (int) (otherBid - myBid);
                        } else {
                            // One of them has no price, the other will be first
                            return myBid == null ? BIGGER : SMALLER;
                        }
                    }
                });
                break;

            case LOW_PRICE:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        // Each ad is mapped to a key and the keys are compared with < rather than
                        // subtracted. A FREE price type gives -1, so free ads go first. A missing
                        // amount gives Long.MAX_VALUE. A null or unsortable price type gives
                        // Long.MAX_VALUE minus sortIndex, placing those ads after every priced ad.
                        long myPrice = ad.getPriceAmount() != null ? ad.getPriceAmount() : Long.MAX_VALUE;
                        if (ad.getPriceType() == null || !ad.getPriceType().hasSortablePrice()) {
                            // prices that can't be sorted go last, in list order
                            myPrice = Long.MAX_VALUE - ((long) ad.sortIndex);
                        }
                        if (PriceType.FREE.equals(ad.getPriceType())) {
                            myPrice = -1;
                        }
                        long otherPrice = other.getPriceAmount() != null ? other.getPriceAmount() : Long.MAX_VALUE;
                        if (other.getPriceType() == null || !other.getPriceType().hasSortablePrice()) {
                            otherPrice = Long.MAX_VALUE - ((long) other.sortIndex);
                        }
                        if (PriceType.FREE.equals(other.getPriceType())) {
                            otherPrice = -1;
                        }
                        if (myPrice == otherPrice) {
                            return 0;
                        }
                        return myPrice < otherPrice ? -1 : 1;
                    }
                });
                break;

            case DISTANCE:
                // Sorting by distance needs the device location. Without it a dialog is shown and
                // false is returned, leaving the order unchanged.
                final Location myLocation = locationProvider.getLocation();
                if (myLocation == null) {
                    InfoDialogFragment.showWithMessage(0, ResourceIds.string.noLocationAvailableSortingNotAvailable, (FragmentActivity) context);
                    return false;
                }
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        PartialAd leftAd = ad;
                        PartialAd rightAd = other;
                        boolean invalidLeftAd = PartialAdKt.hasInvalidCoordinates(leftAd);
                        // Ads with invalid coordinates go first, in sortIndex order among
                        // themselves. The others sort by ascending distance from the device.
                        boolean invalidRightAd = PartialAdKt.hasInvalidCoordinates(rightAd);
                        // might not have coordinates
                        if (invalidLeftAd && invalidRightAd) {
                            // keep list order
                            return ad.sortIndex - other.sortIndex;
                        } else if (invalidLeftAd) {
                            return -1; // only left has no coordinates
                        } else if (invalidRightAd) {
                            // only right has no coordinates
                            return 1;
                        } else { // both have coordinates
                            float myDistance[] = new float[1];
                            float otherDistance[] = new float[1];
                            // Location.distanceBetween writes the distance in meters into element
                            // 0 of the array.
                            Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(),
                                    leftAd.adAddress.latitude, leftAd.adAddress.longitude, myDistance);
                            Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(),
                                    rightAd.adAddress.latitude, rightAd.adAddress.longitude, otherDistance);
                            // Cast to int after subtracting, so two distances less than 1 m apart
                            // compare as equal.
                            return (int) (myDistance[0] - otherDistance[0]);
                        }
                    }
                });
                break;

            case CATEGORY:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        // Ads in the same category keep list order. Otherwise categories sharing a
                        // parent sort by their own name, ignoring case, and all others sort by
                        // parent name.
                        if (ad.categoryId == other.categoryId) {
                            return ad.sortIndex - other.sortIndex;
                        }
                        CategoryCache categoryCache = (CategoryCache) KoinJavaComponent.get(CategoryCache.class);
                        MpCategory myCategory = categoryCache.getCachedCategory(ad.categoryId);
                        MpCategory otherCategory = categoryCache.
                                getCachedCategory(other.categoryId);
                        if (myCategory.getParentCategory().categoryId
                                == otherCategory.getParentCategory().categoryId) {
                            return myCategory.getName()
                                    .compareToIgnoreCase(otherCategory.getName());
                        }
                        return myCategory.getParentCategory().getName()
                                .compareToIgnoreCase(otherCategory.getParentCategory().getName());
                    }
                });
                break;

            case DEFAULT:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd ad, PartialAd other) {
                        // Ads that allow extension come first, newest added first. The rest follow
                        // in sortIndex order. For example, 1 (extendable), 2, 3 (extendable) gives
                        // 3, 1, 2.
                        if (ad.isExtensionAllowed() ^ other.isExtensionAllowed()) {
                            return ad.isExtensionAllowed() ? SMALLER : BIGGER;
                        }
                        if (ad.isExtensionAllowed() && other.isExtensionAllowed()) {
                            return other.sortIndex - ad.sortIndex;
                        }
                        return ad.sortIndex - other.sortIndex;
                    }
                });
                break;
        }
        // True means the chosen order was applied.
        return true;
    }

    /**
     * Returns true if given item in List at given visualPosition should be hidden.
     * @return true if filter determines that item should be hidden, due to title not matching
     * given filter string.
     */
    @Override
    protected boolean shouldHideItemAtPosition(final int visualPosition) {
        // Visual positions count header rows; with one header, visual row 3 maps to items index 2.
        final int adapterPosition = visualPosition - headerCount();
        final PartialAd ad = items.get(adapterPosition);
        return !shouldShowItemUsingCurrentFilters(ad);
    }

    public boolean shouldShowItemUsingCurrentFilters(final PartialAd ad) {
        // only the title filter is present
        if (ad == null || titleContainsFilter == null) {
            // With no filter, or for a null ad, the item is always shown.
            return true;
        }
        final String adTitle = ad.title;
        if (TextUtils.isEmpty(adTitle)) {
            // An active filter hides any ad with an empty or null title.
            return false;
        }
        final String lowerCaseTitle = adTitle.toLowerCase();
        // Splits only on single spaces and compares in lower case, so "red bike" matches "Red
        // Mountain Bike" but not "Red Car".
        final String[] filterParts = titleContainsFilter.split(" ");
        for (String filterPart : filterParts) {
            if (!lowerCaseTitle.contains(filterPart.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each order carries the id of the menu item that selects it.
     */
    public enum SortOrder {
        DEFAULT(Resources2.Ids.defaultSort),
        MOST_VIEWED(Resources2.Ids.hiView),
        LEAST_VIEWED(Resources2.Ids.lowView),
        HI_BID(Resources2.Ids.hiBid),
        LOW_BID(Resources2.Ids.lowBid),
        HI_OWN_BID(Resources2.Ids.hiOwnBid),
        LOW_OWN_BID(Resources2.Ids.lowOwnBid),
        HI_PRICE(Resources2.Ids.hiPrice),
        LOW_PRICE(Resources2.Ids.lowPrice),
        CATEGORY(Resources2.Ids.category),
        DISTANCE(Resources2.Ids.distance);

        public final int menuId;

        SortOrder(final int menuId) {
            this.menuId = menuId;
        }
    }
}
