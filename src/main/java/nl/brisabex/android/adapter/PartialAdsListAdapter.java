/*
 * Adds in-place sorting and a word-based title filter to an abstract base list of partial ads, on
 * top of the item list held by MyMpItemsAdapter. setSorting picks a comparator for the chosen
 * SortOrder, sorts items and notifies the adapter. add stamps each new ad with a sortIndex, which
 * most comparators use as a tie-breaker. The title filter never removes items.
 * shouldHideItemAtPosition and getPreviousVisibleItem ask shouldShowItemUsingCurrentFilters
 * instead, so hidden ads keep their positions. Sorting by distance needs a current location from
 * the data model; without one it shows a dialog and returns false.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.datamodel.PriceType;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public abstract class PartialAdsListAdapter extends nl.brisabex.android.adapter.MyMpItemsAdapter<PartialAd> {
    public enum SortOrder {
        DEFAULT(R.id.defaultSort), MOST_VIEWED(R.id.hiView), LEAST_VIEWED(R.id.lowView), HI_BID(R.id.hiBid), LOW_BID(R.id.lowBid),
        HI_OWN_BID(R.id.hiOwnBid), LOW_OWN_BID(R.id.lowOwnBid), HI_PRICE(R.id.hiPrice), LOW_PRICE(R.id.lowPrice),
        CATEGORY(R.id.category), DISTANCE(R.id.distance);

        // Id of the menu item for this sort order
        public int menuId;

        SortOrder(int menuId) {
            this.menuId = menuId;
        }
    }
    /**
     * Comparator results: SMALLER puts the first ad before the second, BIGGER after it.
     */
    public static final int BIGGER = 1;
    public static final int SMALLER = -1;
    /**
     * Assigned at the start of setSorting, before the chosen order is carried out.
     */
    public SortOrder currentSortOrder;
    /**
     * Null means no filter. Otherwise it is split on single spaces into words that must all appear
     * in the title.
     */
    private String titleContainsFilter;

    public PartialAdsListAdapter(Context context, List<PartialAd> partialAds, RecyclerViewItemClickListener itemListener) {
        super(context, partialAds, itemListener);
    }

    private void sendFilterGAIfNeeded(String originalTitle, String title, String GALabel) {
        // Tracks only the change from no filter to a non-empty one. Replacing one non-empty filter
        // with another sends no event.
        if (TextUtils.isEmpty(originalTitle) && !TextUtils.isEmpty(title)) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, GALabel, "NewFilterEntered");
        }
    }

    private void sort(List<PartialAd> partialAds, Comparator<PartialAd> comparator) {
        // Sorts the backing list in place, and the notify is what makes the view redraw in the new
        // order.
        Collections.sort(partialAds, comparator);
        notifyDataSetChanged();
    }

    public PartialAd getPreviousVisibleItem(int position) {
        // Walks back from position - 1 to 0 and returns the first ad the current filter shows. It
        // returns null when there is none, including when position is 0.
        while (--position >= 0) {
            PartialAd nextItem = getItem(position);
            if (shouldShowItemUsingCurrentFilters(nextItem)) {
                return getItem(position);
            }
        }
        return null;
    }

    public void setFilterOnTitleContains(String title, String GALabel) {
        // Only stores the filter and may track it; it does not notify the adapter.
        String originalTitle = titleContainsFilter;
        titleContainsFilter = title;
        sendFilterGAIfNeeded(originalTitle , titleContainsFilter, GALabel);
    }

    public boolean setSorting(SortOrder sortOrder) {
        // Returns false only for DISTANCE without a location; every other order sorts and returns
        // true.
        currentSortOrder = sortOrder;
        switch (currentSortOrder) {
            default:
            case DEFAULT:
                // Example: sortIndex values 1, 2, 3, 4 where 2 and 4 allow extension give the
                // order 4, 2, 1, 3.
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // Show ads that allow extension above the others
                        if (partialAd.isExtensionAllowed() ^ partialAd1.isExtensionAllowed()) {
                            return partialAd.isExtensionAllowed() ? SMALLER : BIGGER;
                        }

                        // When both ads allow extension sort on index in reverse
                        if (partialAd.isExtensionAllowed() && partialAd1.isExtensionAllowed()) {
                            return partialAd1.sortIndex - partialAd.sortIndex;
                        }

                        return partialAd.sortIndex - partialAd1.sortIndex;
                    }
                });
                break;
            case MOST_VIEWED:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // Highest view count first. There is no tie-breaker, but Collections.sort
                        // is stable, so ads with equal counts keep their current order.
                        return partialAd1.viewAdCount - partialAd.viewAdCount;
                    }
                });
                break;
            case LEAST_VIEWED:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        return partialAd.viewAdCount - partialAd1.viewAdCount;
                    }
                });
                break;
            case HI_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // If both bids are zero, sort on index
                        if (partialAd.highestBid == 0 && partialAd1.highestBid == 0) {
                            return partialAd.sortIndex - partialAd1.sortIndex;
                        }

                        // If only one of the bids is zero, sort the zero bid at the end
                        if (partialAd.highestBid != 0 && partialAd1.highestBid != 0) {
                            // Both bids are non-zero here, so the order is highest first. For
                            // example, bids 500 and 200 give -300, and the 500 bid sorts first.
                            return (int) (partialAd1.highestBid - partialAd.highestBid);
                        } else {
                            return partialAd.highestBid == 0 ? 1 : -1;
                        }
                    }
                });
                break;
            case LOW_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // If both bids are zero, sort on index
                        if (partialAd.highestBid == 0 && partialAd1.highestBid == 0) {
                            return partialAd.sortIndex - partialAd1.sortIndex;
                        }

                        // If only one of the bids is zero, sort the zero bid at the end
                        if (partialAd.highestBid != 0 && partialAd1.highestBid != 0) {
                            // Lowest first among non-zero bids; zero bids still go after all of
                            // them.
                            return (int) (partialAd.highestBid - partialAd1.highestBid);
                        } else {
                            return partialAd.highestBid == 0 ? 1 : -1;
                        }
                    }
                });
                break;
            case HI_OWN_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // There is no zero handling here: an ad with myBid 0 sorts after one with
                        // 300, and in LOW_OWN_BID it sorts before it.
                        return (int) (partialAd1.myBid - partialAd.myBid);
                    }
                });
                break;
            case LOW_OWN_BID:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        return (int) (partialAd.myBid - partialAd1.myBid);
                    }
                });
                break;
            case HI_PRICE:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // If both prices are null, sort on index
                        if (partialAd.getPriceAmount() == null && partialAd1.getPriceAmount() == null) {
                            return partialAd.sortIndex - partialAd1.sortIndex;
                        }

                        // If only one of the prices is null, sort the null price at the end
                        if (partialAd.getPriceAmount() != null && partialAd1.getPriceAmount() != null) {
                            // Highest price first when both prices are present; a missing price
                            // sorts last.
                            return (int) (partialAd1.getPriceAmount() - partialAd.getPriceAmount());
                        } else {
                            return partialAd.getPriceAmount() == null ? 1 : -1;
                        }
                    }
                });
                break;
            case LOW_PRICE:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // Missing amounts start at Long.MAX_VALUE, so they sort at the end.
                        long firstAdAmount = Long.MAX_VALUE;
                        if (partialAd.getPriceAmount() != null) {
                            firstAdAmount = partialAd.getPriceAmount();
                        }
                        if (partialAd.getPriceType() == null || !partialAd.getPriceType().hasSortablePrice()) {
                            // Ads with a null or non-sortable price type are placed near the end,
                            // and among them a higher sortIndex comes first. For example,
                            // sortIndex 5 gives MAX - 5, which sorts before sortIndex 2 at MAX -
                            // 2.
                            firstAdAmount = Long.MAX_VALUE - partialAd.sortIndex;
                        }
                        if (PriceType.FREE.equals(partialAd.getPriceType()))
                            firstAdAmount = -1;
                        long secondAdAmount = Long.MAX_VALUE;
                        if (partialAd1.getPriceAmount() != null) {
                            secondAdAmount = partialAd1.getPriceAmount();
                        }
                        if (partialAd1.getPriceType() == null || !partialAd1.getPriceType().hasSortablePrice()) {
                            secondAdAmount = Long.MAX_VALUE - partialAd1.sortIndex;
                        }
                        if (PriceType.FREE.equals(partialAd1.getPriceType()))
                            secondAdAmount = -1;
                        // Compares with < instead of subtracting, so the Long.MAX_VALUE-based
                        // values are not truncated into an int result.
                        if (firstAdAmount == secondAdAmount) {
                            return 0;
                        }

                        return (firstAdAmount < secondAdAmount ? -1 : 1);
                    }
                });
                break;
            case CATEGORY:
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // If both categories are the same, sort on index
                        if (partialAd.categoryId == partialAd1.categoryId) {
                            return partialAd.sortIndex - partialAd1.sortIndex;
                        }

                        // Needs both categories, and their parents, to be present in the
                        // application's category cache.
                        MpCategory firstCategory = MpApplication.categoryCache.getCachedCategory(partialAd.categoryId);
                        MpCategory secondCategory = MpApplication.categoryCache.getCachedCategory(partialAd1.categoryId);
                        // If both parent categories are the same, sort on child categories
                        if (firstCategory.getParentCategory().categoryId == secondCategory.getParentCategory().categoryId) {
                            // Example: two children of the same parent named "bikes" and "Auto's"
                            // sort as "Auto's" before "bikes", because case is ignored.
                            return firstCategory.getName().compareToIgnoreCase(secondCategory.getName());
                        } else { // If not sort on parent categories
                            return firstCategory.getParentCategory().getName().compareToIgnoreCase(secondCategory.getParentCategory().getName());
                        }
                    }
                });
                break;
            case DISTANCE:
                // The location is read once and shared by every comparison in this sort.
                Location location = MpDataModel.getInstance().getLocationProvider().getLocation();
                if (location == null) {
                    // The DISTANCE order is left unsorted, and the caller receives false.
                    InfoDialogFragment.showWithMessage(0, R.string.noLocationAvailableSortingNotAvailable, ((FragmentActivity) context));
                    return false;
                }
                sort(items, new Comparator<PartialAd>() {
                    @Override
                    public int compare(PartialAd partialAd, PartialAd partialAd1) {
                        // An ad with only a longitude sorts first, then ads with both coordinates,
                        // then ads without coordinates, and one with only a latitude sorts last.
                        int firstRank = distanceRank(partialAd);
                        int secondRank = distanceRank(partialAd1);
                        if (firstRank != secondRank) {
                            return firstRank < secondRank ? SMALLER : BIGGER;
                        }

                        // Both ads have both coordinates before distances are measured
                        if (firstRank == 1) {
                            float[] firstResults = new float[1];
                            float[] secondResults = new float[1];
                            // distanceBetween writes the distance in metres into the first slot of
                            // the results array.
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(), partialAd.adAddress.latitude,
                                    partialAd.adAddress.longitude, firstResults);
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(), partialAd1.adAddress.latitude,
                                    partialAd1.adAddress.longitude, secondResults);
                            // The difference in metres is truncated to an int, so 1200.7 and
                            // 1200.2 differ by 0.5 and compare as equal.
                            return (int) (firstResults[0] - secondResults[0]);
                        }

                        // Ads of the same rank that have no usable coordinates keep their
                        // insertion order.
                        return partialAd.sortIndex - partialAd1.sortIndex;
                    }
                });

                break;
        }
        return true;
    }

    /**
     * Rank 0 means only a longitude, 1 both coordinates, 2 no address or no coordinates, and 3
     * only a latitude.
     */
    private static int distanceRank(PartialAd partialAd) {
        if (partialAd.adAddress == null
                || (partialAd.adAddress.latitude == null && partialAd.adAddress.longitude == null)) {
            return 2;
        }
        if (partialAd.adAddress.latitude == null) {
            return 0;
        }
        return partialAd.adAddress.longitude == null ? 3 : 1;
    }

    @Override
    protected boolean shouldHideItemAtPosition(int position) {
        // Adapter positions include header rows, so headerCount() is subtracted to get the index
        // into items.
        return !shouldShowItemUsingCurrentFilters(items.get(position - headerCount()));
    }

    /**
     * Example: the filter "red Bike" shows "Red bike for sale" but hides "Blue bike". An empty
     * filter splits into one empty word that every title contains, but an ad with an empty title
     * is still hidden.
     */
    public boolean shouldShowItemUsingCurrentFilters(PartialAd partialAd) {
        // Without an ad or a title filter everything is shown
        if (partialAd == null || titleContainsFilter == null) {
            return true;
        } else if (TextUtils.isEmpty(partialAd.title)) {
            return false;
        } else {
            // Every word of the filter has to be in the title
            String title = partialAd.title.toLowerCase();
            for (String filter : titleContainsFilter.split(" ")) {
                if (!title.contains(filter.toLowerCase())) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void add(PartialAd item) {
        // The list is created on first use.
        if (items == null) items = new ArrayList<>();

        items.add(item);

        // Set the sortIndex if we're adding an item
        item.sortIndex = items.size();
    }
}
