package nl.brisabex.android.themepage.feeds.advertising;

import java.util.Map;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.themepage.feeds.FeedDelegateAdapter;
import nl.brisabex.android.utils.BannerTargetingPosition;

/**
 * Base class for Advertising adapter.
 */
public abstract class FeedAdvertisingAdapterBase implements FeedDelegateAdapter {

    /**
     * Return offset for this advertising. Used to calculate advertising position
     *
     * @param adapterItemPosition the actual position in the adapter
     * @return different depending on adapters
     */
    public abstract int getAdvertisingOffsetForAdapterItem(int adapterItemPosition);

    /**
     * @return AdvertisingPositionData for this type or null.
     */
    public abstract AdvertisingPositionData getAdvertisingPositionData();

    /**
     * This is the default for subclasses that do not override it, so every position is shown
     * collapsed. FeedAdvertisingAdapter overrides it to return the custom banner type.
     */
    public int getItemViewType(int position) {
        return R.id.viewTypeFeedCollapsed;
    }

    /**
     * Return {@code true} if this advertising have some advertisement in this adapter position.
     *
     * @param position adapter position
     */
    public abstract boolean isAdvertisingPosition(int position);

    /**
     * Called for advertising that need to recalculate advertisements according to new items size.
     *
     * @param totalAdapterItemCount the actual total items in the adapter
     */
    public abstract void notifyItemCountChanged(int totalAdapterItemCount);

    /**
     * Called when a click happened on the item. Advertising can do specific actions.
     *
     * @param position the clicked item
     */
    public abstract void onClick(int position);

    /**
     * Called when the feed is hidden.
     */
    public abstract void onDestroyView();

    /**
     * Called when the search term is changed, implementation can opt out of support this
     *
     * @param searchTerm   the new search term
     * @param searchRadius the radius of the search
     * @param searchInclusive whether the search is inclusive
     */
    public void updateSearchTerm(String searchTerm, int searchRadius, boolean searchInclusive) {}

    /**
     * Called when targeting configuration is changed.
     *
     * @param targetingConfigurations a map containing the unique {@link BannerTargetingPosition} as key
     */
    public abstract void updateTargeting(Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations);
}
